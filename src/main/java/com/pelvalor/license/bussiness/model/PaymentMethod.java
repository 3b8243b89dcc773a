package com.pelvalor.license.bussiness.model;

/**
 * How a purchase was paid; the value is the type name sent to the purchase server and kept in the
 * cached order.
 */
public enum PaymentMethod {
    PlaySubs("play_subs"),
    PlayInapp("play_inapp");

    private final String value;

    PaymentMethod(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }

    /**
     * @return the method with this type name, or null for an unknown name
     */
    public static PaymentMethod valueOfTypeName(String typeName) {
        for (PaymentMethod method : values()) {
            // Matching is exact and case-sensitive. A null typeName matches nothing and returns
            // null.
            if (method.value.equals(typeName)) {
                return method;
            }
        }
        return null;
    }
}
