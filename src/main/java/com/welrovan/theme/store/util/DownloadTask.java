package com.welrovan.theme.store.util;

import android.os.AsyncTask;

import com.welrovan.theme.store.DownLoadButton;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

/**
 * Downloads a URL into a file off the main thread. ProgressFileOutputStream counts the bytes
 * written, and the button shows the share done; then it offers apply and the given step runs, or,
 * if the download failed, it offers the download again.
 */
public class DownloadTask extends AsyncTask<String, Integer, Boolean> {
    long bytesWritten;
    private int length;
    private final File file;
    private final DownLoadButton button;
    private final Runnable onDownloaded;

    public DownloadTask(File file, DownLoadButton button, Runnable onDownloaded) {
        this.file = file;
        this.button = button;
        this.onDownloaded = onDownloaded;
    }

    @Override
    protected void onPreExecute() {
        button.setState(1);
    }

    @Override
    protected Boolean doInBackground(String... urls) {
        try {
            URLConnection connection = new URL(urls[0]).openConnection();
            length = connection.getContentLength();
            file.getParentFile().mkdirs();
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new ProgressFileOutputStream(this, file)) {
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                }
            }
            return true;
        } catch (IOException e) {
            file.delete();
            return false;
        }
    }

    /** Publishes the bytes written as a percentage of the length, when the server gave one. */
    void publishProgress(long written) {
        if (length > 0) {
            super.publishProgress((int) (written * 100 / length));
        }
    }

    @Override
    protected void onProgressUpdate(Integer... percent) {
        button.setProgress(percent[0]);
    }

    @Override
    protected void onPostExecute(Boolean downloaded) {
        button.setState(downloaded ? 2 : 0);
        if (downloaded) {
            onDownloaded.run();
        }
    }
}
