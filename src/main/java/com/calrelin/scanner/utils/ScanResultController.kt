package com.calrelin.scanner.utils

import android.graphics.Bitmap
import com.google.mlkit.vision.barcode.common.Barcode

/**
 * Holds the barcode the user picked and the frame it was found in, from the scan screen until the
 * result screen reads them.
 */
class ScanResultController private constructor() {

    var currentSelectBarcode: Barcode? = null
        private set

    var currentSelectBitmap: Bitmap? = null
        private set

    /**
     * Both fields are replaced together, so a null bitmap clears an earlier frame instead of
     * pairing it with the new barcode.
     */
    fun setCurrentSelectResult(bitmap: Bitmap?, barcode: Barcode) {
        currentSelectBitmap = bitmap
        currentSelectBarcode = barcode
    }

    companion object {
        /**
         * lazy is synchronized by default, so all threads share one instance.
         */
        val instance: ScanResultController by lazy { ScanResultController() }

        // Java name differs from the property getter's getInstance().
        @JvmName("obtainInstance")
        fun getInstance(): ScanResultController = instance
    }
}
