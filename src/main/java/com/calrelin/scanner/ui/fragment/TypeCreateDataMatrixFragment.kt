/*
 * Turns the one text field into Data Matrix content when the generate button is tapped. The input
 * is trimmed, blank input is stopped with a toast, and anything else is passed with DATA_MATRIX to
 * checkAndStartNext from BaseCreateFragment.
 */
package com.calrelin.scanner.ui.fragment

import android.os.Bundle
import android.view.View
import com.calrelin.scanner.R
import com.calrelin.scanner.databinding.FragmentTypeCreateDataMatrixBinding
import com.google.zxing.BarcodeFormat
import com.hjq.toast.Toaster
import com.pelvalor.basic.singleClick

class TypeCreateDataMatrixFragment :
    BaseCreateFragment<FragmentTypeCreateDataMatrixBinding>(FragmentTypeCreateDataMatrixBinding::inflate) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        mViewBinding.apply {
            operate.stvGenerator.singleClick {
                val text = setContent.text.toString().trim()
                // Because of the trim above, a field holding only spaces or line breaks is treated
                // as empty here.
                if (text.isEmpty()) {
                    Toaster.show(R.string.msg_input_empty)
                } else {
                    checkAndStartNext(BarcodeFormat.DATA_MATRIX, text)
                }
            }
        }
    }
}
