/*
 * Builds a UPC-E barcode. The generator button trims the input and shows a toast if it is empty or
 * not exactly 7 characters long. Otherwise it passes the input to checkAndStartNext with the UPC_E
 * format.
 */
package com.calrelin.scanner.ui.fragment

import android.os.Bundle
import android.view.View
import com.calrelin.scanner.R
import com.calrelin.scanner.databinding.FragmentTypeCreateUpcEBinding
import com.google.zxing.BarcodeFormat
import com.hjq.toast.Toaster
import com.pelvalor.basic.singleClick

class TypeCreateUpcEFragment : BaseCreateFragment<FragmentTypeCreateUpcEBinding>(FragmentTypeCreateUpcEBinding::inflate) {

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
            // Seven is the UPC-E length without its check digit. For example, "0123456" passes,
            // while the 8-character "01234565" gets the tips_input_upc_e toast.
            if (text.length != 7) {
                Toaster.show(R.string.tips_input_upc_e)
                return@singleClick
            }
            checkAndStartNext(BarcodeFormat.UPC_E, text)
        }
    }

}
