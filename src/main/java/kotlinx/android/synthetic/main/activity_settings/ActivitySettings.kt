/*
 * Exposes views of the settings layout as extension properties on any Activity. Every read runs
 * findViewById again and nothing is cached, so code that touches a view many times may keep it in
 * a local. The property types are fixed here, so the layout must declare each id with that class
 * or a subclass, or the read fails with a cast error.
 */
package kotlinx.android.synthetic.main.activity_settings

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.appcompat.widget.Toolbar
import androidx.core.widget.NestedScrollView
import com.eldario.allsocialmedia.socializing.R
import com.google.android.gms.ads.AdView
import com.google.android.material.appbar.AppBarLayout

// The views of layout activity_settings that SettingsActivity names, each looked up by its id.

val Activity.toolbar: Toolbar get() = findViewById(R.id.toolbar)
val Activity.app_bar_settings: AppBarLayout get() = findViewById(R.id.app_bar_settings)
val Activity.nested_scrollview_settings: NestedScrollView get() = findViewById(R.id.nested_scrollview_settings)
/**
 * AdsAnalyticsTest expects this banner to be GONE, and the scroll view above it to have no bottom
 * padding, once its ad fails to load.
 */
val Activity.adview_banner_settings: AdView get() = findViewById(R.id.adview_banner_settings)
val Activity.textview_settings_screen_lock: TextView get() = findViewById(R.id.textview_settings_screen_lock)
val Activity.textview_settings_clear_history: TextView get() = findViewById(R.id.textview_settings_clear_history)
val Activity.textview_settings_restore_default: TextView get() = findViewById(R.id.textview_settings_restore_default)
val Activity.textview_settings_delete_statistics: TextView get() = findViewById(R.id.textview_settings_delete_statistics)
/**
 * The switches are typed as appcompat's SwitchCompat, not the platform Switch.
 */
val Activity.switch_settings_contracted_toolbar: SwitchCompat get() = findViewById(R.id.switch_settings_contracted_toolbar)
val Activity.switch_settings_use_main_collapsing_toolbar: SwitchCompat get() = findViewById(R.id.switch_settings_use_main_collapsing_toolbar)
val Activity.switch_settings_load_social_medias: SwitchCompat get() = findViewById(R.id.switch_settings_load_social_medias)
val Activity.switch_settings_open_current_social_media: SwitchCompat get() = findViewById(R.id.switch_settings_open_current_social_media)
val Activity.switch_settings_show_close_confirmation: SwitchCompat get() = findViewById(R.id.switch_settings_show_close_confirmation)
val Activity.switch_settings_open_after_closing: SwitchCompat get() = findViewById(R.id.switch_settings_open_after_closing)
/**
 * Typed as a plain View, so any view class in the layout fits.
 */
val Activity.view_settings_open_current_social_media: View get() = findViewById(R.id.view_settings_open_current_social_media)
