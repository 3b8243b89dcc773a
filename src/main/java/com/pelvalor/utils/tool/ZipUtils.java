package com.pelvalor.utils.tool;

import com.pelvalor.logger.Logger;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Collections;
import java.util.List;
import java.util.Stack;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class ZipUtils {

    public static final Logger gDebug = Logger.createLogger("ZipUtils");

    /**
     * Wraps one existing source; a null or missing source, or a null target, returns false without
     * creating the target.
     */
    public static boolean zip(File source, File target) {
        if (source != null && source.exists() && target != null) {
            return zip(Collections.singletonList(source), target);
        }
        return false;
    }

    /**
     * Each source is stored under its own name, and its tree sits beneath that name. An empty list
     * or a null target returns false. The result is true only when every entry was written with no
     * IOException.
     */
    public static boolean zip(List<File> sources, File target) {
        if (sources == null || sources.size() <= 0 || target == null) {
            return false;
        }

        ZipOutputStream zout = null;
        try {
            zout = new ZipOutputStream(new FileOutputStream(target));
            // One buffer is reused for every file; only the first n bytes of each read are
            // written.
            byte[] data = new byte[4096];
            for (File source : sources) {
                Stack<File> fileStack = new Stack<>();
                fileStack.push(source);
                // "zipRoot" is essentially the parent of any directories or files we push onto "fileStack",
                // so we can use it to construct all our relative paths within the zip.
                File zipRoot = source.getParentFile();
                // Depth-first walk: children are pushed in listFiles order, so they are popped and
                // stored in reverse of that order.
                while (!fileStack.empty()) {
                    File file = fileStack.pop();
                    // File.toURI ends an existing directory's URI with "/", so directory entries
                    // keep a trailing slash and are stored as directories. For example, source
                    // /a/b and file /a/b/c.txt give "b/c.txt".
                    String zipPath = zipRoot.toURI().relativize(file.toURI()).getPath();
                    // Two sources with the same name produce a duplicate entry, which
                    // ZipOutputStream rejects with a ZipException, so the call returns false.
                    zout.putNextEntry(new ZipEntry(zipPath));
                    if (file.isFile()) {
                        // This is a file, so we copy its data into the zip.
                        BufferedInputStream in = null;
                        try {
                            in = new BufferedInputStream(new FileInputStream(file));
                            int n;
                            while ((n = in.read(data, 0, data.length)) != -1) {
                                zout.write(data, 0, n);
                            }
                        } finally {
                            IOUtils.closeQuietly(in);
                        }
                    } else {
                        // This is a directory, so we add each of its children to the stack.
                        File[] zipEntries = file.listFiles();
                        // listFiles returns null for a directory that cannot be read; it is then
                        // stored as an empty directory entry.
                        if (zipEntries != null) {
                            for (File zipEntry : zipEntries) {
                                fileStack.push(zipEntry);
                            }
                        }
                    }
                }
            }
            return true;
        } catch (IOException e) {
            gDebug.e(e);
        } finally {
            // Closing writes the zip's central directory; after a failure the target may remain as
            // a partial file.
            IOUtils.closeQuietly(zout);
        }
        return false;
    }

}
