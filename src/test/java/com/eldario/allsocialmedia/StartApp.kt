package com.eldario.allsocialmedia

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration

/**
 * Starts the app the way a launcher does (`mvn test -Dtest=StartApp`): the MAIN/LAUNCHER intent of
 * the splash, then each activity that is started next, saving a picture of every screen to
 * target/screens/. It asserts nothing.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class StartApp {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        val dir = File("target/screens").apply { mkdirs() }
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var screen = 0
        // At most five screens, so activities that keep starting each other cannot loop forever; a
        // null intent ends the chain.
        while (intent != null && screen < 5) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            val activity = Robolectric.buildActivity(type, intent).setup().get()
            // Advances the clock two seconds, running delayed posts such as a timed start of the
            // next screen.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
            val view = activity.window.decorView
            // createBitmap throws if the decor view has zero width or height.
            val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
            view.draw(Canvas(bitmap))
            val file = File(dir, "${++screen}-${type.simpleName}.png")
            file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("screen $screen: ${type.simpleName} -> $file")
            intent = shadowOf(activity).nextStartedActivity
        }
    }
}
