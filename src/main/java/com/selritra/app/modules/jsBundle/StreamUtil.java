/*
 * Copies one stream into another in 4096-byte chunks, reporting each chunk's size to an optional
 * callback, and returns the total byte count. Neither stream is closed.
 */
package com.selritra.app.modules.jsBundle;

import com.facebook.common.internal.Preconditions;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtil {

    public interface ProgressCallback {
        void onCopyProgress(long length);
    }

    private static final int BUF_SIZE = 4096;

    /**
     * The callback receives each chunk's size, not a running total, so callers accumulate it
     * themselves; null streams fail the checks first.
     */
    public static long copy(InputStream is, OutputStream os, ProgressCallback progressCallback) throws IOException {
        Preconditions.checkNotNull(is);
        Preconditions.checkNotNull(os);
        byte[] buf = new byte[BUF_SIZE];
        long count = 0;
        int n = 0;
        while((n = is.read(buf)) != -1) {
            os.write(buf,0,n);
            count += n;
            if (progressCallback != null) {
                progressCallback.onCopyProgress(n);
            }
        }
        return count;
    }
}
