package com.calrelin.scanner.zxing.mlkit;

import android.content.Context;
import android.net.Uri;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;

import java.io.IOException;
import java.util.List;

/** Decodes barcodes in a still picture (e.g. one picked from the gallery). */
public final class BarcodeDecoder {

    private BarcodeDecoder() {
    }

    /** Reads the picture behind {@code uri}; throws when it can't be read. */
    @NonNull
    public static InputImage fromFilePath(@NonNull Context context, @NonNull Uri uri) throws IOException {
        return InputImage.fromFilePath(context, uri);
    }

    /**
     * Detects the barcodes of the given formats (Barcode.FORMAT_*) in the image. The task succeeds with every
     * barcode found, an empty list when there is none; listeners run on the main thread.
     */
    @NonNull
    public static Task<List<Barcode>> process(@NonNull InputImage image, int format, int... formats) {
        // setBarcodeFormats takes one format plus varargs, hence the separate first parameter: at
        // least one format is always given.
        BarcodeScannerOptions options = new BarcodeScannerOptions.Builder().setBarcodeFormats(format, formats).build();
        // Each call makes its own client.
        BarcodeScanner scanner = BarcodeScanning.getClient(options);
        // The client is closed on completion, whether the task succeeds or fails.
        // addOnCompleteListener returns the same task, so callers still get its result.
        return scanner.process(image).addOnCompleteListener(task -> scanner.close());
    }
}
