/*
 * Dagger factory for MainViewModel, which takes no dependencies: get and the static newInstance
 * both call the no-argument constructor, and create returns one shared factory.
 */
package com.calrelin.scanner.ui.viewmodel;

import dagger.internal.DaggerGenerated;
import dagger.internal.Factory;
import dagger.internal.QualifierMetadata;
import dagger.internal.ScopeMetadata;

/**
 * No scope, so a new MainViewModel is made on every get.
 */
@ScopeMetadata
@QualifierMetadata
@DaggerGenerated
@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava"
})
public final class MainViewModel_Factory implements Factory<MainViewModel> {
  @Override
  public MainViewModel get() {
    return newInstance();
  }

  public static MainViewModel_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static MainViewModel newInstance() {
    return new MainViewModel();
  }

  // The JVM initialises this holder class on its first use, so INSTANCE is built on the first
  // create call.
  public static final class InstanceHolder {
    public static final MainViewModel_Factory INSTANCE = new MainViewModel_Factory();
  }
}
