/*
 * Runs the launch screen: onCreate resets the shared interstitial ad state, reads whether a screen
 * lock was requested and picks up an optional shortcut id, then onStart posts initializeApp after
 * a short delay. initializeApp copies saved preferences, usage statistics and opened ids into the
 * shared MyApplication object, validates the lock settings, builds the item list for the build
 * flavor and the category list, then routes the user. A system lock goes through the device
 * credential prompt and comes back through onActivityResult, a password lock hands off to
 * ScreenLockPasswordActivity, and no lock opens MainActivity. A shortcut launch makes its item
 * current and opened, and can skip both the splash delay and the lock check.
 */
package com.eldario.allsocialmedia.view.splash

import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.TextView
import app.ads.AdManager
import app.ads.InterstitialAdLoader
import app.model.category.CategoryItem
import app.model.category.CategoryProvider
import app.model.item.ItemRecord
import app.model.screenlock.ScreenLockSetting
import app.model.stats.UsageStats
import app.settings.AppPrefs
import app.ui.adapter.BaseActivity
import app.ui.grid.GridSpans
import com.eldario.allsocialmedia.app.MyApplication
import com.eldario.allsocialmedia.socializing.BuildConfig
import com.eldario.allsocialmedia.socializing.R
import com.eldario.allsocialmedia.view.main.MainActivity
import com.eldario.allsocialmedia.view.screenLock.ScreenLockPasswordActivity
import com.github.salomonbrys.kotson.fromJson
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.InterstitialAd
import com.google.android.gms.ads.MobileAds
import com.google.gson.Gson
import kotlin.random.Random

/**
 * Apart from the error text and the pending credential prompt, every exit path calls finish()
 * after starting the next screen, so the splash does not stay on the back stack. If a cancelled
 * prompt leaves this activity stopped and it is started again, onStart runs initializeApp again,
 * and the prompt is shown again.
 */
class SplashScreenActivity : BaseActivity() {

  /**
   * Assigned from applicationContext in onCreate, which always runs before onStart posts
   * initializeApp. initializeApp reads and writes its fields, so the other screens see the values
   * loaded here.
   */
  private lateinit var myApplication: MyApplication

  /**
   * Stays true except for a shortcut launch with entries already loaded and no pending lock
   * request. In that case onCreate also sets splashDelay to 0, and initializeApp skips every lock
   * branch and opens MainActivity directly.
   */
  private var showSplash = true
  private var splashDelay = 333L
  /**
   * Set once in onCreate. initializeApp uses it to save the shortcut item as the current one and
   * to add it to the opened list.
   */
  private var shortcutSocialMediaId: Int? = null

  /**
   * Must run after onCreate has set myApplication and shortcutSocialMediaId. The order of steps
   * matters: the lock settings are validated before routing reads them, openedSocialMediaIds is
   * filled before the shortcut id is checked against it, and socialMedias is rebuilt before
   * statistics, opened flags and the current item are attached to its entries. Each run ends in
   * one of three ways: it starts another activity, it shows the error text for an empty list, or
   * it waits for the credential prompt result.
   */
  private fun initializeApp() {
    // Initialize Preferences.
    val noOptionLockType = ScreenLockSetting.LockType.NONE
    val systemLockType = ScreenLockSetting.LockType.SYSTEM
    val passwordLockType = ScreenLockSetting.LockType.PASSWORD

    // Read straight from the allsocialmedia_prefs file using the FILTER_CATEGORY_ID key and
    // default. The default is cast to Int, so a default of any other type throws
    // ClassCastException here.
    myApplication.filterCategoryId =
        getSharedPreferences("allsocialmedia_prefs", Context.MODE_PRIVATE).getInt(
            AppPrefs.PrefKey.FILTER_CATEGORY_ID.key, AppPrefs.PrefKey.FILTER_CATEGORY_ID.defaultValue as Int
        )
    // These values are loaded before the security check below, which may overwrite screenLock and
    // screenLockPassword both in memory and in storage.
    myApplication.sortBy = AppPrefs.getSortBy(this)
    myApplication.displayMode = AppPrefs.getDisplayMode(this)
    myApplication.screenLock = AppPrefs.getScreenLock(this)
    myApplication.screenLockPassword = AppPrefs.getScreenLockPassword(this)

    //region SECURITY CHECK
    val keyguardManager: KeyguardManager =
        getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager

    // Reset the screen lock if the system lock is selected but the device has no secure lock screen,
    // or if the stored password does not have the expected length.
    if (!keyguardManager.isKeyguardSecure
        && myApplication.screenLock.type == systemLockType.code
    ) {
      // The stored defaults are cast, so a SCREEN_LOCK default that is not a ScreenLockSetting throws a
      // ClassCastException.
      val defaultScreenLock = AppPrefs.PrefKey.SCREEN_LOCK.defaultValue as ScreenLockSetting
      // Both the in-memory fields and the stored preferences are reset. That way the same invalid
      // combination is not loaded again on the next launch.
      myApplication.screenLock = defaultScreenLock
      myApplication.screenLockPassword = AppPrefs.PrefKey.SCREEN_LOCK_PASSWORD.defaultValue as String?
      AppPrefs.setScreenLock(this, defaultScreenLock)
      AppPrefs.setScreenLockPassword(
          this, myApplication.screenLockPassword
      )
    } else if (myApplication.screenLock.type == passwordLockType.code
        && myApplication.screenLockPassword != AppPrefs.PrefKey.SCREEN_LOCK_PASSWORD.defaultValue
        && myApplication.screenLockPassword != null
        && myApplication.screenLockPassword?.length
        != ScreenLockPasswordActivity.passwordLength
    ) {
      // Reached only for a password lock whose stored password is neither null nor the default,
      // yet has a length other than ScreenLockPasswordActivity.passwordLength. For example, if
      // passwordLength is 4, a stored 6-character password resets the lock, while a null password
      // is left as it is. A system lock on a device with a secure keyguard is never touched.
      val defaultScreenLock = AppPrefs.PrefKey.SCREEN_LOCK.defaultValue as ScreenLockSetting
      myApplication.screenLock = defaultScreenLock
      myApplication.screenLockPassword = AppPrefs.PrefKey.SCREEN_LOCK_PASSWORD.defaultValue as String?
      AppPrefs.setScreenLock(this, defaultScreenLock)
      AppPrefs.setScreenLockPassword(
          this, myApplication.screenLockPassword
      )
    }
    //endregion

    myApplication.contractedToolbar = AppPrefs.isContractedToolbar(this)
    // These are plain copies of stored options. Of them, only loadPreviousSocialMedias and
    // openCurrentSocialMedia change the flow below, by deciding whether saved ids are restored.
    myApplication.useMainCollapsingToolbar = AppPrefs.isUseMainCollapsingToolbar(this)
    myApplication.loadPreviousSocialMedias = AppPrefs.isLoadPreviousSocialMedias(this)
    myApplication.openCurrentSocialMedia = AppPrefs.isOpenCurrentSocialMedia(this)
    myApplication.showCloseConfirmation = AppPrefs.isShowCloseConfirmation(this)
    myApplication.openAfterClosing = AppPrefs.isOpenAfterClosing(this)

    // Statistics are stored as one JSON array string. A missing key gives an empty list, while a
    // present string goes to Gson, and malformed JSON there makes Gson throw.
    myApplication.statistics = getSharedPreferences(
        "allsocialmedia_prefs", Context.MODE_PRIVATE
    ).getString(AppPrefs.PrefKey.ARR_STATISTICS.key, null).let { value ->
      if (value == null) {
        return@let arrayListOf<UsageStats>()
      } else {
        return@let Gson().fromJson<ArrayList<UsageStats>>(value)
      }
    }

    // Saved ids are restored only when loadPreviousSocialMedias is on. Otherwise
    // openedSocialMediaIds and currentSocialMediaId keep whatever MyApplication already holds.
    if (myApplication.loadPreviousSocialMedias) {
      if (myApplication.openCurrentSocialMedia) {
        // The current id is restored only when both options are on. With just
        // loadPreviousSocialMedias on, only the opened list comes back.
        myApplication.currentSocialMediaId = AppPrefs.getCurrentSocialMediaId(this)
      }

      // A missing key again gives an empty list. A present value is parsed as a JSON array of item
      // ids.
      myApplication.openedSocialMediaIds =
          getSharedPreferences(
              "allsocialmedia_prefs", Context.MODE_PRIVATE
          ).getString(AppPrefs.PrefKey.ARR_OPENED_SOCIAL_MEDIA_ID.key, null).let { value ->
            if (value == null) {
              return@let arrayListOf<Int>()
            } else {
              return@let Gson().fromJson<ArrayList<Int>>(value)
            }
          }

      // Every restored id is appended to pendingIds in its saved order. This loop does not clear
      // pendingIds first.
      for (socialMediaItemId in myApplication.openedSocialMediaIds) {
        myApplication.pendingIds.add(socialMediaItemId)
      }
    }

    // The shortcut id is written as the current id and then read back through the AppPrefs getter.
    // So currentSocialMediaId holds whatever that getter returns, not necessarily the raw extra.
    shortcutSocialMediaId?.let {
      AppPrefs.setCurrentSocialMediaId(this, it)
      myApplication.currentSocialMediaId = AppPrefs.getCurrentSocialMediaId(this)

      // The id is appended, persisted and queued only when it is not already open, so a repeated
      // shortcut launch adds no duplicate. For example, opened [1, 4] with shortcut 4 stays [1,
      // 4], while shortcut 8 gives [1, 4, 8]. This also runs when restoring is off.
      if (!myApplication.openedSocialMediaIds.contains(myApplication.currentSocialMediaId)) {
        myApplication.openedSocialMediaIds.add(myApplication.currentSocialMediaId)
        AppPrefs.setOpenedSocialMediaIds(this, myApplication.openedSocialMediaIds)
        myApplication.pendingIds.add(myApplication.currentSocialMediaId)
      }
    }

    // Fixed catalog of 39 entries, built fresh on each run. The itemId values are not in list
    // order; they are the keys matched against saved opened ids, the current id, statistics and
    // the shortcut extra, while tagIds drive the flavor filter. Parameters left out, such as
    // resIconIndicator or openingType, take ItemRecord's defaults.
    val catalog = arrayListOf<ItemRecord>(
        ItemRecord(
            itemId = 1,
            name = "Facebook",
            url = "m.facebook.com",
            resIcon = R.drawable.feather_facebook,
            resIconBackground = R.color.facebook_blue,
            tagIds = arrayListOf(
                1
            )
        ),
        ItemRecord(
            itemId = 4,
            name = "Instagram",
            url = "instagram.com",
            resIcon = R.drawable.feather_instagram,
            resIconBackground = R.color.google_red,
            resIconIndicator = null,
            resIconIndicatorBackground = R.drawable.instagram_gradient,
            tagIds = arrayListOf(
                1, 2
            )
        ),
        ItemRecord(
            itemId = 2,
            name = "Twitter",
            url = "mobile.twitter.com",
            resIcon = R.drawable.feather_twitter,
            resIconBackground = R.color.twitter_blue,
            tagIds = arrayListOf(
                1
            )
        ),
        ItemRecord(
            itemId = 32,
            name = "Snap Map",
            url = "map.snapchat.com",
            resIcon = R.drawable.ic_snapchat,
            resIconBackground = R.color.snapchat_yellow,
            resIconIndicator = R.color.snapchat_yellow_dark,
            tagIds = arrayListOf(
                1, 2
            )
        ),
        ItemRecord(
            itemId = 30,
            name = "Myspace",
            url = "myspace.com",
            resIcon = R.drawable.ic_myspace,
            resIconBackground = R.color.myspace_grey,
            tagIds = arrayListOf(
                1
            )
        ),
        ItemRecord(
            itemId = 6,
            name = "VK",
            url = "m.vk.com",
            resIcon = R.drawable.ic_vk_blue,
            resIconBackground = R.color.vk_blue,
            tagIds = arrayListOf(
                1
            )
        ),
        ItemRecord(
            itemId = 21,
            name = "Pinterest",
            url = "pinterest.com",
            resIcon = R.drawable.ic_pinterest_grey,
            resIconBackground = R.color.pinterest_red,
            tagIds = arrayListOf(
                1, 2
            )
        ),
        ItemRecord(
            itemId = 22,
            name = "Flickr",
            url = "flickr.com",
            resIcon = R.drawable.ic_flickr_grey,
            resIconBackground = R.color.grey_flickr,
            tagIds = arrayListOf(
                1, 2
            )
        ),
        ItemRecord(
            itemId = 37,
            name = "DeviantArt",
            url = "deviantart.com",
            resIcon = R.drawable.ic_deviantart_grey,
            resIconBackground = R.color.black,
            resIconIndicator = R.color.black2,
            tagIds = arrayListOf(
                1, 2
            )
        ),
        ItemRecord(
            itemId = 11,
            name = "Tumblr",
            url = "tumblr.com",
            resIcon = R.drawable.ic_tumblr_blue,
            resIconBackground = R.color.tumblr_blue,
            resIconIndicator = R.color.tumblr_dark_blue,
            tagIds = arrayListOf(
                1, 4, 2
            )
        ),
        ItemRecord(
            itemId = 12,
            name = "Wordpress",
            url = "wordpress.com",
            resIcon = R.drawable.ic_wordpress_blue,
            resIconBackground = R.color.wordpress_blue,
            resIconIndicator = R.color.wordpress_dark_blue,
            tagIds = arrayListOf(
                4
            )
        ),
        ItemRecord(
            itemId = 13,
            name = "Blogger",
            url = "blogger.com",
            resIcon = R.drawable.ic_blogger_orange,
            resIconBackground = R.color.blogger_orange,
            resIconIndicator = R.color.blogger_dark_orange,
            tagIds = arrayListOf(
                4
            )
        ),
        ItemRecord(
            itemId = 24,
            name = "Ghost",
            url = "ghost.org",
            resIcon = R.drawable.ic_ghost_grey,
            resIconBackground = R.color.ghost_grey,
            resIconIndicator = R.color.ghost_dark_grey,
            tagIds = arrayListOf(
                4
            )
        ),
        ItemRecord(
            itemId = 31,
            name = "Medium",
            url = "medium.com",
            resIcon = R.drawable.ic_medium_grey,
            resIconBackground = R.color.medium_grey,
            tagIds = arrayListOf(
                4
            )
        ),
        ItemRecord(
            itemId = 8,
            name = "Reddit",
            url = "reddit.com",
            resIcon = R.drawable.ic_reddit_orange,
            resIconBackground = R.color.reddit_orange,
            resIconIndicator = R.color.reddit_dark_orange,
            tagIds = arrayListOf(
                1, 6
            )
        ),
        ItemRecord(
            itemId = 29,
            name = "9GAG",
            url = "m.9gag.com",
            resIcon = R.drawable.ic_9gag_grey,
            resIconBackground = R.color.nine_gag_grey,
            resIconIndicator = R.color.nine_gag_black,
            tagIds = arrayListOf(
                2, 6
            )
        ),
        ItemRecord(
            itemId = 19,
            name = "Linkedin",
            url = "linkedin.com",
            resIcon = R.drawable.ic_linkedin_blue,
            resIconBackground = R.color.linkedin_blue,
            resIconIndicator = R.color.linkedin_dark_blue,
            tagIds = arrayListOf(
                1, 7
            )
        ),
        ItemRecord(
            itemId = 14,
            name = "Youtube",
            url = "m.youtube.com",
            resIcon = R.drawable.ic_youtube_red,
            resIconBackground = R.color.youtube_red,
            resIconIndicator = R.color.youtube_red_dark,
            tagIds = arrayListOf(
                1, 12
            ),
            openingType = ItemRecord.OpeningType.ONLY_CUSTOM_TABS
        ),
        ItemRecord(
            itemId = 15,
            name = "Dailymotion",
            url = "dailymotion.com",
            resIcon = R.drawable.ic_dailymotion_blue,
            resIconBackground = R.color.dailymotion_blue,
            resIconIndicator = R.color.dailymotion_dark_blue,
            tagIds = arrayListOf(
                1, 12
            )
        ),
        ItemRecord(
            itemId = 16,
            name = "Vimeo",
            url = "vimeo.com",
            resIcon = R.drawable.ic_vimeo_blue,
            resIconBackground = R.color.vimeo_blue,
            tagIds = arrayListOf(
                1, 12
            )
        ),
        ItemRecord(
            itemId = 25,
            name = "Metacafe",
            url = "metacafe.com",
            resIcon = R.drawable.ic_metacafe_blue,
            resIconBackground = R.color.metacafe_blue,
            tagIds = arrayListOf(
                1, 12
            )
        ),
        ItemRecord(
            itemId = 26,
            name = "Veoh",
            url = "veoh.com",
            resIcon = R.drawable.ic_veoh_blue,
            resIconBackground = R.color.veoh_blue,
            resIconIndicator = R.color.veoh_dark_blue,
            tagIds = arrayListOf(
                12
            )
        ),
        ItemRecord(
            itemId = 27,
            name = "DTube",
            url = "d.tube",
            resIcon = R.drawable.ic_dtube_red,
            resIconBackground = R.color.dtube_red,
            resIconIndicator = R.color.dtube_dark_red,
            tagIds = arrayListOf(
                12
            )
        ),
        ItemRecord(
            itemId = 17,
            name = "Twitch",
            url = "m.twitch.tv",
            resIcon = R.drawable.ic_twitch_purple,
            resIconBackground = R.color.twitch_purple,
            resIconIndicator = R.color.twitch_purple_dark,
            tagIds = arrayListOf(
                12, 11
            )
        ),
        ItemRecord(
            itemId = 9,
            name = "Soundcloud",
            url = "m.soundcloud.com",
            resIcon = R.drawable.ic_soundcloud_orange,
            resIconBackground = R.color.soundcloud_orange,
            resIconIndicator = R.color.soundcloud_orange_dark,
            tagIds = arrayListOf(
                9
            )
        ),
        ItemRecord(
            itemId = 10,
            name = "Last.fm",
            url = "last.fm",
            resIcon = R.drawable.ic_lastfm_red,
            resIconBackground = R.color.lastfm_red,
            resIconIndicator = R.color.lastfm_red_dark,
            tagIds = arrayListOf(
                1, 9
            )
        ),
        ItemRecord(
            itemId = 20,
            name = "IMDB",
            url = "m.imdb.com",
            resIcon = R.drawable.ic_imdb_yellow,
            resIconBackground = R.color.imdb_yellow,
            resIconIndicator = R.color.imdb_yellow_dark,
            tagIds = arrayListOf(
                10
            )
        ),
        ItemRecord(
            itemId = 28,
            name = "Rotten Tomatoes",
            url = "rottentomatoes.com",
            resIcon = R.drawable.ic_rottentomatoes_orange,
            resIconBackground = R.color.rotten_tomatoes_orange,
            resIconIndicator = R.color.rotten_tomatoes_dark_orange,
            tagIds = arrayListOf(
                10
            )
        ),
        ItemRecord(
            itemId = 7,
            name = "Gmail",
            url = "accounts.google.com/AccountChooser?service=mail&continue=https://mail.google.com/mail/",
            resIcon = R.drawable.ic_google_red,
            resIconBackground = R.color.google_red,
            tagIds = arrayListOf(
                3
            )
        ),
        ItemRecord(
            itemId = 33,
            name = "Yahoo Mail",
            url = "mail.yahoo.com",
            resIcon = R.drawable.ic_yahoo_purple,
            resIconBackground = R.color.yahoo_purple,
            resIconIndicatorBackground = R.drawable.yahoo_mail_gradient,
            tagIds = arrayListOf(
                3
            )
        ),
        ItemRecord(
            itemId = 34,
            name = "Outlook",
            url = "outlook.live.com",
            resIcon = R.drawable.ic_microsoft_blue,
            resIconBackground = R.color.outlook_live_blue,
            resIconIndicator = R.color.outlook_live_dark_blue,
            tagIds = arrayListOf(
                3
            )
        ),
        ItemRecord(
            itemId = 36,
            name = "AOL Mail",
            url = "mail.aol.com",
            resIcon = R.drawable.ic_aolmail_blue,
            resIconBackground = R.color.aol_mail_blue,
            tagIds = arrayListOf(
                3
            )
        ),
        ItemRecord(
            itemId = 35,
            name = "Mail.com",
            url = "www.mail.com/int/#.1258-header-navlogin2-1",
            resIcon = R.drawable.ic_mail_dot_com_blue,
            resIconBackground = R.color.mail_dot_com_blue,
            resIconIndicator = R.color.mail_dot_com_dark_blue,
            tagIds = arrayListOf(
                3
            )
        ),
        ItemRecord(
            itemId = 46,
            name = "Badoo",
            url = "badoo.com",
            resIcon = R.drawable.ic_badoo_purple,
            resIconBackground = R.color.badoo_purple,
            resIconIndicator = R.color.badoo_dark_purple,
            tagIds = arrayListOf(
                1, 13
            )
        ),
        ItemRecord(
            itemId = 45,
            name = "OkCupid",
            url = "okcupid.com",
            resIcon = R.drawable.ic_okcupid_blue,
            resIconBackground = R.color.okcupid_blue,
            resIconIndicator = R.color.okcupid_dark_blue,
            tagIds = arrayListOf(
                13
            )
        ),
        ItemRecord(
            itemId = 58,
            name = "Lovoo",
            url = "lovoo.com",
            resIcon = R.drawable.ic_lovoo_blue,
            resIconBackground = R.color.lovoo_blue,
            resIconIndicator = R.color.lovoo_blue_dark,
            tagIds = arrayListOf(
                13
            )
        ),
        ItemRecord(
            itemId = 47,
            name = "Hot or Not",
            url = "hotornot.com",
            resIcon = R.drawable.ic_hotornot_red,
            resIconBackground = R.color.hot_or_not_red,
            resIconIndicator = R.color.hot_or_not_blue,
            tagIds = arrayListOf(
                13
            )
        ),
        ItemRecord(
            itemId = 23,
            name = "Wikipedia",
            url = "wikipedia.org",
            resIcon = R.drawable.ic_wikipedia_grey,
            resIconBackground = R.color.wikipedia_grey,
            tagIds = arrayListOf(
                8
            )
        ),
        ItemRecord(
            itemId = 18,
            name = "Internet Archive",
            url = "archive.org",
            resIcon = R.drawable.ic_internetarchive_grey,
            resIconBackground = R.color.internet_archive_grey,
            resIconIndicator = R.color.internet_archive_dark_grey,
            tagIds = arrayListOf(
                8, 14
            )
        )
    )

    val socialMedias = ArrayList<ItemRecord>()

    // BuildConfig.FLAVOR picks the list. mail keeps the entries whose tagIds contain 3 (5
    // entries), dating keeps those containing 13 (4 entries), and any other flavor keeps all 39.
    // filter keeps catalog order.
    when (BuildConfig.FLAVOR) {
      "mail" -> {
        socialMedias.addAll(catalog.filter { item -> item.tagIds.contains(3) })
      }
      "dating" -> {
        socialMedias.addAll(catalog.filter { item -> item.tagIds.contains(13) })
      }
      else -> {
        socialMedias.addAll(catalog)
      }
    }

    // The previous list is replaced, so the statistics, opened flags and current item below are
    // attached to the newly built records.
    myApplication.socialMedias = socialMedias
    // Use fewer grid columns when there are only a few items.
    if (myApplication.socialMedias.size <= 12) {
      // Both filtered flavors, with 5 or 4 entries, take this branch. The full 39-entry list
      // leaves the GridSpans values as they were.
      GridSpans.gridSpanPhone = 3
      GridSpans.gridSpanTablet = 3
      GridSpans.gridSpanWide = 3
      GridSpans.gridSpanMax = 4
    }

    // When restoring is off, firstUsed is cleared on each stat before it is copied onto an item.
    for (stat in myApplication.statistics) {
      if (!myApplication.loadPreviousSocialMedias) stat.firstUsed = null

      for (item in myApplication.socialMedias) {
        if (stat.clickCount == item.itemId) {
          item.clicks = stat.openCount
          item.lastOpened = stat.lastUsed
          item.firstOpened = stat.firstUsed
          item.favorite = stat.hidden
          item.createdAt = stat.createdAt
          // Only the first matching entry is updated for each stat. Stats that match no entry
          // change nothing.
          break
        }
      }
    }

    // Marks each entry whose id is in openedSocialMediaIds. Ids with no entry in the flavor's list
    // are skipped by the safe call; for example, a mail-flavor build ignores an opened id 1, since
    // that entry carries no tag 3.
    for (socialMediaId in myApplication.openedSocialMediaIds) {
      val openedItem = myApplication.socialMedias.find { item -> socialMediaId == item.itemId }
      openedItem?.opened = true
    }

    // When the current id still equals the preference default, currentSocialMedia is left unchanged. An
    // id missing from the list sets it to null.
    if (myApplication.currentSocialMediaId != AppPrefs.PrefKey.CURRENT_SOCIAL_MEDIA_ID.defaultValue) {
      myApplication.currentSocialMedia =
          myApplication.socialMedias.firstOrNull { item -> item.itemId == myApplication.currentSocialMediaId }
    }

    val categoryList = ArrayList<CategoryItem>()
    // The fixed ids 1000 and 1001 come before the provided categories. A saved filter id that
    // matches no category leaves filterCategory null.
    categoryList.add(
        CategoryItem(
            1000, getString(R.string.category_all), R.mipmap.app_icon_round
        )
    )
    categoryList.add(
        CategoryItem(
            1001,
            getString(R.string.category_favorites),
            R.drawable.ic_favorite_border_grey_32dp
        )
    )
    // The provided categories follow the two fixed entries. The list is then copied into
    // categoryItems, which is searched for the saved filter id.
    categoryList.addAll(CategoryProvider.createCategories(this))

    val categoryItems = ArrayList<CategoryItem>()
    categoryItems.addAll(categoryList)

    myApplication.filterCategory =
        categoryItems.firstOrNull { category -> category.categoryId == myApplication.filterCategoryId }

    // An empty list only makes the error text visible. Nothing is started and nothing is finished,
    // so the splash stays on screen.
    if (myApplication.socialMedias.size <= 0) {
      findViewById<TextView>(R.id.textViewSplashError).visibility = View.VISIBLE
    } else {
      // When showSplash is false, all the lock branches are skipped and control falls through to
      // the MainActivity start below.
      if (showSplash) {
        // For a system lock, the request flag is saved before the prompt is started with request
        // code 99, which onActivityResult matches. The activity is not finished here. If the
        // keyguard is not secure, no prompt starts and the method returns with the splash still
        // showing.
        if (myApplication.screenLock.type == systemLockType.code) {
          setScreenLockRequested()
          val keyguardManager: KeyguardManager =
              getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager
          // Make sure the device has a passcode.
          if (keyguardManager.isKeyguardSecure) {
            val authIntent: Intent = keyguardManager.createConfirmDeviceCredentialIntent(
                getString(R.string.app_name),
                getString(R.string.message_unlock_the_app)
            )
            startActivityForResult(authIntent, 99)
          }
          return
        } else if (myApplication.screenLock.type == passwordLockType.code) {
          // For a password lock, the unlock screen opens in the UNLOCK state and this activity
          // finishes without starting MainActivity itself.
          setScreenLockRequested()
          Intent(this, ScreenLockPasswordActivity::class.java).let {
            it.putExtra(
                ScreenLockPasswordActivity.stateKey, ScreenLockPasswordActivity.State.UNLOCK
            )
            startActivity(it)
            finish()
          }
          return
        } else if (myApplication.screenLock.type == noOptionLockType.code) {
          // With no lock, MainActivity opens at once and the lock request flag is left unchanged.
          Intent(this, MainActivity::class.java).let {
            startActivity(it)
            finish()
          }
          return
        } else {
          return
        }
      }

      // Reached only when showSplash is false, because every branch inside the splash block
      // returns.
      Intent(this, MainActivity::class.java).let {
        startActivity(it)
        finish()
      }
      return
    }
  }

  /**
   * Sets the flag both in memory and in storage. onCreate reads the stored value on the next
   * creation, and while it is true, a shortcut launch cannot skip the lock check.
   */
  private fun setScreenLockRequested() {
    myApplication.screenLockRequested = true
    AppPrefs.setScreenLockRequested(this, true)
  }

  /**
   * Only RESULT_OK for request code 99 opens MainActivity and finishes this activity. Any other
   * result for code 99 leaves the splash in place, and other request codes go to the base class.
   */
  override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
    when (requestCode) {
      99 -> {
        if (requestCode == 99 && resultCode == Activity.RESULT_OK) {
          startActivity(Intent(this, MainActivity::class.java))
          finish()
        }
      }
      else -> super.onActivityResult(requestCode, resultCode, intent)
    }
  }

  /**
   * Runs before onStart, so shortcutSocialMediaId, showSplash and splashDelay are settled before
   * initializeApp is posted.
   */
  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    setContentView(R.layout.activity_splash_screen)

    myApplication = applicationContext as MyApplication

    // Ad setup runs on every onCreate and replaces the shared AdManager.mInterstitialAd with a new
    // instance bound to this activity, which starts loading right away.
    MobileAds.initialize(this, getString(R.string.admob_app_id))
    AdManager.mInterstitialAd = InterstitialAd(this)
    AdManager.mInterstitialAd.adUnitId = getString(R.string.admob_insterstitial_id)
    AdManager.mInterstitialAd.adListener = InterstitialAdLoader()
    AdManager.clickCount = 0
    // The click counter restarts at 0 and the interval is drawn from 5 to 10. Random.nextInt
    // excludes its upper bound of 11.
    AdManager.clickInterval = Random.nextInt(5, 11)
    AdManager.mInterstitialAd.loadAd(AdRequest.Builder().build())

    // Initialize Preferences.
    myApplication.screenLockRequested =
        getSharedPreferences(
            "allsocialmedia_prefs", Context.MODE_PRIVATE
        ).getBoolean(
            AppPrefs.PrefKey.SCREEN_LOCK_REQUESTED.key,
            AppPrefs.PrefKey.SCREEN_LOCK_REQUESTED.defaultValue as Boolean
        )

    // The safe cast yields null when the extra is missing or is not an Int, and then the normal
    // splash path is used.
    shortcutSocialMediaId = intent.extras?.get("shortcut_social_media_id") as? Int
    shortcutSocialMediaId?.let {
      // The splash is skipped only when the shared list already has entries and the stored flag
      // shows no lock request. For example, a shortcut launch with screenLockRequested true still
      // runs the lock check after the 333 ms delay.
      if (myApplication.socialMedias.size > 0) {
        if (!myApplication.screenLockRequested) {
          showSplash = false
          splashDelay = 0
        }
      }
    }

    // The error text starts hidden. Only initializeApp shows it, and only when the list is empty.
    findViewById<TextView>(R.id.textViewSplashError).visibility = View.GONE
  }

  override fun onDestroy() {
    super.onDestroy()
  }

  /**
   * Handler() is created on the main thread here, so the posted initializeApp also runs on the UI
   * thread, where it can touch views and start activities.
   */
  override fun onStart() {
    super.onStart()
    // This runs on every onStart, not only the first, so coming back to this activity runs the
    // whole setup and lock check again, unless the activity is already finishing (a confirmed
    // system lock). The delay is 333 ms, or 0 when a shortcut launch skips the splash.
    Handler().postDelayed({ if (!isFinishing) initializeApp() }, splashDelay)
  }
}
