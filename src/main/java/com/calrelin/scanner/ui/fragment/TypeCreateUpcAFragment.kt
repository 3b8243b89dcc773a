/*
 * Builds a UPC-A barcode. The generator button trims the input and shows a toast if it is empty or
 * not exactly 11 characters long. Otherwise it passes the input to checkAndStartNext with the
 * UPC_A format.
 */
package com.calrelin.scanner.ui.fragment

import android.os.Bundle
import android.view.View
import com.calrelin.scanner.R
import com.calrelin.scanner.databinding.FragmentTypeCreateUpcABinding
import com.google.zxing.BarcodeFormat
import com.hjq.toast.Toaster
import com.pelvalor.basic.singleClick

class TypeCreateUpcAFragment : BaseCreateFragment<FragmentTypeCreateUpcABinding>(FragmentTypeCreateUpcABinding::inflate) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        mViewBinding.operate.stvGenerator.singleClick {
            val text = mViewBinding.setContent.text.toString().trim()
            if (text.isEmpty()) {
                Toaster.show(R.string.msg_input_empty)
                return@singleClick
            }
            // Eleven is the UPC-A length without its check digit. For example, "12345" has length
            // 5 and gets the tips_input_upc_a toast, and a 12-character input is rejected as well.
            if (text.length != 11) {
                Toaster.show(R.string.tips_input_upc_a)
                return@singleClick
            }
            checkAndStartNext(BarcodeFormat.UPC_A, text)
        }
    }

}
