/*
 * Logs the label of each application named in a broadcast's extras. Every extra value is cast to
 * ComponentName, its package is looked up through the package manager, and the application label
 * is written to the log.
 */
package com.eldario.allsocialmedia.app

import android.annotation.TargetApi
import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.os.Build
import android.util.Log

class ApplicationSelectorReceiver : BroadcastReceiver() {
    @TargetApi(Build.VERSION_CODES.KITKAT)
    override fun onReceive(context: Context, intent: Intent) {

        if (intent.getExtras() == null) {
            return
        }

        for (key in intent.getExtras()!!.keySet()) {
            val `object` = intent.getExtras()?.get(key)
            try {
                // A value that is not a ComponentName, or a package that cannot be found, throws
                // inside the try. The error is printed and the loop goes on to the next key.
                val selected = intent.getExtras()!!.get(key) as ComponentName
                val pm = context.packageManager
                val applicationInfo = pm.getApplicationInfo(selected.packageName, PackageManager.GET_META_DATA)
                val appName = pm.getApplicationLabel(applicationInfo) as String
                Log.i("Selected Application: ", appName)

            } catch (e: Exception) {
                e.printStackTrace()
            }

        }

    }
}
