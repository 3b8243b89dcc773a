// Stand-in for the AppLovin MAX SDK: the view a native ad renders into (the binder's layout); once on screen it reports the revenue (zero) through its loader.
package com.applovin.mediation.nativeAds;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import com.applovin.mediation.MaxAd;
import com.applovin.sdk.StandInMax;

/**
 * Shows placeholder content: render writes fixed texts and gray drawables into the bound views
 * where the SDK's view would show the loaded ad's assets, and nothing goes into the options view.
 */
public class MaxNativeAdView extends FrameLayout {
    private TextView titleTextView;
    private TextView advertiserTextView;
    private TextView bodyTextView;
    private ImageView iconImageView;
    private ViewGroup mediaContentViewGroup;
    private ViewGroup optionsContentViewGroup;
    private Button callToActionButton;
    private MaxAd renderedAd;
    private MaxNativeAdLoader loader;

    public MaxNativeAdView(MaxNativeAdViewBinder binder, Context context) {
        super(context);
        if (binder.layoutResourceId != 0) {
            LayoutInflater.from(context).inflate(binder.layoutResourceId, this, true);
        }
        titleTextView = find(binder.titleTextViewId);
        advertiserTextView = find(binder.advertiserTextViewId);
        bodyTextView = find(binder.bodyTextViewId);
        iconImageView = find(binder.iconImageViewId);
        mediaContentViewGroup = find(binder.mediaContentViewGroupId);
        optionsContentViewGroup = find(binder.optionsContentViewGroupId);
        callToActionButton = find(binder.callToActionButtonId);
    }

    public MaxNativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T find(int id) {
        return id == 0 ? null : (T) findViewById(id);
    }

    /** Puts the ad's plain placeholder assets into the bound views. */
    void render(MaxAd ad, MaxNativeAdLoader loader) {
        renderedAd = ad;
        this.loader = loader;
        if (titleTextView != null) {
            titleTextView.setText("Ad headline");
        }
        if (advertiserTextView != null) {
            advertiserTextView.setText("Advertiser");
        }
        if (bodyTextView != null) {
            bodyTextView.setText("Ad body text");
        }
        if (callToActionButton != null) {
            callToActionButton.setText("Open");
        }
        if (iconImageView != null) {
            iconImageView.setImageDrawable(new ColorDrawable(Color.LTGRAY));
        }
        if (mediaContentViewGroup != null) {
            mediaContentViewGroup.removeAllViews();
            View media = new View(getContext());
            media.setBackgroundColor(Color.LTGRAY);
            mediaContentViewGroup.addView(media, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Revenue is reported only from this attach, once per ad: a view already on screen when
        // render runs reports nothing for that ad until it is attached again, while the SDK tracks
        // impressions itself.
        StandInMax.post(() -> {
            if (renderedAd != null && loader != null && isAttachedToWindow()) {
                loader.reportImpression(renderedAd);
            }
        });
    }

    public TextView getTitleTextView() {
        return titleTextView;
    }

    public TextView getAdvertiserTextView() {
        return advertiserTextView;
    }

    public TextView getBodyTextView() {
        return bodyTextView;
    }

    public ImageView getIconImageView() {
        return iconImageView;
    }

    public ViewGroup getMediaContentViewGroup() {
        return mediaContentViewGroup;
    }

    public ViewGroup getOptionsContentViewGroup() {
        return optionsContentViewGroup;
    }

    public Button getCallToActionButton() {
        return callToActionButton;
    }
}
