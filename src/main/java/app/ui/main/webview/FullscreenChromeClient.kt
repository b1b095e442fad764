/*
 * Shows web content's fullscreen view (such as video) over the activity by adding it to the
 * window's decor view, and undoes that on hide. onShowCustomView saves the current system UI flags
 * and requested orientation before switching to immersive fullscreen. onHideCustomView restores
 * both and reports back through the saved callback, so the two calls must alternate. A default
 * video poster is supplied only while a custom view is attached.
 */
package app.ui.main.webview

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import android.widget.FrameLayout

import com.eldario.allsocialmedia.app.MyApplication
import com.eldario.allsocialmedia.socializing.R

class FullscreenChromeClient(context: Context) : MainWebChromeClient(context)
{
    /**
     * Fails with ClassCastException at construction unless the application context is
     * MyApplication.
     */
    init {
        // The application context is required to be MyApplication
        context.applicationContext as MyApplication
    }

    private var customView: View? = null
    private var customViewCallback: CustomViewCallback? = null
    private var originalOrientation = 0
    private var originalSystemUiVisibility = 0

    override fun onShowCustomView(view: View, callback: CustomViewCallback)
    {
        // A second show request while a view is attached only hides the current view; the new view
        // is not shown.
        customView?.let {
            onHideCustomView()
            return
        }
        customView = view
        // Saved before any change so onHideCustomView can restore them exactly.
        originalSystemUiVisibility = activity.window.decorView.systemUiVisibility
        originalOrientation = activity.requestedOrientation
        customViewCallback = callback
        activity.hideToolbar(false)
        customView?.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        (activity.window.decorView as FrameLayout).run {
            addView(customView)
            this.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_IMMERSIVE
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
            )
        }
    }

    /**
     * Must follow onShowCustomView, which sets the callback this method answers and clears.
     */
    override fun onHideCustomView() {
        (activity.window.decorView as FrameLayout).removeView(customView)
        customView = null
        activity.window.decorView.systemUiVisibility = originalSystemUiVisibility
        activity.requestedOrientation = originalOrientation
        customViewCallback!!.onCustomViewHidden()
        customViewCallback = null
        activity.showToolbarForScroll(false)
    }

    override fun getDefaultVideoPoster(): Bitmap?
    {
        return if (customView == null) null else BitmapFactory.decodeResource(
            activity.resources,
            R.drawable.default_poster
        )
    }
}
