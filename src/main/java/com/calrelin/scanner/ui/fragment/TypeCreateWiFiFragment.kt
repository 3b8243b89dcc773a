/*
 * Assembles a WIFI: network string from an SSID, a password and the security type chosen in a
 * spinner, then passes it to checkAndStartNext as QR code content. The click handler checks the
 * SSID first and then maps the spinner index to a WiFiType. It requires a password only for WPA
 * and WEP, and it escapes the SSID and password before they go into the string. A missing required
 * field ends the click with a toast and no code.
 */
package com.calrelin.scanner.ui.fragment

import android.os.Bundle
import android.view.View
import com.calrelin.scanner.R
import com.calrelin.scanner.databinding.FragmentTypeCreateWifiBinding
import com.calrelin.scanner.entity.WiFiType
import com.google.zxing.BarcodeFormat
import com.hjq.toast.Toaster
import com.pelvalor.basic.singleClick

class TypeCreateWiFiFragment : BaseCreateFragment<FragmentTypeCreateWifiBinding>(
    FragmentTypeCreateWifiBinding::inflate
) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() = mViewBinding.apply {
        // 监听选择器的消失
        psvType.setOnSpinnerDismissListener {

        }
        operate.stvGenerator.singleClick {
            val inputSsid = setContentSsid.text.toString().trim()
            val inputPassword = setContentPassword.text.toString().trim()
            if (inputSsid.isEmpty()) {
                Toaster.show(R.string.msg_input_empty_wifi_ssid)
                return@singleClick
            } else {
                // Index -1 or 0 gives WPA, 1 gives WEP, and any other value gives an open network.
                val wifiType: WiFiType = when (psvType.getSelectedIndex()) {
                    -1, 0 -> {
                        WiFiType.TYPE_WPA
                    }
                    1 -> {
                        WiFiType.TYPE_WEP
                    }
                    else -> {
                        WiFiType.TYPE_OPEN
                    }
                }
                // Each branch yields a string such as WIFI:S:Home;T:WPA;P:pw;H:false;;, and the
                // early returns inside leave the click handler without producing a code.
                val message: String = when (wifiType) {
                    WiFiType.TYPE_WPA -> {
                        if (inputPassword.isEmpty()) {
                            Toaster.show(R.string.msg_input_empty_wifi_password)
                            return@singleClick
                        }
                        "WIFI:S:${escape(inputSsid)};T:WPA;P:${escape(inputPassword)};H:false;;"
                    }
                    WiFiType.TYPE_WEP -> {
                        if (inputPassword.isEmpty()) {
                            Toaster.show(R.string.msg_input_empty_wifi_password)
                            return@singleClick
                        }
                        "WIFI:S:${escape(inputSsid)};T:WEP;P:${escape(inputPassword)};H:false;;"
                    }
                    // No password is checked or written for an open network, so anything typed in
                    // the password field is left out.
                    WiFiType.TYPE_OPEN -> {
                        "WIFI:S:${escape(inputSsid)};T:nopass;P:;H:false;;"
                    }
                }
                checkAndStartNext(BarcodeFormat.QR_CODE, message)
            }
        }
    }

    /** Backslash before each character that the WIFI: form uses as a delimiter or quote. */
    private fun escape(value: String) = value.replace(Regex("""([\\;,:"])"""), """\\$1""")
}
