/*
 * Callback contract for receiving a newly changed progress value as an int.
 */
package com.pelvalor.widget.colorpicker;

/**
 * 进度变化的监听接口类
 */

public interface OnProgressChangeListener {

    void onProgressChanged(int newProgress);

}
