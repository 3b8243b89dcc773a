/*
 * Reads the one text field when the generate button is tapped and trims it. Empty input shows a
 * toast; otherwise the text and the Code 39 format go to checkAndStartNext, inherited from
 * BaseCreateFragment.
 */
package com.calrelin.scanner.ui.fragment

import android.os.Bundle
import android.view.View
import com.calrelin.scanner.R
import com.calrelin.scanner.databinding.FragmentTypeCreateCode39Binding
import com.google.zxing.BarcodeFormat
import com.hjq.toast.Toaster
import com.pelvalor.basic.singleClick

class TypeCreateCode39Fragment :
    BaseCreateFragment<FragmentTypeCreateCode39Binding>(FragmentTypeCreateCode39Binding::inflate) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        mViewBinding.apply {
            operate.stvGenerator.singleClick {
                val text = setContent.text.toString().trim()
                // The text is trimmed before this check, so input of only spaces also counts as
                // empty and never reaches checkAndStartNext.
                if (text.isEmpty()) {
                    Toaster.show(R.string.msg_input_empty)
                } else {
                    checkAndStartNext(BarcodeFormat.CODE_39, text)
                }
            }
        }
    }
}
