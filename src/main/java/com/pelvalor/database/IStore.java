/*
 * Key-value store contract with a get and set pair for each of int, long, float, boolean, String
 * and double, picked by the type of the default or value argument. Every method except getAll
 * declares InterruptedException, so callers must handle interruption.
 */
package com.pelvalor.database;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

@SuppressWarnings({"unused"})
public interface IStore {

  // Overloads are chosen at compile time from the argument's type: getValue(k, 0) calls the int
  // getter, while getValue(k, 0L) calls the long one.
  int getValue(@NotNull String key, int defValue) throws InterruptedException;

  void setValue(@NotNull String key, int value) throws InterruptedException;

  long getValue(@NotNull String key, long defValue) throws InterruptedException;

  void setValue(@NotNull String key, long value) throws InterruptedException;

  float getValue(@NotNull String key, float defValue) throws InterruptedException;

  void setValue(@NotNull String key, float value) throws InterruptedException;

  boolean getValue(@NotNull String key, boolean defValue) throws InterruptedException;

  void setValue(@NotNull String key, boolean value) throws InterruptedException;

  // Only the String pair takes null, so getValue(k, null) resolves to this overload, and its
  // result may be null.
  @Nullable
  String getValue(@NotNull String key, @Nullable String defValue) throws InterruptedException;

  void setValue(@NotNull String key, @Nullable String value) throws InterruptedException;

  double getValue(@NotNull String key, double defValue) throws InterruptedException;

  void setValue(@NotNull String key, double value) throws InterruptedException;

  boolean contains(@NotNull String key) throws InterruptedException;

  void remove(@NotNull String key) throws InterruptedException;

  // Declares no InterruptedException and returns a non-null String.
  @NotNull
  String getAll();
}
