package com.calrelin.scanner.zxing.mlkit.analyze;

import android.graphics.Bitmap;
import android.graphics.Matrix;

import androidx.annotation.NonNull;
import androidx.camera.core.ImageProxy;

import com.calrelin.scanner.zxing.camerascan.AnalyzeResult;
import com.calrelin.scanner.zxing.camerascan.analyze.Analyzer;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.barcode.BarcodeScanner;
import com.google.mlkit.vision.barcode.BarcodeScannerOptions;
import com.google.mlkit.vision.barcode.BarcodeScanning;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;

import java.util.List;

/**
 * Finds barcodes of the given formats (Barcode.FORMAT_*) in camera frames. A frame with at least one gives a
 * result holding the upright frame; a frame with none is a failure without exception.
 */
public class BarcodeScanningAnalyzer implements Analyzer<List<Barcode>> {
    /**
     * One client serves every frame this analyzer reads.
     */
    private final BarcodeScanner detector;

    public BarcodeScanningAnalyzer(int format, int... formats) {
        detector = BarcodeScanning.getClient(
                new BarcodeScannerOptions.Builder().setBarcodeFormats(format, formats).build());
    }

    @Override
    public void analyze(@NonNull ImageProxy imageProxy,
                        @NonNull OnAnalyzeListener<AnalyzeResult<List<Barcode>>> listener) {
        try {
            // The result holds this bitmap rather than the frame, which the caller closes after
            // analyze.
            Bitmap bitmap = imageProxy.toBitmap();
            int rotation = imageProxy.getImageInfo().getRotationDegrees();
            // The rotation makes the bitmap upright. A 640x480 frame at 90 degrees becomes
            // 480x640, and the barcode coordinates and the result size both refer to that upright
            // bitmap.
            if (rotation != 0) {
                Matrix matrix = new Matrix();
                matrix.postRotate(rotation);
                bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            }
            // Called on the analysis thread: waiting here keeps one frame in work at a time.
            List<Barcode> barcodes = Tasks.await(detector.process(InputImage.fromBitmap(bitmap, 0)));
            // No barcode is a failure with a null exception, so scanning goes on.
            if (barcodes.isEmpty()) {
                listener.onFailure(null);
            } else {
                listener.onSuccess(new AnalyzeResult<>(bitmap, bitmap.getWidth(), bitmap.getHeight(), barcodes));
            }
        } catch (Exception e) {
            listener.onFailure(e);
        }
    }
}
