/*
 * Registers LicenseUpgradeViewModel with Hilt's view model lookup in two halves. BindsModule,
 * installed in ViewModelComponent, puts the instance into a map keyed by the view model's class.
 * KeyModule, installed in ActivityRetainedComponent, adds that same class key to a key set, which
 * marks the class as a Hilt-provided view model.
 */
package com.pelvalor.license.ui.viewmodel;

import androidx.lifecycle.ViewModel;

import dagger.Binds;
import dagger.Provides;
import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityRetainedComponent;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.lifecycle.HiltViewModelMap;
import dagger.hilt.codegen.OriginatingElement;
import dagger.multibindings.IntoMap;
import dagger.multibindings.LazyClassKey;

@OriginatingElement(
    topLevelClass = LicenseUpgradeViewModel.class
)
public final class LicenseUpgradeViewModel_HiltModules {
  @dagger.Module
  @InstallIn(ViewModelComponent.class)
  public abstract static class BindsModule {
    /**
     * Binds the concrete view model as a ViewModel map entry under its class key, so lookup by
     * class finds this instance.
     */
    @Binds
    @IntoMap
    @LazyClassKey(LicenseUpgradeViewModel.class)
    @HiltViewModelMap
    public abstract ViewModel binds(LicenseUpgradeViewModel vm);
  }

  @dagger.Module
  @InstallIn(ActivityRetainedComponent.class)
  public static final class KeyModule {
    /**
     * Only the key entering the KeySet map matters; the value is always true.
     */
    @Provides
    @IntoMap
    @LazyClassKey(LicenseUpgradeViewModel.class)
    @HiltViewModelMap.KeySet
    public static boolean provide() {
      return true;
    }
  }
}
