// Stand-in for com.hjq.permissions (XXPermissions, not served here): checks runtime permissions and requests them
// through the Activity's ActivityResultRegistry, reporting granted/denied (with never-ask-again) to the callback;
// opens the app's system settings page.
package com.hjq.permissions

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import androidx.activity.ComponentActivity
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import java.util.concurrent.atomic.AtomicInteger

class XXPermissions private constructor(private val context: Context) {

    private val permissions = ArrayList<String>()

    fun permission(permissions: Array<String>): XXPermissions {
        for (permission in permissions) {
            if (permission !in this.permissions) this.permissions.add(permission)
        }
        return this
    }

    fun request(callback: OnPermissionCallback) {
        val requested = ArrayList(permissions)
        if (isGranted(context, requested.toTypedArray())) {
            callback.onGranted(requested, true)
            return
        }
        val activity = findActivity(context)
            ?: throw IllegalArgumentException("XXPermissions needs an Activity (ComponentActivity) to request permissions")
        var launcher: ActivityResultLauncher<Array<String>>? = null
        launcher = activity.activityResultRegistry.register(
            "XXPermissions#" + keys.incrementAndGet(),
            ActivityResultContracts.RequestMultiplePermissions()
        ) { result ->
            launcher?.unregister()
            val granted = ArrayList<String>()
            val denied = ArrayList<String>()
            for (permission in requested) {
                val ok = result[permission]
                    ?: (ContextCompat.checkSelfPermission(activity, permission) == PackageManager.PERMISSION_GRANTED)
                if (ok) granted.add(permission) else denied.add(permission)
            }
            if (granted.isNotEmpty()) {
                callback.onGranted(granted, denied.isEmpty())
            }
            if (denied.isNotEmpty()) {
                // After a refusal the system stops offering a rationale only when the user chose "don't ask again".
                val never = denied.any { !ActivityCompat.shouldShowRequestPermissionRationale(activity, it) }
                callback.onDenied(denied, never)
            }
        }
        // This stub sends every permission through the system runtime-permission dialog, special
        // ones included, whereas XXPermissions sends special permissions such as
        // SYSTEM_ALERT_WINDOW to their own settings pages.
        launcher.launch(requested.toTypedArray())
    }

    companion object {

        private val keys = AtomicInteger()

        @JvmStatic
        fun with(context: Context): XXPermissions = XXPermissions(context)

        @JvmStatic
        fun isGranted(context: Context, permissions: Array<String>): Boolean = permissions.all {
            ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED
        }

        /** Opens this app's page in the system settings, where the user can grant [permissions] by hand. */
        @JvmStatic
        fun startPermissionActivity(context: Context, permissions: List<String>) {
            // This stub ignores the permissions argument and always opens the app details page,
            // whereas XXPermissions picks a settings page that matches the permissions it is
            // given.
            val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
            if (findActivity(context) == null) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            context.startActivity(intent)
        }

        private fun findActivity(context: Context): ComponentActivity? {
            var c: Context? = context
            while (c != null) {
                if (c is ComponentActivity) return c
                if (c is Activity) return null
                c = (c as? ContextWrapper)?.baseContext
            }
            return null
        }
    }
}
