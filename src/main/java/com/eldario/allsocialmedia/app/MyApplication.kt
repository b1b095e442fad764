/*
 * Holds the process-wide state that activities share: the loaded social medias, the current one,
 * usage statistics and the user's settings. Each setting starts from its preference key's default
 * value. Activities reach this object by casting applicationContext, and redirectToSplashIfEmpty
 * sends them to the splash screen while the social media list is empty. MultiDex is installed as
 * soon as the base context is attached.
 */
package com.eldario.allsocialmedia.app

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.multidex.MultiDex
import androidx.multidex.MultiDexApplication
import app.settings.AppPrefs
import app.model.category.CategoryItem
import app.model.item.ItemRecord
import app.model.screenlock.ScreenLockSetting
import app.model.sort.SortSetting
import app.model.stats.UsageStats
import app.model.viewmode.ViewModeHolder
import com.eldario.allsocialmedia.view.splash.SplashScreenActivity

class MyApplication : MultiDexApplication() {
    public var currentSocialMedia: ItemRecord? = null
    public var filterCategory: CategoryItem? = null
    /**
     * Each default is cast to the field's type, so a default of another type would throw
     * ClassCastException while the application object is created.
     */
    public var sortBy = AppPrefs.PrefKey.SORT_BY.defaultValue as SortSetting
    public var displayMode = AppPrefs.PrefKey.DISPLAY_MODE.defaultValue as ViewModeHolder
    public var screenLock = AppPrefs.PrefKey.SCREEN_LOCK.defaultValue as ScreenLockSetting
    public var screenLockPassword = AppPrefs.PrefKey.SCREEN_LOCK_PASSWORD.defaultValue as String?
    public var contractedToolbar = AppPrefs.PrefKey.CONTRACTED_TOOLBAR.defaultValue as Boolean
    public var useMainCollapsingToolbar = AppPrefs.PrefKey.USE_MAIN_COLLAPSING_TOOLBAR.defaultValue as Boolean
    public var loadPreviousSocialMedias = AppPrefs.PrefKey.LOAD_PREVIOUS_SOCIAL_MEDIAS.defaultValue as Boolean
    public var openCurrentSocialMedia = AppPrefs.PrefKey.OPEN_CURRENT_SOCIAL_MEDIA.defaultValue as Boolean
    public var showCloseConfirmation = AppPrefs.PrefKey.SHOW_CLOSE_CONFIRMATION.defaultValue as Boolean
    public var openAfterClosing = AppPrefs.PrefKey.OPEN_AFTER_CLOSING.defaultValue as Boolean
    public var currentSocialMediaId = AppPrefs.PrefKey.CURRENT_SOCIAL_MEDIA_ID.defaultValue as Int
    public var openedSocialMediaIds: ArrayList<Int> = AppPrefs.PrefKey.ARR_OPENED_SOCIAL_MEDIA_ID.defaultValue as ArrayList<Int>
    /**
     * These lists start empty, and other code fills and changes them in place. For example,
     * statistics gains or updates entries and is then saved through AppPrefs.
     */
    public var pendingIds: ArrayList<Int> = ArrayList()
    public var statistics: ArrayList<UsageStats> = ArrayList()
    public var socialMedias = ArrayList<ItemRecord>()
    public var filterCategoryId = AppPrefs.PrefKey.FILTER_CATEGORY_ID.defaultValue as Int
    public var screenLockRequested = AppPrefs.PrefKey.SCREEN_LOCK_REQUESTED.defaultValue as Boolean

    override fun attachBaseContext(context: Context) {
        super.attachBaseContext(context)
        // Installing MultiDex here makes the secondary dex files available before onCreate and any
        // other application code runs.
        MultiDex.install(this)
    }

    override fun onCreate() {
        super.onCreate()
    }

    companion object {
        fun redirectToSplashIfEmpty(activity: Activity, myApplication: MyApplication): Boolean {
            if (myApplication.socialMedias.size == 0) {
                val splashIntent = Intent(activity, SplashScreenActivity::class.java)
                // FLAG_ACTIVITY_CLEAR_TASK together with FLAG_ACTIVITY_NEW_TASK clears the
                // existing task, so the splash screen becomes its only activity.
                splashIntent.flags = Intent.FLAG_ACTIVITY_CLEAR_TASK or Intent.FLAG_ACTIVITY_NEW_TASK
                activity.startActivity(splashIntent)
                activity.finish()
                // Returns false after redirecting, and true when at least one social media is
                // loaded.
                return false
            }
            return true
        }
    }
}
