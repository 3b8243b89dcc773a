/*
 * Drives the email creation screen: the generate button reads address, subject and body, requires
 * only the address, builds a mailto URI from the three and passes it to checkAndStartNext as a QR
 * code.
 */
package com.calrelin.scanner.ui.fragment

import android.net.Uri
import android.os.Bundle
import android.view.View
import com.calrelin.scanner.R
import com.calrelin.scanner.databinding.FragmentTypeCreateEmailBinding
import com.google.zxing.BarcodeFormat
import com.hjq.toast.Toaster
import com.pelvalor.basic.singleClick

class TypeCreateEmailFragment :
    BaseCreateFragment<FragmentTypeCreateEmailBinding>(FragmentTypeCreateEmailBinding::inflate) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        mViewBinding.operate.stvGenerator.singleClick {
            val email = mViewBinding.setContentEmail.text.toString().trim()
            val subject = mViewBinding.setContentSubject.text.toString().trim()
            val emailContent = mViewBinding.setContentContent.text.toString().trim()

            when {
                email.isEmpty() -> {
                    Toaster.show(R.string.msg_input_empty_email)
                    return@singleClick
                }
            }

            // Subject and body are percent-encoded so spaces, & or ? in them cannot break the
            // query, e.g. subject "Hi & bye" becomes Hi%20%26%20bye; an empty one still yields an
            // empty parameter, and the address goes in as typed.
            val content = "mailto:$email?subject=${Uri.encode(subject)}&body=${Uri.encode(emailContent)}"

            checkAndStartNext(BarcodeFormat.QR_CODE, content)
        }
    }
}
