/*
 * Receives purchase acknowledgement results for IabController and only passes the token and result
 * to the controller's gDebug.
 */
package com.pelvalor.license.bussiness.controller

internal class IabAcknowledgeFinishedListener internal constructor(private val controller: IabController) :
    IabController.AcknowledgeFinishedListener {
    public override fun onAcknowledgePurchaseFinished(purchaseToken: String, result: Boolean) {
        controller.gDebug.e("Acknowledge purchase: $purchaseToken result: $result")
    }
}
