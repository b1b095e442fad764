/*
 * Persists the app's user settings in one private SharedPreferences file, with each setting's
 * stored key and fallback value declared once in PrefKey. Every accessor fetches that file through
 * getPreferences, then either reads it with a typed getter or writes through an editor that is
 * committed at once. Plain flags and ids are stored as native ints and booleans. The sort, display
 * and screen-lock settings and the two lists are turned into JSON strings with Gson, and
 * getSortBy, getDisplayMode and getScreenLock rebuild objects from that JSON.
 */
package app.settings

import android.content.Context
import android.content.SharedPreferences
import app.model.screenlock.ScreenLockSetting
import app.model.sort.SortSetting
import app.model.stats.UsageStats
import app.model.viewmode.ViewModeHolder
import com.google.gson.Gson

object AppPrefs {

    /**
     * Pairs each setting's persisted key string with its fallback value. The key string, not the
     * enum name, is what lands in storage, so changing a key string leaves values saved under the
     * old one unread. defaultValue is untyped, so the getters cast it, and a default of the wrong
     * type fails with ClassCastException at read time.
     */
    enum class PrefKey(
        val key: String,
        val defaultValue: Any?
    ) {
        ARR_OPENED_SOCIAL_MEDIA_ID("arr_opened_social_media_id", ArrayList<Int?>()),
        CURRENT_SOCIAL_MEDIA_ID("current_social_media_id", -1),
        ARR_STATISTICS("arr_statistics", ArrayList<UsageStats>()),
        FILTER_CATEGORY_ID("filter_category_id", 1000),
        /**
         * For the JSON-stored settings, getSortBy, getDisplayMode and getScreenLock construct
         * their own default objects and never read these defaultValue entries. Changing one of
         * these entries therefore does not change what those getters return.
         */
        SORT_BY("sort_by", SortSetting(SortSetting.SortOption.DEFAULT.code)),
        DISPLAY_MODE("display_as", ViewModeHolder(ViewModeHolder.ViewMode.MUTABLE.code)),
        SCREEN_LOCK("screen_lock", ScreenLockSetting(ScreenLockSetting.LockType.NONE.code)),
        SCREEN_LOCK_PASSWORD("xyz", null),
        CONTRACTED_TOOLBAR("contracted_toolbar", false),
        USE_MAIN_COLLAPSING_TOOLBAR("use_main_collapsing_toolbar", false),
        LOAD_PREVIOUS_SOCIAL_MEDIAS("load_previous_social_media", true),
        OPEN_CURRENT_SOCIAL_MEDIA("open_current_social_media", true),
        SHOW_CLOSE_CONFIRMATION("show_close_confirmation", true),
        OPEN_AFTER_CLOSING("open_after_closing", false),
        SCREEN_LOCK_REQUESTED("screen_lock_requested", false),
        SHOW_CUSTOM_TABS_DIALOG("show_custom_tabs_dialog", true);
    }

    /**
     * Android keeps one SharedPreferences instance per file name within a process, so repeated
     * calls return the same shared object. MODE_PRIVATE limits access to this app.
     */
    fun getPreferences(context: Context): SharedPreferences {
        return context.getSharedPreferences("allsocialmedia_prefs", Context.MODE_PRIVATE)
    }

    /**
     * Returns -1, the PrefKey default, until setCurrentSocialMediaId has stored an id.
     */
    fun getCurrentSocialMediaId(context: Context): Int {
        return getPreferences(context).getInt(
            PrefKey.CURRENT_SOCIAL_MEDIA_ID.key,
            PrefKey.CURRENT_SOCIAL_MEDIA_ID.defaultValue as Int
        )
    }

    fun setCurrentSocialMediaId(context: Context, id: Int) {
        // commit() writes to disk synchronously on the calling thread before returning, and its
        // success flag is discarded, as in every setter here.
        getPreferences(context).edit()
            .putInt(
                PrefKey.CURRENT_SOCIAL_MEDIA_ID.key,
                id
            )
            .commit()
    }

    fun getSortBy(context: Context): SortSetting {
        val sortByString = getPreferences(context).getString(
            PrefKey.SORT_BY.key,
            null
        )

        // A missing string means the sort was never saved, so a fresh DEFAULT setting is returned
        // without parsing.
        sortByString ?: return SortSetting(SortSetting.SortOption.DEFAULT.code)

        // Gson rebuilds the object from the JSON written by setSortBy. Text that is not valid JSON
        // makes fromJson throw a JsonSyntaxException.
        return Gson().fromJson(sortByString, SortSetting::class.java)
    }

    fun setSortBy(context: Context, sortSetting: SortSetting?) {
        // The whole SortSetting is saved as one JSON string under a single key, so Gson also
        // stores and restores any field added to SortSetting.
        val json = Gson().toJson(sortSetting)

        getPreferences(context).edit()
            .putString(
                PrefKey.SORT_BY.key,
                json
            )
            .commit()
    }

    fun getDisplayMode(context: Context): ViewModeHolder {
        val json = getPreferences(context).getString(
            PrefKey.DISPLAY_MODE.key,
            null
        )

        // Falls back to the MUTABLE view mode when nothing has been stored yet.
        json ?: return ViewModeHolder(ViewModeHolder.ViewMode.MUTABLE.code)

        return Gson().fromJson(json, ViewModeHolder::class.java)
    }

    fun setDisplayMode(context: Context, displayMode: ViewModeHolder?) {
        val json = Gson().toJson(displayMode)

        getPreferences(context).edit()
            .putString(
                PrefKey.DISPLAY_MODE.key,
                json
            )
            .commit()
    }

    fun setFilterCategoryId(context: Context, categoryId: Int) {
        getPreferences(context).edit()
            .putInt(
                PrefKey.FILTER_CATEGORY_ID.key,
                categoryId
            )
            .commit()
    }

    fun getScreenLock(context: Context): ScreenLockSetting {
        val json = getPreferences(context).getString(
            PrefKey.SCREEN_LOCK.key,
            null
        )

        // An absent key yields LockType.NONE, which is exactly what follows setScreenLock(null),
        // since that call removes the key.
        json ?: return ScreenLockSetting(ScreenLockSetting.LockType.NONE.code)

        return Gson().fromJson(json, ScreenLockSetting::class.java)
    }

    fun setScreenLock(context: Context, screenLock: ScreenLockSetting?) {
        // A null setting becomes a null string, and putString with a null value acts like remove.
        // Clearing the lock therefore makes getScreenLock fall back to NONE.
        val json = when (screenLock) {
            null -> null
            else -> Gson().toJson(screenLock)
        }

        getPreferences(context).edit()
            .putString(
                PrefKey.SCREEN_LOCK.key,
                json
            )
            .commit()
    }

    /**
     * Returns the stored string, or null when none was saved or it was cleared by a null password.
     */
    fun getScreenLockPassword(context: Context): String? {
        return getPreferences(context).getString(
            PrefKey.SCREEN_LOCK_PASSWORD.key,
            PrefKey.SCREEN_LOCK_PASSWORD.defaultValue as String?
        )
    }

    /**
     * A null password removes the entry, because putString with null is equivalent to remove.
     */
    fun setScreenLockPassword(context: Context, password: String?) {
        getPreferences(context).edit()
            .putString(
                PrefKey.SCREEN_LOCK_PASSWORD.key,
                password
            )
            .commit()
    }

    /**
     * Stored as a plain boolean whose PrefKey default is false.
     */
    fun setScreenLockRequested(context: Context, screenLockRequested: Boolean) {
        getPreferences(context).edit()
            .putBoolean(
                PrefKey.SCREEN_LOCK_REQUESTED.key,
                screenLockRequested
            )
            .commit()
    }

    /**
     * Each boolean getter falls back to its PrefKey default when the key is missing. The default
     * is false here and for the main collapsing toolbar and open-after-closing, and true for the
     * previous, current and close-confirmation flags.
     */
    fun isContractedToolbar(context: Context): Boolean {
        return getPreferences(context).getBoolean(
            PrefKey.CONTRACTED_TOOLBAR.key,
            PrefKey.CONTRACTED_TOOLBAR.defaultValue as Boolean
        )
    }

    fun setContractedToolbar(context: Context, contractedToolbar: Boolean) {
        getPreferences(context).edit()
            .putBoolean(
                PrefKey.CONTRACTED_TOOLBAR.key,
                contractedToolbar
            )
            .commit()
    }

    fun isUseMainCollapsingToolbar(context: Context): Boolean {
        return getPreferences(context).getBoolean(
            PrefKey.USE_MAIN_COLLAPSING_TOOLBAR.key,
            PrefKey.USE_MAIN_COLLAPSING_TOOLBAR.defaultValue as Boolean
        )
    }

    fun setUseMainCollapsingToolbar(context: Context, useMainCollapsingToolbar: Boolean) {
        getPreferences(context).edit()
            .putBoolean(
                PrefKey.USE_MAIN_COLLAPSING_TOOLBAR.key,
                useMainCollapsingToolbar
            )
            .commit()
    }

    fun isLoadPreviousSocialMedias(context: Context): Boolean {
        return getPreferences(context).getBoolean(
            PrefKey.LOAD_PREVIOUS_SOCIAL_MEDIAS.key,
            PrefKey.LOAD_PREVIOUS_SOCIAL_MEDIAS.defaultValue as Boolean
        )
    }

    fun setLoadPreviousSocialMedias(context: Context, loadPreviousSocialMedias: Boolean) {
        getPreferences(context).edit()
            .putBoolean(
                PrefKey.LOAD_PREVIOUS_SOCIAL_MEDIAS.key,
                loadPreviousSocialMedias
            )
            .commit()
    }

    fun isOpenCurrentSocialMedia(context: Context): Boolean {
        return getPreferences(context).getBoolean(
            PrefKey.OPEN_CURRENT_SOCIAL_MEDIA.key,
            PrefKey.OPEN_CURRENT_SOCIAL_MEDIA.defaultValue as Boolean
        )
    }

    fun setOpenCurrentSocialMedia(context: Context, openCurrentSocialMedia: Boolean) {
        getPreferences(context).edit()
            .putBoolean(
                PrefKey.OPEN_CURRENT_SOCIAL_MEDIA.key,
                openCurrentSocialMedia
            )
            .commit()
    }

    /**
     * Defaults to true, so this returns true until setShowCloseConfirmation(false) has been
     * stored.
     */
    fun isShowCloseConfirmation(context: Context): Boolean {
        return getPreferences(context).getBoolean(
            PrefKey.SHOW_CLOSE_CONFIRMATION.key,
            PrefKey.SHOW_CLOSE_CONFIRMATION.defaultValue as Boolean
        )
    }

    /**
     * Writes SHOW_CUSTOM_TABS_DIALOG, whose default is true, as a plain boolean.
     */
    fun setShowCustomTabsDialog(context: Context, showCustomTabsDialog: Boolean) {
        getPreferences(context).edit()
            .putBoolean(
                PrefKey.SHOW_CUSTOM_TABS_DIALOG.key,
                showCustomTabsDialog
            )
            .commit()
    }

    fun setShowCloseConfirmation(context: Context, showCloseConfirmation: Boolean) {
        getPreferences(context).edit()
            .putBoolean(
                PrefKey.SHOW_CLOSE_CONFIRMATION.key,
                showCloseConfirmation
            )
            .commit()
    }

    fun isOpenAfterClosing(context: Context): Boolean {
        return getPreferences(context).getBoolean(
            PrefKey.OPEN_AFTER_CLOSING.key,
            PrefKey.OPEN_AFTER_CLOSING.defaultValue as Boolean
        )
    }

    fun setOpenAfterClosing(context: Context, openAfterClosing: Boolean) {
        getPreferences(context).edit()
            .putBoolean(
                PrefKey.OPEN_AFTER_CLOSING.key,
                openAfterClosing
            )
            .commit()
    }

    /**
     * The list is serialized whole into one JSON array string that replaces the earlier one. An
     * empty list is stored as "[]", not removed.
     */
    fun setStatistics(context: Context, statistics: ArrayList<UsageStats>) {
        val json = Gson().toJson(statistics)

        getPreferences(context).edit()
            .putString(
                PrefKey.ARR_STATISTICS.key,
                json
            )
            .commit()
    }

    /**
     * Stored the same way as the statistics list. For example, ids 3 and 7 become the string
     * "[3,7]" under ARR_OPENED_SOCIAL_MEDIA_ID.
     */
    fun setOpenedSocialMediaIds(context: Context, arrOpenedSocialMediaId: ArrayList<Int>) {
        val json = Gson().toJson(arrOpenedSocialMediaId)

        getPreferences(context).edit()
            .putString(
                PrefKey.ARR_OPENED_SOCIAL_MEDIA_ID.key,
                json
            )
            .commit()
    }
}
