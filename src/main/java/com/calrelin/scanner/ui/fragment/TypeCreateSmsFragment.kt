/*
 * Builds an SMS QR code from two trimmed fields, a phone number and a message body. Only the phone
 * is required, so the body may be empty.
 */
package com.calrelin.scanner.ui.fragment

import android.os.Bundle
import android.view.View
import com.calrelin.scanner.R
import com.calrelin.scanner.databinding.FragmentTypeCreateSmsBinding
import com.google.zxing.BarcodeFormat
import com.hjq.toast.Toaster
import com.pelvalor.basic.singleClick

class TypeCreateSmsFragment :
    BaseCreateFragment<FragmentTypeCreateSmsBinding>(FragmentTypeCreateSmsBinding::inflate) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        mViewBinding.apply {
            operate.stvGenerator.singleClick {
                val phone = setContentPhone.text.toString().trim()
                val content = setContentContent.text.toString().trim()
                if (phone.isEmpty()) {
                    Toaster.show(R.string.msg_input_empty_phone)
                    return@singleClick
                }

                // The body comes after the second colon. With phone "555" and an empty body, the
                // content is "smsto:555:".
                checkAndStartNext(BarcodeFormat.QR_CODE, "smsto:$phone:$content")

            }
        }

    }
}
