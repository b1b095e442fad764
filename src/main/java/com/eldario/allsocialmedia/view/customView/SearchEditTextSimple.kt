/*
 * EditText that passes text, focus, Enter-key and touch events to optional callbacks, and any
 * callback left null is skipped. onTextChanged runs searchMethod for non-blank text. When the text
 * turns blank after holding content, it runs clearMethod, unless performClearMethod was set to
 * false. In that case it skips that one clear and sets the flag back to true.
 */
package com.eldario.allsocialmedia.view.customView

import android.content.Context
import android.graphics.Rect
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import android.widget.EditText
import com.eldario.allsocialmedia.socializing.R

class SearchEditTextSimple(context: Context?, attrs: AttributeSet?) : EditText(context, attrs){
    var keyboardEnterMethod: (() -> Unit)? = null
    var searchMethod: (() -> Unit)? = null
    var clearMethod: (() -> Unit)? = null
    var touchMethod: (() -> Unit)? = null
    var focusMethod: ((Boolean) -> Unit)? = null
    var performClearMethod = true
    private val defaultColorResourceId = R.color.white
    var colorResourceId = R.color.white


    private var previousText: String? = null


    override fun onTextChanged(text: CharSequence, start: Int, lengthBefore: Int, lengthAfter: Int) {
        if (text.isNotBlank()) {
            if(searchMethod != null){
                searchMethod!!.invoke()
            }

        } else if(previousText?.isNotEmpty() == true){
            if(performClearMethod){
                if(clearMethod != null){
                    clearMethod!!.invoke()
                }

            } else {
                performClearMethod = true
            }

        }

        // The stored text is trimmed, so text made only of spaces counts as empty. For example,
        // typing "  " and then deleting it fires no clear.
        previousText = text.toString().trim()
    }


    override fun onFocusChanged(focused: Boolean, direction: Int, previouslyFocusedRect: Rect?) {
        super.onFocusChanged(focused, direction, previouslyFocusedRect)
        // The cursor shows only while the field has focus.
        isCursorVisible = focused

        if(focusMethod != null){
            focusMethod!!.invoke(focused)
        }
    }


    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if(event != null){
            if(event.keyCode == KeyEvent.KEYCODE_ENTER){
                if(keyboardEnterMethod != null){
                    keyboardEnterMethod!!.invoke()
                }
            }
        }

        // Enter still goes on to the base class after keyboardEnterMethod runs.
        return super.onKeyDown(keyCode, event)
    }


    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Only ACTION_UP triggers touchMethod. The base class still gets every event, so normal
        // editing keeps working.
        if(event?.action == MotionEvent.ACTION_UP){
            if(touchMethod != null){
                touchMethod!!.invoke()
            }

        }

        return super.onTouchEvent(event)
    }
}
