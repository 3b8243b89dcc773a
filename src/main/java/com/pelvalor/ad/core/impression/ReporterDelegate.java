/*
 * Receives each report event together with a Context for handling it.
 */
package com.pelvalor.ad.core.impression;

import android.content.Context;

import org.jetbrains.annotations.NotNull;

public interface ReporterDelegate {
    // 埋点回调
    void onReporterEvent(@NotNull Context context, @NotNull ReportInfo info);
}
