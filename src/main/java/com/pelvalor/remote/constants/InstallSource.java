/*
 * Source-retained annotation listing the allowed install source strings; it leaves no trace at
 * runtime.
 */
package com.pelvalor.remote.constants;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface InstallSource {
    String CPC = "cpc";

    String ORGANIC = "organic";

    String UNKNOWN = "unknown";
}
