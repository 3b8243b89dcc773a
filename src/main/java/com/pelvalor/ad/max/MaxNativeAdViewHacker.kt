/*
 * Moves the asset views that MAX populated into an app-defined native ad layout and swaps that
 * layout in for an existing view. replaceNativeAdView inflates the layout named by NativeAdHolder
 * and calls replaceView once per asset slot. replaceView copies the placeholder's styling onto the
 * MAX view with applyStyle, then puts the MAX view at the placeholder's position with its layout
 * params and id. Finally the old root view is removed from its parent and the new layout is added.
 */
package com.pelvalor.ad.max

import android.content.Context
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView

import androidx.annotation.IdRes

import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.pelvalor.ad.core.base.NativeAdHolder
import com.pelvalor.ad.core.view.AdsFlashButton

object MaxNativeAdViewHacker {

    /**
     * 按 [nativeViewIds] 的布局新建 View，用 [maxNativeAdView] 中的子 View 替换其中相应的子 View，
     * 然后用新建的 View 替换 [rootView]
     */
    fun replaceNativeAdView(
        context: Context,
        rootView: ViewGroup,
        maxNativeAdView: MaxNativeAdView,
        nativeViewIds: NativeAdHolder,
    ) {
        val inflater = LayoutInflater.from(context)

        val adLayoutResId = nativeViewIds.layoutResId
        // rootView must have a ViewGroup parent, or this cast fails. Inflating against that parent
        // with attachToRoot false gives newRootView matching layout params without attaching it.
        val parent = rootView.parent as ViewGroup
        val newRootView = inflater.inflate(adLayoutResId, parent, false)

        // Every slot is optional: an id of 0, or one not found in the inflated layout, leaves that
        // placeholder child as it is.
        replaceView(newRootView,
            nativeViewIds.mediaContainerId, maxNativeAdView.mediaContentViewGroup)
        replaceView(newRootView, nativeViewIds.iconImageViewId, maxNativeAdView.iconImageView)
        replaceView(newRootView, nativeViewIds.headTextViewId, maxNativeAdView.titleTextView)
        replaceView(newRootView, nativeViewIds.subTitleTextViewId, maxNativeAdView.advertiserTextView)
        replaceView(newRootView, nativeViewIds.bodyTextViewId, maxNativeAdView.bodyTextView)
        replaceView(newRootView, nativeViewIds.optionsContainerId, maxNativeAdView.optionsContentViewGroup)
        replaceView(newRootView, nativeViewIds.actionButtonId, maxNativeAdView.callToActionButton)

        // 移除原来的 rootView，添加 newRootView
        removeFromSuperView(rootView).addView(newRootView, newRootView.layoutParams)
    }

    /**
     * The cast fails when the view has no parent, so callers need an attached view.
     */
    fun removeFromSuperView(view: View): ViewGroup {
        val parent = view.parent as ViewGroup
        parent.removeView(view)
        return parent
    }

    fun replaceView(adView: View, @IdRes id: Int, maxView: View) {
        val targetView = adView.findViewById<View>(id)
        if (id == 0 || targetView == null) {
            return
        }

        // Styling is copied while the placeholder still exists, since its values are read from it.
        applyStyle(targetView, maxView)

        val layoutParams = targetView.layoutParams
        val parentView = targetView.parent as ViewGroup
        // The index is read before removal, so the MAX view lands at the same sibling position;
        // for example, a placeholder at index 2 is replaced at index 2.
        val childIndex = parentView.indexOfChild(targetView)
        parentView.removeView(targetView)

        // 需要先从父 view 中删除
        removeFromSuperView(maxView)
        parentView.addView(maxView, childIndex)

        // Taking over the placeholder's layout params and id lets later lookups by the holder's
        // ids find the MAX view.
        maxView.layoutParams = layoutParams
        maxView.id = id
    }

    fun applyStyle(originView: View, maxView: View) {
        applyStyleCommon(originView, maxView)

        // Button extends TextView, so button styling applies only on top of text styling.
        if (originView is TextView && maxView is TextView) {
            applyStyleTextView(originView, maxView)

            if (originView is Button && maxView is Button) {
                applyStyleButton(originView, maxView)
            }
        }
    }

    fun applyStyleCommon(originView: View, maxView: View) {
        maxView.background = originView.background
        maxView.elevation = originView.elevation
        maxView.setPadding(
            originView.paddingLeft, originView.paddingTop,
            originView.paddingRight, originView.paddingBottom)
        maxView.minimumHeight = originView.minimumHeight
        maxView.minimumWidth = originView.minimumWidth
    }

    fun applyStyleButton(originView: Button, maxView: Button) {
        // Flash settings change only when the MAX button is an AdsFlashButton. If the placeholder
        // is not one, flashing is switched off.
        if (maxView is AdsFlashButton) {
            if (originView is AdsFlashButton) {
                maxView.isFlashEnabled = originView.isFlashEnabled
                maxView.flashColor = originView.flashColor
            } else {
                maxView.isFlashEnabled = false
            }
        }
    }

    fun applyStyleTextView(originView: TextView, maxView: TextView) {
        // textSize is in pixels, so it is reapplied as pixels; for example, 14sp at density 3 is
        // 42px and stays 42px, whereas the default sp unit would make it 42sp.
        maxView.setTextSize(TypedValue.COMPLEX_UNIT_PX, originView.textSize)
        // Copies the whole ColorStateList, including the colors for pressed, disabled and other
        // states.
        maxView.setTextColor(originView.textColors)
        maxView.typeface = originView.typeface
        maxView.gravity = originView.gravity
        maxView.textAlignment = originView.textAlignment
        maxView.ellipsize = originView.ellipsize
        maxView.minLines = originView.minLines
        maxView.maxLines = originView.maxLines
    }
}
