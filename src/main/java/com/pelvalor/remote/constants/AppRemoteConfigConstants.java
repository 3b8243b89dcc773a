/*
 * Singleton holder of remote config key names, plus the text prefix whose presence in a condition
 * value triggers placeholder substitution.
 */
package com.pelvalor.remote.constants;

import org.jetbrains.annotations.NotNull;

public final class AppRemoteConfigConstants {
    @NotNull
    public static final AppRemoteConfigConstants INSTANCE = new AppRemoteConfigConstants();

    @NotNull
    public static final String KEY_TEST_KEYS = "com_TestKeys";

    @NotNull
    public static final String KEY_VERSION_ID = "com_VersionId";

    @NotNull
    public static final String PLACE_HOLDER_PREFIX = "${";
}
