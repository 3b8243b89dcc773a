/*
 * Declares a Hilt entry point in the activity component whose one method injects dependencies into
 * a given CreateQRActivity instance.
 */
package com.calrelin.scanner.ui.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = CreateQRActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface CreateQRActivity_GeneratedInjector {
  void injectCreateQRActivity(CreateQRActivity unsafeCasted);
}
