/*
 * Writes plain-text diagnostic reports to files. InfoPrinter holds the context and the target file
 * and supplies touchFile and println. Each subclass's print first calls touchFile and, if that
 * fails, logs and returns. Otherwise it opens a FileOutputStream that replaces the file's contents
 * and closes it in finally. DeviceInfoPrinter records OS version, default locale, model and
 * manufacturer, while InstalledAppsInfoPrinter lists the package names of non-system apps, one per
 * line.
 */
package com.pelvalor.utils.tool;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.pelvalor.logger.Logger;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import java.util.Locale;

public class DebugInfoPrinter {
	public abstract static class InfoPrinter {
        public Context mAppContext;
        public File mTargetFile;

        public InfoPrinter(Context context, File targetFile) {
            mAppContext = context;
            mTargetFile = targetFile;
        }

        public abstract void print() throws IOException;

        public File getTargetFile() {
            return mTargetFile;
        }

        public Context getAppContext() {
            return mAppContext;
        }

        /**
         * Creates missing parent directories, then returns true if the file already exists or was
         * just created. An IOException from createNewFile yields false instead of propagating.
         */
        public static boolean touchFile(File targetFile) {
            File parentDir = targetFile.getParentFile();
            if (!parentDir.exists() && !parentDir.mkdirs()) {
                gDebug.e("Fail to create dir, path: " + parentDir.getAbsolutePath());
                return false;
            }

            try {
                return targetFile.exists() || targetFile.createNewFile();
            } catch (IOException e) {
                return false;
            }
        }

        public static void println(OutputStream os, String line) throws IOException {
            // Encodes with the platform default charset and ends each line with a bare newline.
            os.write((line + "\n").getBytes());
        }
    }

    public static class DeviceInfoPrinter extends InfoPrinter {
        public DeviceInfoPrinter(Context context, File targetFile) {
            super(context, targetFile);
        }

        @Override
        public void print() throws IOException {
            File targetFile = getTargetFile();
            if (!touchFile(targetFile)) {
                gDebug.e("Fail to touch file, path: " + targetFile.getAbsolutePath());
                return;
            }

            FileOutputStream os = null;
            try {
                os = new FileOutputStream(targetFile);
                println(os, "OS Version: " + Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + ")");
                println(os, "Language: " + Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry());
                println(os, "Model: " + Build.MODEL);
                println(os, "Manufacture: " + Build.MANUFACTURER);

            } finally {
                // Runs even when a write throws, so the file handle is released before the
                // exception leaves print.
                IOUtils.closeQuietly(os);
            }
        }
    }

    public static class InstalledAppsInfoPrinter extends InfoPrinter {
        public InstalledAppsInfoPrinter(Context context, File targetFile) {
            super(context, targetFile);
        }

        @Override
        public void print() throws IOException {
            File targetFile = getTargetFile();
            if (!touchFile(targetFile)) {
                gDebug.e("Fail to touch file, path: " + targetFile.getAbsolutePath());
                return;
            }

            PackageManager pm = getAppContext().getPackageManager();
            // Flags 0 requests plain ApplicationInfo records without optional extras such as
            // meta-data.
            List<ApplicationInfo> infoList = pm.getInstalledApplications(0);

            FileOutputStream os = null;
            try {
                os = new FileOutputStream(targetFile);

                String curPackageName;
                for (ApplicationInfo info : infoList) {
                    if ((info.flags & ApplicationInfo.FLAG_SYSTEM) == 0) { // Exclude system app
                        curPackageName = info.packageName;
                        println(os, curPackageName);
                    }
                }
            } finally {
                IOUtils.closeQuietly(os);
            }
        }
    }

	/**
	 * Static logger shared by both printer classes through the outer class. touchFile and both
	 * print methods log their failures here.
	 */
	public static final Logger gDebug = Logger.createLogger("DebugInfoPrinter");
}
