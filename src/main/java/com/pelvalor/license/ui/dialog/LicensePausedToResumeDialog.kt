/*
 * A non-cancelable dialog that lets the user either close it or open the store's subscription
 * management page for subProductId and this app's package.
 */
package com.pelvalor.license.ui.dialog

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import com.pelvalor.basic.base.dialog.BaseDialog
import com.pelvalor.basic.singleClick
import com.pelvalor.license.databinding.DialogLicensePausedResumeBinding

class LicensePausedToResumeDialog(val activity: Context, val subProductId: String) : BaseDialog<DialogLicensePausedResumeBinding>(activity, DialogLicensePausedResumeBinding::inflate) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Back presses and outside taps are ignored, so the user must pick one of the two buttons.
        setCancelable(false)
        mViewBinding.tvCancel.singleClick {
            dismiss()
        }
        mViewBinding.tvResume.singleClick {
            // The dialog is dismissed before the external page is opened, so it is already gone
            // when the user returns.
            dismiss()
            val i = Intent(Intent.ACTION_VIEW)
            // The link is built from subProductId and the package name of the given context.
            i.data = Uri.parse("https://play.google.com/store/account/subscriptions?sku=${subProductId}&package=${activity.packageName}")
            activity.startActivity(i)
        }
    }
}
