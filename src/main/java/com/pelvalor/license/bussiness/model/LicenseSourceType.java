package com.pelvalor.license.bussiness.model;

/**
 * Where a licence came from; the value is what the saved licence JSON stores.
 */
public enum LicenseSourceType {
    /**
     * These numbers are stored. Renumbering one makes saved licences read back as another source,
     * or as null.
     */
    NONE(0),
    PLAY_PRO_IAB(1),
    PLAY_PRO_KEY(2),
    STORE(3);

    private final int value;

    LicenseSourceType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * @return the source stored under this value, or null for a value no source has
     */
    public static LicenseSourceType valueOf(int value) {
        for (LicenseSourceType type : values()) {
            if (type.value == value) {
                return type;
            }
        }
        return null;
    }
}
