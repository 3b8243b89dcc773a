/*
 * Creates a .nomedia file inside an existing directory through the shared INSTANCE. The result is
 * true only when this call created the file.
 */
package com.pelvalor.database.storage;

import java.io.File;
import java.io.IOException;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressWarnings({"unused"})
public final class NoMediaHelper {

  @NotNull
  public static final NoMediaHelper INSTANCE = new NoMediaHelper();

  @NotNull
  public static final String NO_MEDIA_FILE = ".nomedia";

  public final boolean insertNoMediaIfAbsent(@Nullable String dirPath) {
    // A null or empty path, a path that does not exist, or a path to a plain file all fall through
    // to false.
    if (dirPath != null && dirPath.length() != 0) {
      File dir = new File(dirPath);
      if (dir.exists() && dir.isDirectory()) {
        File noMediaFile = new File(dir, NO_MEDIA_FILE);
        // If the file already exists, the result is false, not true.
        if (!noMediaFile.exists()) {
          try {
            // createNewFile gives false if the file appeared meanwhile; an IOException is printed
            // and also ends in false.
            return noMediaFile.createNewFile();
          } catch (IOException e) {
            e.printStackTrace();
          }
        }
      }
    }
    return false;
  }
}
