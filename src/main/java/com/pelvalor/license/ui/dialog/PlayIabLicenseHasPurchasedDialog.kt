/*
 * A notice dialog with two ways out: confirm just closes it, and contact closes it and then starts
 * the license-issue feedback flow through the LicenseController instance for this activity.
 */
package com.pelvalor.license.ui.dialog

import android.app.Activity
import android.os.Bundle
import com.pelvalor.basic.base.dialog.BaseDialog
import com.pelvalor.basic.singleClick
import com.pelvalor.license.bussiness.controller.LicenseController
import com.pelvalor.license.databinding.DialogPayIabLicensePurchasedBinding

class PlayIabLicenseHasPurchasedDialog(val activity: Activity) : BaseDialog<DialogPayIabLicensePurchasedBinding>(activity, DialogPayIabLicensePurchasedBinding::inflate) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mViewBinding.tvConfirm.singleClick {
            dismiss()
        }
        mViewBinding.tvContact.singleClick {
            // The dialog is dismissed before feedback starts, so it does not stay on screen behind
            // the feedback flow.
            dismiss()
            LicenseController.getInstance(activity).startFeedbackForLicenseIssue(activity)
        }
    }
}
