/*
 * Draws over the list a copy of the header that owns the topmost visible row, so the section title
 * stays in view while scrolling. Each frame it asks HeaderAdapterCallbacks for that header's
 * position, then inflates and binds a fresh view and measures it to the list width. It then looks
 * for the child that straddles the header's bottom edge. If that child is itself a header, the
 * copy is shifted up so the next header appears to push it away; otherwise it is drawn at the top.
 * Nothing is drawn when the list has no children, the top child has no adapter position, or
 * shouldPinHeader returns true.
 */
package com.velrotra.android.ui.more.tournaments.tournamentdetails.standings.list

import android.content.Context
import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.velrotra.android.R
import kotlin.math.roundToInt

/**
 *
 * Class to create Sticky header
 *
 * @param listener      the listener
 *
 * */
class StickyHeaderDecoration(
        private val listener: HeaderAdapterCallbacks,
        context: Context
) : RecyclerView.ItemDecoration() {

    /**
     * Header height in pixels, used by findHeaderView to adjust where a header child's bottom edge
     * counts.
     */
    private val headerHeight = context.resources.getDimension(R.dimen.margin_32dp).roundToInt()

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        val topChild = parent.getChildAt(0) ?: return

        val topChildPosition = parent.getChildAdapterPosition(topChild)
        if (topChildPosition == RecyclerView.NO_POSITION || listener.shouldPinHeader()) {
            return
        }

        val headerPosition = listener.getHeaderPosition(topChildPosition)
        val headerView = createHeaderView(headerPosition, parent)
        measureAndLayoutHeader(parent, headerView)

        val childInContact = findHeaderView(parent, headerView.bottom, headerPosition)

        // Only a header child pushes the copy; an ordinary row under it leaves the copy drawn at
        // the top.
        if (childInContact != null && listener.isHeader(parent.getChildAdapterPosition(childInContact))) {
            drawPushedHeader(c, headerView, childInContact)
        } else {
            drawHeader(c, headerView)
        }
    }

    private fun drawHeader(canvas: Canvas, headerView: View) {
        canvas.save()
        // A zero translation means the header, laid out at 0,0, is drawn against the top of the
        // list.
        canvas.translate(0f, 0f)
        headerView.draw(canvas)
        canvas.restore()
    }

    private fun measureAndLayoutHeader(parent: ViewGroup, headerView: View) {
        val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
        // Width must match the list exactly, while height is left free so the header takes its
        // natural height.
        val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)

        // The list's padding is subtracted from the available space, and the header's own layout
        // params decide the final spec.
        val childWidthSpec = ViewGroup.getChildMeasureSpec(
                widthMeasureSpec,
                parent.paddingLeft + parent.paddingRight,
                headerView.layoutParams.width
        )
        val childHeightSpec = ViewGroup.getChildMeasureSpec(
                heightMeasureSpec,
                parent.paddingTop + parent.paddingBottom,
                headerView.layoutParams.height
        )

        headerView.measure(childWidthSpec, childHeightSpec)
        headerView.layout(0, 0, headerView.measuredWidth, headerView.measuredHeight)
    }

    private fun findHeaderView(
            parent: RecyclerView,
            headerInsertPoint: Int,
            headerPosition: Int
    ): View? {
        val lastChild = parent.childCount - 1
        for (i in 0..lastChild) {
            val child = parent.getChildAt(i)
            // For header children the bottom edge moves by headerHeight minus the child's height,
            // so headerHeight 84 over a 100px header child gives -16. headerPosition, an adapter
            // position, is compared here against the child index i.
            val heightOffset = if (headerPosition != i && listener.isHeader(parent.getChildAdapterPosition(child))) {
                headerHeight - child.height
            } else {
                0
            }
            // Children whose top is at or above the list's top edge use their real bottom.
            val childInsertPoint = if (child.top > 0) {
                child.bottom + heightOffset
            } else {
                child.bottom
            }
            // Returns the first child whose span from top to adjusted bottom contains the header's
            // bottom edge.
            if (childInsertPoint > headerInsertPoint && child.top <= headerInsertPoint) {
                return child
            }
        }
        return null
    }

    private fun createHeaderView(position: Int, parent: RecyclerView): View {
        val header = LayoutInflater.from(parent.context).inflate(listener.getHeaderLayoutRes(position), parent, false)
        listener.bindHeader(header, position)
        return header
    }

    private fun drawPushedHeader(canvas: Canvas, headerView: View, childInContact: View) {
        canvas.save()
        // Shifts the header so its bottom meets the pushing child's top; an 84px header over a
        // child at top 50 is drawn starting 34px above the list's top.
        canvas.translate(0f, (childInContact.top - headerView.height).toFloat())
        headerView.draw(canvas)
        canvas.restore()
    }
}
