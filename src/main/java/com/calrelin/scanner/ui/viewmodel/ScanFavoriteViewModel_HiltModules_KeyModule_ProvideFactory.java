/*
 * Exposes the ScanFavoriteViewModel key-set entry as a Factory<Boolean>. get() boxes the result of
 * provide(), which delegates to KeyModule.provide() and so is always true. create() returns one
 * shared factory.
 */
package com.calrelin.scanner.ui.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class ScanFavoriteViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ScanFavoriteViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ScanFavoriteViewModel_HiltModules.KeyModule.provide();
  }

  // Built once, on the first create() call; class initialization keeps that step thread-safe.
  public static final class InstanceHolder {
    public static final ScanFavoriteViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ScanFavoriteViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
