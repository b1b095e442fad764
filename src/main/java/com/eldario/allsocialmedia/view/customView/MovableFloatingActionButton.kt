package com.eldario.allsocialmedia.view.customView

import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import com.google.android.material.floatingactionbutton.FloatingActionButton
import kotlin.math.abs

class MovableFloatingActionButton(context: Context, attrs: AttributeSet) : FloatingActionButton(context, attrs),
        View.OnTouchListener {
    interface TouchListener{
        fun onTouched(view: View, event: MotionEvent)
    }

    private var downRawX: Float = 0F
    private var downRawY: Float = 0F
    private var touchOffsetX: Float = 0F
    private var touchOffsetY: Float = 0F
    var verticalGravity: Int = 0
    var horizontalGravity: Int = 0

    var activity: Activity? = null
    var listener: TouchListener? = null

    /**
     * Moves the button back to where its layout put it, undoing every drag.
     */
    fun reset() {
        animate().translationX(0F).translationY(0F).setDuration(0).start()
    }

    /**
     * Every event is forwarded to the listener on the UI thread before handling, but only when
     * both activity and listener are set.
     */
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if(activity != null && listener != null) {
            activity!!.runOnUiThread { listener!!.onTouched(view, event) }
        }

        if (event.action == MotionEvent.ACTION_DOWN) {
            downRawX = event.rawX
            downRawY = event.rawY
            // Offset between the view's position and the finger, so the button keeps the same grab
            // point while dragged.
            touchOffsetX = view.x - downRawX
            touchOffsetY = view.y - downRawY
            return true // Consumed
        }
        else if (event.action  == MotionEvent.ACTION_MOVE) {

            var viewWidth = view.width
            var viewHeight = view.height

            val viewParent = view.parent as View
            val parentWidth = viewParent.width
            val parentHeight = viewParent.height


            var newX = event.rawX + touchOffsetX
            newX = Math.max(1F, newX) // Don't allow the FAB past the left hand side of the parent
            // Clamps to 1..parentWidth-viewWidth-1. With parent 1080 and view 150, newX stays
            // within 1..929.
            newX = Math.min((parentWidth - viewWidth - 1).toFloat(), newX) // Don't allow the FAB past the right hand side of the parent

            var newY = event.rawY + touchOffsetY
            newY = Math.max(1F, newY) // Don't allow the FAB past the top of the parent
            newY = Math.min((parentHeight - viewHeight - 1).toFloat(), newY) // Don't allow the FAB past the bottom of the parent


            // Zero duration moves the view straight to the new position on each move event.
            view.animate()
                    .x(newX)
                    .y(newY)
                    .setDuration(0)
                    .start()

            return true // Consumed
        }
        else if (event.action  == MotionEvent.ACTION_UP) {

            var upRawX = event.rawX
            var upRawY = event.rawY

            var upDX = upRawX - downRawX
            var upDY = upRawY - downRawY

            // Release within 10px of the press on both axes counts as a click; anything farther is
            // a drag and consumes the event without clicking.
            return if (abs(upDX) < 10F  && abs(upDY) < 10F) { // A click
                performClick()
            } else { // A drag
                true // Consumed
            }
        }
        else {
            // Events other than down, move and up go to the normal touch handling.
            return super.onTouchEvent(event)
        }
    }

    init{
        setOnTouchListener(this);
    }
}
