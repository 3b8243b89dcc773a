// Stand-in for com.zhengsr.tablib (FlowHelper, not served here): which TextView of a tab shows its label and the
// label colours of the selected and the other tabs.
package com.zhengsr.tablib.bean;

import android.view.View;

public class TabConfig {

    private final int textId;
    private final int selectedColor;
    private final int unSelectColor;

    private TabConfig(Builder builder) {
        textId = builder.textId;
        selectedColor = builder.selectedColor;
        unSelectColor = builder.unSelectColor;
    }

    public int getTextId() {
        return textId;
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    public int getUnSelectColor() {
        return unSelectColor;
    }

    public static class Builder {
        private int textId = View.NO_ID;
        private int selectedColor;
        private int unSelectColor;

        public Builder setTextId(int textId) {
            this.textId = textId;
            return this;
        }

        public Builder setSelectedColor(int selectedColor) {
            this.selectedColor = selectedColor;
            return this;
        }

        public Builder setUnSelectColor(int unSelectColor) {
            this.unSelectColor = unSelectColor;
            return this;
        }

        public TabConfig build() {
            return new TabConfig(this);
        }
    }
}
