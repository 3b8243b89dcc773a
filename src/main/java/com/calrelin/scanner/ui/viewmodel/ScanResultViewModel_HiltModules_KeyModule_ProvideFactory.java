/*
 * Presents the ScanResultViewModel key-set entry as a Factory<Boolean>. get() boxes provide(),
 * which forwards to KeyModule.provide() and so always returns true. create() gives back one shared
 * factory.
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
public final class ScanResultViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ScanResultViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ScanResultViewModel_HiltModules.KeyModule.provide();
  }

  // A single instance, made lazily when this holder first loads on the first create() call.
  public static final class InstanceHolder {
    public static final ScanResultViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ScanResultViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
