package com.pelvalor.license.bussiness.entity;

import com.android.billingclient.api.ProductDetails;

/**
 * One purchasable Pro item as the upgrade screen shows it: its type, Play product id, price from Play,
 * billing period, discount and free trial.
 */
public class ProductSku {

    public enum SkuType {
        ProSubs,
        ProInApp
    }

    /**
     * The price Play returned for a product, with the product details a purchase flow needs.
     */
    public static class PlaySkuDetailInfo {
        public final ProductDetails productDetails;
        public final String currencyCode;
        public final double value;

        public PlaySkuDetailInfo(ProductDetails productDetails, String currencyCode, double value) {
            this.productDetails = productDetails;
            this.currencyCode = currencyCode;
            this.value = value;
        }

        public ProductDetails getProductDetails() {
            return productDetails;
        }

        public String getCurrencyCode() {
            return currencyCode;
        }

        public double getValue() {
            return value;
        }
    }

    private final SkuType skuType;
    private final String skuItemId;
    private final PlaySkuDetailInfo priceInfo;
    /**
     * Null until setBillingPeriod is called. discountPercent likewise stays 0 until it is set.
     */
    private BillingPeriod billingPeriod;
    private double discountPercent;
    /**
     * There is no setter for this flag, so it only changes by assigning the field.
     * isSupportFreeTrial reads the same value.
     */
    public boolean supportFreeTrial;
    private int freeTrialDays;

    public ProductSku(SkuType skuType, String skuItemId, PlaySkuDetailInfo priceInfo) {
        this.skuType = skuType;
        this.skuItemId = skuItemId;
        this.priceInfo = priceInfo;
    }

    public SkuType getSkuType() {
        return skuType;
    }

    public String getSkuItemId() {
        return skuItemId;
    }

    public PlaySkuDetailInfo getPriceInfo() {
        return priceInfo;
    }

    /**
     * The same price info: it carries the Play product details the purchase flow is started with.
     */
    public PlaySkuDetailInfo getPlaySkuDetails() {
        return priceInfo;
    }

    public BillingPeriod getBillingPeriod() {
        return billingPeriod;
    }

    public void setBillingPeriod(BillingPeriod billingPeriod) {
        this.billingPeriod = billingPeriod;
    }

    public double getDiscountPercent() {
        return discountPercent;
    }

    public void setDiscountPercent(double discountPercent) {
        this.discountPercent = discountPercent;
    }

    /**
     * Anything at or below 0.001 counts as no discount, including negatives. For example, 0.0005
     * shows no discount and 0.01 shows one.
     */
    public boolean hasPriceDiscount() {
        return discountPercent > 0.001;
    }

    public boolean isSupportFreeTrial() {
        return supportFreeTrial;
    }

    public int getFreeTrialDays() {
        return freeTrialDays;
    }

    public void setFreeTrialDays(int freeTrialDays) {
        this.freeTrialDays = freeTrialDays;
    }
}
