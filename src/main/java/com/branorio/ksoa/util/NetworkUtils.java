/*
 * Static helpers with no shared state: connectivity and storage checks, the app's version name,
 * text-to-int and date conversion, file creation, copying a download body into a file, and opening
 * a file in another app.
 */
package com.branorio.ksoa.util;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.support.v4.content.FileProvider;
import android.webkit.MimeTypeMap;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * Network, storage, date and file helpers shared by the screens.
 */
public class NetworkUtils {

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing connectivity service and no active network both count as offline.
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    public static String getVersionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Returned only when the package itself is not found; callers must handle null.
            return null;
        }
    }

    public static boolean isSdCardAvailable() {
        // Only MEDIA_MOUNTED counts, so a read-only mount is reported as unavailable.
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /**
     * An id that the server sends as decimal text.
     */
    public static int decode(String text) {
        // Surrounding spaces are ignored: " 42 " gives 42. Non-numeric text throws
        // NumberFormatException.
        return Integer.parseInt(text.trim());
    }

    /**
     * The date at the start of the text (yyyy-MM-dd or yyyy/M/d) as yyyy-MM-dd, or null when there is none.
     */
    public static String formatDate(String date) {
        if (date == null) {
            return null;
        }
        // Each pattern parses from position 0 and stops at the first character it cannot use, so a
        // trailing time is ignored. When parsing, numeric fields accept fewer digits, so the slash
        // pattern also reads one-digit months and days.
        for (String pattern : new String[]{"yyyy-MM-dd", "yyyy/MM/dd"}) {
            // This overload returns null instead of throwing, which moves the loop on to the next
            // pattern. The formatter is lenient by default, so month 13 rolls into the next year
            // rather than failing.
            Date parsed = new SimpleDateFormat(pattern).parse(date.trim(), new ParsePosition(0));
            if (parsed != null) {
                return new SimpleDateFormat("yyyy-MM-dd").format(parsed);
            }
        }
        return null;
    }

    public static String getCurrentDate(String pattern) {
        // Formats in the device's default locale and time zone.
        return new SimpleDateFormat(pattern).format(new Date());
    }

    public static File createFile(String folder, String name) {
        File dir = new File(folder);
        // Creates any missing folders. The file itself is not created; only its File object is
        // returned.
        dir.mkdirs();
        return new File(dir, name);
    }

    /**
     * Copies a downloaded body into the file. The copy reads the network, so it runs on a worker
     * thread; the caller waits for it.
     */
    public static File writeResponseBody(final Response<ResponseBody> response, final File file) {
        // A one-element array carries an exception out of the worker thread, because the inner
        // class can only capture final variables.
        final IOException[] failure = new IOException[1];
        Thread copy = new Thread(new Runnable() {
            @Override
            public void run() {
                // try-with-resources closes both streams, also when the copy fails.
                try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(file)) {
                    byte[] buffer = new byte[8192];
                    // read returns -1 at the end of the body. Each pass writes only the n bytes
                    // just read.
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                } catch (IOException e) {
                    failure[0] = e;
                }
            }
        });
        copy.start();
        try {
            // join blocks the calling thread until the copy ends, so the file is complete on
            // return unless the wait is interrupted.
            copy.join();
        } catch (InterruptedException e) {
            // On interruption the flag is restored and the method returns without waiting, while
            // the copy may still be running.
            Thread.currentThread().interrupt();
        }
        if (failure[0] != null) {
            failure[0].printStackTrace();
        }
        // The file is returned whether or not the copy succeeded; a failure only reaches the log.
        return file;
    }

    public static void openFile(Context context, File file) {
        // Takes the text after the last dot. A name without a dot yields the whole name, which
        // usually has no MIME type. "Report.PDF" gives "pdf" after lower-casing.
        String extension = file.getName().substring(file.getName().lastIndexOf('.') + 1);
        String type = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension.toLowerCase());
        Intent intent = new Intent(Intent.ACTION_VIEW);
        // Needed because context may not be an activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Uri uri;
        // From Android N a file URI passed to another app throws, so a content URI from the
        // FileProvider is used and the opener is granted read access. The authority must match the
        // provider declared for the app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            uri = FileProvider.getUriForFile(context, "com.branorio.ksoa.fileProvider", file);
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            uri = Uri.fromFile(file);
        }
        intent.setDataAndType(uri, type == null ? "*/*" : type);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(context, "该文件类型无法打开!", Toast.LENGTH_SHORT).show();
        }
    }
}
