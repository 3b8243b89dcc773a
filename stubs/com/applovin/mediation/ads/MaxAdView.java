// Stand-in for the AppLovin MAX SDK: a banner view; a load answers loaded with a plain placeholder, displayed and the revenue (zero) follow once it is on screen.
package com.applovin.mediation.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import com.applovin.mediation.MaxAd;
import com.applovin.mediation.MaxAdRevenueListener;
import com.applovin.mediation.MaxAdViewAdListener;
import com.applovin.mediation.MaxError;
import com.applovin.sdk.StandInMax;
import java.util.HashMap;
import java.util.Map;

/**
 * A banner that gets no creative: a load fills the view with a gray "Ad" placeholder and reports
 * loaded, then reports displayed and the revenue once the view is attached, where the SDK would
 * render a real ad.
 */
public class MaxAdView extends FrameLayout {
    private String adUnitId;
    private final Map<String, String> extraParameters = new HashMap<>();
    private final Map<String, Object> localExtraParameters = new HashMap<>();
    private MaxAdViewAdListener listener;
    private MaxAdRevenueListener revenueListener;
    private MaxAd pendingDisplay;
    private boolean autoRefresh = true;
    private boolean destroyed;

    public MaxAdView(String adUnitId, Context context) {
        super(context);
        this.adUnitId = adUnitId;
    }

    /** From a layout: the unit id comes from an attribute named adUnitId. */
    public MaxAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (attrs != null) {
            for (int i = 0; i < attrs.getAttributeCount(); i++) {
                if ("adUnitId".equals(attrs.getAttributeName(i))) {
                    adUnitId = attrs.getAttributeValue(i);
                }
            }
        }
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setListener(MaxAdViewAdListener listener) {
        this.listener = listener;
    }

    public void setRevenueListener(MaxAdRevenueListener listener) {
        revenueListener = listener;
    }

    public void setExtraParameter(String key, String value) {
        extraParameters.put(key, value);
    }

    public void setLocalExtraParameter(String key, Object value) {
        localExtraParameters.put(key, value);
    }

    /**
     * Only sets the flag; nothing reloads on a timer here, unlike the SDK's banner, which
     * refreshes itself while auto-refresh is on.
     */
    public void startAutoRefresh() {
        autoRefresh = true;
    }

    public void stopAutoRefresh() {
        autoRefresh = false;
    }

    public boolean isAutoRefreshEnabled() {
        return autoRefresh;
    }

    public void loadAd() {
        StandInMax.post(() -> {
            if (destroyed) {
                return;
            }
            if (adUnitId == null || adUnitId.isEmpty()) {
                if (listener != null) {
                    listener.onAdLoadFailed(adUnitId, new MaxError(StandInMaxFullScreenAd.ERROR_CODE_INVALID_AD_UNIT_ID, "The ad unit ID is empty."));
                }
                return;
            }
            MaxAd ad = new MaxAd(adUnitId);
            StandInMax.log("banner loaded " + adUnitId + " " + extraParameters);
            removeAllViews();
            TextView placeholder = new TextView(getContext());
            placeholder.setText("Ad");
            placeholder.setGravity(Gravity.CENTER);
            placeholder.setBackgroundColor(Color.LTGRAY);
            addView(placeholder, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            if (listener != null) {
                listener.onAdLoaded(ad);
            }
            pendingDisplay = ad;
            reportDisplayIfShown();
        });
    }

    private void reportDisplayIfShown() {
        MaxAd ad = pendingDisplay;
        if (ad == null || destroyed || !isAttachedToWindow()) {
            return;
        }
        pendingDisplay = null;
        if (listener != null) {
            listener.onAdDisplayed(ad);
        }
        if (revenueListener != null) {
            revenueListener.onAdRevenuePaid(ad);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        StandInMax.post(this::reportDisplayIfShown);
    }

    public void destroy() {
        destroyed = true;
        removeAllViews();
    }
}
