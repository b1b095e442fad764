/*
 * Dialog click listener whose onClick ignores the dialog and the pressed button.
 */
package com.eldario.allsocialmedia.view.main

import android.content.DialogInterface

internal object NoOpClickListener : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
        // no op
    }

}
