package com.welrovan.theme.store.util;

import java.io.Closeable;
import java.io.IOException;

/**
 * Closes streams.
 */
public class IoUtils {
    public static void close(Closeable closeable) throws IOException {
        if (closeable != null) {
            closeable.close();
        }
    }

    public static void closeQuietly(Closeable closeable) {
        if (closeable != null) {
            try {
                closeable.close();
            } catch (IOException e) {
                // nothing left to do with a stream that won't close
            }
        }
    }
}
