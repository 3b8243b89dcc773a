/*
 * Base class for DeveloperActivity that connects it to Hilt's activity component. The constructor
 * registers a listener that injects fields once the activity's context is available, and the
 * injected flag makes that injection happen once. A component manager is created lazily under a
 * lock and supplies the component used for injection. onCreate fetches the saved-state handle
 * holder, and onDestroy clears it. The default view-model factory is wrapped so Hilt can build
 * view models for this activity.
 */
package com.calrelin.scanner.developer;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.activity.contextaware.OnContextAvailableListener;
import androidx.annotation.CallSuper;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.viewbinding.ViewBinding;

import com.pelvalor.basic.base.activity.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.UnsafeCasts;

import kotlin.jvm.functions.Function1;

public abstract class Hilt_DeveloperActivity<VB extends ViewBinding> extends BaseActivity<VB> implements GeneratedComponentManagerHolder {
    /**
     * Created at most once by componentManager(); volatile so the unlocked first read in the
     * double-checked lock sees a fully built instance.
     */
    public volatile ActivityComponentManager componentManager;

    public final Object componentManagerLock = new Object();

    /**
     * Guards inject() so later calls, whether from the listener or elsewhere, do nothing.
     */
    public boolean injected = false;

    public SavedStateHandleHolder savedStateHandleHolder;

    public Hilt_DeveloperActivity(Function1<? super LayoutInflater, ? extends VB> inflate) {
        super(inflate);
        _initHiltInternal();
    }

    public final void _initHiltInternal() {
        // Injection waits for the activity to report that its context is available instead of
        // running inside the constructor.
        addOnContextAvailableListener(new OnContextAvailableListener() {
            @Override
            public void onContextAvailable(@NonNull Context context) {
                inject();
            }
        });
    }

    public final void initSavedStateHandleHolder() {
        // Only runs when the application holds a Hilt component; otherwise the holder stays null,
        // which onDestroy checks for.
        if (getApplication() instanceof GeneratedComponentManager) {
            ActivityComponentManager activityComponentManager = (ActivityComponentManager) componentManager();
            this.savedStateHandleHolder = activityComponentManager.getSavedStateHandleHolder();
            // An invalid holder is given this activity's default view-model creation extras before
            // it is used.
            if (savedStateHandleHolder.isInvalid()) {
                this.savedStateHandleHolder.setExtras(getDefaultViewModelCreationExtras());
            }
        }
    }

    @CallSuper
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initSavedStateHandleHolder();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (savedStateHandleHolder != null) {
            savedStateHandleHolder.clear();
        }
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    public ActivityComponentManager createComponentManager() {
        return new ActivityComponentManager(this);
    }

    @Override
    public final ActivityComponentManager componentManager() {
        // The outer check skips the lock once the manager exists; the inner check stops two
        // threads that both saw null from creating two managers.
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = createComponentManager();
                }
            }
        }
        return componentManager;
    }

    public void inject() {
        if (!injected) {
            // The flag is set before the entry point is called, so a re-entrant call returns at
            // once.
            injected = true;
            ((DeveloperActivity_GeneratedInjector) generatedComponent()).injectDeveloperActivity(UnsafeCasts.<DeveloperActivity>unsafeCast(this));
        }
    }

    @NonNull
    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the superclass factory so Hilt-aware view models can be created, with the original
        // factory passed along as the fallback.
        return DefaultViewModelFactories.getActivityFactory(
                this,
                super.getDefaultViewModelProviderFactory()
        );
    }
}
