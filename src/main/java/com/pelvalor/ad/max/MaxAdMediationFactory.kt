/*
 * Builds a new MaxAdMediation on every createAdMediation call, passing the given context and
 * listener manager straight through.
 */
package com.pelvalor.ad.max

import android.content.Context
import com.pelvalor.ad.core.base.AdMediation
import com.pelvalor.ad.core.manager.AdMediationFactory
import com.pelvalor.ad.core.manager.AdsListenerManager

class MaxAdMediationFactory : AdMediationFactory
{

  override fun createAdMediation(
    context: Context,
    adsListenerManager: AdsListenerManager
  ): AdMediation
  {
    return MaxAdMediation(context, adsListenerManager)
  }

}
