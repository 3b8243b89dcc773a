/*
 * Supplies ScanFavoriteViewModel objects through Dagger's Factory interface, with no dependencies
 * to pass in. create() hands out one shared factory, while get() and newInstance() build a new
 * view model on every call.
 */
package com.calrelin.scanner.ui.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ScanFavoriteViewModel_Factory implements Factory<ScanFavoriteViewModel> {
  @Override
  public ScanFavoriteViewModel get() {
    return newInstance();
  }

  public static ScanFavoriteViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ScanFavoriteViewModel newInstance() {
    return new ScanFavoriteViewModel();
  }

  // Holder idiom: INSTANCE is built once, on the first create() call, and the JVM's
  // class-initialization rules make that step thread-safe.
  public static final class InstanceHolder {
    public static final ScanFavoriteViewModel_Factory INSTANCE = new ScanFavoriteViewModel_Factory();
  }
}
