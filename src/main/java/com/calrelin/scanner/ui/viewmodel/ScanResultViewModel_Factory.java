/*
 * Supplies ScanResultViewModel objects through Dagger's Factory interface, with nothing to inject.
 * create() returns one shared factory, while get() and newInstance() create a new view model on
 * every call.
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
public final class ScanResultViewModel_Factory implements Factory<ScanResultViewModel> {
  @Override
  public ScanResultViewModel get() {
    return newInstance();
  }

  public static ScanResultViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ScanResultViewModel newInstance() {
    return new ScanResultViewModel();
  }

  // Holder idiom: INSTANCE is made on the first create() call, and the JVM's class-initialization
  // rules keep it to a single instance.
  public static final class InstanceHolder {
    public static final ScanResultViewModel_Factory INSTANCE = new ScanResultViewModel_Factory();
  }
}
