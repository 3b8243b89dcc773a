/*
 * Turns a package name typed by the user into a Play Store listing URL and encodes that URL as a
 * QR code through checkAndStartNext. The input is only trimmed and checked for emptiness. It is
 * not checked to be a valid package name.
 */
package com.calrelin.scanner.ui.fragment

import android.os.Bundle
import android.view.View
import com.calrelin.scanner.R
import com.calrelin.scanner.databinding.FragmentTypeCreatePlayStoreBinding
import com.google.zxing.BarcodeFormat
import com.hjq.toast.Toaster
import com.pelvalor.basic.singleClick

class TypeCreatePlayStoreFragment :
    BaseCreateFragment<FragmentTypeCreatePlayStoreBinding>(FragmentTypeCreatePlayStoreBinding::inflate) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        mViewBinding.apply {
            operate.stvGenerator.singleClick {
                val packageName = setContent.text.toString().trim()
                if (packageName.isEmpty()) {
                    Toaster.show(R.string.msg_input_empty)
                    return@singleClick
                }
                // The trimmed text goes as-is into the id query parameter. For example,
                // "com.example.app" gives ...details?id=com.example.app.
                val text = "https://play.google.com/store/apps/details?id=$packageName"
                checkAndStartNext(BarcodeFormat.QR_CODE, text)

            }
        }

    }

}
