package app.ui.adapter

import android.util.Log

/**
 * Counts the back presses made on the app's screens and logs each one.
 */
object BackPressTracker {
    /**
     * Kept only in memory, so the count starts again at 0 in each new process.
     */
    private var backPressCount = 0

    fun trackBackPress() {
        backPressCount++
        Log.d("BackPressTracker", "Back pressed, $backPressCount so far")
    }
}
