/*
 * On generate, reads eight contact fields and trims each one. A name is required. The fields are
 * then assembled into a vCard 3.0 text block, which is passed as QR_CODE content to
 * checkAndStartNext from BaseCreateFragment.
 */
package com.calrelin.scanner.ui.fragment

import android.os.Bundle
import android.view.View
import com.calrelin.scanner.R
import com.calrelin.scanner.databinding.FragmentTypeCreateContactsBinding
import com.google.zxing.BarcodeFormat
import com.hjq.toast.Toaster
import com.pelvalor.basic.singleClick

class TypeCreateContactsFragment :
    BaseCreateFragment<FragmentTypeCreateContactsBinding>(FragmentTypeCreateContactsBinding::inflate) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        mViewBinding.apply {
            operate.stvGenerator.singleClick {
                val name = setContentName.text.toString().trim()
                val organization = setContentOrganization.text.toString().trim()
                val title = setContentTitle.text.toString().trim()
                val phone = setContentPhone.text.toString().trim()
                val email = setContentEmail.text.toString().trim()
                val url = setContentUrl.text.toString().trim()
                val address = setContentAddress.text.toString().trim()
                val note = setContentNotes.text.toString().trim()

                // Name is the only required field. When it is empty, the click ends here after a
                // toast and no vCard is built.
                if (name.isEmpty()) {
                    Toaster.show(R.string.msg_input_empty_name)
                    return@singleClick
                }

                // Each line is ended with appendLine. BEGIN, VERSION and N always appear. Each
                // other property is added only when its trimmed value is non-empty, in the fixed
                // order ORG, TITLE, TEL, URL, EMAIL, ADR, NOTE.
                var text = StringBuilder().apply {
                    append("BEGIN:VCARD").appendLine()
                    append("VERSION:3.0").appendLine()
                    append("N:$name").appendLine()
                    if (organization.isNotEmpty()) {
                        append("ORG:$organization").appendLine()
                    }
                    if (title.isNotEmpty()) {
                        append("TITLE:$title").appendLine()
                    }
                    if (phone.isNotEmpty()) {
                        append("TEL:$phone").appendLine()
                    }
                    if (url.isNotEmpty()) {
                        append("URL:$url").appendLine()
                    }
                    if (email.isNotEmpty()) {
                        append("EMAIL:$email").appendLine()
                    }
                    if (address.isNotEmpty()) {
                        append("ADR:$address").appendLine()
                    }
                    if (note.isNotEmpty()) {
                        append("NOTE:$note").appendLine()
                    }
                    // END:VCARD gets no trailing line break. With only name Ann and phone 123
                    // filled in, the result is five lines: BEGIN:VCARD, VERSION:3.0, N:Ann,
                    // TEL:123, END:VCARD.
                    append("END:VCARD")
                }.toString()

                // Contacts are always encoded as QR_CODE. The format is fixed here rather than
                // read from the layout.
                checkAndStartNext(BarcodeFormat.QR_CODE, text)
            }
        }
    }
}
