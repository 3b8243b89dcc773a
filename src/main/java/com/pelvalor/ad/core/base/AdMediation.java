/*
 * Declares what each mediation backend must supply. Callers pass a listener to initialize, set the
 * test, mute and log switches, fetch one provider per ad format, and build native presenters.
 */
package com.pelvalor.ad.core.base;

import android.app.Activity;

import com.pelvalor.ad.core.provider.AppOpenAdProvider;
import com.pelvalor.ad.core.provider.BannerAdProvider;
import com.pelvalor.ad.core.provider.BaseNativeAdPresenter;
import com.pelvalor.ad.core.provider.InterstitialAdProvider;
import com.pelvalor.ad.core.provider.NativeAdProvider;
import com.pelvalor.ad.core.provider.RewardedAdProvider;
import com.pelvalor.ad.core.provider.RewardedInterstitialAdProvider;

import org.jetbrains.annotations.NotNull;

public interface AdMediation {

    /**
     * The listener handed in here is the one that receives onInitialized.
     */
    void initialize(@NotNull OnAdMediationInitializedListener mediationListener);

    void setTestAdsEnabled(boolean enabled);

    void setMute(boolean mute);

    void setLogEnabled(boolean enabled);

    // 打开测试套件
    void openTestSuite(@NotNull Activity activity);

    @NotNull
    AppOpenAdProvider appOpenAdProvider();

    @NotNull
    BannerAdProvider bannerAdProvider();

    @NotNull
    InterstitialAdProvider interstitialAdProvider();

    @NotNull
    NativeAdProvider nativeAdProvider();

    @NotNull
    RewardedAdProvider rewardedAdProvider();

    @NotNull
    RewardedInterstitialAdProvider rewardedInterstitialAdProvider();

    // 授予隐私设置
    void grantPrivacySettings();

    /**
     * The wildcard types let each backend return a presenter bound to its own type arguments.
     */
    @NotNull
    BaseNativeAdPresenter<?, ?, ?> createNativeAdPresenter();

    interface OnAdMediationInitializedListener {
        void onInitialized();
    }
}
