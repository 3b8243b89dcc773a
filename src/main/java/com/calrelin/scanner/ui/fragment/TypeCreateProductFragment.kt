/*
 * Encodes a product code as a CODE_128 barcode. Before checkAndStartNext receives it, the trimmed
 * input must be non-empty and exactly 11 or 13 characters long, and each failed check shows its
 * own toast.
 */
package com.calrelin.scanner.ui.fragment

import android.os.Bundle
import android.view.View
import com.calrelin.scanner.R
import com.calrelin.scanner.databinding.FragmentTypeCreateProductBinding
import com.google.zxing.BarcodeFormat
import com.hjq.toast.Toaster
import com.pelvalor.basic.singleClick

class TypeCreateProductFragment :
    BaseCreateFragment<FragmentTypeCreateProductBinding>(FragmentTypeCreateProductBinding::inflate) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        mViewBinding.apply {
            operate.stvGenerator.singleClick {
                val sbContent = setContent.text.toString().trim()
                if (sbContent.isEmpty()) {
                    Toaster.show(R.string.msg_input_empty)
                    return@singleClick
                }
                // Only the length is checked, not which characters are used. For example,
                // "12345678901" (11 characters) passes, while a 12-character entry shows
                // tips_input_product.
                if (sbContent.length != 11 && sbContent.length != 13) {
                    Toaster.show(R.string.tips_input_product)
                    return@singleClick
                }

                checkAndStartNext(BarcodeFormat.CODE_128, sbContent)
            }
        }

    }
}
