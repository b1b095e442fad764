/*
 * Drives the app's entry screens under Robolectric and checks what saved settings do across
 * launches. Each test writes settings through AppPrefs, starts an activity with launch or
 * Robolectric.buildActivity, and then reads back the app's state, the shown list or the next
 * activity the screen started. Calling launch a second time in one test plays the next start of
 * the app, so it reads what the first launch saved. The relaunch test calls closeDrawer after
 * every row click before it looks up the next row.
 */
package com.eldario.allsocialmedia

import android.app.Activity
import android.app.KeyguardManager
import android.content.Context
import android.view.Gravity
import android.view.View
import androidx.drawerlayout.widget.DrawerLayout
import androidx.recyclerview.widget.RecyclerView
import app.model.item.ItemRecord
import app.model.screenlock.ScreenLockSetting
import app.model.screenlock.ScreenLockSetting.LockType
import app.model.sort.SortSetting
import app.model.stats.UsageStats
import app.settings.AppPrefs
import app.ui.adapter.ItemAdapter
import com.eldario.allsocialmedia.socializing.R
import com.eldario.allsocialmedia.view.main.MainActivity
import com.eldario.allsocialmedia.view.screenLock.ScreenLockPasswordActivity
import com.eldario.allsocialmedia.view.splash.SplashScreenActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.Date

@RunWith(RobolectricTestRunner::class)
class LaunchTest {
    /**
     * first throws NoSuchElementException when no catalogue item has that id.
     */
    private fun item(id: Int) = app.socialMedias.first { it.itemId == id }

    private fun rows(main: MainActivity) = main.findViewById<RecyclerView>(R.id.recyclerview_social_media)

    /** The drawer's animated close never ends under Robolectric, so it is closed at once. */
    private fun closeDrawer(main: MainActivity) {
        // The false argument skips the animation, so the drawer is already closed when the call
        // returns.
        main.findViewById<DrawerLayout>(R.id.drawer_layout).closeDrawer(Gravity.START, false)
        idle()
    }

    /** The launcher intent loads the catalogue and the saved settings; main lists the items. */
    @Test
    fun launchLoadsTheCatalogueAndOpensMainWithTheList() {
        // A to Z sorting is saved before launch so the test can see it loaded into app.sortBy and
        // applied to the list: "9GAG" then comes first of the 39 titles.
        AppPrefs.setSortBy(app, SortSetting(SortSetting.SortOption.A_Z.code))
        val main = launch<MainActivity>()
        assertEquals(39, app.socialMedias.size)
        assertEquals(SortSetting.SortOption.A_Z.code, app.sortBy.sortType)
        // The titles come from the adapter's items, not from views, so rows that are not laid out
        // still count.
        val shown = (rows(main).adapter as ItemAdapter).items.map { (it.data as ItemRecord).title }
        assertEquals(39, shown.size)
        assertEquals("9GAG", shown.first())
    }

    /** A saved password lock opens the keypad in UNLOCK; the right PIN opens main. */
    @Test
    fun passwordLockAsksForThePinAtLaunch() {
        // The lock type and its PIN are both set, and the launch then lands on the keypad activity
        // in the UNLOCK state.
        AppPrefs.setScreenLock(app, ScreenLockSetting(LockType.PASSWORD.code))
        AppPrefs.setScreenLockPassword(app, "2580")
        val lock = launch<ScreenLockPasswordActivity>()
        assertEquals(ScreenLockPasswordActivity.State.UNLOCK, lock.state)
        // Clicks 2, 5, 8 and 0 in order, matching the saved "2580"; after the fourth key the
        // activity starts main and finishes itself.
        for (key in listOf(R.id.button2, R.id.button5, R.id.button8, R.id.button0)) lock.findViewById<View>(key).performClick()
        assertEquals(MainActivity::class.java.name, shadowOf(lock).nextStartedActivity.component!!.className)
        assertTrue(lock.isFinishing)
    }

    /** The system lock asks the keyguard; a lock that no longer holds is reset to none. */
    @Test
    fun systemLockAndLocksThatNoLongerHold() {
        // The shadow of the system KeyguardManager lets the test decide whether the device counts
        // as secure.
        val keyguard = shadowOf(app.getSystemService(Context.KEYGUARD_SERVICE) as KeyguardManager)
        AppPrefs.setScreenLock(app, ScreenLockSetting(LockType.SYSTEM.code))
        keyguard.setIsKeyguardSecure(true)
        keyguard.setIsDeviceSecure(true)
        // The controller is kept in screen so the splash can later be paused, stopped and
        // restarted.
        val screen = Robolectric.buildActivity(SplashScreenActivity::class.java, launcherIntent()).setup()
        idle()
        val splash = shadowOf(screen.get())
        // The splash asks for device credentials with startActivityForResult, and the same intent
        // also appears as the next started activity.
        val ask = splash.nextStartedActivityForResult
        assertEquals(KeyguardManager.ACTION_CONFIRM_DEVICE_CREDENTIAL, ask.intent.action)
        assertEquals(ask.intent, splash.nextStartedActivity)
        // A cancelled confirmation starts nothing further.
        splash.receiveResult(ask.intent, Activity.RESULT_CANCELED, null)
        assertNull(splash.nextStartedActivity)
        // Back from the confirmation the splash starts again; once confirmed it does not ask again.
        screen.pause().stop().restart()
        splash.receiveResult(ask.intent, Activity.RESULT_OK, null)
        assertEquals(MainActivity::class.java.name, splash.nextStartedActivity.component!!.className)
        idle()
        assertNull(splash.nextStartedActivity)

        // Once the keyguard is no longer secure, a saved system lock no longer holds, and
        // launching main resets the stored type to NONE.
        keyguard.setIsKeyguardSecure(false)
        launch<MainActivity>()
        assertEquals(LockType.NONE.code, AppPrefs.getScreenLock(app).type)

        AppPrefs.setScreenLock(app, ScreenLockSetting(LockType.PASSWORD.code))
        // A password lock with PIN "12345" is also reset on launch, and its saved password is
        // cleared to null.
        AppPrefs.setScreenLockPassword(app, "12345")
        launch<MainActivity>()
        assertEquals(LockType.NONE.code, AppPrefs.getScreenLock(app).type)
        assertNull(AppPrefs.getScreenLockPassword(app))
    }

    /** The items opened in one run, and the current one, come back on the next launch. */
    @Test
    fun relaunchRestoresOpenedItemsAndTheCurrentOne() {
        AppPrefs.setShowCustomTabsDialog(app, false)
        val main = launch<MainActivity>()
        // Clicks the rows at adapter positions 1 and 3. It collects their item ids from the row
        // tags in the order they were opened.
        val opened = listOf(1, 3).map { position ->
            val row = rows(main).findViewHolderForAdapterPosition(position)!!.itemView
            row.findViewById<View>(R.id.layout_social_media_container).performClick()
            closeDrawer(main)
            (row.findViewById<View>(R.id.layout_social_media_container).tag as ItemRecord).itemId
        }
        val again = launch<MainActivity>()
        closeDrawer(again)
        assertEquals(opened, app.openedSocialMediaIds)
        assertEquals(opened[1], app.currentSocialMedia!!.itemId)
        // On relaunch only the current item gets a web view back, so the map holds opened[1]
        // alone.
        assertEquals(setOf(opened[1]), again.webViewHashMap.keys)
        assertTrue(opened.all { item(it).opened && item(it).lastOpened != null })
        // The first item was clicked once, so its click count is 1 after the relaunch.
        assertEquals(1, item(opened[0]).clicks)
    }

    /** Saved statistics reach the items; "load previous" and "open current" gate what comes back. */
    @Test
    fun savedStatisticsAndTheRestoreSwitches() {
        // The two dates differ, so the asserts can tell which saved field reached which item
        // field.
        val used = Date(1_000_000)
        val opened = Date(2_000_000)
        // A single saved entry for item 2. Even with load previous off, the launch gives item 2
        // five clicks, used as lastOpened and favorite true, while firstOpened stays null.
        AppPrefs.setStatistics(app, arrayListOf(UsageStats(2, 5, opened, used, true, used, 0)))
        AppPrefs.setOpenedSocialMediaIds(app, arrayListOf(2, 4))
        AppPrefs.setCurrentSocialMediaId(app, 4)
        // With load previous off, the launch drops the saved opened ids 2 and 4 and the current id
        // 4.
        AppPrefs.setLoadPreviousSocialMedias(app, false)
        launch<MainActivity>()
        assertEquals(5, item(2).clicks)
        assertEquals(used, item(2).lastOpened)
        assertNull(item(2).firstOpened)
        assertTrue(item(2).favorite)
        assertTrue(app.openedSocialMediaIds.isEmpty())
        assertFalse(item(4).opened)
        assertNull(app.currentSocialMedia)

        // Turning load previous on restores ids 2 and 4 in order and sets firstOpened from the
        // saved entry. With open current off, there is still no current item.
        AppPrefs.setLoadPreviousSocialMedias(app, true)
        AppPrefs.setOpenCurrentSocialMedia(app, false)
        launch<MainActivity>()
        assertEquals(opened, item(2).firstOpened)
        assertEquals(listOf(2, 4), app.openedSocialMediaIds)
        assertTrue(item(2).opened && item(4).opened)
        assertNull(app.currentSocialMedia)
    }
}
