package com.eldario.allsocialmedia.settings

import android.app.Dialog
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.View
import app.settings.dialog.ChangePasswordListener
import app.settings.dialog.ClearCookiesListener
import app.settings.dialog.ClearDataListener
import app.settings.dialog.DismissClickListener
import app.settings.dialog.NoOpCancelListener
import app.settings.dialog.NoOpClickListener
import app.settings.dialog.NoOpDialogListener
import app.settings.dialog.RestoreDefaultsListener
import app.core.task.ItemObserver
import app.core.task.SocialMediaPresenter
import app.model.item.ItemRecord
import app.model.screenlock.ScreenLockSetting
import app.model.sort.SortSetting
import app.model.viewmode.ViewModeHolder
import app.ads.AdManager
import app.ads.SecondaryAdListener
import app.ui.adapter.BaseActivity
import app.screenlock.dialog.ChoiceDialogHelper
import app.settings.AppPrefs
import app.ui.theme.AlertHelper
import app.ui.theme.ThemeApplier
import com.eldario.allsocialmedia.app.MyApplication
import com.eldario.allsocialmedia.socializing.R
import com.eldario.allsocialmedia.view.screenLock.ScreenLockPasswordActivity
import com.eldario.allsocialmedia.view.splash.SplashScreenActivity
import com.google.android.gms.ads.AdRequest
import kotlin.jvm.internal.Ref
import kotlinx.android.synthetic.main.activity_settings.*
import mobile.android.common.utils.AndroidUtils
import app.screenlock.dialog.ScreenLockClickListener
import app.settings.SettingsSwitchListener

class SettingsActivity : BaseActivity(), ItemObserver, ChoiceDialogHelper.ResultListener {

    /** The application instance.  */
    lateinit var myApplication: MyApplication

    /** The presenter of this screen.  */
    lateinit var presenter: SocialMediaPresenter

    /** The flag that indicates if settings were reloaded.  */
    var settingsReloaded: Boolean = false

    /** The flag that indicates if statistics were deleted.  */
    private var statisticsDeleted: Boolean = false

    /** The flag to indicate if there is a pending change.  */
    var hasPendingChange: Boolean = false

    /**
     * Restore the default settings and reload them.
     */
    fun restoreDefaultSettings() {
        //
        // Get shared preferences.
        //

        val shared = AppPrefs

        // defaultValue is cast to each setter's type. A default stored with a different type
        // throws ClassCastException here.
        shared.setFilterCategoryId(this, AppPrefs.PrefKey.FILTER_CATEGORY_ID.defaultValue as Int)
        shared.setSortBy(this, AppPrefs.PrefKey.SORT_BY.defaultValue as SortSetting)
        shared.setDisplayMode(this, AppPrefs.PrefKey.DISPLAY_MODE.defaultValue as ViewModeHolder)

        //
        // Set some navigation settings.
        //

        shared.setScreenLock(this, AppPrefs.PrefKey.SCREEN_LOCK.defaultValue as ScreenLockSetting)
        // The nullable cast lets a null default clear the stored password.
        shared.setScreenLockPassword(this, AppPrefs.PrefKey.SCREEN_LOCK_PASSWORD.defaultValue as String?)
        shared.setContractedToolbar(this, AppPrefs.PrefKey.CONTRACTED_TOOLBAR.defaultValue as Boolean)
        shared.setUseMainCollapsingToolbar(this, AppPrefs.PrefKey.USE_MAIN_COLLAPSING_TOOLBAR.defaultValue as Boolean)
        shared.setLoadPreviousSocialMedias(this, AppPrefs.PrefKey.LOAD_PREVIOUS_SOCIAL_MEDIAS.defaultValue as Boolean)
        shared.setOpenCurrentSocialMedia(this, AppPrefs.PrefKey.OPEN_CURRENT_SOCIAL_MEDIA.defaultValue as Boolean)
        shared.setShowCloseConfirmation(this, AppPrefs.PrefKey.SHOW_CLOSE_CONFIRMATION.defaultValue as Boolean)
        shared.setOpenAfterClosing(this, AppPrefs.PrefKey.OPEN_AFTER_CLOSING.defaultValue as Boolean)
        shared.setShowCustomTabsDialog(this, AppPrefs.PrefKey.SHOW_CUSTOM_TABS_DIALOG.defaultValue as Boolean)

        //
        // Reset settings informations.
        //

        myApplication.contractedToolbar = shared.isContractedToolbar(this)
        // Each in-memory field is read back from the preferences just written, so memory matches
        // what was persisted.
        myApplication.useMainCollapsingToolbar = shared.isUseMainCollapsingToolbar(this)
        myApplication.loadPreviousSocialMedias = shared.isLoadPreviousSocialMedias(this)

        myApplication.openCurrentSocialMedia = shared.isOpenCurrentSocialMedia(this)
        myApplication.showCloseConfirmation = shared.isShowCloseConfirmation(this)
        myApplication.openAfterClosing = shared.isOpenAfterClosing(this)
        myApplication.screenLock = shared.getScreenLock(this)
        myApplication.screenLockPassword = shared.getScreenLockPassword(this)

        // Set some flags.
        settingsReloaded = true
        // Passing false refreshes the switch states without registering a second set of listeners;
        // those are attached only once, from onCreate.
        updateSwitches(false)
    }

    /**
     * Method that shows the banner AdView.
     */
    fun showAdView() {
        // Adjust padding.
        val padding: Int = AndroidUtils.getDimension(this, R.dimen.padding_for_large_banner).toInt()
        // The bottom padding keeps the last settings row from sitting under the banner.
        nested_scrollview_settings.setPadding(0, 0, 0, padding)

        // Show the AdView.
        adview_banner_settings.visibility = View.VISIBLE
    }

    /**
     * Show a confirmation dialog before clearing the history.
     */
    fun showClearHistoryDialog() {
        // Create a listener for our confirmation dialog.
        val listener: ClearCookiesListener = ClearCookiesListener(this)

        // Create the confirmation dialog.
        val dialog = AlertHelper.showDialog(
            this,
            title = getString(R.string.settings_title),
            message = getString(R.string.settings_clear_history_message),
            positiveText = getString(R.string.yes),
            positiveColor = R.color.dark_blue,
            positiveListener = listener,
            negativeText = getString(R.string.no),
            negativeColor = R.color.dark_red,
            negativeListener = NoOpClickListener.INSTANCE
        )

        // Show the dialog.
        dialog.show()
    }

    /**
     * Show a confirmation dialog before deleting the statistics.
     */
    fun showDeleteStatisticsDialog() {
        // Create a listener for our confirmation dialog.
        val listener: ClearDataListener = ClearDataListener(this)

        // Create the confirmation dialog.
        val dialog = AlertHelper.showDialog(
            this,
            title = getString(R.string.settings_title),
            message = getString(R.string.settings_delete_statistics_message),
            positiveText = getString(R.string.yes),
            positiveColor = R.color.dark_blue,
            positiveListener = listener,
            negativeText = getString(R.string.no),
            negativeColor = R.color.dark_red,
            negativeListener = NoOpDialogListener.INSTANCE
        )

        // Show the dialog.
        dialog.show()
    }

    /**
     * Show a confirmation dialog before restoring the default settings.
     */
    fun showRestoreDefaultsDialog() {
        // Create a listener for our confirmation dialog.
        val listener: RestoreDefaultsListener = RestoreDefaultsListener(this)

        // Create the confirmation dialog.
        val dialog = AlertHelper.showDialog(
            this,
            title = getString(R.string.settings_title),
            message = getString(R.string.settings_restore_default_message),
            positiveText = getString(R.string.yes),
            positiveColor = R.color.dark_blue,
            positiveListener = listener,
            negativeText = getString(R.string.no),
            negativeColor = R.color.dark_red,
            negativeListener = NoOpCancelListener.INSTANCE
        )

        // Show the dialog.
        dialog.show()
    }

    /**
     * Item added ; not used on this screen.
     *
     * @param socialMedia The social media that was added.
     */
    override fun onOpenRecorded(socialMedia: ItemRecord) {
    }

    /**
     * Item removed ; not used on this screen.
     *
     * @param sm The social media that was removed.
     */
    override fun onAddedToFavorites(sm: ItemRecord) {
    }

    /**
     * Item changed ; not used on this screen.
     *
     * @param sm The social media that has changed.
     */
    override fun onRemovedFromFavorites(sm: ItemRecord) {
    }

    /**
     * Item moved ; not used on this screen.
     *
     * @param socialMedia The first social media.
     * @param to          The second social media.
     */
    override fun onSocialMediaClosed(socialMedia: ItemRecord, to: ItemRecord?) {
    }

    /**
     * Set a collection of items ; not used on this screen.
     *
     * @param arrResult The item collection.
     */
    override fun submitItems(arrResult: ArrayList<ItemRecord>) {
    }

    /**
     * Callback method ; called by the framework when the device configuration changes while your activity is running.
     *
     * @param newConfig The new device configuration.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        // Adjust AdView according to orientation.
        adjustAdForOrientation(newConfig.orientation)

        // Finish configuration changes.
        super.onConfigurationChanged(newConfig)
    }

    /**
     * Called when the user chooses a `ScreenLock` using a `Dialog`.
     *
     * @param screenLock The chosen `ScreenLock` type.
     */
    override fun onResult(screenLock: ScreenLockSetting?) {
        // Check if the user has chosen PASSWORD as ScreenLock.
        if (screenLock!!.type == ScreenLockSetting.LockType.PASSWORD.code) {
            // A password lock is already active, so the user is asked whether to change the
            // password. Otherwise a new password is defined on the password screen.
            if (myApplication.screenLock.type == ScreenLockSetting.LockType.PASSWORD.code) {
                // Show a dialog to ask the user if he wishes to change the password.
                val dialogHolder = Ref.ObjectRef<Dialog>()
                // The holder starts empty because both listeners need a reference to the dialog
                // before it exists; they read it later, when clicked.
                dialogHolder.element = null
                val yesListener = ChangePasswordListener(this, dialogHolder)

                val noListener = DismissClickListener(dialogHolder)

                val alert = AlertHelper.showDialog(
                    this,
                    title = getString(R.string.screen_lock_password),
                    message = getString(R.string.screen_lock_password_change_password_message),
                    positiveText = getString(R.string.yes),
                    positiveColor = R.color.dark_blue,
                    positiveListener = yesListener,
                    negativeText = getString(R.string.no),
                    negativeColor = R.color.dark_red,
                    negativeListener = noListener
                )

                // The holder is filled after the dialog is built and before it is shown, so any
                // click on it already finds the dialog to dismiss.
                dialogHolder.element = alert
                alert.show()
            } else {
                // Show the screen lock Password Activity.
                val intent = Intent(this, ScreenLockPasswordActivity::class.java)
                // The password screen opens in the define state because no password lock is active
                // yet.
                intent.putExtra(ScreenLockPasswordActivity.stateKey, ScreenLockPasswordActivity.State.DEFINE_PASSWORD)
                startActivity(intent)
            }
            // In the password branch this method never writes the screen lock preference. Both
            // paths only open a dialog or another screen.
            return
        }

        // Nothing to do if the same screen lock was chosen.
        if (screenLock.type == myApplication.screenLock.type) {
            // Choosing the current lock type again returns early, so an existing password is kept
            // rather than cleared below.
            return
        }

        // Save the changes in the preferences.
        myApplication.screenLock = screenLock
        AppPrefs.setScreenLock(this, screenLock)

        // Remove the screen lock password.
        myApplication.screenLockPassword = null
        // Any switch to a non-password lock clears the password in both the in-memory state and
        // the preferences, so the two stay in step.
        AppPrefs.setScreenLockPassword(this, null)

        // Update the view so that it shows the last pick.
        updateScreenLockText()
    }

    fun updateScreenLockText() {
        // The label comes from the in-memory lock. This runs on resume so that a lock set on the
        // password screen shows on return.
        textview_settings_screen_lock.text = getString(R.string.settings_screen_lock, myApplication.screenLock.getLabel(this))
    }

    /**
     * Initialize the settings screen.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // Initialize activity.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_settings)

        // The cast assumes the application class is MyApplication and throws otherwise.
        myApplication = applicationContext as MyApplication
        // This runs right after the content view is set and before any view is filled from the
        // application state.
        MyApplication.redirectToSplashIfEmpty(this, myApplication)

        // The activity is passed as the observer, so presenter callbacks such as onRefresh arrive
        // here.
        presenter = SocialMediaPresenter(this, this)

        // Set page title.
        setTitle(R.string.settings_title)

        // Apply window style.
        setHomeButtonEnabled()

        // Create theme applicator.
        val applicator = ThemeApplier()
        applicator.activity = this
        applicator.toolbar = toolbar
        applicator.appBarLayout = app_bar_settings

        // Apply the colors.
        if (myApplication.currentSocialMedia != null) {
            // The main colour is resIconBackground; the accent (resIconIndicator) and gradient (resIconIndicatorBackground) may be null.
            applicator.applyColors(myApplication.currentSocialMedia?.resIconBackground!!, myApplication.currentSocialMedia?.resIconIndicator, myApplication.currentSocialMedia?.resIconIndicatorBackground, true)
        } else {
            // Without media settings the bars fall back to black with the default gradient.
            applicator.applyColors(R.color.black, null, R.drawable.default_gradient, false)
        }

        // Set click listeners.
        textview_settings_screen_lock.setOnClickListener(ScreenLockClickListener(0, this))
        // The integer passed to each click listener selects its action: 0 screen lock, 1 clear
        // history, 2 restore defaults, 3 delete statistics.
        textview_settings_clear_history.setOnClickListener(ScreenLockClickListener(1, this))
        textview_settings_restore_default.setOnClickListener(ScreenLockClickListener(2, this))
        textview_settings_delete_statistics.setOnClickListener(ScreenLockClickListener(3, this))

        // Adjust AdView according to orientation.
        // The initial orientation is applied once here. Later rotations go through
        // onConfigurationChanged.
        adjustAdForOrientation(resources.configuration.orientation)

        // Adjust switches.
        updateSwitches(true)
    }

    /**
     * Adjust AdView according to orientation.
     *
     * @param orientation The new device orientation.
     */
    fun adjustAdForOrientation(orientation: Int) {
        // Check if phone is in portrait mode.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            // Load the AdView.
            adview_banner_settings.loadAd(AdRequest.Builder().build())
            // The ad listener shows the banner and padding when an ad arrives and hides them when
            // it does not.
            adview_banner_settings.adListener = SecondaryAdListener(::showAdView, ::hideAdView)
        } else if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
            // In landscape the banner is hidden and the padding removed. Any other orientation
            // value leaves the layout as it is.
            resetAdLayout()
        }
    }

    /**
     * Method that hides the banner AdView.
     */
    fun hideAdView() {
        // Hiding shares the reset path used for landscape, so padding and visibility always change
        // together.
        resetAdLayout()
    }

    /**
     * Reset the AdView layout.
     */
    fun resetAdLayout() {
        // Padding is removed together with the banner so no empty space is left at the bottom of
        // the scroll view.
        nested_scrollview_settings.setPadding(0, 0, 0, 0)
        adview_banner_settings.visibility = View.GONE
    }

    /**
     * Method that updates `CompoundButton` on the Activity.
     *
     * @param initialOperation The initial operation.
     */
    fun updateSwitches(initialOperation: Boolean) {
        // Show the open-current switch only if social medias are restored.
        setOpenCurrentSocialMediaVisible(myApplication.loadPreviousSocialMedias)

        // Fill switches.
        switch_settings_contracted_toolbar.isChecked = myApplication.contractedToolbar
        switch_settings_use_main_collapsing_toolbar.isChecked = myApplication.useMainCollapsingToolbar
        switch_settings_load_social_medias.isChecked = myApplication.loadPreviousSocialMedias
        // This runs after setOpenCurrentSocialMediaVisible, which checks or unchecks this switch
        // to match its visibility. Filling it here overrides that with the stored value.
        switch_settings_open_current_social_media.isChecked = myApplication.openCurrentSocialMedia
        switch_settings_show_close_confirmation.isChecked = myApplication.showCloseConfirmation
        switch_settings_open_after_closing.isChecked = myApplication.openAfterClosing

        // Set screen lock text.
        textview_settings_screen_lock.text = getString(R.string.settings_screen_lock, myApplication.screenLock.getLabel(this))

        // Create and set switch listeners, if needed.
        if (initialOperation) {
            // Set listeners.
            // Listener is created only here.
            switch_settings_contracted_toolbar.setOnCheckedChangeListener(SettingsSwitchListener(0, this))
            // The switch indices 0 to 5 follow the order in which the switches are filled above.
            switch_settings_use_main_collapsing_toolbar.setOnCheckedChangeListener(SettingsSwitchListener(1, this))
            switch_settings_load_social_medias.setOnCheckedChangeListener(SettingsSwitchListener(2, this))
            switch_settings_open_current_social_media.setOnCheckedChangeListener(SettingsSwitchListener(3, this))
            switch_settings_show_close_confirmation.setOnCheckedChangeListener(SettingsSwitchListener(4, this))
            switch_settings_open_after_closing.setOnCheckedChangeListener(SettingsSwitchListener(5, this))
        }
    }

    /**
     * Not used on this screen.
     */
    override fun onCleared() {
    }

    /**
     * Called once the statistics were deleted.
     */
    override fun onRefresh() {
        // Set the flag statisticsDeleted to true.
        statisticsDeleted = true

        // Show a confirmation message.
        AlertHelper.showDialog(
            this,
            title = getString(R.string.settings_title),
            message = getString(R.string.settings_delete_statistics_done),
            positiveText = getString(R.string.ok),
            positiveColor = R.color.dark_blue
        ).show()
    }

    /**
     * Called when the activity will start interacting with the user.
     */
    override fun onResume() {
        // Resume the activity.
        super.onResume()

        // Update the screen lock text.
        updateScreenLockText()
    }

    override fun onBackPressed() {
        // Check if need a refresh.
        if (statisticsDeleted || settingsReloaded || hasPendingChange) {
            // Restart from the splash screen.
            val intent = Intent(this, SplashScreenActivity::class.java)
            // Clearing the task restarts the app from the splash screen, so every screen is
            // rebuilt with the changed settings or statistics.
            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK
            startActivity(intent)

            // Finish the Settings Activity.
            finish()
        } else {
            // Back is handled normally only when nothing changed, and only this path counts toward
            // showing an ad.
            super.onBackPressed()
            // The ad is counted after the normal back handling has finished this screen.
            AdManager.instance.countAndShow()
        }
    }

    /**
     * Set the value and visibility of the `isOpenCurrentSocialMedia` switch.
     *
     * @param show The visibility.
     */
    fun setOpenCurrentSocialMediaVisible(show: Boolean) {
        // Choose the visibility ; visible or gone.
        val visibility: Int = if (show) {
            // VISIBLE is used when social medias are restored, since opening the current one only
            // applies then.
            View.VISIBLE
        } else {
            // GONE also removes the space of the switch and its companion view.
            View.GONE
        }

        // Show or hide views.
        switch_settings_open_current_social_media.isChecked = show
        // The switch and its companion view always share the same visibility.
        switch_settings_open_current_social_media.visibility = visibility
        view_settings_open_current_social_media.visibility = visibility
    }
}
