/*
 * Callback contract for receiving a newly changed color as an int.
 */
package com.pelvalor.widget.colorpicker;

/**
 * 颜色变化的监听接口类
 */

public interface OnColorChangeListener {

    void colorChanged(int newColor);
}
