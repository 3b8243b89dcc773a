// Stand-in for Google's User Messaging Platform (UMP) consent SDK: consent information of the app; form load and show complete on the main looper with no error.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public final class UserMessagingPlatform {
    private static ConsentInformation consentInformation;

    private UserMessagingPlatform() {
    }

    /** One instance per running application. */
    public static synchronized ConsentInformation getConsentInformation(Context context) {
        if (consentInformation == null || consentInformation.app != context.getApplicationContext()) {
            consentInformation = new ConsentInformation(context);
        }
        return consentInformation;
    }

    /**
     * Never shows a form here, unlike UMP, which shows one when consent is required.
     */
    public static void loadAndShowConsentFormIfRequired(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        dismissWithoutError(listener);
    }

    public static void showPrivacyOptionsForm(Activity activity, ConsentForm.OnConsentFormDismissedListener listener) {
        dismissWithoutError(listener);
    }

    private static void dismissWithoutError(ConsentForm.OnConsentFormDismissedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onConsentFormDismissed(null);
            }
        });
    }
}
