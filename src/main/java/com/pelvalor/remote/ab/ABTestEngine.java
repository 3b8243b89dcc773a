/*
 * Looks up an A/B test value by key, where both key and result may be null.
 */
package com.pelvalor.remote.ab;

import org.jetbrains.annotations.Nullable;

public interface ABTestEngine {
   @Nullable
   String getValue(@Nullable String key);
}
