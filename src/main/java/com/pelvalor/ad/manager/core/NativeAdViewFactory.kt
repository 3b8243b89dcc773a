/*
 * Presets that pair each numbered native ad layout with its matching placeholder layout and hand
 * both to NativeAdViewCreator. Every call returns a new creator, so callers never share one
 * instance. customNative takes any pair of layout ids for cases the presets do not cover.
 */
package com.pelvalor.ad.manager.core

import com.pelvalor.ad.R

object NativeAdViewFactory {
    /**
     * Each preset uses view_ads_native_N with view_ads_native_N_placeholder; a new preset needs
     * both layouts, and the ad layout must hold the view ids that fill looks up.
     */
    fun native1(): NativeAdViewCreator {
        return NativeAdViewCreator(
            R.layout.view_ads_native_1,
            R.layout.view_ads_native_1_placeholder
        )
    }

    fun native2(): NativeAdViewCreator {
        return NativeAdViewCreator(
            R.layout.view_ads_native_2,
            R.layout.view_ads_native_2_placeholder
        )
    }

    fun native3(): NativeAdViewCreator {
        return NativeAdViewCreator(
            R.layout.view_ads_native_3,
            R.layout.view_ads_native_3_placeholder
        )
    }

    fun native4(): NativeAdViewCreator {
        return NativeAdViewCreator(
            R.layout.view_ads_native_4,
            R.layout.view_ads_native_4_placeholder
        )
    }

    fun native5(): NativeAdViewCreator {
        return NativeAdViewCreator(
            R.layout.view_ads_native_5,
            R.layout.view_ads_native_5_placeholder
        )
    }

    fun native6(): NativeAdViewCreator {
        return NativeAdViewCreator(
            R.layout.view_ads_native_6,
            R.layout.view_ads_native_6_placeholder
        )
    }

    fun native7(): NativeAdViewCreator {
        return NativeAdViewCreator(
            R.layout.view_ads_native_7,
            R.layout.view_ads_native_7_placeholder
        )
    }

    fun native8(): NativeAdViewCreator {
        return NativeAdViewCreator(
            R.layout.view_ads_native_8,
            R.layout.view_ads_native_8_placeholder
        )
    }

    fun native9(): NativeAdViewCreator {
        return NativeAdViewCreator(
            R.layout.view_ads_native_9,
            R.layout.view_ads_native_9_placeholder
        )
    }

    /**
     * Omitting the placeholder, from Kotlin or from Java through the generated overload, gives 0,
     * so place on the result always returns false and shows nothing while the ad loads.
     */
    @JvmOverloads
    fun customNative(layoutId: Int, placeholderLayoutId: Int = 0): NativeAdViewCreator {
        return NativeAdViewCreator(layoutId, placeholderLayoutId)
    }
}
