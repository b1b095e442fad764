/*
 * Dialog click listener whose onClick ignores both the dialog and the button.
 */
package com.eldario.allsocialmedia.view.main

import android.content.DialogInterface

internal object CancelClickListener : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface?, which: Int) {
    }

}
