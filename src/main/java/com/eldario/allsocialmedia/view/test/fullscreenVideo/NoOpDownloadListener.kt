/*
 * Download listener that starts no download: each onDownloadStart call only prints an empty line
 * to standard output.
 */
package com.eldario.allsocialmedia.view.test.fullscreenVideo

import android.webkit.DownloadListener

object NoOpDownloadListener : DownloadListener {

    override fun onDownloadStart(
        url: String?,
        userAgent: String?,
        contentDisposition: String?,
        mimetype: String?,
        contentLength: Long
    ) {
        println()
    }

}
