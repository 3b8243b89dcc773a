/*
 * Builds the app's Dagger singleton component lazily through an ApplicationComponentManager.
 * Injects the application into that component once, at the start of onCreate.
 */
package com.calrelin.scanner.application;

import androidx.annotation.CallSuper;

import com.pelvalor.basic.BaseApplication;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

public abstract class Hilt_MainApplication extends BaseApplication implements GeneratedComponentManagerHolder {
    /**
     * The supplier creates the singleton component with this application as its context module,
     * and the manager calls it when the component is first requested.
     */
    public final ApplicationComponentManager componentManager = new ApplicationComponentManager(new ComponentSupplier() {
        @Override
        public Object get() {
            return DaggerMainApplication_HiltComponents_SingletonC.builder()
                    .applicationContextModule(new ApplicationContextModule(Hilt_MainApplication.this))
                    .build();
        }
    });
    /**
     * Set before injection runs, so a second call to hiltInternalInject does nothing.
     */
    public boolean injected = false;

    @Override
    public final ApplicationComponentManager componentManager() {
        return componentManager;
    }

    public void hiltInternalInject() {
        if (!injected) {
            injected = true;
            ((MainApplication_GeneratedInjector) generatedComponent())
                    .injectMainApplication(UnsafeCasts.unsafeCast(this));
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    @CallSuper
    @Override
    public void onCreate() {
        // Injection runs before super.onCreate so injected fields are already set when
        // BaseApplication.onCreate executes.
        hiltInternalInject();
        super.onCreate();
    }
}
