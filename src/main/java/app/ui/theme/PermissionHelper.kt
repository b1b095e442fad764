package app.ui.theme

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager

import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

class PermissionHelper {
    companion object {
        /**
         * Only one callback is kept, so each request that needs a prompt replaces the previous
         * one. It is stored here and run by onGranted.
         */
        var pendingCallback: () -> Unit = {}

        /**
         * Runs the stored callback once the permissions it waited for are all granted.
         */
        fun onGranted() {
            val callback = pendingCallback
            pendingCallback = {}
            callback.invoke()
        }

        fun requestPermissions(context: Context, permissions: Array<String>, callback: () -> Unit) {
            val list = mutableListOf<String>()
            permissions.forEach {
                if (ContextCompat.checkSelfPermission(context, it) != PackageManager.PERMISSION_GRANTED) {
                    list.add(it)
                }
            }

            // Only the permissions not yet granted are requested. If none are missing, including
            // when the array is empty, the callback runs immediately.
            if (list.size > 0) {
                pendingCallback = callback
                ActivityCompat.requestPermissions(context as Activity, list.toTypedArray(), 200)
            } else {
                callback.invoke()
            }
        }
    }
}
