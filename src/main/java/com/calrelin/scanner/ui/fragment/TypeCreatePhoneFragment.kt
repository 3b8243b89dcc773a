/*
 * Builds a phone-number QR code. The trimmed field text gets the tel: scheme as a prefix and goes
 * to checkAndStartNext as QR_CODE content, so a scanner can read it as a dial link. Empty input
 * shows a toast, and nothing is generated.
 */
package com.calrelin.scanner.ui.fragment

import android.os.Bundle
import android.view.View
import com.calrelin.scanner.R
import com.calrelin.scanner.databinding.FragmentTypeCreatePhoneBinding
import com.google.zxing.BarcodeFormat
import com.hjq.toast.Toaster
import com.pelvalor.basic.singleClick

class TypeCreatePhoneFragment :
    BaseCreateFragment<FragmentTypeCreatePhoneBinding>(FragmentTypeCreatePhoneBinding::inflate) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        mViewBinding.apply {
            operate.stvGenerator.singleClick {
                val phone = setContent.text.toString().trim()
                if (phone.isEmpty()) {
                    Toaster.show(R.string.msg_input_empty)
                    return@singleClick
                }
                // For the input " 123 ", the content becomes "tel:123". Only the outer whitespace
                // is removed, and no other formatting is changed.
                checkAndStartNext(BarcodeFormat.QR_CODE, "tel:$phone")
            }
        }

    }
}
