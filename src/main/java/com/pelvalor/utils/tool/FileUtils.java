/*
 * Static file helpers for an Android app. They delete, copy, move and rename files and folders,
 * read and write whole files or byte ranges, compare contents, classify names by extension, and
 * build file names from URLs and MIME types. The delete, rename and copy paths (delete, renameTo,
 * deleteRecursively, deleteEmptyFolderRecursively, copyFile) call the shared static list of
 * FileAction observers before acting; most call them again afterwards, when the action succeeded.
 * A copy runs copyFile's checks first. doCopy then writes through doCopyWithChannel, either
 * straight to the destination or to a uniquely named sibling, checks the result with
 * contentEqualsRoughly and renames it into place.
 */
package com.pelvalor.utils.tool;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.os.Environment;
import android.text.TextUtils;
import android.webkit.MimeTypeMap;

import com.pelvalor.logger.Logger;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.io.UnsupportedEncodingException;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.ClosedByInterruptException;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FileUtils {
    /**
     * 256 * 1024 = 262,144 bytes. doCopyWithChannel allocates a buffer of this size but only uses
     * it once the copy position passes Integer.MAX_VALUE.
     */
    public static final int    BIG_FILE_COPY_BUFFER_SIZE                            = 256 * 1024; // 256K
    /**
     * isValidFileName rejects any name that contains one of these characters. replaceInvalidChar
     * uses its own regex instead of this string.
     */
    public static final String  INVALID_CHAR_IN_FILE_PATH                           = "\\/:*?\"<>|";
    public static String RANDOM_ACCESS_FILE_WRITE_MODE                              = "rws";

    /**
     * Chunk size for write and doCopyWithoutChannel. doCopyWithChannel also uses it as the most
     * bytes asked of transferFrom in one call.
     */
    public static final int FILE_COPY_BUFFER_SIZE    = 4096;
    /**
     * Size of the read buffer used by writeToFile.
     */
    public static final int FILE_WRITE_BUFFER_SIZE   = 4096;

    public static final Logger gDebug                            = Logger.createLogger("FileUtils");
    public static final String FILE_COPY_ERROR                   = "file_copy_error";

    /**
     * The three extension sets are filled once in the static block and hold lowercase entries
     * without a dot. The is...ByFileNameExtension methods lowercase their input before the lookup.
     */
    public static Set<String> HASH_SET_FILE_EXTENSION_IMAGE;
    public static Set<String> HASH_SET_FILE_EXTENSION_VIDEO;
    public static Set<String> HASH_SET_FILE_EXTENSION_AUDIO;

    /**
     * Result of getStorageInfo. For a path that does not exist only path is set, so both sizes
     * stay 0.
     */
    public static class StorageInfo {
        public String path;

        public long availableSize;

        public long totalSize;
    }

    /**
     * Code points that cleanFileName drops. The static block sorts this array because
     * cleanFileName finds members with a binary search.
     */
    public static final int[] ILLEGAL_CHARS = {34, 60, 62, 124, 0, 1, 2, 3, 4, 5, 6 ,7, 8, 9, 10, 11, 12, 13, 14, 15, 16, 17, 18, 19, 20, 21, 22, 23, 24, 25, 26, 27, 28, 29, 30, 31, 58, 42, 63, 92, 47};

    static {
        // Arrays.binarySearch gives undefined results on an unsorted array, so this sort must run
        // before the first cleanFileName call.
        Arrays.sort(ILLEGAL_CHARS);
        HASH_SET_FILE_EXTENSION_IMAGE = new HashSet<>(Arrays.asList("jpg", "jpeg", "png", "bmp", "gif", "raw"));
        HASH_SET_FILE_EXTENSION_VIDEO = new HashSet<>(Arrays.asList("rm", "rmvb", "wmv", "mkv", "flv", "avi", "3g2",
                "3gp", "3gpp", "asx", "m4v", "mov", "mp4", "srt", "swf", "vob", "asf", "mpg", "m3u8"));
        HASH_SET_FILE_EXTENSION_AUDIO = new HashSet<>(Arrays.asList("ogg", "mp3", "wav", "wma", "gsm", "au", "amr"));
    }

    /**
     * Observers that the report methods notify in registration order. A FileAction that throws
     * stops the rest of the observers and the file operation that called the report.
     */
    public static List<FileAction> gFileActionObservers = new ArrayList<>();

    /**
     * Null is ignored and an observer already in the list is not added again, so each observer
     * gets one callback per event.
     */
    public static void registerFileActionObserver(FileAction observer) {
        if (observer == null) {
            return;
        }
        if (!gFileActionObservers.contains(observer)) {
            gFileActionObservers.add(observer);
        }
    }

    /**
     * Removing an observer that was never registered, or null, does nothing.
     */
    public static void unregisterFileActionObserver(FileAction observer) {
        if (observer == null) {
            return;
        }
        if (gFileActionObservers.contains(observer)) {
            gFileActionObservers.remove(observer);
        }
    }

    /**
     * Runs on the caller's thread before the file is touched; the matching after-callback is only
     * sent by callers whose operation succeeded.
     */
    public static void reportBeforeFileDelete(File path) {
        for (FileAction action : gFileActionObservers) {
            action.onBeforeDelete(path);
        }
    }

    public static void reportBeforeFileMove(File src, File dst) {
        for (FileAction action : gFileActionObservers) {
            action.onBeforeMove(src, dst);
        }
    }

    public static void reportBeforeFileCopy(File src, File dst) {
        for (FileAction action : gFileActionObservers) {
            action.onBeforeCopy(src, dst);
        }
    }

    public static void reportAfterFileDelete(File path) {
        for (FileAction action : gFileActionObservers) {
            action.onAfterDelete(path);
        }
    }

    public static void reportAfterFileMove(File src, File dst) {
        for (FileAction action : gFileActionObservers) {
            action.onAfterMove(src, dst);
        }
    }

    public static void reportAfterFileCopy(File src, File dst) {
        for (FileAction action : gFileActionObservers) {
            action.onAfterCopy(src, dst);
        }
    }

    /**
     * Delete a file or folder recursively.
     *
     * @return true if delete success.
     */
    public static boolean deleteRecursively(File path) {
        // Children go first because File.delete fails on a non-empty directory. The walk stops at
        // the first failure, which leaves the remaining siblings and every ancestor in place.
        gDebug.d("==> deleteRecursively: " + path);
        // no need to delete if it doesn't exist.
        if (!path.exists()) {
            return true;
        }

        // Starts as true, so a plain file, or a directory with no entries, goes straight to the
        // final delete of path itself.
        boolean result = true;
        if (path.isDirectory()) {
            // listFiles returns null on an I/O error; that case is treated like an empty folder
            // and leads to the attempt to delete path.
            File[] files = path.listFiles();
            // delete all files before delete directory
            if (files != null && files.length > 0) {
                for (File f : files) {
                    if (f.isFile()) {
                        // delete file
                        reportBeforeFileDelete(f);
                        // Ends the loop on the first file that cannot be deleted. result stays
                        // false, so the folder delete below is skipped and false comes back.
                        result = f.delete();
                        if (!result) {
                            gDebug.e("Fail to delete file, path: " + f.getAbsolutePath());
                            break;
                        }
                        reportAfterFileDelete(f);
                    } else {
                        // delete sub folder recursively.
                        result = deleteRecursively(f);
                        if (!result) {
                            break;
                        }
                    }
                }
            }
        }

        // Only reached with result true, meaning every child is gone. For a plain file this is the
        // only delete.
        if (result) {
            reportBeforeFileDelete(path);
            result = path.delete();
            if (result) {
                reportAfterFileDelete(path);
            } else {
                gDebug.e("Fail to delete file, path: " + path.getAbsolutePath());
            }
        }
        return result;
    }

    /**
     * Delete empty folder recursively.
     *
     * @param folder the folder will be deleted
     * @return true if all empty sub folders are deleted actually and the folder
     * is deleted actually too.
     */
    public static boolean deleteEmptyFolderRecursively(File folder) {
        // A missing folder counts as already deleted and returns true. A regular file is rejected
        // with IllegalArgumentException.
        gDebug.d("==> deleteEmptyFolderRecursively: " + folder);
        if (!folder.exists()) {
            return true;
        }

        if (folder.isFile()) {
            throw new IllegalArgumentException("Argument " + folder.getAbsolutePath() + " should be a folder");
        }

        // The loop does not stop when it finds a file. Every empty subfolder is still removed, and
        // this folder is then kept only because madeFlag is false.
        boolean madeFlag = true;
        File[] files = folder.listFiles();
        if (files != null && files.length > 0) {
            // any file keeps the folder from being deleted
            for (File f : files) {
                if (f.isFile()) {
                    madeFlag = false;
                } else if (f.isDirectory()) {
                    // delete sub folder recursively.
                    if (!deleteEmptyFolderRecursively(f)) {
                        madeFlag = false;
                    }
                }
            }
        }

        reportBeforeFileDelete(folder);
        // Short-circuit: folder.delete() is only tried when nothing is left inside, so a folder
        // holding a file is kept and false is returned.
        boolean success = madeFlag && folder.delete();
        if (success) {
            reportAfterFileDelete(folder);
        }

        return success;
    }

    /**
     * Ensure directory.
     *
     * @param dir directory may be not exist
     */
    public static boolean ensureDirectory(File dir) {
        // True when dir already is a directory or mkdirs creates it and any missing ancestors.
        // Null, or a path taken by a regular file, gives false.
        return dir != null && (dir.isDirectory() || dir.mkdirs());
    }

    /**
     * Ensure the parent directory of the file exist.
     */
    public static boolean ensureParentDirectoryOfFile(File file) {
        // A bare relative name such as "a.txt" has no parent File, so the method returns false for
        // it.
        boolean result = false;
        if (file == null)
            return false;

        File dir = file.getParentFile();
        // && binds tighter than ||, so the condition reads: the directory already exists, or
        // ensureDirectory creates it.
        if (dir != null && (dir.exists() && dir.isDirectory() || ensureDirectory(dir)))
            result = true;

        return result;
    }

    /**
     * Copies input to dst in FILE_WRITE_BUFFER_SIZE chunks and either truncates dst or appends to
     * it. input is left open for the caller to close.
     */
    public static void writeToFile(InputStream input, File dst, boolean append) throws IOException {
        // Creates missing parent folders first, so writing to a path in a new folder works.
        if (!FileUtils.ensureParentDirectoryOfFile(dst)) {
            throw new IOException("EnsureParentDirectoryOfFile failed, path: " + dst);
        }

        FileOutputStream output = null;
        try {
            output = new FileOutputStream(dst, append);
            byte[] buffer = new byte[FILE_WRITE_BUFFER_SIZE];
            int length;

            while (-1 != (length = input.read(buffer))) {
                output.write(buffer, 0, length);
            }
            output.flush();
            // sync() asks the OS to push the bytes to the storage device before returning, so the
            // content survives a crash right after the call.
            output.getFD().sync();
        } finally {
            IOUtils.closeQuietly(output);
        }
    }

    /**
     * read all String content of the file
     */
    public static String readToStr(File file) {
        // Decodes with the platform default charset and returns null whenever readToByteArray
        // fails.
        String result = null;
        byte[] buffer = readToByteArray(file);
        if (buffer != null) {
            result = new String(buffer);
        }
        return result;
    }

    /**
     * read all byte content of the file
     *
     * @return the content, or null if reading fails
     */
    public static byte[] readToByteArray(File file) {
        // The buffer is sized from the current file length. A missing file has length 0;
        // FileInputStream then throws FileNotFoundException, which is caught below and turned into
        // null.
        byte[] buffer = new byte[(int) file.length()];
        FileInputStream input = null;

        try {
            input = new FileInputStream(file);
            input.read(buffer);
        } catch (IOException e) {
            gDebug.e(e);
            return null;
        } finally {
            IOUtils.closeQuietly(input);
        }
        return buffer;
    }

    /**
     * save String content to the file , will overwrite the file.
     */
    public static boolean saveToFile(String str, File dst) throws IOException {
        // Overwrites dst instead of appending.
        return saveToFile(str, dst, false);
    }

    /**
     * save String content to the file
     */
    public static boolean saveToFile(String str, File dst, boolean append) throws IOException {
        // A null string returns false and leaves dst untouched. Any other string, including an
        // empty one, is written and returns true.
        if (str == null)
            return false;

        // The bytes use the platform default charset, so readToStr reads them back the same way.
        InputStream input = new ByteArrayInputStream(str.getBytes());
        FileUtils.writeToFile(input, dst, append);
        return true;
    }

    /**
     * Copies bytes from an InputStream to an OutputStream.
     *
     * @param input  the <code>InputStream</code> to read from
     * @param output the <code>OutputStream</code> to write to
     * @throws IOException          if an I/O error occurs
     */
    public static void write(InputStream input, OutputStream output) throws IOException {
        // Copies until end of stream with no progress reporting. Neither stream is flushed or
        // closed here.
        write(input, output, null);
    }

    /**
     * With a listener, progress is reported after every chunk as (total bytes so far, size). The
     * copy ends early after the first chunk for which isCancelled() returns true.
     */
    public static void write(InputStream input, OutputStream output, ProgressListener listener) throws IOException {
        byte[] buffer = new byte[FILE_COPY_BUFFER_SIZE];
        long count = 0;
        int n;

        long size = 0;
        if (listener != null) {
            // size is whatever available() reports when the copy starts. For many streams this is
            // an estimate rather than the full length, so the total sent to the listener may be
            // smaller than the final count.
            size = input.available();
        }

        while (-1 != (n = input.read(buffer))) {
            output.write(buffer, 0, n);

            if (listener != null) {
                count += n;
                listener.updateProgress(count, size);
                if (listener.isCancelled()) {
                    break;
                }
            }
        }
    }

    public static void copyFile(File src, File dst) throws IOException {
        // Keeps the default modified time, reports no progress and fails if dst exists.
        copyFile(src, dst, false, null);
    }

    public static void copyFile(File src, File dst, boolean preserveTime) throws IOException {
        copyFile(src, dst, preserveTime, null);
    }

    /**
     * Returns true only when the listener cancelled the copy. Cancellation is the only case that
     * returns true; every failure throws IOException instead.
     */
    public static boolean copyFile(File src, File dst, boolean preserveTime, ProgressListener listener) throws IOException {
        return copyFile(src, dst, preserveTime, listener, false);
    }

    /**
     * Copy file from src to dst.
     * @param src the src file
     * @param dst the dst file
     * @param preserveTime if preserve the original last modified time.
     * @param listener the progress listener
     * @param overwrite if it is true, it will overwrite the file if dest exists, or it will fail.
     * @return true if task is canceled by user.
     * @throws IOException
     */
    public static boolean copyFile(File src, File dst, boolean preserveTime, ProgressListener listener, boolean overwrite) throws IOException {
        // The checks run in this order, and every one of them fails before any byte is written or
        // any observer is notified.
        if (src == null) {
            throw new NullPointerException("Source file must not be null");
        }
        if (dst == null) {
            throw new NullPointerException("Destination file must not be null");
        }

        gDebug.i("==> Copy : " + src.toString() + " -> " + dst.toString());

        if (!src.exists()) {
            throw new FileNotFoundException(src.getAbsolutePath() + " doesn't exist");
        }
        if (src.isDirectory()) {
            throw new IOException("Source '" + src + "' exists but is a directory");
        }

        // Fail if the src==dst.
        if (src.getCanonicalPath().equals(dst.getCanonicalPath())) {
            throw new IOException("Source '" + src + "' and destination '" + dst + "' are the same");
        }

        // The parent must exist before getStorageInfo runs: for a path that does not exist it
        // reports 0 available bytes, which would fail the space check for any non-empty source.
        if (dst.getParentFile() != null && !dst.getParentFile().exists()) {
            if (!dst.getParentFile().mkdirs()) {
                throw new IOException("Destination '" + dst + "' directory cannot be created");
            }
        }

        StorageInfo info = FileUtils.getStorageInfo(dst.getParent());
        // For example, a 10 MB source with 5 MB usable at the destination folder fails here. The
        // size of an existing dst that would be replaced is not counted as free space.
        if (info.availableSize < src.length()) {
            throw new IOException("No enough space for " + dst.getParent() + ", its available size is: " + AndroidUtils.getHumanFriendlyByteCount(info.availableSize));
        }

        // A directory is always rejected. An existing file is only accepted when overwrite is true
        // and the file is writable.
        if (dst.exists()) {
            if (dst.isDirectory()) {
                throw new IOException("Destination '" + dst + "' exists and is a directory.");
            } else if (!overwrite) {
                throw new IOException("Destination '" + dst + "' exists.");
            } else if (!dst.canWrite()) {
                throw new IOException("Destination '" + dst + "' exists but is read-only");
            }
        }

        if (!ensureParentDirectoryOfFile(dst)) {
            throw new IOException("Failed to ensure the parent directory of the file:" + dst);
        }

        // If the copy is cancelled, the method returns before the modified time is set and before
        // reportAfterFileCopy. Observers then see a before-copy callback with no matching
        // after-copy callback.
        boolean canceled = false;
        reportBeforeFileCopy(src, dst);
        canceled = doCopy(src, dst, listener, overwrite);
        if (canceled) {
            return canceled;
        }

        if (preserveTime) {
            // lastModified() returns 0 when the time is unknown; the copy then keeps the time it
            // was written.
            long srcLastModified = src.lastModified();
            if (srcLastModified > 0) {
                boolean result = dst.setLastModified(srcLastModified);
                if (!result) {
                    gDebug.e("Fail to set last modified time");
                }
            }
        }
        reportAfterFileCopy(src, dst);

        return canceled;
    }

    /**
     * The before-move callback is always sent. The after-move callback is only sent when
     * File.renameTo succeeds, and the boolean comes back unchanged.
     */
    public static boolean renameTo(File from, File to) {
        reportBeforeFileMove(from, to);
        boolean result = from.renameTo(to);
        if (result) {
            reportAfterFileMove(from, to);
        }
        return result;
    }

    public static boolean delete(File file) {
        // Same pattern as renameTo: after-delete is only reported when File.delete returns true.
        reportBeforeFileDelete(file);
        boolean result = file.delete();
        if (result) {
            reportAfterFileDelete(file);
        }
        return result;
    }

    public static boolean doCopy(File src, File dst, ProgressListener listener, boolean overwrite) throws IOException {
        // When dst exists and overwrite is true, the bytes first go to a sibling named
        // "<name>_<uuid>". The old dst therefore stays intact until the copy is verified.
        gDebug.d("Copy, " + src.getAbsolutePath() + " -> " + dst.getAbsolutePath());

        File tempDestFile = null;
        boolean canceled = false;
        if (dst.exists()) {
            if (overwrite) {
                // make the origin file keep available if copy fails.
                String name = dst.getName() + "_" + UUID.randomUUID().toString();
                tempDestFile = new File(dst.getParentFile(), name);
                gDebug.d("destFile exist, create temp file::" + tempDestFile.getName());
            } else {
                throw new IOException("Destination '" + dst + "' exists.");
            }
        }

        File fileToWrite = tempDestFile != null ? tempDestFile : dst;
        // When cancelled, doCopyWithChannel has already deleted the partial file, so nothing is
        // left to clean up here.
        canceled = FileUtils.doCopyWithChannel(src, fileToWrite, listener);
        if (canceled) {
            return canceled;
        }

        // Only a sampled comparison, see contentEqualsRoughly. A mismatch deletes the newly
        // written file, and the old dst, if any, stays in place.
        boolean result = contentEqualsRoughly(src, fileToWrite);
        if (!result) {
            delete(fileToWrite);
            throw new IOException("targetFile is not content equal with srcFile");
        }

        File tempFile = null;
        // The old dst is renamed to "<path>-<uuid>" instead of being deleted, so it can be
        // restored if the next rename fails.
        if (tempDestFile != null && dst.exists()) {
            tempFile = new File(dst.getPath() + "-" + UUID.randomUUID().toString());
            renameTo(dst, tempFile);
        }

        if (tempDestFile != null) {
            // Rollback: delete the temp copy and move the old file back under its name, then
            // report the failure.
            if (!renameTo(tempDestFile, dst)) {

                if (tempDestFile.exists()) {
                    delete(tempDestFile);
                }

                if (tempFile != null && tempFile.exists()) {
                    renameTo(tempFile, dst);
                }

                throw new IOException("Rename tempDestFile to destFile failed");
            }

            // The swap worked, so the set-aside original is no longer needed.
            if (tempFile != null && tempFile.exists()) {
                delete(tempFile);
            }
        }

        return canceled;
    }

    /**
     * Stream-based copy with the same cancel and cleanup rules as doCopyWithChannel. The input
     * channel is opened only to read the source size for progress.
     */
    public static boolean doCopyWithoutChannel(File src, File dst, ProgressListener listener) throws IOException {
        boolean canceled = false;
        FileInputStream fis = null;
        FileChannel inChannel = null;
        FileOutputStream fos = null;

        try {
            fis = new FileInputStream(src);
            fos = new FileOutputStream(dst);

            inChannel = fis.getChannel();
            long size = inChannel.size();
            byte[] buffer = new byte[FILE_COPY_BUFFER_SIZE];
            long count = 0;

            int n;
            while (-1 != (n = fis.read(buffer))) {
                // Cancellation is checked before each chunk is written. The partial output is
                // deleted and true is returned.
                if (listener != null && listener.isCancelled()) {
                    canceled = true;
                    if (dst.exists()) {
                        delete(dst);
                    }
                    gDebug.i("Copy is cancelled.");
                    break;
                }

                count += n;
                try {
                    fos.write(buffer, 0, n);
                } catch (ClosedByInterruptException e) {
                    gDebug.i("Cancel copy by interrupt");
                    if (dst.exists()) {
                        delete(dst);
                    }
                } catch (IllegalArgumentException e) {
                    if (dst.exists()) {
                        delete(dst);
                    }
                    throw new IOException(e);
                }
                if (listener != null && !listener.isCancelled()) {
                    listener.updateProgress(count, size);
                }
            }
            fos.flush();
            fos.getFD().sync();

        } catch (Exception e) {
            if (dst.exists()) {
                delete(dst);
            }
            throw e;
        } finally {
            IOUtils.closeQuietly(fos);
            IOUtils.closeQuietly(fis);
            IOUtils.closeQuietly(inChannel);
        }

        return canceled;
    }

    /**
     * Copies in steps of at most FILE_COPY_BUFFER_SIZE bytes, each at absolute position count. The
     * loop is bounded by the size read once at the start, so bytes added to the source later are
     * not copied.
     */
    public static boolean doCopyWithChannel(File src, File dst, ProgressListener listener) throws IOException {

        ByteBuffer buffer = ByteBuffer.allocate(BIG_FILE_COPY_BUFFER_SIZE);
        boolean canceled = false;
        boolean hasByteCountZeroIssue = false;
        FileInputStream fis = null;
        FileOutputStream fos = null;
        FileChannel inChannel = null;
        FileChannel outChannel = null;

        try {
            fis = new FileInputStream(src);
            fos = new FileOutputStream(dst);

            inChannel = fis.getChannel();
            outChannel = fos.getChannel();

            long size = inChannel.size();
            long count = 0;

            boolean useTmpBuffer = false;
            // Progress is reported after every step as (count, size). The listener is checked for
            // cancellation before each step.
            while (count < size) {
                if (listener != null && listener.isCancelled()) {
                    canceled = true;
                    if (dst.exists()) {
                        delete(dst);
                    }
                    gDebug.i("Copy is cancelled.");
                    break;
                }
                long nread;
                long remain = size - count;
                // read = min(remain, 4096). A 10,000-byte source, for example, is moved in steps
                // of 4096, 4096 and 1808 bytes.
                long read = remain > FILE_COPY_BUFFER_SIZE ? FILE_COPY_BUFFER_SIZE : remain;

                try {
                    if (count > Integer.MAX_VALUE) {
                        // transferFrom can't be used beyond this position, copy through the buffer instead.
                        if (!useTmpBuffer) {
                            // Before the first buffered write, force(true) flushes what
                            // transferFrom has written so far, together with file metadata.
                            outChannel.force(true);
                            useTmpBuffer = true;
                        }
                        // Reads from absolute position count up to the buffer's free space, which
                        // may be more than read. flip prepares the buffer for writing at the same
                        // position, and compact keeps any unwritten bytes for the next step.
                        inChannel.read(buffer, count);
                        ((Buffer) buffer).flip();
                        nread = outChannel.write(buffer, count);
                        outChannel.force(true);
                        buffer.compact();
                    } else {
                        nread = outChannel.transferFrom(inChannel, count, read);
                    }
                    // A zero or negative count is only logged once; count does not advance, so the
                    // loop retries the same position unless the source has ended there.
                    if (nread <= 0) {
                        if (!hasByteCountZeroIssue) {
                            gDebug.e("hasByteCountZeroIssue");
                            hasByteCountZeroIssue = true;
                        }
                        // The source's current size is checked again. If the source has shrunk to
                        // count or below, the copy fails here, and the outer catch deletes the
                        // partial output.
                        if (count >= inChannel.size()) {
                            throw new IOException("Source '" + src + "' ended at " + count + " of " + size + " bytes");
                        }
                    }
                    count += nread;
                } catch (ClosedByInterruptException e) {
                    gDebug.d("Cancel copy by interrupt");

                    if (dst.exists()) {
                        delete(dst);
                    }
                    if (listener != null && listener.isCancelled()) {
                        canceled = true;
                        gDebug.i("Copy is cancelled.");
                    }
                    break;
                } catch (IllegalArgumentException e) {
                    if (dst.exists()) {
                        delete(dst);
                    }
                    throw new IOException(e);
                }
                if (listener != null && !listener.isCancelled()) {
                    listener.updateProgress(count, size);
                }
            }

            // After a cancel the output has already been deleted, so flush and sync are only done
            // for a finished copy.
            if (!canceled) {
                fos.flush();
                fos.getFD().sync();
            }
        } catch (Exception e) {
            if (dst.exists()) {
                delete(dst);
            }
            throw e;
        } finally {
            // The output channel and stream are closed before the input ones.
            IOUtils.closeQuietly(outChannel);
            IOUtils.closeQuietly(fos);
            IOUtils.closeQuietly(inChannel);
            IOUtils.closeQuietly(fis);
        }
        // The flag is logged a second time after the streams close, so a run that hit a zero-byte
        // step shows it twice in the log.
        if (hasByteCountZeroIssue) {
            gDebug.e("hasByteCountZeroIssue");
        }
        return canceled;
    }


    /**
     * Callbacks run synchronously inside the FileUtils call that triggers them. src and dst are
     * the paths as passed in, not canonical paths.
     */
    public interface FileAction {
        void onBeforeDelete(File path);
        void onBeforeMove(File src, File dst);
        void onBeforeCopy(File src, File dst);
        void onAfterDelete(File path);
        void onAfterMove(File src, File dst);
        void onAfterCopy(File src, File dst);
    }

    /**
     * Copies a directory to a new location.
     * <p>
     * This method copies the contents of the specified source directory to
     * within the specified destination directory. If the source is a file, it
     * is copied to the destination file.
     *
     * @param srcDir           an existing directory to copy, must not be <code>null</code>
     * @param destDir          the new directory, must not be <code>null</code>
     * @param preserveFileDate true if the file date of the copy should be the same
     *                         as the original
     * @throws IOException              if an IO error occurs during copying
     */
    public static void copyFolder(File srcDir, File destDir, boolean preserveFileDate) throws IOException {
        // Copies without replacing existing files; a file that already exists in destDir makes
        // copyFile throw.
        copyFolder(srcDir, destDir, preserveFileDate, false);
    }

    public static void copyFolder(File srcDir, File destDir, boolean preserveFileDate, boolean overwrite) throws IOException {
        // A missing source returns quietly. A regular-file source is copied to destDir as a single
        // file through the four-argument copyFile.
        if (!srcDir.exists()) {
            return;
        }

        if (srcDir.isFile()) {
            copyFile(srcDir, destDir, preserveFileDate, null);
            return;
        }

        // No code here creates destDir. Destination folders only appear when copyFile creates the
        // parent of a copied file, so an empty source folder produces nothing at the destination.
        File[] files = srcDir.listFiles();
        if (files == null || files.length <= 0) {
            return;
        }
        for (File src : files) {
            // The child path is built by joining with "/". The source file name stays the same,
            // and the two-argument File constructor is not used.
            File dest = new File(destDir + "/" + src.getName());

            if (src.isFile()) {
                copyFile(src, dest, preserveFileDate, null, overwrite);
            } else {
                copyFolder(src, dest, preserveFileDate, overwrite);
            }
        }
    }

    public static File getNewNameIfExists(File srcFile) {
        // Returns the same File object when the path is free, which lets newName compare by
        // identity.
        if (!srcFile.exists()) {
            return srcFile;
        }

        final String name = srcFile.getName();
        File newFile;
        int index = 0;

        // Matches a base name that ends in "_" plus digits, so a numbered name gets renumbered
        // rather than collecting suffixes.
        String pattern = "^(.*)_\\d+$"; // like fileName_123
        Pattern p = Pattern.compile(pattern);

        do {
            index++;
            String baseName;
            String suffix;

            // A dot at index 0 does not count as an extension, so ".nomedia" becomes ".nomedia_1".
            // For "archive.tar.gz" the split is "archive.tar" plus ".gz", giving
            // "archive.tar_1.gz".
            int pos = name.lastIndexOf(".");

            if (pos > 0) {
                suffix = name.substring(pos);
                baseName = name.substring(0, pos);
            } else {
                baseName = name;
                suffix = "";
            }

            Matcher m = p.matcher(baseName);

            // filenamen_xx -> filename_yy
            if (m.matches()) {
                // For example, "photo_7.jpg" becomes base "photo", and the loop tries
                // "photo_1.jpg", then "photo_2.jpg" and so on until one is free. A plain
                // "photo.jpg" follows the same sequence.
                baseName = m.group(1);
            }

            String newName = baseName + "_" + index + suffix;
            newFile = new File(srcFile.getParent(), newName);
        } while (newFile.exists());

        return newFile;
    }

    /**
     * Moves an existing file out of the way under the next free numbered name, so srcFile's path
     * becomes available. The rename goes through renameTo, so observers see it.
     */
    public static void newName(File srcFile) {
        File newFile = getNewNameIfExists(srcFile);
        if (newFile == srcFile) {
            return;
        }

        gDebug.d("newName: " + srcFile);
        renameTo(srcFile, newFile);
    }

    public static boolean isValidFileName(String name) {
        // Null or empty is invalid. Otherwise the name is scanned once for each character of
        // INVALID_CHAR_IN_FILE_PATH.
        if (TextUtils.isEmpty(name)) {
            return false;
        }

        for (int i = 0; i < INVALID_CHAR_IN_FILE_PATH.length(); ++i) {
            char currentChar = INVALID_CHAR_IN_FILE_PATH.charAt(i);
            if (name.indexOf(currentChar) >= 0)
                return false;
        }

        return true;
    }

    /**
     * Replace the invalid char in file name with replaceValue.
     *
     * @param fileName     the file name
     * @param replaceValue the char used to replace the invalid char in file name
     * @return the file name after invalid char replace with specific value
     */
    public static String replaceInvalidChar(String fileName, String replaceValue) {
        // Inside the brackets every '|' is a literal, so the class matches |, /, :, *, ?, ", < and
        // >. For example, "a:b?.txt" with "_" gives "a_b_.txt". replaceValue is a regex
        // replacement string, so '$' and '\' in it have special meaning.
        return fileName.replaceAll("[\\|/|:|*|?|\"|<|>|\\|]", replaceValue);
    }

    public static String getMimeType(String url) {
        String type = null;
        try {
            // The first lookup is by name through the JDK's file name map. Only when it gives
            // nothing does the code fall back to the extension-based checks below.
            type = URLConnection.getFileNameMap().getContentTypeFor(url);
        } catch (Exception e) {
            gDebug.w(e);
        }
        if (type == null) {
            String extension = FileUtils.getExtension(url);
            if (!TextUtils.isEmpty(extension)) {
                String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
                if (mimeType != null) {
                    return mimeType;
                } else if (FileUtils.isVideoByFileNameExtension(extension)) {
                    return "video/*";
                } else if (FileUtils.isImageByFileNameExtension(extension)) {
                    return "image/*";
                } else if (FileUtils.isAudioByFileNameExtension(extension)) {
                    return "audio/*";
                }
            }
        }

        return type;
    }

    public static boolean isImageByFileNameExtension(String ext) {
        if (TextUtils.isEmpty(ext)) {
            return false;
        }

        // The input is lowercased with the default locale so "JPG" and "jpg" both match. The sets
        // hold lowercase entries.
        return HASH_SET_FILE_EXTENSION_IMAGE.contains(ext.toLowerCase(Locale.getDefault()));
    }

    public static boolean isVideoByFileNameExtension(String ext) {
        if (TextUtils.isEmpty(ext)) {
            return false;
        }

        return HASH_SET_FILE_EXTENSION_VIDEO.contains(ext.toLowerCase(Locale.getDefault()));
    }

    public static boolean isAudioByFileNameExtension(String ext) {
        if (TextUtils.isEmpty(ext)) {
            return false;
        }

        return HASH_SET_FILE_EXTENSION_AUDIO.contains(ext.toLowerCase(Locale.getDefault()));
    }

    public static boolean isImageByFileName(String fileName) {
        String ext = getExtension(fileName);
        return isImageByFileNameExtension(ext);
    }

    public static boolean isVideoByFileName(String fileName) {
        String ext = getExtension(fileName);
        return isVideoByFileNameExtension(ext);
    }

    public static boolean isAudioByFileName(String fileName) {
        String ext = getExtension(fileName);
        return isAudioByFileNameExtension(ext);
    }

    public static boolean isMediaByFileName(String fileName) {
        // True when the name's extension is in any of the three sets.
        return isImageByFileName(fileName) || isVideoByFileName(fileName) || isAudioByFileName(fileName);
    }

    public static String getExtension(String path) {
        // Returns the lowercase text after the last dot. The result is null for a null path, no
        // dot, a dot in first or last place, or a dot right after '/'. For example, "/a/b.JPG"
        // gives "jpg", while "/a/.nomedia" and "file." give null.
        String extension = null;
        if (path == null) {
            return extension;
        }

        int index = path.lastIndexOf(".");
        // A dot right after a path separator starts the name, it is not an extension.
        if (index > 0 && index < path.length() - 1 && path.charAt(index - 1) != '/') {
            try {
                extension = path.substring(index + 1).toLowerCase(Locale.getDefault());
            } catch (Exception e) {
                throw new Error(e.getMessage() + ", File Path:" + path, e);
            }
        }
        return extension;
    }

    /**
     * @param srcFile the file to be moved
     * @param dstFile the destination file
     * @throws IOException
     */
    public static void moveFile(File srcFile, File dstFile, boolean copyIfRenameFails) throws IOException {
        // Returns nothing, so a cancelled copy cannot be told apart from a finished move here.
        moveFile(srcFile, dstFile, copyIfRenameFails, null);
    }

    /**
     * Returns true only when the copy fallback was cancelled; the source is then left in place.
     * Any other failure throws, and a completed move returns false.
     */
    public static boolean moveFile(File srcFile, File dstFile, boolean copyIfRenameFails, ProgressListener listener) throws IOException {
        if (srcFile == null) {
            throw new NullPointerException("Source file must not be null");
        }
        if (dstFile == null) {
            throw new NullPointerException("Destination file must not be null");
        }

        gDebug.i("Move file,  " + srcFile.getAbsolutePath() + " -> " + dstFile.getAbsolutePath());

        if (!srcFile.exists()) {
            throw new FileNotFoundException(srcFile.getAbsolutePath() + " doesn't exist");
        }

        // This check runs before the same-path test, so moving a file onto its own path fails with
        // "already exists".
        if (dstFile.exists()) {
            throw new IOException("Dest file already exists, path: " + dstFile.getAbsolutePath());
        }

        // Fail if the src==dst.
        if (srcFile.getCanonicalPath().equals(dstFile.getCanonicalPath())) {
            throw new IOException("Src and dest are the same, src: " + srcFile.getAbsolutePath() + ", dest: " + dstFile.getAbsolutePath());
        }

        File dstFileFolder = dstFile.getParentFile();
        if (dstFileFolder != null) {
            if (!dstFileFolder.exists() && !dstFileFolder.mkdirs()) {
                throw new IOException("Fail to create directory, path: " + dstFileFolder.getAbsolutePath());
            }
        }

        if (!ensureParentDirectoryOfFile(dstFile)) {
            throw new IOException("Failed to ensure the parent directory of the file:" + dstFile);
        }

        boolean needCopy = false;
        // A plain rename is tried first. The copy fallback runs only when it fails and
        // copyIfRenameFails is set.
        if (!renameTo(srcFile, dstFile)) {
            gDebug.d("Rename in normal way failed.");
            if (copyIfRenameFails) {
                gDebug.d("Copy file");
                needCopy = true;
                if (srcFile.isFile()) {
                    // The copy keeps the source's modified time. A cancelled copy returns at once,
                    // before any source deletion.
                    if (copyFile(srcFile, dstFile, true, listener)) {
                        return true;
                    }
                } else {
                    copyFolder(srcFile, dstFile, true);
                }
                // The source is removed right after copying, and the callbacks from
                // deleteRecursively fire for it.
                deleteRecursively(srcFile);
            }
        }

        // This covers a failed rename with the fallback off, and a fallback that left no
        // destination.
        if (!dstFile.exists()) {
            // Rename by moving with java.io.File failed.
            throw new IOException("Rename " + srcFile.getAbsolutePath() + " to " + dstFile.getAbsolutePath() + " failed.");
        }

        // Delete the src file if it was copied to the target location but
        // still remains.
        if (needCopy && srcFile.exists()) {
            // If the recursive delete left the source, it is deleted only when the sampled
            // comparison finds the copy equal. A directory source fails in precheck4ContentEquals
            // with IOException.
            boolean isContentEqual = contentEqualsRoughly(srcFile, dstFile);
            if (isContentEqual) {
                gDebug.d("Delete source file:" + srcFile);
                delete(srcFile);
            }
        }
        return false;
    }

    public static long getFileCountOfFolder(File folder) {
        // A missing path, or one that is not a directory, gives 0 and a warning.
        if (!folder.exists() || !folder.isDirectory()) {
            gDebug.w(folder.getAbsolutePath() + " doesn't exist.");
            return 0;
        }
        return countFileCount(folder);
    }

    /**
     * Counts only regular files, at any depth; directories add nothing themselves. A folder
     * holding a.txt and sub/ with b.txt and c.txt gives 3. An unreadable folder (listFiles null)
     * counts as 0.
     */
    public static long countFileCount(File folder) {
        File[] files = folder.listFiles();
        if (files == null) {
            return 0;
        }

        long count = 0;
        for (File file : files) {
            count += file.isFile() ? 1 : countFileCount(file);
        }

        return count;
    }


    public static boolean isPrimaryStorageAvailable() {
        // Only the read-write mounted state counts. A read-only mount reports
        // MEDIA_MOUNTED_READ_ONLY and gives false.
        return Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
    }

    @SuppressLint("NewApi")
    public static StorageInfo getStorageInfo(String path) {
        // path is recorded even when it does not exist, and both sizes stay 0 in that case.
        // getUsableSpace is the space this process can write, which may be less than the free
        // space.
        StorageInfo info = new StorageInfo();
        info.path = path;

        File file = new File(path);
        if (!file.exists())
            return info;

        info.availableSize = file.getUsableSpace();
        info.totalSize = file.getTotalSpace();

        return info;
    }

    public static String getExtensionFromMimeType(String type) {
        // The extension is returned with its leading dot. Unlisted image types fall back to ".jpg"
        // and unlisted video types to ".mp4"; any other type, such as "audio/mpeg", returns null.
        if (type == null) {
            return null;
        }

        if (type.startsWith("image/")) {
            if (type.endsWith("/jpeg")) {
                return ".jpg";
            } else if (type.equals("image/png")) {
                return ".png";
            } else if (type.equals("image/gif")) {
                return ".gif";
            } else if (type.equals("image/webp")) {
                return ".webp";
            }
            return ".jpg";
        } else if (type.startsWith("video/")) {
            if (type.equals("video/mp4")) {
                return ".mp4";
            } else if (type.equals("video/rmvb")) {
                return ".rmvb";
            } else if (type.equals("video/flv")) {
                return ".flv";
            } else if (type.equals("video/quicktime")) {
                return ".mov";
            }
            return ".mp4";
        }

        return null;
    }

    public static String getFileNameFromUrl(String url, String mimeType, String extraFileName) {
        // When the caller supplies a name and the MIME type maps to an extension, the URL is not
        // looked at. The name is cleaned of ILLEGAL_CHARS and the extension added.
        if (extraFileName != null) {
            extraFileName = cleanFileName(extraFileName);
            if (mimeType != null) {
                String extension = getExtensionFromMimeType(mimeType);
                if (extension != null) {
                    return extraFileName + extension;
                }
            }
        }

        String fileName = getFileNameFromUrl(url);

        if (extraFileName == null) {
            // The current time in milliseconds is the base name when no name was given.
            extraFileName = String.valueOf(System.currentTimeMillis());
        }

        if (mimeType != null) {
            // If the URL's own name lacks a matching extension, the code tries a "url" query
            // parameter, for links that wrap another address. Failing that, it builds base name
            // plus MIME extension. For example, a last segment "p" with type "image/png" and no
            // such parameter gives "<millis>.png".
            if (mimeType.startsWith("image/") && (fileName == null || !isImageByFileName(fileName))) {
                String srcUrl = Uri.parse(url).getQueryParameter("url");
                if (srcUrl != null) {
                    fileName = getFileNameFromUrl(srcUrl);
                }
                if (fileName == null || !isImageByFileName(fileName)) {
                    fileName = extraFileName + getExtensionFromMimeType(mimeType);
                }
            }
            // Same fallback for video types. For other MIME types the name from the URL is
            // returned as is.
            if (mimeType.startsWith("video/") && (fileName == null || !isVideoByFileName(fileName))) {
                String srcUrl = Uri.parse(url).getQueryParameter("url");
                if (srcUrl != null) {
                    fileName = getFileNameFromUrl(srcUrl);
                }
                if (fileName == null || !isVideoByFileName(fileName)) {
                    fileName = extraFileName + getExtensionFromMimeType(mimeType);
                }
            }
        }

        return fileName;
    }

    public static String getFileNameFromUrl(String url) {
        String fileName;

        // The query is cut at the first '?', unless that '?' is the first character.
        int pos = url.indexOf("?");
        if (pos > 0) {
            url = url.substring(0, pos);
        }

        String fullname = "";
        pos = url.lastIndexOf("/");
        // No '/' at all, or a trailing '/', gives the current time in milliseconds instead of a
        // name.
        if (pos < 0 || pos >= url.length() - 1) {
            return String.valueOf(System.currentTimeMillis());
        }

        fullname = url.substring(pos + 1);
        try {
            // Percent-escapes are decoded as UTF-8, so "a%2Fb.png" becomes "a/b.png" and then
            // "a_b.png" after the last step. URLDecoder also turns '+' into a space. A malformed
            // escape falls back to a timestamp.
            fullname = URLDecoder.decode(fullname, "UTF-8");
        } catch (UnsupportedEncodingException | IllegalArgumentException e) {
            return String.valueOf(System.currentTimeMillis());
        }

        int start = fullname.indexOf(".");
        int end = fullname.indexOf("!");
        // Text from '!' onward is cut off only when a dot comes before it. "pic.jpg!thumb" becomes
        // "pic.jpg", while "a!b.jpg" stays as it is.
        if (start > 0 && end > 0 && start < end) {
            fileName = fullname.substring(0, end);
        } else {
            fileName = fullname;
        }

        return replaceInvalidChar(fileName, "_");
    }

    public static boolean contentEquals(File file1, File file2) throws IOException {
        // A precheck of 0 means the lengths differ (false) and 1 means the same file on disk
        // (true). Only -1 leads to the byte-by-byte stream comparison.
        int result = precheck4ContentEquals(file1, file2);
        // result >=0 means successful checking
        if (result >= 0) {
            return (result != 0);
        }

        InputStream input1 = null;
        InputStream input2 = null;
        try {
            input1 = new FileInputStream(file1);
            input2 = new FileInputStream(file2);
            return IOUtils.contentEquals(input1, input2);
        } finally {
            IOUtils.closeQuietly(input1);
            IOUtils.closeQuietly(input2);
        }
    }

    /**
     *
     * @param offset from the start of the file
     * @param length length to read
     * @return true if the content is same, or false
     * @throws IOException
     */
    public static boolean contentEquals(File file1, File file2, long offset, int length) throws IOException {
        // A range that runs past either file's end compares as unequal rather than throwing. When
        // it runs past the second file only, the code also logs an exception with the same
        // message.
        if (offset + length > file1.length()) {
            gDebug.e("offset + length is large than the length of file1:" + file1.getAbsolutePath() + ", offset: " + offset + ", length: " + length + ", file1 length: " + file1.length());
            return false;
        }

        if (offset + length > file2.length()) {
            String msg = "offset + length is large than the length of file2:" + file2.getAbsolutePath() + ", offset: " + offset + ", length: " + length + ", file2 length: " + file2.length();
            gDebug.e(msg);
            EasyCrashlytics.getInstance().logException(new IllegalArgumentException(msg));
            return false;
        }

        RandomAccessFile r1 = null;
        RandomAccessFile r2 = null;
        try {
            r1 = new RandomAccessFile(file1, "r");
            r2 = new RandomAccessFile(file2, "r");
            byte[] buf1 = new byte[length];
            byte[] buf2 = new byte[length];

            // A newly opened RandomAccessFile starts at position 0, so the seek is only needed for
            // a non-zero offset.
            if (offset > 0) {
                r1.seek(offset);
                r2.seek(offset);
            }

            r1.read(buf1);
            r2.read(buf2);

            return bytesEqual(buf1, buf2);

        } finally {
            if (r1 != null) {
                r1.close();
            }
            if (r2 != null) {
                r2.close();
            }
        }
    }


    public static boolean contentEqualsRoughly(File file1, File file2) throws IOException {
        gDebug.d("contentEqualsRoughly, file 1: " + file1 + ", file2:" + file2);
        // For example, two equal-length files on different paths fall through the precheck to the
        // sampled checks below.
        int result = precheck4ContentEquals(file1, file2);
        // result >=0 means successful checking
        if (result >= 0) {
            return (result != 0);
        }

        if (file1.length() != file2.length()) {
            gDebug.d("length not equal, file1:" + file1.length() + ", file2:" + file2.length());
            return false;
        }

        // Files under 50 bytes are compared in full. Larger ones are compared only in three
        // 10-byte windows, so a difference anywhere else goes unnoticed.
        if (file1.length() < 50) {
            return contentEquals(file1, file2);
        }

        // The windows are the first 10 bytes, the last 10 bytes, and 10 bytes at length / 2 - 5.
        // For 1000 bytes the offsets are 0, 990 and 495; for the smallest sampled size, 50, they
        // are 0, 40 and 20, so every window lies inside the file.
        if (!contentEquals(file1, file2, 0, 10))
            return false;

        if (!contentEquals(file1, file2, file1.length() - 10, 10))
            return false;

        if (!contentEquals(file1, file2, file1.length() / 2L - 5, 10))
            return false;

        return true;
    }

    public static int precheck4ContentEquals(File file1, File file2) throws IOException {
        // Gives three results: 0 when the lengths differ, 1 when both name the same canonical
        // file, and -1 when the contents still need comparing. Null, missing or directory
        // arguments throw.
        if (file1 == null) {
            throw new NullPointerException("File1 must not be null");
        }
        if (file2 == null) {
            throw new NullPointerException("File2 must not be null");
        }

        // Check existence.
        if (!file1.exists()) {
            throw new FileNotFoundException(file1 + " is not found");
        }
        if (!file2.exists()) {
            throw new FileNotFoundException(file2 + " is not found");
        }

        // Check directories.
        if (file1.isDirectory() || file2.isDirectory()) {
            throw new IOException("Can't compare directories, only files");
        }

        // Lengths are compared before the canonical-path lookup, which costs a file-system call.
        if (file1.length() != file2.length()) {
            gDebug.d("length not equal, file1:" + file1.length() + ", file2:" + file2.length());
            return 0;
        }

        // Compare canonical.
        if (file1.getCanonicalFile().equals(file2.getCanonicalFile())) {
            return 1;
        }
        return -1;
    }

    public static boolean bytesEqual(byte[] bytes1, byte[] bytes2) {
        // Two references to the same array, including both null, count as equal. Exactly one null
        // counts as unequal.
        if (bytes1 == bytes2) {
            return true;
        }
        if (bytes1 == null || bytes2 == null) {
            return false;
        }
        // Short-circuit test
        if (bytes1.length != bytes2.length) {
            return false;
        }
        for (int i = 0; i < bytes1.length; i++) {
            if (bytes1[i] != bytes2[i]) {
                return false;
            }
        }
        return true;
    }

    public static boolean isSymlink(File file) throws IOException {
        if (file == null) {
            throw new NullPointerException("File must not be null");
        }
        // The parent path is made canonical first, so only the last path component can make
        // canonical and absolute paths differ. A link in an ancestor folder does not count.
        if (file.getParent() != null) {
            File parentDir = file.getParentFile().getCanonicalFile();
            file = new File(parentDir, file.getName());
        }
        // For example, /data/link pointing to /data/real has canonical /data/real and absolute
        // /data/link, so the result is true. A path that does not exist resolves to itself and
        // gives false.
        return !file.getCanonicalFile().equals(file.getAbsoluteFile());
    }

    public static byte[] getBytes(File source, long offset, int length) throws IOException {
        RandomAccessFile reader = null;
        byte[] result;
        try {
            reader = new RandomAccessFile(source, "r");
            // The result always has the requested length. Bytes not filled by the read, such as
            // those past the end of the file, stay 0.
            result = new byte[length];

            reader.seek(offset);
            reader.read(result);
        } finally {
            IOUtils.closeQuietly(reader);
        }

        return result;
    }

    public static void append(File source, byte[] append) throws IOException {
        RandomAccessFile writer = null;
        try {
            // Mode "rws" creates the file if it is missing and writes content and metadata
            // synchronously on each write.
            writer = new RandomAccessFile(source, "rws");

            long size = source.length();
            // Seeks to the current length so the bytes land after the existing content.
            writer.seek(size);
            writer.write(append);
        } finally {
            IOUtils.closeQuietly(writer);
        }
    }

    /**
     * @param bytes  the byte to be appended
     * @param length must not be less than the length of bytes, or throw IllegalArgumentException
     */
    public static byte[] append(File source, byte[] bytes, final int length) throws IOException {
        // Left-pads bytes with zeros to exactly length bytes before appending. For example, {7, 8}
        // with length 4 appends {0, 0, 7, 8} and returns that same array.
        byte[] append = new byte[length];
        if (bytes.length > length) {

            throw new IllegalArgumentException("The length of bytes must be less than " + length);
        }

        // The copy target is length - bytes.length, so the leading zeros fill the gap in front.
        System.arraycopy(bytes, 0, append, length - bytes.length, bytes.length);
        append(source, append);

        return append;
    }

    public static void truncate(File source, long newLength) throws IOException {
        // Can only shrink the file or keep its length. A newLength equal to the current length
        // changes nothing.
        if (source.length() < newLength) {
            throw new IllegalArgumentException("New length " + newLength + " is invalid, it must be less than file length " + source.length());
        }

        RandomAccessFile writer = null;
        try {
            writer = new RandomAccessFile(source, "rws");
            writer.setLength(newLength);
        } finally {
            IOUtils.closeQuietly(writer);
        }
    }

    public static void overwrite(File source, byte[] bytes, int position) throws IOException {
        RandomAccessFile writer = null;
        FileChannel channel = null;
        try {
             // Maps the region from position to position + bytes.length read-write and writes
             // bytes in place. A READ_WRITE mapping past the end of the file makes the file
             // longer.
             writer = new RandomAccessFile(source, "rws");
             channel = writer.getChannel();

             MappedByteBuffer buf = channel.map(FileChannel.MapMode.READ_WRITE, position, bytes.length);

             for (int i = 0; i < bytes.length; i++) {
                 // Absolute put(index, byte) leaves the buffer position unchanged, and index 0 is
                 // the mapped position in the file.
                 buf.put(i, bytes[i]);
             }
             try {
                 // force() pushes the mapped changes to storage before the method returns. An
                 // AssertionError from it is rethrown as an IOException so callers see one
                 // exception type.
                 buf.force();
             } catch (AssertionError e) {
                 throw new IOException(e);
             }
             buf.clear();

         } finally {
             IOUtils.closeQuietly(writer);
             IOUtils.closeQuietly(channel);
         }
    }


    /**
     * Writes two byte arrays to a file creating the file if it does not exist.
     *
     * @param file The file to write to
     * @param data The content to write
     * @param trailingData The content written after data
     * @throws IOException in case of an I/O error
     */
    public static void join(File file, byte[] data, byte[] trailingData) throws IOException {
        FileOutputStream out = null;

        try {
            // Passing false truncates an existing file, so the result is exactly data followed by
            // trailingData.
            out = new FileOutputStream(file, false);
            out.write(data);
            out.write(trailingData);
        } finally {
            if (out != null) {
                out.close();
            }
        }
    }

    public static void save(File file, byte[] data) throws IOException {
        FileOutputStream out = null;

        try {
            // Replaces the whole file content with data and creates the file if it is missing. An
            // exception from close() reaches the caller.
            out = new FileOutputStream(file, false);
            out.write(data);
        } finally {
            if (out != null) {
                out.close();
            }
        }
    }

    public static String cleanFileName(String src) {
        StringBuilder sb = new StringBuilder();
        // Walks the string by code point, so a character made of a surrogate pair is kept or
        // dropped as one unit.
        int count = src.codePointCount(0, src.length());
        for (int i = 0, offset = 0; i < count; i++) {
            int cp = src.codePointAt(offset);
            offset += Character.charCount(cp);
            // A negative binarySearch result means the code point is not in ILLEGAL_CHARS, so it
            // is kept.
            if (Arrays.binarySearch(ILLEGAL_CHARS, cp) < 0) {
                sb.appendCodePoint(cp);
            }
        }
        return sb.toString();
    }

    /**
     * Get the size of a file or directory.
     * <p>
     * If the file is a directory, the size is the sum of its contents.
     *
     * @param file the file
     * @return the size
     */
    public static long getFileSize(File file) {
        // Null gives 0. A directory's size is the sum of the lengths of all files below it; the
        // directory entries themselves add nothing, and an unreadable folder adds 0.
        if (file == null) {
            return 0;
        }

        long size = 0;
        if (file.isDirectory()) {
            File[] subFiles = file.listFiles();
            if (subFiles != null) {
                for (File subFile : subFiles) {
                    size += subFile.isDirectory() ? getFileSize(subFile) : subFile.length();
                }
            }
        } else {
            size = file.length();
        }
        return size;
    }

    public static void createNoMediaFlagFile(File dir) {
        // A missing directory is only logged. Nothing here creates it.
        if (!dir.exists()) {
            gDebug.e("Fail to create nomedia fie");
            return;
        }

        try {
            File noMediaFile = new File(dir, ".nomedia");
            // Creates an empty ".nomedia" file, which tells Android's media scanner to skip this
            // folder. If the file already exists, createNewFile returns false and the file is left
            // as it is.
            noMediaFile.createNewFile();
        } catch (IOException e) {
            gDebug.e(e);
        }
    }
}
