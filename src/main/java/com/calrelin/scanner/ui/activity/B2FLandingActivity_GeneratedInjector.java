/*
 * Declares a Hilt entry point in the activity component whose one method injects dependencies into
 * a given B2FLandingActivity instance.
 */
package com.calrelin.scanner.ui.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = B2FLandingActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface B2FLandingActivity_GeneratedInjector {
  void injectB2FLandingActivity(B2FLandingActivity unsafeCasted);
}
