/*
 * Static helpers, callable from Java through @JvmStatic, that wrap Android lookups the screens
 * repeat. They cover colours, drawables and dimensions by resource id, the screen orientation,
 * whether a network is up or a URL can be opened, the soft keyboard, menu icons, and colours set
 * by resource. No helper keeps state; each call takes the context, activity or view it works on.
 */
package mobile.android.common.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.Uri
import android.view.Menu
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.DimenRes
import androidx.annotation.DrawableRes
import androidx.appcompat.view.menu.MenuBuilder
import androidx.core.content.ContextCompat

/**
 * Resource, connectivity, intent, keyboard and menu helpers shared by the screens.
 */
object AndroidUtils {

    @JvmStatic
    fun getColorCompat(context: Context, @ColorRes id: Int): Int = ContextCompat.getColor(context, id)

    @JvmStatic
    fun getDrawableCompat(context: Context, @DrawableRes id: Int): Drawable? = ContextCompat.getDrawable(context, id)

    /**
     * Returns the dimension in pixels as an unrounded float; getDimensionPixelSize below rounds it
     * to an int.
     */
    @JvmStatic
    fun getDimension(context: Context, @DimenRes id: Int): Float = context.resources.getDimension(id)

    @JvmStatic
    fun getDimensionPixelSize(context: Context, @DimenRes id: Int): Int = context.resources.getDimensionPixelSize(id)

    /** [android.content.res.Configuration.ORIENTATION_PORTRAIT] (1) or ORIENTATION_LANDSCAPE (2). */
    @JvmStatic
    fun getScreenOrientation(activity: Activity): Int = activity.resources.configuration.orientation

    /**
     * Reads the deprecated activeNetworkInfo. With no active network that value is null, and the
     * comparison with true then gives false.
     */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun isNetworkAvailable(context: Context): Boolean {
        val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        return manager.activeNetworkInfo?.isConnected == true
    }

    /** True when some installed activity can view the url. */
    @JvmStatic
    fun canOpenUrl(context: Context, url: String): Boolean =
        Intent(Intent.ACTION_VIEW, Uri.parse(url)).resolveActivity(context.packageManager) != null

    @JvmStatic
    fun showKeyboard(activity: Activity, view: View) {
        // Focus is requested first, so the input method opens for this view.
        view.requestFocus()
        val manager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        manager.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    @JvmStatic
    fun hideKeyboard(activity: Activity, view: View) {
        val manager = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        manager.hideSoftInputFromWindow(view.windowToken, 0)
    }

    /** Shows or hides the icons of the menu's overflow items. */
    @JvmStatic
    fun setMenuIconsVisible(menu: Menu, visible: Boolean) {
        // Only appcompat's MenuBuilder offers setOptionalIconsVisible; any other Menu is left as
        // it is.
        if (menu is MenuBuilder) {
            menu.setOptionalIconsVisible(visible)
        }
    }

    @JvmStatic
    fun setBackgroundColorRes(view: View, @ColorRes id: Int) {
        // The colour is resolved with the view's own context, so that context's theme applies.
        view.setBackgroundColor(getColorCompat(view.context, id))
    }

    @JvmStatic
    fun setTextColorRes(textView: TextView, @ColorRes id: Int) {
        textView.setTextColor(getColorCompat(textView.context, id))
    }
}
