/*
 * Checks the loaded catalogue against BuildConfig.FLAVOR after the main screen has launched.
 */
package com.eldario.allsocialmedia

import com.eldario.allsocialmedia.socializing.BuildConfig
import com.eldario.allsocialmedia.view.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class FlavourTest {
    /** The mail flavour keeps only items tagged 3, dating only 13; any other keeps all 39. */
    @Test
    fun catalogueFollowsTheBuildFlavour() {
        launch<MainActivity>()
        val items = app.socialMedias
        // Flavours other than mail and dating map to null and must show the full catalogue.
        val tag = mapOf("mail" to 3, "dating" to 13)[BuildConfig.FLAVOR]
        if (tag == null) {
            assertEquals(39, items.size)
        } else {
            // A filtered catalogue must be non-empty and smaller than the full one.
            assertTrue(items.size in 1 until 39)
            assertTrue(items.all { tag in it.tagIds })
        }
    }
}
