/*
 * Supplies ScanHistoryViewModel objects through Dagger's Factory interface without taking any
 * dependencies. create() always returns the same factory, and get() and newInstance() each
 * construct a new view model.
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
public final class ScanHistoryViewModel_Factory implements Factory<ScanHistoryViewModel> {
  @Override
  public ScanHistoryViewModel get() {
    return newInstance();
  }

  public static ScanHistoryViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ScanHistoryViewModel newInstance() {
    return new ScanHistoryViewModel();
  }

  // Lazy holder: INSTANCE is made when this class first loads, on the first create() call, and the
  // JVM runs that initialization only once.
  public static final class InstanceHolder {
    public static final ScanHistoryViewModel_Factory INSTANCE = new ScanHistoryViewModel_Factory();
  }
}
