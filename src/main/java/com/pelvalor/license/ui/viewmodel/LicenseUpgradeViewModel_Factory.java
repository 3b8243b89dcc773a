/*
 * Dagger factory for LicenseUpgradeViewModel, whose constructor takes no arguments. get builds a
 * new view model on each call through newInstance, while create always returns the same shared
 * factory.
 */
package com.pelvalor.license.ui.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
public final class LicenseUpgradeViewModel_Factory implements Factory<LicenseUpgradeViewModel> {
  @Override
  public LicenseUpgradeViewModel get() {
    return newInstance();
  }

  public static LicenseUpgradeViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static LicenseUpgradeViewModel newInstance() {
    return new LicenseUpgradeViewModel();
  }

  /**
   * Holds the shared factory; the JVM creates INSTANCE when the holder is first accessed, so
   * create needs no locking.
   */
  public static final class InstanceHolder {
    public static final LicenseUpgradeViewModel_Factory INSTANCE = new LicenseUpgradeViewModel_Factory();
  }
}
