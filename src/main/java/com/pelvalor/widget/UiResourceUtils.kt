/*
 * Resolves theme attributes on the given Context to resource IDs, returning a caller-supplied
 * default when the theme does not define the attribute. Both generic lookups follow the same
 * steps: build a one-entry TypedArray, read index 0, then recycle it. The primary, primary-dark
 * and accent helpers all go through the colour lookup with darker_gray as the fallback.
 */
package com.pelvalor.widget

import android.content.Context
import androidx.annotation.AttrRes
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes

/**
 * <pre>
 * desc   : UI资源获取
 * </pre>
 */
object UiResourceUtils {

    @ColorRes
    fun getColorResIdOfAttr(
        context: Context,
        @AttrRes attrRes: Int,
        @ColorRes defaultResId: Int
    ): Int {
        // The array holds one attribute, so index 0 below refers to attrRes, resolved against the
        // context's current theme.
        val array = context.obtainStyledAttributes(intArrayOf(attrRes))
        val resourceId = array.getResourceId(0, defaultResId)
        // The ID is copied into a local first, because the TypedArray must not be read after it is
        // recycled.
        array.recycle()
        return resourceId
    }

    @ColorRes
    fun getDrawableResIdOfAttr(
        context: Context,
        @AttrRes attrRes: Int,
        @DrawableRes defaultResId: Int
    ): Int {
        val array = context.obtainStyledAttributes(intArrayOf(attrRes))
        // getResourceId returns defaultResId when the theme leaves the attribute unset.
        val resourceId = array.getResourceId(0, defaultResId)
        array.recycle()
        return resourceId
    }

    @ColorRes
    fun getPrimaryColorResId(context: Context): Int {
        return getColorResIdOfAttr(
            context,
            android.R.attr.colorPrimary,
            android.R.color.darker_gray
        )
    }

    @ColorRes
    fun getPrimaryDarkColorResId(context: Context): Int {
        return getColorResIdOfAttr(
            context,
            android.R.attr.colorPrimaryDark,
            android.R.color.darker_gray
        )
    }

    @ColorRes
    fun getAccentColorResId(context: Context): Int {
        return getColorResIdOfAttr(
            context,
            android.R.attr.colorAccent,
            android.R.color.darker_gray
        )
    }
}
