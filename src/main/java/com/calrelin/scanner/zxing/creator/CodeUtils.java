package com.calrelin.scanner.zxing.creator;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.UPCEReader;

import java.nio.charset.StandardCharsets;
import java.util.EnumMap;
import java.util.Locale;
import java.util.Map;

/** Creates code images with ZXing's writers, and checks content against each format's rules first. */
public final class CodeUtils {
    /** Code 39 / Code 93 characters that take one symbol character; other ASCII takes two (full ASCII mode). */
    private static final String CODE39_BASIC = "0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ-. $/+%";
    private static final String CODABAR_BODY = "0123456789-$:/.+";
    /**
     * Two guard sets of four characters; guardSet divides the index by 4, giving set 0 for A-D and
     * set 1 for T N * E.
     */
    private static final String CODABAR_GUARDS = "ABCDTN*E";
    /**
     * Cap on symbol characters (on digits for ITF) accepted for a linear code.
     */
    private static final int MAX_LINEAR_LENGTH = 80;

    private CodeUtils() {
    }

    /** A square QR code of {@code size} pixels in {@code color} on white, or null if the content doesn't fit. */
    @Nullable
    public static Bitmap createQRCode(String content, int size, @ColorInt int color) {
        // The UTF-8 character set hint lets non-ASCII content go into the QR code.
        Map<EncodeHintType, Object> hints = defaultHints(BarcodeFormat.QR_CODE);
        try {
            BitMatrix matrix = new MultiFormatWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints);
            return toBitmap(matrix, color);
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
    }

    /**
     * A code of the given format in black on white, {@code desiredWidth} by {@code desiredHeight} pixels or larger
     * if the symbol needs it; {@code hints} null takes the defaults. With {@code isShowText} the content is written
     * under a linear code. Null if the content can't be encoded in that format.
     */
    @Nullable
    public static Bitmap createBarCode(String content, BarcodeFormat format, int desiredWidth, int desiredHeight,
                                       @Nullable Map<EncodeHintType, ?> hints, boolean isShowText) {
        try {
            // The caller's hints replace the defaults entirely, so a 2D code that needs UTF-8 must
            // carry that hint itself.
            Map<EncodeHintType, ?> h = hints != null ? hints : defaultHints(format);
            BitMatrix matrix = new MultiFormatWriter().encode(content, format, desiredWidth, desiredHeight, h);
            Bitmap bitmap = toBitmap(matrix, Color.BLACK);
            // Only linear codes get the text band.
            return isShowText && isLinear(format) ? addText(bitmap, content) : bitmap;
        } catch (WriterException | IllegalArgumentException e) {
            return null;
        }
    }

    /** Whether {@code content} can be written as {@code format}, by that format's content rules. */
    public static boolean checkBarcodeContent(String content, BarcodeFormat format) {
        // Null or empty content, or a null format, is never writable.
        if (content == null || content.isEmpty() || format == null) return false;
        switch (format) {
            case EAN_13:
                return isUpcEan(content, 12);
            case EAN_8:
                return isUpcEan(content, 7);
            case UPC_A:
                return isUpcEan(content, 11);
            // Seven digits leave the check digit to the writer; eight must end in the right one.
            case UPC_E:
                // number system 0 or 1; the check digit is that of the UPC-A the code expands to
                return isDigits(content) && (content.length() == 7 || content.length() == 8)
                        && (content.charAt(0) == '0' || content.charAt(0) == '1')
                        && (content.length() == 7 || hasCheckDigit(UPCEReader.convertUPCEtoUPCA(content)));
            case ITF:
                // ITF encodes digits in interleaved pairs, so the count must be even.
                return isDigits(content) && content.length() % 2 == 0 && content.length() <= MAX_LINEAR_LENGTH;
            case CODABAR:
                return isCodabar(content);
            case CODE_39:
                return fullAsciiLength(content, true) <= MAX_LINEAR_LENGTH;
            case CODE_93:
                return fullAsciiLength(content, false) <= MAX_LINEAR_LENGTH;
            case CODE_128:
                for (int i = 0; i < content.length(); i++) {
                    char c = content.charAt(i);
                    // ASCII, or one of ZXing's FNC1-FNC4 stand-in characters
                    if (c > 127 && (c < '\u00f1' || c > '\u00f4')) return false;
                }
                return true;
            case QR_CODE:
            case DATA_MATRIX:
            case AZTEC:
            case PDF_417:
                // 2D: the rule is the symbol's capacity for this content in its encodation
                try {
                    // The image is discarded; only whether encoding throws matters.
                    new MultiFormatWriter().encode(content, format, 0, 0, defaultHints(format));
                    return true;
                } catch (WriterException | IllegalArgumentException e) {
                    return false;
                }
            // Any format without a case here is reported as not writable.
            default:
                return false;
        }
    }

    private static Map<EncodeHintType, Object> defaultHints(BarcodeFormat format) {
        Map<EncodeHintType, Object> hints = new EnumMap<>(EncodeHintType.class);
        // Only 2D formats get a character set; linear ones get an empty map.
        if (!isLinear(format)) hints.put(EncodeHintType.CHARACTER_SET, StandardCharsets.UTF_8.name());
        return hints;
    }

    private static boolean isLinear(BarcodeFormat format) {
        // MAXICODE counts as 2D here, so it gets the UTF-8 hint and no text band.
        return format != BarcodeFormat.QR_CODE && format != BarcodeFormat.DATA_MATRIX
                && format != BarcodeFormat.AZTEC && format != BarcodeFormat.PDF_417
                && format != BarcodeFormat.MAXICODE;
    }

    private static boolean isDigits(String s) {
        for (int i = 0; i < s.length(); i++) {
            if (s.charAt(i) < '0' || s.charAt(i) > '9') return false;
        }
        return true;
    }

    /** {@code n} digits (the check digit is added) or n + 1 digits ending in the right check digit. */
    private static boolean isUpcEan(String s, int n) {
        return isDigits(s) && (s.length() == n || (s.length() == n + 1 && hasCheckDigit(s)));
    }

    /** The UPC/EAN check digit: weights 3 and 1 alternate from the digit before it leftwards. */
    private static boolean hasCheckDigit(String s) {
        int sum = 0;
        int last = s.length() - 1;
        // Weights 3, 1, 3, ... run leftwards from the digit before the check digit; w = 4 - w
        // swaps 3 and 1. For "96385074": 7*3 + 0*1 + 5*3 + 8*1 + 3*3 + 6*1 + 9*3 = 86.
        for (int i = last - 1, w = 3; i >= 0; i--, w = 4 - w) {
            sum += (s.charAt(i) - '0') * w;
        }
        // The outer % 10 turns a result of 10 into check digit 0. For a sum of 86: (10 - 6) % 10 =
        // 4, which matches the last digit.
        return (10 - sum % 10) % 10 == s.charAt(last) - '0';
    }

    /** Body of 0-9 - $ : / . +, between no guards or a start and stop guard of the same set (A-D or T N * E). */
    private static boolean isCodabar(String s) {
        // Upper-casing lets lower-case guards match; Locale.ROOT keeps the mapping independent of
        // the device language.
        String u = s.toUpperCase(Locale.ROOT);
        int start = guardSet(u.charAt(0));
        int end = guardSet(u.charAt(u.length() - 1));
        String body;
        if (start >= 0) {
            // A single guard character would be both start and stop, so length 1 is rejected; "AA"
            // passes with an empty body.
            if (u.length() < 2 || end != start) return false;
            body = u.substring(1, u.length() - 1);
        } else {
            // A stop guard without a start guard is rejected.
            if (end >= 0) return false;
            body = u;
        }
        for (int i = 0; i < body.length(); i++) {
            if (CODABAR_BODY.indexOf(body.charAt(i)) < 0) return false;
        }
        return true;
    }

    private static int guardSet(char c) {
        int i = CODABAR_GUARDS.indexOf(c);
        return i < 0 ? -1 : i / 4;
    }

    /**
     * Symbol characters needed for ASCII content, Integer.MAX_VALUE if a character isn't ASCII. Code 39 writes its
     * 43 basic characters as one only when the whole content is basic; in full ASCII mode $ / + % take two.
     */
    private static int fullAsciiLength(String s, boolean code39) {
        boolean allBasic = true;
        for (int i = 0; i < s.length(); i++) {
            // First pass: whether every character is basic decides if $ / + % count as one in Code
            // 39.
            if (CODE39_BASIC.indexOf(s.charAt(i)) < 0) allBasic = false;
        }
        int n = 0;
        for (int i = 0; i < s.length(); i++) {
            char c = s.charAt(i);
            // Non-ASCII can't be encoded; MAX_VALUE makes the length check fail.
            if (c > 127) return Integer.MAX_VALUE;
            // For Code 39, "Ab$" counts 1 + 2 + 2 = 5 because 'b' makes the content non-basic. For
            // Code 93 it counts 1 + 2 + 1 = 4.
            boolean single = CODE39_BASIC.indexOf(c) >= 0 && (!code39 || allBasic || "$/+%".indexOf(c) < 0);
            n += single ? 1 : 2;
        }
        return n;
    }

    private static Bitmap toBitmap(BitMatrix matrix, int color) {
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // All pixels are filled first and written with one setPixels call, rather than with a call
        // per pixel.
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            int offset = y * width;
            for (int x = 0; x < width; x++) {
                // A set matrix bit is a dark module.
                pixels[offset + x] = matrix.get(x, y) ? color : Color.WHITE;
            }
        }
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /** The content centred under the code, on a white band. */
    private static Bitmap addText(Bitmap code, String content) {
        TextPaint paint = new TextPaint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(Color.BLACK);
        // The text is a sixth of the code height, at least 12 px; a code 120 px high gets 20 px
        // text.
        paint.setTextSize(Math.max(12f, code.getHeight() / 6f));
        paint.setTextAlign(Paint.Align.CENTER);
        Paint.FontMetrics fm = paint.getFontMetrics();
        // One text line plus 4 px above and 4 px below.
        int band = (int) Math.ceil(fm.descent - fm.ascent) + 8;
        Bitmap out = Bitmap.createBitmap(code.getWidth(), code.getHeight() + band, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(code, 0, 0, null);
        // ascent is negative, so the text top sits 4 px under the code.
        canvas.drawText(content, code.getWidth() / 2f, code.getHeight() + 4 - fm.ascent, paint);
        return out;
    }
}
