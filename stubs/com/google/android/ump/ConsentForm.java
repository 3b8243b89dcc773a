// Stand-in for Google's User Messaging Platform (UMP) consent SDK: the consent form's dismissal callback.
package com.google.android.ump;

/**
 * This stub has no show method, unlike UMP's ConsentForm, which has one.
 */
public interface ConsentForm {
    interface OnConsentFormDismissedListener {
        /** formError is null when the form completed without error. */
        void onConsentFormDismissed(FormError formError);
    }
}
