package com.pelvalor.license.bussiness.model;

/**
 * The kind of licence a user holds; the value is what the saved licence JSON stores.
 */
public enum LicenseType {
    /**
     * These numbers are stored, so renumbering changes what saved licences decode to. An unknown
     * number decodes to null, and isProLicenseType(null) is false.
     */
    Free(0),
    Trial(1),
    ProSubs(2),
    ProLifetime(3);

    private final int value;

    LicenseType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * @return the type stored under this value, or null for a value no type has
     */
    public static LicenseType valueOf(int value) {
        for (LicenseType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }

    /**
     * Only a subscription or a lifetime licence is pro; a trial is not.
     */
    public static boolean isProLicenseType(LicenseType type) {
        return type == ProSubs || type == ProLifetime;
    }
}
