/*
 * Receives a non-null RemoteFetcher when the remote provider is ready, and a separate refresh
 * notice.
 */
package com.pelvalor.remote.callback;

import com.pelvalor.remote.bussiness.RemoteFetcher;

import org.jetbrains.annotations.NotNull;

public interface RemoteProviderInitCallback {
    void onReady(@NotNull RemoteFetcher remoteFetcher);

    void onRefresh();
}
