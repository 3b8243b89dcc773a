// Stand-in for com.skydoves.powerspinner (PowerSpinner, not served here): a TextView that opens a list of the items
// given by the layout (spinner_item_array) when clicked, shows the picked item and keeps its index (-1 until then).
package com.skydoves.powerspinner;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ArrayAdapter;
import android.widget.ListPopupWindow;

import androidx.appcompat.widget.AppCompatTextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class PowerSpinnerView extends AppCompatTextView {

    private final List<CharSequence> items = new ArrayList<>();
    private int selectedIndex = -1;
    private OnSpinnerDismissListener dismissListener;
    private ListPopupWindow popup;

    public PowerSpinnerView(Context context) {
        this(context, null);
    }

    public PowerSpinnerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PowerSpinnerView);
            try {
                CharSequence[] array = a.getTextArray(R.styleable.PowerSpinnerView_spinner_item_array);
                if (array != null) {
                    items.addAll(Arrays.asList(array));
                }
            } finally {
                a.recycle();
            }
        }
        setOnClickListener(v -> show());
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setOnSpinnerDismissListener(OnSpinnerDismissListener listener) {
        dismissListener = listener;
    }

    /** Picks the item at [index]: it becomes the text shown and the selected index. */
    public void selectItemByIndex(int index) {
        selectedIndex = index;
        setText(items.get(index));
    }

    private void show() {
        if (items.isEmpty()) {
            return;
        }
        popup = new ListPopupWindow(getContext());
        popup.setAnchorView(this);
        popup.setModal(true);
        popup.setAdapter(new ArrayAdapter<>(getContext(), android.R.layout.simple_list_item_1, items));
        popup.setOnItemClickListener((parent, view, position, id) -> {
            selectItemByIndex(position);
            popup.dismiss();
        });
        popup.setOnDismissListener(() -> {
            if (dismissListener != null) {
                dismissListener.onDismiss();
            }
        });
        popup.show();
    }
}
