/*
 * Lists ScanFavoriteViewModel for Hilt in two halves that must use the same class key. KeyModule
 * adds a key-set entry in the activity-retained component, so the key is known before any view
 * model exists. BindsModule puts the injected instance into the ViewModel map, which lives in the
 * view model component.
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
    topLevelClass = ScanFavoriteViewModel.class
)
public final class ScanFavoriteViewModel_HiltModules {
  @Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    @Provides
    @IntoMap
    @LazyClassKey(ScanFavoriteViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      // Only the key matters here; the value is a fixed true.
      return true;
    }
  }

  @Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    /**
     * With a lazy class key, the map stores the class name rather than the Class object.
     */
    @Binds
    @IntoMap
    @LazyClassKey(ScanFavoriteViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(ScanFavoriteViewModel vm);
  }
}
