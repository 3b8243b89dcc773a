/*
 * Turns the trimmed text of one input field into QR code content and passes it unchanged to
 * checkAndStartNext from the base class. If nothing but whitespace was typed, it shows an
 * empty-input toast instead.
 */
package com.calrelin.scanner.ui.fragment

import android.os.Bundle
import android.view.View
import com.calrelin.scanner.R
import com.calrelin.scanner.databinding.FragmentTypeCreateUrlBinding
import com.google.zxing.BarcodeFormat
import com.hjq.toast.Toaster
import com.pelvalor.basic.singleClick

class TypeCreateUrlFragment : BaseCreateFragment<FragmentTypeCreateUrlBinding>(
    FragmentTypeCreateUrlBinding::inflate
) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() = mViewBinding.apply {
        operate.stvGenerator.singleClick {
            // Trimming means input made only of spaces counts as empty and is rejected below.
            val message = setContent.text.toString().trim()
            if (message.isEmpty()) {
                Toaster.show(R.string.msg_input_empty)
                return@singleClick
            } else {
                checkAndStartNext(BarcodeFormat.QR_CODE, message)
            }
        }
    }
}
