/*
 * Reads one text field and, when the generate button is pressed, passes the trimmed text to
 * checkAndStartNext with the ITF format.
 */
package com.calrelin.scanner.ui.fragment

import android.os.Bundle
import android.view.View
import com.calrelin.scanner.R
import com.calrelin.scanner.databinding.FragmentTypeCreateItfBinding
import com.google.zxing.BarcodeFormat
import com.hjq.toast.Toaster
import com.pelvalor.basic.singleClick

class TypeCreateItfFragment : BaseCreateFragment<FragmentTypeCreateItfBinding>(FragmentTypeCreateItfBinding::inflate) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        mViewBinding.apply {
            operate.stvGenerator.singleClick {
                val content = setContent.text.toString().trim()
                // Whitespace-only input trims to empty, so it is rejected with a toast. No digit
                // or length check is made here.
                if (content.isEmpty()) {
                    Toaster.show(R.string.msg_input_empty)
                    return@singleClick
                }
                checkAndStartNext(BarcodeFormat.ITF, content)
            }
        }
    }
}
