/*
 * Handles the generate button the same way the Code 39 screen does, but tags the text as Code 93.
 * The field is trimmed, blank input stops at a toast, and any other text goes to checkAndStartNext
 * from BaseCreateFragment.
 */
package com.calrelin.scanner.ui.fragment

import android.os.Bundle
import android.view.View
import com.calrelin.scanner.R
import com.calrelin.scanner.databinding.FragmentTypeCreateCode93Binding
import com.google.zxing.BarcodeFormat
import com.hjq.toast.Toaster
import com.pelvalor.basic.singleClick

class TypeCreateCode93Fragment :
    BaseCreateFragment<FragmentTypeCreateCode93Binding>(FragmentTypeCreateCode93Binding::inflate) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        mViewBinding.apply {
            operate.stvGenerator.singleClick {
                val text = setContent.text.toString().trim()
                // Whitespace-only input becomes empty after trim and is rejected here with the
                // generic empty-input message.
                if (text.isEmpty()) {
                    Toaster.show(R.string.msg_input_empty)
                } else {
                    checkAndStartNext(BarcodeFormat.CODE_93, text)
                }
            }
        }
    }
}
