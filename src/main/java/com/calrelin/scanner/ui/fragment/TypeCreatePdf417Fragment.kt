/*
 * Reads the single text field when the generate button is clicked, trims it, and hands it
 * unchanged to checkAndStartNext with the PDF_417 format. An empty or whitespace-only entry shows
 * a toast and stops there.
 */
package com.calrelin.scanner.ui.fragment

import android.os.Bundle
import android.view.View
import com.calrelin.scanner.R
import com.calrelin.scanner.databinding.FragmentTypeCreatePdf417Binding
import com.google.zxing.BarcodeFormat
import com.hjq.toast.Toaster
import com.pelvalor.basic.singleClick

class TypeCreatePdf417Fragment :
    BaseCreateFragment<FragmentTypeCreatePdf417Binding>(FragmentTypeCreatePdf417Binding::inflate) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The click listener is attached only after the base class has handled onViewCreated, and
        // again each time the view is created.
        initView()
    }

    private fun initView() {
        mViewBinding.apply {
            operate.stvGenerator.singleClick {
                val text = setContent.text.toString().trim()
                if (text.isEmpty()) {
                    Toaster.show(R.string.msg_input_empty)
                    return@singleClick
                }
                checkAndStartNext(BarcodeFormat.PDF_417, text)
            }
        }

    }
}
