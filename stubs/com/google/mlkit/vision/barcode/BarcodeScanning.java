// Stand-in for ML Kit barcode scanning (com.google.mlkit:barcode-scanning): gives a scanner whose detection is
// done by ZXing (com.google.zxing:core) on a background thread; listeners run on the main thread.
package com.google.mlkit.vision.barcode;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.Rect;

import androidx.annotation.NonNull;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.barcode.common.Barcode;
import com.google.mlkit.vision.common.InputImage;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.LuminanceSource;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.Result;
import com.google.zxing.common.GlobalHistogramBinarizer;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.multi.GenericMultipleBarcodeReader;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.EnumSet;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BarcodeScanning {
    private static final ExecutorService DETECTOR = Executors.newSingleThreadExecutor(r -> {
        Thread t = new Thread(r, "barcode-detector");
        t.setDaemon(true);
        return t;
    });

    private BarcodeScanning() {}

    @NonNull
    public static BarcodeScanner getClient() {
        return getClient(new BarcodeScannerOptions.Builder().setBarcodeFormats(Barcode.FORMAT_ALL_FORMATS).build());
    }

    @NonNull
    public static BarcodeScanner getClient(@NonNull BarcodeScannerOptions options) {
        final Map<DecodeHintType, Object> hints = new EnumMap<>(DecodeHintType.class);
        hints.put(DecodeHintType.POSSIBLE_FORMATS, formatsOf(options.getBarcodeFormats()));
        hints.put(DecodeHintType.TRY_HARDER, Boolean.TRUE);
        return new BarcodeScanner() {
            private volatile boolean closed;

            @NonNull
            @Override
            public Task<List<Barcode>> process(@NonNull InputImage image) {
                if (closed) return Tasks.forException(new IllegalStateException("The scanner is closed"));
                return Tasks.call(DETECTOR, () -> detect(image, hints));
            }

            @Override
            public void close() { closed = true; }
        };
    }

    private static Set<BarcodeFormat> formatsOf(int mask) {
        Set<BarcodeFormat> formats = EnumSet.noneOf(BarcodeFormat.class);
        for (BarcodeFormat f : BarcodeFormat.values()) {
            int bit = Barcode.toFormat(f);
            if (bit != Barcode.FORMAT_UNKNOWN && (mask == Barcode.FORMAT_ALL_FORMATS || (mask & bit) != 0)) formats.add(f);
        }
        return formats;
    }

    static List<Barcode> detect(InputImage image, Map<DecodeHintType, Object> hints) {
        Bitmap bitmap = image.getBitmapInternal();
        if (image.getRotationDegrees() != 0) {
            Matrix m = new Matrix();
            m.postRotate(image.getRotationDegrees());
            bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, false);
        }
        int w = bitmap.getWidth(), h = bitmap.getHeight();
        int[] pixels = new int[w * h];
        bitmap.getPixels(pixels, 0, w, 0, 0, w, h);
        LuminanceSource source = new RGBLuminanceSource(w, h, pixels);
        Rect bounds = new Rect(0, 0, w, h);
        List<Barcode> barcodes = new ArrayList<>();
        Set<String> seen = new HashSet<>();
        for (BinaryBitmap binary : new BinaryBitmap[]{
                new BinaryBitmap(new HybridBinarizer(source)), new BinaryBitmap(new GlobalHistogramBinarizer(source))}) {
            try {
                MultiFormatReader reader = new MultiFormatReader();
                for (Result r : new GenericMultipleBarcodeReader(reader).decodeMultiple(binary, hints)) {
                    if (seen.add(r.getBarcodeFormat() + "\u0000" + r.getText())) barcodes.add(new Barcode(r, bounds));
                }
            } catch (NotFoundException ignored) {
                // none with this binarizer
            }
            if (!barcodes.isEmpty()) break;
        }
        return barcodes;
    }
}
