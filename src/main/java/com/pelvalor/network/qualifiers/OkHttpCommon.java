/*
 * Runtime-retained DI qualifier that picks out the common OkHttpClient binding.
 */
package com.pelvalor.network.qualifiers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Retention(RetentionPolicy.RUNTIME)
@Qualifier
public @interface OkHttpCommon {
}
