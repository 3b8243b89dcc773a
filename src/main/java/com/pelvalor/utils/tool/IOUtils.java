package com.pelvalor.utils.tool;

import java.io.BufferedInputStream;
import java.io.Closeable;
import java.io.IOException;
import java.io.InputStream;

/**
 * Stream helpers for the file and zip utilities.
 */
public final class IOUtils {

    private IOUtils() {
    }

    /**
     * Closes the given stream, reader, writer or channel, ignoring null and any IOException.
     */
    public static void closeQuietly(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (IOException ignored) {
        }
    }

    /**
     * True when both streams hold the same bytes to their end.
     */
    public static boolean contentEquals(InputStream input1, InputStream input2) throws IOException {
        if (input1 == input2) {
            return true;
        }
        // Buffering avoids a system call per single-byte read. An already buffered stream is used
        // as it is.
        InputStream in1 = input1 instanceof BufferedInputStream ? input1 : new BufferedInputStream(input1);
        InputStream in2 = input2 instanceof BufferedInputStream ? input2 : new BufferedInputStream(input2);
        int ch = in1.read();
        // Both streams are read to the end or to the first difference and are left open. A longer
        // second stream fails the final check.
        while (ch != -1) {
            if (ch != in2.read()) {
                return false;
            }
            ch = in1.read();
        }
        return in2.read() == -1;
    }
}
