/*
 * Receives notice that app remote config is ready or has been refreshed.
 */
package com.pelvalor.remote.callback;

public interface AppRemoteInitCallback {
    void onReady();

    void onRefresh();
}
