package app.util

import android.content.Intent

/**
 * Lets the app that handles this intent read and write the content URIs it carries (files picked
 * or photos taken for a web page's file chooser).
 */
fun Intent.prepareForLaunch() {
    // addFlags keeps any flags already set and adds both grants to them.
    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
}
