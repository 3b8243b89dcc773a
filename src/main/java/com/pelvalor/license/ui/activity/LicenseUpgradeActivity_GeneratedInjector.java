/*
 * Hilt entry point installed in the activity component; calling injectLicenseUpgradeActivity with
 * an activity fills in that activity's injected members.
 */
package com.pelvalor.license.ui.activity;

import dagger.hilt.InstallIn;
import dagger.hilt.android.components.ActivityComponent;
import dagger.hilt.codegen.OriginatingElement;
import dagger.hilt.internal.GeneratedEntryPoint;

@OriginatingElement(
        topLevelClass = LicenseUpgradeActivity.class
)
@GeneratedEntryPoint
@InstallIn(ActivityComponent.class)
public interface LicenseUpgradeActivity_GeneratedInjector {
  void injectLicenseUpgradeActivity(LicenseUpgradeActivity licenseUpgradeActivity);
}
