/*
 * Declares callbacks that receive the Application for creation, remote config readiness and
 * refresh, fresh install or upgrade with version codes, and post-creation.
 */
package com.calrelin.scanner.application;

import android.app.Application;

import org.jetbrains.annotations.NotNull;

public interface ApplicationDelegate {
    void onCreate(@NotNull Application application);

    void onRemoteConfigReady(@NotNull Application application);

    void onRemoteConfigRefreshed(@NotNull Application application);

    void onFreshInstall(@NotNull Application application, int versionCode);

    void onUpgrade(@NotNull Application application, int oldVersionCode, int newVersionCode);

    void onPostCreate(@NotNull Application application);
}
