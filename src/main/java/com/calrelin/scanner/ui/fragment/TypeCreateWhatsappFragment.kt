package com.calrelin.scanner.ui.fragment

import android.os.Bundle
import android.view.View
import com.calrelin.scanner.R
import com.calrelin.scanner.databinding.FragmentTypeCreateWhatsappBinding
import com.google.zxing.BarcodeFormat
import com.hjq.toast.Toaster
import com.pelvalor.basic.singleClick

/**
 * Encodes a phone number as a whatsapp send link inside a QR code.
 */
class TypeCreateWhatsappFragment : BaseCreateFragment<FragmentTypeCreateWhatsappBinding>(
    FragmentTypeCreateWhatsappBinding::inflate
) {
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() = mViewBinding.apply {
        operate.stvGenerator.singleClick {
            val phone: String = setContent.text.toString().trim()
            if (phone.isEmpty()) {
                Toaster.show(R.string.msg_input_empty)
                return@singleClick
            } else {
                // The trimmed input goes into the query unchanged, so spaces or symbols inside the
                // number are neither stripped nor escaped.
                val message = "whatsapp://send?phone=$phone"
                checkAndStartNext(BarcodeFormat.QR_CODE, message)
            }
        }
    }
}
