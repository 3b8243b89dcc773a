// Stand-in for the AppLovin MAX SDK: ad formats (the banner's adaptive size).
package com.applovin.mediation;

import android.app.Activity;
import android.util.DisplayMetrics;
import com.applovin.sdk.AppLovinSdkUtils;

public class MaxAdFormat {
    public static final MaxAdFormat BANNER = new MaxAdFormat("BANNER");

    private final String label;

    private MaxAdFormat(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    /** Full screen width; height in proportion to it (320x50), 50 to 90 dp. */
    public AppLovinSdkUtils.Size getAdaptiveSize(Activity activity) {
        DisplayMetrics metrics = activity.getResources().getDisplayMetrics();
        int width = Math.round(metrics.widthPixels / metrics.density);
        int height = Math.max(50, Math.min(90, width * 50 / 320));
        return new AppLovinSdkUtils.Size(width, height);
    }

    @Override
    public String toString() {
        return label;
    }
}
