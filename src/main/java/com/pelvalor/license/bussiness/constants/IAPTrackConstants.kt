/*
 * Holds mutable, globally shared strings used for in-app purchase tracking names.
 */
package com.pelvalor.license.bussiness.constants

object IAPTrackConstants {
    var IAP_VIEW: String? = "IAP_VIEW_"
    var IAP_BEGIN = "IAP_BEGIN_"
    var IAP_SUCCESS = "IAP_SUCCESS_"
    var LIC_UPGRADE = "LIC_Upgrade"
}
