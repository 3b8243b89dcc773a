package com.pelvalor.license.bussiness.model;

/**
 * The state of a licence; the value is what the saved licence JSON stores.
 */
public enum LicenseStatus {
    /**
     * There is only one status. Any other stored number, for example 1, reads back as null.
     */
    OK(0);

    private final int value;

    LicenseStatus(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * @return the status stored under this value, or null for a value no status has
     */
    public static LicenseStatus valueOf(int value) {
        for (LicenseStatus status : values()) {
            if (status.value == value) {
                return status;
            }
        }
        return null;
    }
}
