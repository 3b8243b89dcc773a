package com.pelvalor.ad.core.manager

import com.pelvalor.ad.core.presenter.NativeAdPresenter
import java.util.Stack

/**
 * Keeps native ad presenters on a stack, for pages that show several native ads.
 */
object NativeAdManager {
    private val mNativeAdPresenters = Stack<NativeAdPresenter>()

    fun push(nativeAdPresenter: NativeAdPresenter) {
        mNativeAdPresenters.push(nativeAdPresenter)
    }

    /**
     * Returns null on an empty stack instead of throwing EmptyStackException.
     */
    fun pop(): NativeAdPresenter? {
        return if (mNativeAdPresenters.isEmpty()) null else mNativeAdPresenters.pop()
    }

    /**
     * Removes only the first equal entry. If the presenter is absent, nothing changes.
     */
    fun remove(presenter: NativeAdPresenter) {
        mNativeAdPresenters.remove(presenter)
    }
}
