/*
 * Registers ScanHistoryViewModel with Hilt under one class key used by both nested modules.
 * KeyModule adds a key-set entry in the activity-retained component, announcing that the view
 * model can be built. BindsModule maps the same key to the injected instance in the view model
 * component, where it is actually created.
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
    topLevelClass = ScanHistoryViewModel.class
)
public final class ScanHistoryViewModel_HiltModules {
  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(ScanHistoryViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // A constant true; the map key carries the meaning, the value does not.
      return true;
    }
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    /**
     * Binds needs no method body: Dagger passes the injected ScanHistoryViewModel straight into
     * the map as a ViewModel.
     */
    @Binds
    @IntoMap
    @LazyClassKey(ScanHistoryViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ScanHistoryViewModel vm);
  }
}
