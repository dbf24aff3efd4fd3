/*
 * Lets a FrameLayout be moved by touch inside its parent. The intercept pass watches each gesture
 * and takes it over once the finger moves past twice the system touch slop or a second finger
 * lands. The touch pass then shifts x and y by the raw screen delta of each move, clamped to the
 * parent's bounds. The draggable flag links the two passes and is cleared on ACTION_UP.
 */
package com.briretix.plasoliveclassandroidsdk.view.v2

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import kotlin.math.sqrt

class DraggableLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private var downX: Float = 0f
    private var downY: Float = 0f
    private var actionX: Float = 0f
    private var actionY: Float = 0f
    private val touchSlop: Float
    private var parentWidth = 0f
    private var parentHeight = 0f
    private var draggable: Boolean = false
    private var lastDownEventTime: Long = TIME_INVALID

    companion object {
        private const val DRAG_TIMEOUT = 500L
        private const val TIME_INVALID = -1L
    }

    init {
        var configration = ViewConfiguration.get(context)
        // Doubling the scaled slop means a drag needs a longer movement before the children lose
        // the gesture.
        touchSlop = configration.scaledTouchSlop.toFloat() * 2
        isClickable = true
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        parent?.run {
            if (this is ViewGroup) {
                parentWidth = width.toFloat()
                parentHeight = height.toFloat()
            }
        }
    }

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        println(ev.toString())
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.x
                downY = ev.y
                actionX = ev.rawX
                actionY = ev.rawY
                lastDownEventTime = System.currentTimeMillis()
            }
            MotionEvent.ACTION_UP -> {
                lastDownEventTime = TIME_INVALID
            }
            MotionEvent.ACTION_MOVE -> {
                // Distance is measured from the ACTION_DOWN point in local coordinates; with a
                // system slop of 8 the threshold is 16, so moving 12 right and 12 down (about 17)
                // starts a drag.
                val canDrag: Boolean = canDrag(ev.x, ev.y)

                if (!draggable && canDrag)
                    draggable = true

            }
            MotionEvent.ACTION_POINTER_DOWN -> {
                draggable = true
                lastDownEventTime = TIME_INVALID
            }
        }
        // Returning true while draggable sends the rest of the gesture to onTouchEvent instead of
        // the children.
        return if (draggable) true else super.onInterceptTouchEvent(ev)
    }

    private fun canDrag(x: Float, y: Float): Boolean {
        val touchDistance2 = sqrt(
            (x - downX) * (x - downX) + (y - downY) * (y - downY)
        )
        return touchDistance2 > touchSlop
    }

    private fun canDrag(): Boolean {
        return lastDownEventTime != TIME_INVALID && System.currentTimeMillis() - lastDownEventTime >= DRAG_TIMEOUT
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                actionX = event.rawX
                actionY = event.rawY
            }
            MotionEvent.ACTION_MOVE -> {
                (parent as? ViewGroup)?.let {
                    parentWidth = it.width.toFloat()
                    parentHeight = it.height.toFloat()
                }
                // Raw coordinates are used because local ones shift as the view moves; with x 100,
                // a 30 pixel move, parent width 500 and width 100, x becomes min(max(130, 0), 400)
                // = 130.
                x = Math.min(
                    Math.max(x + event.rawX - actionX, 0f),
                    parentWidth - width
                )
                y = Math.min(
                    Math.max(y + event.rawY - actionY, 0f),
                    parentHeight - height
                )
                actionX = event.rawX
                actionY = event.rawY
            }
            MotionEvent.ACTION_UP -> {
                draggable = false
            }
        }

        return draggable
    }
}
