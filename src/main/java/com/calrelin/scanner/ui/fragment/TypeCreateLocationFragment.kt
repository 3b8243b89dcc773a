/*
 * Builds a geo URI from separate latitude and longitude fields and passes it to checkAndStartNext
 * as a QR_CODE when the generate button is pressed.
 */
package com.calrelin.scanner.ui.fragment

import android.os.Bundle
import android.view.View
import com.calrelin.scanner.R
import com.calrelin.scanner.databinding.FragmentTypeCreateGeoBinding
import com.google.zxing.BarcodeFormat
import com.hjq.toast.Toaster
import com.pelvalor.basic.singleClick

class TypeCreateLocationFragment : BaseCreateFragment<FragmentTypeCreateGeoBinding>(FragmentTypeCreateGeoBinding::inflate) {

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initView()
    }

    private fun initView() {
        mViewBinding.apply {
            operate.stvGenerator.singleClick {
                val lat = setContentLat.text.toString().trim()
                val lng = setContentLng.text.toString().trim()
                // Both fields are required; if either is blank after trimming, only the
                // geo-specific toast appears.
                if (lat.isEmpty() || lng.isEmpty()) {
                    Toaster.show(R.string.msg_input_empty_geo)
                    return@singleClick
                }
                // For example, lat "12.5" and lng "-3.25" give "geo:12.5,-3.25". The values are
                // not parsed or range-checked here, so any text goes into the URI.
                val text = "geo:$lat,$lng"
                checkAndStartNext(BarcodeFormat.QR_CODE, text)
            }
        }
    }
}
