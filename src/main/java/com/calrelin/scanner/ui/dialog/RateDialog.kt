/*
 * Asks for a star rating, then opens the app store for five stars or a feedback email for anything
 * lower. The rating bar's listener keeps the action button's label in step with the current
 * choice. Creating the dialog records the show time in ConfigHost.
 */
package com.calrelin.scanner.ui.dialog

import android.content.Context
import android.os.Bundle
import com.calrelin.scanner.R
import com.calrelin.scanner.config.ConfigHost
import com.calrelin.scanner.databinding.DialogRateBinding
import com.calrelin.scanner.utils.Utils
import com.pelvalor.basic.base.dialog.BaseDialog
import com.pelvalor.basic.singleClick
import com.pelvalor.utils.tool.MarketHost
import kotlin.math.roundToInt

class RateDialog(context: Context) :
    BaseDialog<DialogRateBinding>(
        context,
        DialogRateBinding::inflate
    ) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initView()
        // Recorded when the dialog is created, whether or not the user goes on to rate.
        ConfigHost.setRateShowTime(context, System.currentTimeMillis())
    }

    private fun initView() = with(getMViewBinding()) {
        tvTitle.text = context.getString(
            R.string.rate_title,
            context.getString(R.string.app_name)
        )

        scaleRatingBar.setOnRatingChangeListener { _, rating, _ ->
            if (rating.roundToInt() == 5) {
                tvRate.text = context.getString(com.pelvalor.utils.R.string.rate)
            } else {
                tvRate.text = context.getString(com.pelvalor.utils.R.string.feedback)
            }
        }

        // Full rating opens the store, anything lower opens feedback mail
        tvRate.singleClick {
            if (scaleRatingBar.rating.roundToInt() == 5) {
                // Only the store path sets the rate-click flag; the feedback and cancel paths
                // leave it unchanged.
                ConfigHost.setHasRateClick(context, true)
                MarketHost.goToMarket(context, context.packageName, true)
            } else {
                Utils.sendEmailToCompany(context)
            }
            dismiss()
        }

        tvCancel.singleClick {
            dismiss()
        }

        // Set after the listener is attached, so any change callback this starting value of five
        // fires already finds the listener in place.
        scaleRatingBar.rating = 5f
    }
}
