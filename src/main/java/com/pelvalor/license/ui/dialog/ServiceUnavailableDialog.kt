/*
 * Presents a notice dialog from its binding with one confirm control; the handler attached in
 * onCreate only calls dismiss, so no choice is passed back to the caller.
 */
package com.pelvalor.license.ui.dialog

import android.app.Activity
import android.os.Bundle
import com.pelvalor.basic.base.dialog.BaseDialog
import com.pelvalor.basic.singleClick
import com.pelvalor.license.databinding.DialogServiceUnavailabeBinding

class ServiceUnavailableDialog(
    activity: Activity
) : BaseDialog<DialogServiceUnavailabeBinding>(activity, DialogServiceUnavailabeBinding::inflate) {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        mViewBinding.tvConfirm.singleClick {
            dismiss()
        }
    }
}
