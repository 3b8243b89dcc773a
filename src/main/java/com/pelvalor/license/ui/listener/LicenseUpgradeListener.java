/*
 * Callbacks through which the license-upgrade logic drives its screen. The implementer supplies a
 * Context and is told which state to show: an existing purchase, unavailable billing or Play
 * services, no network, a paused or upgraded license, a failed payment, or a loaded SKU list with
 * its summary. Progress comes in show/end pairs for loading prices, purchasing, restoring and
 * querying subscriptions. Each show method takes the message to display.
 */
package com.pelvalor.license.ui.listener;

import android.content.Context;

import com.pelvalor.license.bussiness.entity.IabItemInfoListSummary;
import com.pelvalor.license.bussiness.entity.ProductSku;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface LicenseUpgradeListener {
    @NotNull
    Context getContext();

    void showAlreadyPurchasedIabLicense();

    void showAsProLicenseUpgradedMode();

    void showNoProPurchasedMessage(boolean allowToDirectPay);

    void showBillingServiceUnavailable();

    void showPlayServiceUnavailable();

    void showNoNetworkMessage();

    void showProLicensePaused(@NotNull String payload);

    void showProLicenseUpgraded();

    void showPaymentFailed(@NotNull String thirdPartyPaymentMsg);

    void showIabItemsSkuList(@NotNull List<ProductSku> proSkuList,
                             @NotNull IabItemInfoListSummary iabProListSummary);

    void showLoadingIabPrice(@NotNull String loadingMsg);

    void endLoadingIabPriceInfo();

    void showLoadIabProSkuFailedMessage();

    void showLoadingForIabPurchase(@NotNull String paymentLoadingMsg);

    void endLoadingForIabPurchase();

    void showLoadingForRestoreIabPro(@NotNull String restoreLoadingMsg);

    void endLoadingForRestoreIabPro();

    void showHandlingIabSubPurchaseQuery(@NotNull String queryLoadingMsg);

    void endHandlingIabSubPurchaseQuery();

    void onJumpedToGooglePlayToResume();
}
