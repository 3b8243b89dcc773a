// Stand-in for com.zhengsr.tablib (FlowHelper, not served here): builds one tab view per item from a layout,
// binds it through bindView and hears tab clicks through onItemClick.
package com.zhengsr.tablib.view.adapter;

import android.view.View;
import android.widget.TextView;

import java.util.List;

public abstract class TabFlowAdapter<T> {

    private final int layoutId;
    private final List<T> datas;

    public TabFlowAdapter(int layoutId, List<T> datas) {
        this.layoutId = layoutId;
        this.datas = datas;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public int getItemCount() {
        return datas == null ? 0 : datas.size();
    }

    public T getData(int position) {
        return datas.get(position);
    }

    public abstract void bindView(View view, T data, int position);

    /** Called when the tab at [position] is clicked; it is then the selected tab. */
    public void onItemClick(View view, T data, int position) {
    }

    public void setText(View view, int viewId, CharSequence text) {
        TextView textView = view.findViewById(viewId);
        if (textView != null) {
            textView.setText(text);
        }
    }
}
