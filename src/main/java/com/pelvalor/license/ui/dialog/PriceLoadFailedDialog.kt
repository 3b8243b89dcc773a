/*
 * Shows a simple notice dialog inflated from its view binding; tapping the confirm text, routed
 * through singleClick, just dismisses it, so the caller gets no result or callback.
 */
package com.pelvalor.license.ui.dialog

import android.app.Activity
import android.os.Bundle
import com.pelvalor.basic.base.dialog.BaseDialog
import com.pelvalor.basic.singleClick
import com.pelvalor.license.databinding.DialogPriceLoadFailedBinding

class PriceLoadFailedDialog(
    activity: Activity
) : BaseDialog<DialogPriceLoadFailedBinding>(activity, DialogPriceLoadFailedBinding::inflate) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mViewBinding.tvConfirm.singleClick {
            dismiss()
        }
    }
}
