/*
 * Asks for a book number, typed into setContent, as a CODE_128 barcode through checkAndStartNext.
 * The click handler trims the text and checks only its length before making that call.
 */
package com.calrelin.scanner.ui.fragment

import android.os.Bundle
import android.view.View
import com.calrelin.scanner.R
import com.calrelin.scanner.databinding.FragmentTypeCreateBookBinding
import com.google.zxing.BarcodeFormat
import com.hjq.toast.Toaster
import com.pelvalor.basic.singleClick

class TypeCreateBookFragment :
    BaseCreateFragment<FragmentTypeCreateBookBinding>(FragmentTypeCreateBookBinding::inflate) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() = mViewBinding.run {
        operate.stvGenerator.singleClick {
            val content = setContent.text.toString().trim()
            if (content.isEmpty()) {
                Toaster.show(R.string.msg_input_empty)
            } else if (content.length == 11 || content.length == 13) {
                checkAndStartNext(BarcodeFormat.CODE_128, content)
            } else {
                Toaster.show(R.string.tips_input_book)
            }
        }
    }
}
