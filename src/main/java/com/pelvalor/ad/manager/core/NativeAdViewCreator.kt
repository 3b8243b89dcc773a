/*
 * Builds views for a native ad from an ad layout id and an optional placeholder layout id. place
 * inflates the placeholder into a container as its only child, and fill describes the ad layout as
 * a NativeAdHolder whose parts are looked up by fixed view ids.
 */
package com.pelvalor.ad.manager.core

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.pelvalor.ad.R
import com.pelvalor.ad.core.base.NativeAdHolder

class NativeAdViewCreator @JvmOverloads constructor(private val mLayoutId : Int, private val mPlaceholderLayoutId : Int = 0) {
    fun place(context : Context?, adContainer: ViewGroup): Boolean {
        // A placeholder id of 0 means none: place returns false and leaves the container
        // unchanged.
        if (0 == this.mPlaceholderLayoutId) {
            return false
        }

        val view = View.inflate(context, this.mPlaceholderLayoutId, null)
        if (null == view) {
            return false
        }

        // Old children are removed first; the placeholder fills the width and wraps its height.
        adContainer.removeAllViews()
        adContainer.addView(view, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))

        return true
    }

    fun fill(): NativeAdHolder {
        return NativeAdHolder.Builder(this.mLayoutId)
            .mediaViewContainer(R.id.media_container)
            .iconImageView(R.id.iv_icon)
            .headTextView(R.id.tv_head)
            .bodyTextView(R.id.tv_body)
            .optionsContainer(R.id.options_container)
            .actionButton(R.id.btn_action)
            .build()
    }
}
