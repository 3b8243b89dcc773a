/*
 * Declares a license lifecycle contract: setup, a check that may consult Play services, and
 * teardown.
 */
package com.pelvalor.license.bussiness.manage;

public interface LicenseManager {

    void init();

    void checkLicenseIfNeeded(boolean checkPlayServices);

    void deInit();

}
