/*
 * Hands the boolean from KeyModule.provide to Dagger as a Factory. Both get and the static provide
 * delegate to that method, and create always returns one shared instance. The QualifierMetadata
 * ties this binding to the HiltViewModelMap.KeySet qualifier.
 */
package com.pelvalor.license.ui.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata("dagger.hilt.android.internal.lifecycle.HiltViewModelMap.KeySet")
@DaggerGenerated
public final class LicenseUpgradeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static LicenseUpgradeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LicenseUpgradeViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM creates INSTANCE when this holder is first accessed, so create needs no locking.
   */
  public static final class InstanceHolder {
    public static final LicenseUpgradeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LicenseUpgradeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
