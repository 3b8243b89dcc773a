/*
 * A simple notice dialog whose confirm button only closes it.
 */
package com.pelvalor.license.ui.dialog

import android.app.Activity
import android.os.Bundle
import com.pelvalor.basic.base.dialog.BaseDialog
import com.pelvalor.basic.singleClick
import com.pelvalor.license.databinding.DialogBillingUnavailabeBinding

class BillingUnavailableDialog(activity: Activity) : BaseDialog<DialogBillingUnavailabeBinding>(activity, DialogBillingUnavailabeBinding::inflate) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // singleClick is used so repeated taps do not fire dismiss twice.
        mViewBinding.tvConfirm.singleClick {
            dismiss()
        }
    }
}
