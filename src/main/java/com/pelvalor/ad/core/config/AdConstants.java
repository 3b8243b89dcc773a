/*
 * Groups string keys into nested holders by concern: ad network names, mediation mode, revenue
 * source and revenue precision. Each holder, like the outer class, exposes a shared INSTANCE. The
 * values, not the field names, are what the code compares, so fields that share a name across
 * holders can hold different strings.
 */
package com.pelvalor.ad.core.config;

import org.jetbrains.annotations.NotNull;

final public class AdConstants {

    @NotNull
    public static final AdConstants INSTANCE = new AdConstants();

    public static final class Network {
        @NotNull
        public static final Network INSTANCE = new Network();

        /**
         * Network.Admob holds "admob_native" while Mediation.Admob holds "admob", so a value from
         * one group will not match a field of the same name in the other.
         */
        @NotNull
        public static final String Admob = "admob_native";
        @NotNull
        public static final String GoogleAdManager = "google_ad_manager";

        @NotNull
        public static final String Applovin = "applovin_sdk";
        @NotNull
        public static final String Vungle = "vungle";
        @NotNull
        public static final String IronSource = "ironsource";
        @NotNull
        public static final String Facebook = "facebook";
        @NotNull
        public static final String Inmobi = "inmobi";
        @NotNull
        public static final String Tapjoy = "tapjoy";
        @NotNull
        public static final String Unity = "unity";
        @NotNull
        public static final String Pangle = "pangle";
        @NotNull
        public static final String Smaato = "smaato";
        @NotNull
        public static final String Fyber = "fyber";
    }

    /**
     * Picks the aggregation mode: Self means in-house, and Admob or Max means the named mediation.
     */
    public static final class Mediation {
        @NotNull
        public static final Mediation INSTANCE = new Mediation();

        // 自建
        @NotNull
        public static final String Self = "self";

        // 使用 AdMob Mediation 中介聚合
        @NotNull
        public static final String Admob = "admob";

        // 使用 AppLovin Mediation 中介聚合
        @NotNull
        public static final String Max = "max";
    }

    /**
     * Self equals Mediation.Self ("self"), but Max here is "applovin_max_ilrd", not
     * Mediation.Max's "max", so revenue tags and mediation modes cannot be swapped for each other.
     */
    public static final class RevenueFrom {
        @NotNull
        public static final RevenueFrom INSTANCE = new RevenueFrom();

        // 自建
        @NotNull
        public static final String Self = "self";

        // 使用 AdMob Mediation 中介聚合
        @NotNull
        public static final String AdmobPingback = "admob_pingback";

        // 使用 AppLovin Mediation 中介聚合
        @NotNull
        public static final String Max = "applovin_max_ilrd";
    }

    /**
     * The four precision labels are plain strings; any value outside them passes through
     * unchecked.
     */
    public static final class RevenuePrecision {
        @NotNull
        public static final RevenuePrecision INSTANCE = new RevenuePrecision();

        // 预估的收入值。
        @NotNull
        public static final String Estimated = "estimated";

        // 展示时的精确收入值。
        @NotNull
        public static final String Exact = "exact";

        // 发布商定义的收入值。
        @NotNull
        public static final String PublisherDefined = "publisher_defined";

        // 未定义的精度值。
        @NotNull
        public static final String Undefined = "undefined";
    }
}
