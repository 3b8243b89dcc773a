// Stand-in for ML Kit barcode scanning (com.google.mlkit:barcode-scanning): which formats a scanner looks for.
package com.google.mlkit.vision.barcode;

import androidx.annotation.NonNull;

public class BarcodeScannerOptions {
    private final int formats;

    private BarcodeScannerOptions(int formats) { this.formats = formats; }

    /** Bit mask of Barcode.FORMAT_* values; 0 (FORMAT_ALL_FORMATS) means every format. */
    public int getBarcodeFormats() { return formats; }

    public static class Builder {
        private int formats;

        @NonNull
        public Builder setBarcodeFormats(int format, @NonNull int... moreFormats) {
            int f = format;
            for (int m : moreFormats) f |= m;
            formats = f;
            return this;
        }

        @NonNull
        public BarcodeScannerOptions build() { return new BarcodeScannerOptions(formats); }
    }
}
