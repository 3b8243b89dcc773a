/*
 * Carries the layout resource id of a native ad view together with the ids of the views inside it:
 * media, icon, title, subtitle, body, options and action button. Instances come only from Builder,
 * which takes the layout id up front and lets the other ids be set in any order by chained calls.
 * build then copies the current values into a holder whose fields cannot change.
 */
package com.pelvalor.ad.core.base

import kotlin.jvm.JvmField

/**
 * Native 广告 ViewHolder
 */
class NativeAdHolder private constructor(
    @JvmField val layoutResId: Int,
    @JvmField val mediaContainerId: Int,
    @JvmField val iconImageViewId: Int,
    @JvmField val headTextViewId: Int,
    @JvmField val subTitleTextViewId: Int,
    @JvmField val bodyTextViewId: Int,
    @JvmField val optionsContainerId: Int,
    @JvmField val actionButtonId: Int
) {

    /**
     * Each setter overwrites its field and returns this Builder, so a later call to the same
     * setter wins.
     */
    class Builder(private val mLayoutResId: Int) {
        /**
         * Ids that are never set reach the holder as 0.
         */
        private var mMediaViewContainerId: Int = 0
        private var mIconImageViewId: Int = 0
        private var mTitleTextViewId: Int = 0
        private var mSubTitleTextViewId: Int = 0
        private var mBodyTextViewId: Int = 0
        private var mOptionsContainerId: Int = 0
        private var mActionButtonId: Int = 0

        /**
         * 设置媒体容器
         */
        fun mediaViewContainer(id: Int): Builder {
            mMediaViewContainerId = id
            return this
        }

        /**
         * 设置 Icon
         */
        fun iconImageView(id: Int): Builder {
            mIconImageViewId = id
            return this
        }

        /**
         * 设置标题
         */
        fun headTextView(id: Int): Builder {
            mTitleTextViewId = id
            return this
        }

        /**
         * 设置副标题
         */
        fun subTitleTextView(id: Int): Builder {
            mSubTitleTextViewId = id
            return this
        }

        /**
         * 设置内容
         */
        fun bodyTextView(id: Int): Builder {
            mBodyTextViewId = id
            return this
        }

        /**
         * 设置AD容器
         */
        fun optionsContainer(id: Int): Builder {
            mOptionsContainerId = id
            return this
        }

        /**
         * 设置行动按钮
         */
        fun actionButton(id: Int): Builder {
            mActionButtonId = id
            return this
        }

        /**
         * Build
         */
        fun build(): NativeAdHolder {
            // The builder's title id becomes headTextViewId. build can be called more than once,
            // and each call returns a new holder with the values set so far.
            return NativeAdHolder(
                mLayoutResId,
                mMediaViewContainerId,
                mIconImageViewId,
                mTitleTextViewId,
                mSubTitleTextViewId,
                mBodyTextViewId,
                mOptionsContainerId,
                mActionButtonId
            )
        }
    }
}
