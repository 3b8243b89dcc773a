/*
 * Checks a purchase signature against a stored Base64 public key by delegating to
 * Security.verifyPurchase, and turns IO failures into a false result.
 */
package com.pelvalor.license.bussiness.security;

import android.util.Log;

import java.io.IOException;

import org.jetbrains.annotations.Nullable;

/**
 * Verification for in-app items.
 */
public final class BillingVerify {


    @Nullable
    public final String base64PublicKey;

    public BillingVerify(@Nullable String base64PublicKey) {
        this.base64PublicKey = base64PublicKey;
    }

    @Nullable
    public final String getBase64PublicKey() {
        return base64PublicKey;
    }

    /**
     * Verifies the signature of the signed purchase data with the public key.
     */
    public final boolean verifyValidSignature(@Nullable String signedData, @Nullable String signature) {
        // A null or empty key is treated as a setup error, so the method throws here instead of
        // returning false.
        if (base64PublicKey == null || base64PublicKey.length() == 0) {
            throw new RuntimeException("Your app's public key is invalid");
        }
        boolean result;
        try {
            result = Security.verifyPurchase(base64PublicKey, signedData, signature);
        } catch (IOException e) {
            Log.e("BillingManager", "Got an exception trying to validate a purchase: " + e);
            result = false;
        }
        return result;
    }

}
