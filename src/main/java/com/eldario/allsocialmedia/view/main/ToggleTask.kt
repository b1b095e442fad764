package com.eldario.allsocialmedia.view.main

/**
 * Kinds 0 and 1 both forward the same enabled flag to resetInterface; any other kind throws.
 */
class ToggleTask(
        private val kind: Int,
        private val target: Any?,
        private val enabled: Boolean
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> (target as MainActivity).resetInterface(enabled)
            1 -> (target as MainActivity).resetInterface(enabled)
            else -> throw NullPointerException()
        }
    }
}
