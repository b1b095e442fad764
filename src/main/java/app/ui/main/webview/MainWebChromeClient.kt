/*
 * Handles WebView chrome events for MainActivity: geolocation prompts, file uploads and popup
 * windows. Geolocation and file chooser requests are first stored, in fields or in
 * MainActivity.filePathCallback, and are completed only inside PermissionHelper's callback. When a
 * page opens a new window, it gets a fresh WebView inside an AlertDialog. popupWebView and dialog
 * hold that pair and are cleared together when the page closes the window or its renderer crashes.
 * A lazily created LoadingDialog is shown while the popup loads and is dismissed when its page
 * finishes.
 */
package app.ui.main.webview

import android.Manifest
import android.annotation.TargetApi
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.location.LocationManager
import android.net.Uri
import android.net.http.SslError
import android.os.Build
import android.os.Message
import android.view.WindowManager
import android.webkit.CookieManager
import android.webkit.GeolocationPermissions
import android.webkit.PermissionRequest
import android.webkit.RenderProcessGoneDetail
import android.webkit.SslErrorHandler
import android.webkit.ValueCallback
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient

import com.eldario.allsocialmedia.app.MyApplication
import com.eldario.allsocialmedia.socializing.R
import com.eldario.allsocialmedia.view.main.MainActivity

import app.ui.theme.AlertHelper
import app.ui.theme.LoadingDialog
import app.ui.theme.PermissionHelper
import app.util.prepareForLaunch

open class MainWebChromeClient(@JvmField val context: Context) : WebChromeClient()
{
    /**
     * Construction fails with ClassCastException unless the context is a MainActivity.
     */
    val activity: MainActivity = context as MainActivity
    val application: MyApplication = activity.applicationContext as MyApplication
    /**
     * Created on the first getDialog call, so a client that never opens a popup never builds it.
     */
    private val dialogLazy: Lazy<LoadingDialog> = lazy {
        LoadingDialog(context)
    }
    private var fileChooserHelper: FileChooserHelper = FileChooserHelper(context)
    /**
     * Pending geolocation request, kept from the prompt until the permission callback runs; a
     * newer prompt replaces both values.
     */
    private var geoCallback: GeolocationPermissions.Callback? = null
    private var origin: String? = null
    @JvmField var popupWebView: WebView? = null
    @JvmField var dialog: AlertDialog? = null

    override fun onGeolocationPermissionsShowPrompt(origin: String, callback: GeolocationPermissions.Callback)
    {
        this.origin = origin
        this.geoCallback = callback
        PermissionHelper.requestPermissions(activity, arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )) {
            // Proceeds only while a request is pending, and the fields are cleared after
            // answering, so a repeated permission callback does nothing. The origin is granted
            // access without being retained.
            geoCallback?.let { callbackImpl ->
                this.origin?.let { originImpl ->
                    callbackImpl.invoke(originImpl, true, false)
                    geoCallback = null
                    this.origin = null

                    val locationManager = context.getSystemService(Context.LOCATION_SERVICE) as LocationManager
                    var gpsEnabled = false
                    var networkEnabled = false
                    // A provider check that throws counts as disabled.
                    try {
                        gpsEnabled = locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER)
                    } catch (ignore: Exception) { }

                    try {
                        networkEnabled = locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER)
                    } catch (ignore: Exception) { }

                    // Access is already granted to the page at this point; the dialog only offers
                    // to open location settings when both GPS and network providers are off.
                    if (!gpsEnabled && !networkEnabled)
                    {
                        val okListener = OpenLocationSettingsListener(this)
                        val cancelListener = NoOpClickListener.INSTANCE
                        AlertHelper.showDialog(
                            context = context,
                            title = context.getString(R.string.app_name),
                            message = context.getString(R.string.location_disabled_full_message),
                            positiveText = context.getString(R.string.ok),
                            positiveColor = R.color.dark_blue,
                            positiveListener = okListener,
                            negativeText = context.getString(R.string.cancel),
                            negativeColor = R.color.dark_red,
                            negativeListener = cancelListener
                        ).show()
                    }
                }
            }
        }
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    override fun onShowFileChooser(view: WebView, filePath: ValueCallback<Array<Uri>>, fileChooserParams: FileChooserParams): Boolean
    {
        // Stored on MainActivity so its activity result for request code 1 can deliver the picked
        // files; returning true below tells the WebView this callback will be answered.
        MainActivity.filePathCallback = filePath
        fileChooserHelper.acceptTypes = fileChooserParams.acceptTypes
        PermissionHelper.requestPermissions(activity, arrayOf(
            Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.WRITE_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA
        )) {
            // Extra choices shown next to the selector: the helper's client intents first, then
            // the camera intent when one could be created.
            val intentArray: MutableList<Intent> = ArrayList()
            val initialIntent = fileChooserHelper.createSelectorIntent()
            val takePictureIntent = fileChooserHelper.createCameraIntent()
            val clientInitialIntentArray = fileChooserHelper.createClientInitialIntentArray()
            intentArray.addAll(clientInitialIntentArray)
            takePictureIntent?.let { intentArray.add(it) }

            val pendingReceiver = fileChooserHelper.createPendingReceiver()
            initialIntent.prepareForLaunch()
            val clientInitialIntentArrayFixed = intentArray.toTypedArray()
            val chooserIntent = Intent(Intent.ACTION_CHOOSER).apply {
                putExtra(Intent.EXTRA_TITLE, context.getString(R.string.title_file_chooser))
                putExtra(Intent.EXTRA_INTENT, initialIntent)
                putExtra(Intent.EXTRA_INITIAL_INTENTS, clientInitialIntentArrayFixed)
                // The chooser reports the chosen component through this intent sender.
                putExtra(Intent.EXTRA_CHOSEN_COMPONENT_INTENT_SENDER, pendingReceiver.intentSender)
                prepareForLaunch()
            }
            activity.startActivityForResult(chooserIntent, 1)
        }
        return true
    }

    fun getDialog(): LoadingDialog {
        return this.dialogLazy.value
    }

    /**
     * Always handles the new window itself: builds a popup WebView with JavaScript and DOM
     * storage, puts it in a dialog with close and neutral buttons, and hands it to the requesting
     * WebView.
     */
    override fun onCreateWindow(view: WebView, isDialog: Boolean, isUserGesture: Boolean, resultMsg: Message): Boolean
    { // Prepare WebView for pop up
        popupWebView = WebView(context)
        popupWebView!!.settings.javaScriptEnabled = true
        popupWebView!!.settings.domStorageEnabled = true
        popupWebView!!.isVerticalScrollBarEnabled = false
        popupWebView!!.isHorizontalScrollBarEnabled = false
        popupWebView!!.webViewClient = PageWebViewClient()
        popupWebView!!.webChromeClient = PopupChromeClient()
        // Pop up content
        val openExternallyListener = WebDialogClickListener(1, this)
        val closeListener = WebDialogClickListener(0, this)
        val dialogBuilder = AlertDialog.Builder(context)
        dialogBuilder.setView(popupWebView)
        dialogBuilder.setNegativeButton(context.getString(R.string.close), closeListener)
        dialogBuilder.setNeutralButton(context.getString(R.string.globe_icon), openExternallyListener)
        // Show popup
        dialog = dialogBuilder.create()
        dialog?.setOnDismissListener(WebViewDismissListener(this))
        dialog?.setOnCancelListener(WebViewCancelListener(this))
        dialog?.setOnShowListener(ButtonColorOnShowListener(this))
        dialog!!.show()
        // Clearing these flags lets the dialog take focus and the soft keyboard, so input fields
        // in the popup page can be typed into.
        dialog!!.window!!.also { window ->
            window.clearFlags(
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        or WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM
            )
        }
        // Cookies, including third-party ones, are accepted for the popup WebView.
        CookieManager.getInstance().also { cookieManager ->
            cookieManager.setAcceptCookie(true)
            cookieManager.setAcceptThirdPartyCookies(popupWebView, true)
        }
        // Pop up communicator
        (resultMsg.obj as WebView.WebViewTransport).setWebView(popupWebView)
        resultMsg.sendToTarget()
        // Loading indication
        application.currentSocialMedia?.also {
            getDialog().show()
            getDialog().dismiss()
            getDialog().tintIndeterminate(it.resIconBackground)
        }
        getDialog().setCancelable(true)
        getDialog().show()
        return true
    }

    override fun onCloseWindow(window: WebView?)
    {
        super.onCloseWindow(window)
    }

    override fun onGeolocationPermissionsHidePrompt()
    {
        super.onGeolocationPermissionsHidePrompt()
    }

    override fun onPermissionRequest(request: PermissionRequest?)
    {
        super.onPermissionRequest(request)
    }

    override fun onPermissionRequestCanceled(request: PermissionRequest?) {
        super.onPermissionRequestCanceled(request)
    }


    /**
     * Client for the popup WebView only.
     */
    inner class PageWebViewClient : WebViewClient()
    {
        override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean
        {
            // Below Android O the default behaviour applies.
            return if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O)
            {
                super.onRenderProcessGone(view, detail)
            }
            else
            {
                // Returning true in both branches keeps the app process alive; after a crash the
                // popup WebView is destroyed and its dialog dismissed, clearing both fields.
                if (detail != null && detail.didCrash())
                {
                    popupWebView?.destroy()
                    this@MainWebChromeClient.popupWebView = null
                    dialog?.dismiss()
                    dialog = null
                    true // app did not crash
                }
                else { true } // app did not crash
            }
        }

        override fun onReceivedSslError(view: WebView, handler: SslErrorHandler, error: SslError)
        {
            super.onReceivedSslError(view, handler, error)
        }

        override fun onPageFinished(view: WebView?, url: String?)
        {
            // Ends the loading indication started in onCreateWindow.
            getDialog().dismiss()
            super.onPageFinished(view, url)
        }
    }

    inner class PopupChromeClient : WebChromeClient()
    {
        /**
         * Called when the popup page closes itself; destroys the popup and dismisses its dialog,
         * clearing both fields so the next onCreateWindow starts from empty.
         */
        override fun onCloseWindow(window: WebView)
        {
            popupWebView?.let {
                it.destroy()
                popupWebView = null
            }
            dialog?.let {
                it.dismiss()
                dialog = null
            }
        }
    }
}
