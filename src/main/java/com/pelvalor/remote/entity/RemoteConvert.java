/*
 * Turns loosely typed remote JSON values into boxed Java types. Each converter accepts its own box
 * type, any other Number (widened or narrowed), or a parsable String. It returns null for null,
 * unparsable text or unsupported types, so callers must handle null rather than expect a default.
 */
package com.pelvalor.remote.entity;

/**
 * Lenient conversions of raw remote JSON values: numbers and numeric or boolean strings are
 * accepted; anything else gives null.
 */
public final class RemoteConvert {

    private RemoteConvert() {
    }

    public static Boolean toBoolean(Object value) {
        if (value instanceof Boolean) {
            return (Boolean) value;
        } else if (value instanceof String) {
            String string = (String) value;
            // Matching ignores case, so "TRUE" and "False" convert, while "1", "yes" or "" give
            // null.
            if ("true".equalsIgnoreCase(string)) {
                return true;
            } else if ("false".equalsIgnoreCase(string)) {
                return false;
            }
        }
        return null;
    }

    public static Double toDouble(Object value) {
        if (value instanceof Double) {
            return (Double) value;
        } else if (value instanceof Number) {
            return ((Number) value).doubleValue();
        } else if (value instanceof String) {
            try {
                return Double.valueOf((String) value);
            } catch (NumberFormatException ignored) {
            }
        }
        return null;
    }

    public static Integer toInteger(Object value) {
        if (value instanceof Integer) {
            return (Integer) value;
        } else if (value instanceof Number) {
            // Other Number types are narrowed by intValue, so the Long 3000000000 wraps to
            // -1294967296 and 2.9 becomes 2.
            return ((Number) value).intValue();
        } else if (value instanceof String) {
            try {
                // The text is parsed as a double and then cast. So "2.9" gives 2, "1e3" gives
                // 1000, text out of range clamps to Integer.MAX_VALUE or MIN_VALUE, and "NaN"
                // gives 0.
                return (int) Double.parseDouble((String) value);
            } catch (NumberFormatException ignored) {
            }
        }
        return null;
    }

    public static Long toLong(Object value) {
        if (value instanceof Long) {
            return (Long) value;
        } else if (value instanceof Number) {
            return ((Number) value).longValue();
        } else if (value instanceof String) {
            try {
                // Same path as toInteger, so "2.9" gives 2 and fractional text is truncated toward
                // zero.
                return (long) Double.parseDouble((String) value);
            } catch (NumberFormatException ignored) {
            }
        }
        return null;
    }

    public static String toString(Object value) {
        if (value instanceof String) {
            return (String) value;
        } else if (value != null) {
            // Non-string values use their string form, so 5 becomes "5" and true becomes "true".
            return String.valueOf(value);
        }
        return null;
    }
}
