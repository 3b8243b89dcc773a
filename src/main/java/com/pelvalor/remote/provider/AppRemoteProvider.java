/*
 * Contract for a remote configuration source: init takes an optional Context and a required
 * callback, and setCommonParams takes a RemoteParams that may be null.
 */
package com.pelvalor.remote.provider;

import android.content.Context;

import com.pelvalor.remote.callback.RemoteProviderInitCallback;
import com.pelvalor.remote.entity.RemoteParams;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface AppRemoteProvider {
    void init(@Nullable Context context, @NotNull RemoteProviderInitCallback initCallback);
    void setCommonParams(@Nullable RemoteParams params);
}
