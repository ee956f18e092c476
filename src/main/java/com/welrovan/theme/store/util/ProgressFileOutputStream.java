/*
 * Counts each buffered write into the task's byte total and publishes that total as progress after
 * the bytes are in the file.
 */
package com.welrovan.theme.store.util;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

final class ProgressFileOutputStream extends FileOutputStream {
    private final DownloadTask task;

    public ProgressFileOutputStream(DownloadTask task, File file) throws FileNotFoundException {
        super(file);
        this.task = task;
    }

    @Override
    public void write(byte[] buffer, int offset, int length) throws IOException {
        // The count grows only after the file write returns, so a write that throws reports no
        // progress.
        super.write(buffer, offset, length);
        task.bytesWritten += length;
        task.publishProgress(task.bytesWritten);
    }
}
