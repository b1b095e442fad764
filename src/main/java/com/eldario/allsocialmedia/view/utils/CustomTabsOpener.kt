package com.eldario.allsocialmedia.view.utils

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.browser.customtabs.CustomTabsClient
import androidx.browser.customtabs.CustomTabsIntent
import app.ui.theme.AlertHelper

/**
 * Opens an item's URL (stored without scheme) outside the app's web views.
 */
object CustomTabsOpener {

    /**
     * A browser that supports custom tabs opens the page in a tab; without one, any app that
     * views web pages opens it, and with none the no-browser dialog is shown.
     */
    @JvmStatic
    fun open(context: Context, url: String) {
        val uri = Uri.parse("https://$url")
        // With a null package list, getPackageName picks a browser that supports custom tabs, or
        // returns null when none is installed.
        if (CustomTabsClient.getPackageName(context, null) != null) {
            CustomTabsIntent.Builder().build().launchUrl(context, uri)
            return
        }
        val intent = Intent(Intent.ACTION_VIEW, uri)
        if (intent.resolveActivity(context.packageManager) != null) {
            context.startActivity(intent)
        } else {
            AlertHelper.createNoBrowserDialog(context).show()
        }
    }
}
