/*
 * Declares a Hilt entry point installed in the activity component, whose single method lets that
 * component inject dependencies into a DeveloperActivity.
 */
package com.calrelin.scanner.developer;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
    topLevelClass = DeveloperActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface DeveloperActivity_GeneratedInjector {
  void injectDeveloperActivity(DeveloperActivity unsafeCasted);
}
