/*
 * Wraps the ScanHistoryViewModel key-set entry as a Factory<Boolean>. get() boxes provide(), which
 * calls KeyModule.provide() and therefore always yields true. create() returns one shared instance
 * of this factory.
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
public final class ScanHistoryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ScanHistoryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ScanHistoryViewModel_HiltModules.KeyModule.provide();
  }

  // Created once, when the holder class first loads on the first create() call.
  public static final class InstanceHolder {
    public static final ScanHistoryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ScanHistoryViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
