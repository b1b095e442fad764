package com.eldario.allsocialmedia

import android.app.Activity
import android.content.Intent
import android.os.Looper
import com.eldario.allsocialmedia.app.MyApplication
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** Drives the app as its user starts it: the launcher intent, then each activity started next. */
val app: MyApplication get() = RuntimeEnvironment.getApplication() as MyApplication

/**
 * Runs main-looper work due within the next ms of fake time (default 1000), including delayed
 * posts up to then.
 */
fun idle(ms: Long = 1000) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

fun launcherIntent(): Intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!

/** Creates the activity that [intent] names, runs it to resumed and lets its posted work run. */
@Suppress("UNCHECKED_CAST")
fun <T : Activity> start(intent: Intent): T {
    // The intent must name a component, so an implicit intent fails here on the non-null
    // assertion.
    val type = Class.forName(intent.component!!.className) as Class<T>
    // setup() takes the activity through create, start, resume and visible.
    val activity = Robolectric.buildActivity(type, intent).setup().get()
    idle()
    return activity
}

/** Starts the activity that [from] started last; fails when it started none. */
fun <T : Activity> next(from: Activity): T = start(shadowOf(from).nextStartedActivity!!)

/** The launcher intent through the splash to the screen it opens (main, or the lock screen). */
fun <T : Activity> launch(): T = next(start<Activity>(launcherIntent()))
