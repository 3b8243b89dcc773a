// Stand-in for com.zhengsr.tablib (FlowHelper, not served here): a horizontal row of tabs built by a TabFlowAdapter,
// sharing the width equally; the first tab starts selected, a click selects a tab and reports it to the adapter.
package com.zhengsr.tablib.view.flow;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.zhengsr.tablib.bean.TabConfig;
import com.zhengsr.tablib.view.adapter.TabFlowAdapter;

public class TabFlowLayout extends LinearLayout {

    private TabFlowAdapter<?> adapter;
    private TabConfig tabConfig;
    private int selectedIndex = 0;

    public TabFlowLayout(Context context) {
        this(context, null);
    }

    public TabFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public TabConfig getTabConfig() {
        return tabConfig;
    }

    public void setTabConfig(TabConfig tabConfig) {
        this.tabConfig = tabConfig;
        updateSelection();
    }

    public TabFlowAdapter<?> getAdapter() {
        return adapter;
    }

    public void setAdapter(TabFlowAdapter<?> adapter) {
        this.adapter = adapter;
        selectedIndex = 0;
        build(adapter);
    }

    private <T> void build(TabFlowAdapter<T> adapter) {
        removeAllViews();
        if (adapter == null) {
            return;
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (int i = 0; i < adapter.getItemCount(); i++) {
            final int position = i;
            final View tab = inflater.inflate(adapter.getLayoutId(), this, false);
            LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f);
            addView(tab, params);
            adapter.bindView(tab, adapter.getData(position), position);
            tab.setOnClickListener(v -> {
                selectedIndex = position;
                updateSelection();
                adapter.onItemClick(tab, adapter.getData(position), position);
            });
        }
        updateSelection();
    }

    private void updateSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            View tab = getChildAt(i);
            boolean selected = i == selectedIndex;
            tab.setSelected(selected);
            if (tabConfig != null && tabConfig.getTextId() != View.NO_ID) {
                View text = tab.findViewById(tabConfig.getTextId());
                if (text instanceof TextView) {
                    ((TextView) text).setTextColor(selected ? tabConfig.getSelectedColor() : tabConfig.getUnSelectColor());
                }
            }
        }
    }
}
