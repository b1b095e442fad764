/*
 * Shows full-screen custom views requested by web content, such as video, by laying the view over
 * the activity's decor view and hiding the system bars. onShowCustomView saves the window's UI
 * flags and requested orientation before changing them. onHideCustomView restores both, removes
 * the view and notifies the saved callback, so the two calls have to come in pairs.
 */
package app.ui.web

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.view.View
import android.webkit.WebChromeClient
import android.widget.FrameLayout
import com.eldario.allsocialmedia.socializing.R

class WebChromeClientImpl(private val activity: Activity): WebChromeClient() {
    private var customView: View? = null
    private var customViewCallback: CustomViewCallback? = null
    private var originalOrientation: Int = 0
    private var originalSystemUiVisibility: Int = 0

    override fun onShowCustomView(view: View, callback: CustomViewCallback) {
        // If a view is already shown, this call hides it and keeps nothing from the new request.
        if (customView != null) {
            onHideCustomView()
        } else {
            customView = view
            originalSystemUiVisibility = activity.window.decorView.systemUiVisibility
            originalOrientation = activity.requestedOrientation
            customViewCallback = callback
            (activity.window.decorView as FrameLayout).addView(this.customView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT))
            // Immersive mode without the sticky flag keeps the bars hidden until the user swipes
            // from a screen edge.
            activity.window.decorView.systemUiVisibility = (
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    or View.SYSTEM_UI_FLAG_IMMERSIVE
                    or View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    or View.SYSTEM_UI_FLAG_FULLSCREEN
            )
        }
    }

    override fun getDefaultVideoPoster(): Bitmap? {
        // A poster is supplied only while a custom view is shown.
        return if (customView == null) null else BitmapFactory.decodeResource(activity.resources, R.drawable.default_poster)
    }

    override fun getVideoLoadingProgressView(): View? {
        return super.getVideoLoadingProgressView()
    }

    override fun onHideCustomView() {
        (activity.window.decorView as FrameLayout).removeView(customView)
        customView = null
        activity.window.decorView.systemUiVisibility = originalSystemUiVisibility
        activity.requestedOrientation = originalOrientation
        // customViewCallback is set only in onShowCustomView, so this call must follow a show.
        customViewCallback!!.onCustomViewHidden()
        customViewCallback = null
    }
}
