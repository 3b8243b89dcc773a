/*
 * A loading dialog fragment that inflates its binding through the base class. It reports a
 * full-width, content-height size through the getWidth and getHeight overrides.
 */
package com.pelvalor.license.ui.dialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.pelvalor.basic.base.dialog.BaseDialogFragment
import com.pelvalor.license.databinding.DialogLicenseLoadingBinding

class LicenseLoadingDialog : BaseDialogFragment<DialogLicenseLoadingBinding>(DialogLicenseLoadingBinding::inflate) {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // initView runs after the base class has created the view, so any view setup added there
        // can use the inflated layout.
        return super.onCreateView(inflater, container, savedInstanceState).also {
            initView()
        }
    }

    private fun initView() {
    }

    override fun getWidth(): Int {
        return ViewGroup.LayoutParams.MATCH_PARENT
    }

    override fun getHeight(): Int {
        return ViewGroup.LayoutParams.WRAP_CONTENT
    }

}
