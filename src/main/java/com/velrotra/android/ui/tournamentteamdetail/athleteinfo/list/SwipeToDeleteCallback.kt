/*
 * Provides an ItemTouchHelper callback that allows only left swipes and no dragging: drag
 * directions are 0 and onMove always returns false. Subclasses supply onSwiped. While a row is
 * dragged left, onChildDraw fills the exposed strip to the right of the row with the primary
 * colour and draws a delete icon there. The icon is centred vertically and inset from the right
 * edge by the same margin it has above it. The drawable, its size, the colour and the clearing
 * paint are loaded once in init and reused on every draw.
 */
package com.velrotra.android.ui.tournamentteamdetail.athleteinfo.list

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView

import com.velrotra.android.R

abstract class SwipeToDeleteCallback(context: Context) :
    ItemTouchHelper.SimpleCallback(0, ItemTouchHelper.LEFT) {
    private val deleteIcon: Drawable?
    private val deleteIconWidth: Int
    private val deleteIconHeight: Int
    private val background = ColorDrawable()
    private val backgroundColor: Int
    private val clearPaint: Paint

    init {
        deleteIcon = ContextCompat.getDrawable(context, R.drawable.ic_delete)
        // If the drawable cannot be loaded, both sizes become 0 and the safe calls below skip
        // drawing the icon.
        deleteIconWidth = deleteIcon?.intrinsicWidth ?: 0
        deleteIconHeight = deleteIcon?.intrinsicHeight ?: 0
        backgroundColor = ContextCompat.getColor(context, R.color.colorPrimary)
        // CLEAR mode sets the pixels it covers to transparent rather than painting a colour.
        clearPaint = Paint().apply { xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR) }
    }

    private fun drawDeleteBackground(c: Canvas?, left: Float, top: Float, right: Float, bottom: Float) {
        c?.drawRect(left, top, right, bottom, clearPaint)
    }

    override fun getSwipeDirs(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        // SimpleCallback returns the swipe directions given to its constructor, which here is LEFT
        // only.
        return super.getSwipeDirs(recyclerView, viewHolder)
    }

    override fun onChildDraw(
        c: Canvas,
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        dX: Float,
        dY: Float,
        actionState: Int,
        isCurrentlyActive: Boolean
    ) {
        val itemView = viewHolder.itemView
        val itemHeight = itemView.bottom - itemView.top

        // Swipe cancelled: clear the area behind the item instead of drawing the delete background.
        if (dX == 0f && !isCurrentlyActive) {
            drawDeleteBackground(
                c,
                itemView.right + dX,
                itemView.top.toFloat(),
                itemView.right.toFloat(),
                itemView.bottom.toFloat()
            )
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
            return
        }
        // The colour is set again on each draw, before the bounds and before the draw call.
        background.color = backgroundColor
        // dX is negative for a left swipe, so the rectangle runs from the row's right edge back by
        // the swiped distance: right 1080 with dX -300 gives 780 to 1080.
        background.setBounds(
            (itemView.right + dX.toInt()),
            itemView.top, itemView.right, itemView.bottom
        )
        background.draw(c)
        // With a row height of 120 and an icon 48 high, the margin is (120-48)/2 = 36, so the icon
        // spans top+36 to top+84 and right-84 to right-36.
        val top = itemView.top + (itemHeight - deleteIconHeight) / 2
        val left = itemView.right - (itemHeight - deleteIconHeight) / 2 - deleteIconWidth
        val right = itemView.right - (itemHeight - deleteIconHeight) / 2
        val bottom = top + deleteIconHeight
        deleteIcon?.setBounds(left, top, right, bottom)
        deleteIcon?.draw(c)
        // The superclass applies the dX/dY translation to the row, so the row slides while the
        // background stays behind it.
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive)
    }

    override fun onMove(
        recyclerView: RecyclerView,
        viewHolder: RecyclerView.ViewHolder,
        target: RecyclerView.ViewHolder
    ): Boolean {
        // Dragging is turned off through the constructor's 0 drag flags, and refusing every move
        // keeps rows in place.
        return false
    }
}
