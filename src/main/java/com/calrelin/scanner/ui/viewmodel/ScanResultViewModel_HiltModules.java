/*
 * Makes ScanResultViewModel available to Hilt's view model lookup through two nested modules keyed
 * by the same class. KeyModule adds a key-set entry in the activity-retained component, so the
 * class is known ahead of time. BindsModule maps that key to the injected instance in the view
 * model component.
 */
package com.calrelin.scanner.ui.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Module;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@OriginatingElement(
    topLevelClass = ScanResultViewModel.class
)
public final class ScanResultViewModel_HiltModules {
  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(ScanResultViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Fixed true: the entry is there to list the key, not to carry a value.
      return true;
    }
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    /**
     * The lazy class key stores the class name, so the map needs the Class object only when it is
     * looked up.
     */
    @Binds
    @IntoMap
    @LazyClassKey(ScanResultViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ScanResultViewModel vm);
  }
}
