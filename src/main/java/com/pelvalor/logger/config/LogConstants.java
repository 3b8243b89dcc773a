/*
 * Integer log levels ranked from 1 (verbose) to 6 (off), with a singleton instance and an
 * int-marking annotation.
 */
package com.pelvalor.logger.config;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import kotlin.annotation.AnnotationRetention;

import org.jetbrains.annotations.NotNull;

public final class LogConstants {
   @NotNull
   public static final LogConstants INSTANCE = new LogConstants();
   public static final int LEVEL_VERBOSE = 1;
   public static final int LEVEL_DEBUG = 2;
   public static final int LEVEL_INFO = 3;
   public static final int LEVEL_WARN = 4;
   public static final int LEVEL_ERROR = 5;
   /**
    * LEVEL_OFF sits above every real level, so it outranks even errors when levels are compared
    * numerically.
    */
   public static final int LEVEL_OFF = 6;

   /**
    * BINARY/CLASS retention keeps this in class files but hides it from runtime reflection.
    */
   @kotlin.annotation.Retention(AnnotationRetention.BINARY)
   @Retention(RetentionPolicy.CLASS)
   public @interface LogLevelValue {
   }
}
