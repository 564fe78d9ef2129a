/*
 * Writes log text to a per-day file in a logs folder under the app's first external files
 * directory. onComplete creates that folder and then appends a header of device build details
 * through onFailure. onFailure appends any given text followed by a newline. When the platform
 * reports no external files directory, neither method touches the disk.
 */
package com.velrotra.android.callback;

import android.content.Context;
import android.os.Build;

import androidx.core.content.ContextCompat;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStreamWriter;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class FileLogSink implements SessionCallback {

    String logDirName = "logs";
    /**
     * The name is fixed at construction from that day's date, so an instance kept past midnight
     * keeps appending to the same file.
     */
    private final String logFileName = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(new Date()) + ".txt";
    private final Context context;

    public FileLogSink(Context context) {
        this.context = context;
    }

    @Override
    public void onComplete() {
        File[] rs = ContextCompat.getExternalFilesDirs(context, null);

        if (rs.length > 0) {
            File file = new File(rs[0] + "/" + logDirName);
            if (!file.exists()) {
                file.mkdirs();
            }
        }
        String startLine = "-------------Start App------------------\n" +
                "RELEASE:" + Build.VERSION.RELEASE + "\n" +
                "DEVICE:" + Build.DEVICE + "\n" +
                "MODEL:" + Build.MODEL + "\n" +
                "PRODUCT:" + Build.PRODUCT + "\n" +
                "MANUFACTURER:" + Build.MANUFACTURER +
                "\n";
        onFailure(startLine);
    }

    @Override
    public void onFailure(String text) {
        File[] rs = ContextCompat.getExternalFilesDirs(context, null);
        if (rs.length > 0) {
            String folder = rs[0] + "/" + logDirName;
            // The folder is not created here; it exists only after onComplete has run, and without
            // it the open fails and the text is dropped.
            File file = new File(folder + "/" + logFileName);
            // Errors from opening or writing the file are caught here, so logging never throws to
            // the caller.
            // Append mode keeps earlier lines; a newline follows every text written.
            // Encodes with the platform default charset.
            try (FileOutputStream fOut = new FileOutputStream(file, true);
                 OutputStreamWriter ooow = new OutputStreamWriter(fOut)) {
                ooow.append(text);
                ooow.append("\n");
                ooow.close();
                fOut.close();
            } catch (Exception ex) {
            }
        }
    }
}
