// Stand-in for Google's User Messaging Platform (UMP) consent SDK: consent state; an update succeeds on the main looper with consent not required, so ads may be requested. The state is kept on the device until reset.
package com.google.android.ump;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class ConsentInformation {
    private static final String PREFS = "ump_stand_in";
    private static final String KEY_STATUS = "consent_status";

    final Context app;
    private final SharedPreferences prefs;

    ConsentInformation(Context context) {
        app = context.getApplicationContext();
        prefs = app.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    public interface ConsentStatus {
        int UNKNOWN = 0;
        int NOT_REQUIRED = 1;
        int REQUIRED = 2;
        int OBTAINED = 3;
    }

    public enum PrivacyOptionsRequirementStatus {
        UNKNOWN, NOT_REQUIRED, REQUIRED
    }

    public interface OnConsentInfoUpdateSuccessListener {
        void onConsentInfoUpdateSuccess();
    }

    public interface OnConsentInfoUpdateFailureListener {
        void onConsentInfoUpdateFailure(FormError formError);
    }

    /**
     * This stub ignores activity and params, never calls onFailure and always stores NOT_REQUIRED,
     * unlike the UMP SDK, which asks its server and may report REQUIRED or a failure.
     */
    public void requestConsentInfoUpdate(Activity activity, ConsentRequestParameters params,
                                         OnConsentInfoUpdateSuccessListener onSuccess,
                                         OnConsentInfoUpdateFailureListener onFailure) {
        new Handler(Looper.getMainLooper()).post(() -> {
            prefs.edit().putInt(KEY_STATUS, ConsentStatus.NOT_REQUIRED).apply();
            Log.d("UmpStandIn", "consent info updated: not required");
            if (onSuccess != null) {
                onSuccess.onConsentInfoUpdateSuccess();
            }
        });
    }

    public int getConsentStatus() {
        return prefs.getInt(KEY_STATUS, ConsentStatus.UNKNOWN);
    }

    public boolean canRequestAds() {
        int status = getConsentStatus();
        return status == ConsentStatus.NOT_REQUIRED || status == ConsentStatus.OBTAINED;
    }

    /** No form is needed where consent is not required. */
    public boolean isConsentFormAvailable() {
        return false;
    }

    /**
     * Never REQUIRED in this stub: UNKNOWN before the first update or after reset, NOT_REQUIRED
     * afterwards.
     */
    public PrivacyOptionsRequirementStatus getPrivacyOptionsRequirementStatus() {
        return getConsentStatus() == ConsentStatus.UNKNOWN
                ? PrivacyOptionsRequirementStatus.UNKNOWN
                : PrivacyOptionsRequirementStatus.NOT_REQUIRED;
    }

    public void reset() {
        prefs.edit().remove(KEY_STATUS).apply();
    }
}
