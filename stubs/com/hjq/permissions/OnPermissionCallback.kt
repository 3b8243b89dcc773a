// Stand-in for com.hjq.permissions (XXPermissions, not served here): the result callback of a permission request.
package com.hjq.permissions

interface OnPermissionCallback {

    /** Some or all of the permissions were granted; [all] tells whether every requested one was. */
    fun onGranted(permissions: MutableList<String>, all: Boolean)

    /** Some permissions were refused; [never] is true when one of them was refused for good (never ask again). */
    fun onDenied(permissions: MutableList<String>, never: Boolean) {}
}
