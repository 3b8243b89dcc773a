// Stand-in for com.skydoves.powerspinner (PowerSpinner, not served here): told when the spinner's list closes.
package com.skydoves.powerspinner;

public interface OnSpinnerDismissListener {
    void onDismiss();
}
