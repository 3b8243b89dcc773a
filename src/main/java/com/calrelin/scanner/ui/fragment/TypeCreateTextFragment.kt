/*
 * Builds a QR code from free text. The generator button reads the input field, shows a toast when
 * it is blank, and otherwise passes the trimmed text to the inherited checkAndStartNext as QR_CODE
 * content.
 */
package com.calrelin.scanner.ui.fragment

import android.os.Bundle
import android.view.View
import com.calrelin.scanner.R
import com.calrelin.scanner.databinding.FragmentTypeCreateTextBinding
import com.google.zxing.BarcodeFormat
import com.hjq.toast.Toaster
import com.pelvalor.basic.singleClick

class TypeCreateTextFragment : BaseCreateFragment<FragmentTypeCreateTextBinding>(FragmentTypeCreateTextBinding::inflate) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        mViewBinding.operate.stvGenerator.singleClick {
            // Trimming first means input made only of spaces counts as empty and never reaches the
            // generator.
            val text = mViewBinding.setContent.text.toString().trim()
            if (text.isEmpty()) {
                Toaster.show(R.string.msg_input_empty)
                return@singleClick
            }
            checkAndStartNext(BarcodeFormat.QR_CODE, text)
        }
    }

}
