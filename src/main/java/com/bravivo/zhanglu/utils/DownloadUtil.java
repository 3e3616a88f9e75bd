/*
 * Downloads one URL into a folder on external storage through a lazily created singleton that
 * reuses a single OkHttpClient. download builds the request and enqueues it. The response callback
 * creates the folder if needed and streams the body to a file named after the URL's last path
 * segment, reporting percent progress as it goes. Each path shown ends in one call to either
 * onDownloadSuccess or onDownloadFailed.
 */
package com.bravivo.zhanglu.utils;

import android.net.Uri;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a file into a folder of external storage, named after the last segment of its URL.
 * The listener is called on OkHttp's worker thread.
 */
public class DownloadUtil {

    private static DownloadUtil sDownloadUtil;
    private final OkHttpClient mOkHttpClient;

    private DownloadUtil() {
        mOkHttpClient = new OkHttpClient();
    }

    /**
     * Synchronized, so two threads calling it for the first time still share one instance.
     */
    public static synchronized DownloadUtil get() {
        if (sDownloadUtil == null) {
            sDownloadUtil = new DownloadUtil();
        }
        return sDownloadUtil;
    }

    /**
     * @param url     the file to fetch
     * @param saveDir folder under external storage, created when missing
     */
    public void download(final String url, final String saveDir, final OnDownloadListener listener) {
        Request request;
        try {
            request = new Request.Builder().url(url).build();
        } catch (RuntimeException e) {
            // null or malformed URL
            listener.onDownloadFailed();
            return;
        }
        mOkHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                listener.onDownloadFailed();
            }

            @Override
            public void onResponse(Call call, Response response) {
                ResponseBody body = response.body();
                // saveDir is resolved against the external storage root. An existing file with the
                // same name is overwritten.
                File dir = new File(Environment.getExternalStorageDirectory(), saveDir);
                File file = new File(dir, getNameFromUrl(url));
                // mkdirs runs only when the folder does not already exist. The response is closed
                // before returning so its connection is released.
                if (!response.isSuccessful() || body == null || (!dir.isDirectory() && !dir.mkdirs())) {
                    response.close();
                    listener.onDownloadFailed();
                    return;
                }
                // contentLength is -1 when the server sends no length. In that case no progress is
                // reported, only the final result.
                long total = body.contentLength();
                long sum = 0;
                byte[] buf = new byte[2048];
                try (InputStream is = body.byteStream(); OutputStream os = new FileOutputStream(file)) {
                    int len;
                    while ((len = is.read(buf)) != -1) {
                        os.write(buf, 0, len);
                        sum += len;
                        if (total > 0) {
                            // The multiplication is done on longs, so large files do not overflow.
                            // Example: total 10000 and sum 2048 give 20.
                            listener.onDownloading((int) (sum * 100 / total));
                        }
                    }
                    os.flush();
                } catch (IOException e) {
                    // The partial file is removed so a failed download leaves no truncated file.
                    file.delete();
                    listener.onDownloadFailed();
                    return;
                } finally {
                    response.close();
                }
                // Reached only after try-with-resources has closed both streams, so the file is
                // complete when success is reported.
                listener.onDownloadSuccess();
            }
        });
    }

    /**
     * The decoded last path segment, e.g. ".../doc/%E7%99%BD.pdf" gives "白.pdf".
     */
    private static String getNameFromUrl(String url) {
        String name = Uri.parse(url).getLastPathSegment();
        // If Uri finds no last path segment, the text after the last '/' is used instead.
        return name != null ? name : url.substring(url.lastIndexOf('/') + 1);
    }

    public interface OnDownloadListener {
        void onDownloadSuccess();

        /**
         * @param progress percent done, 0 to 100
         */
        void onDownloading(int progress);

        void onDownloadFailed();
    }
}
