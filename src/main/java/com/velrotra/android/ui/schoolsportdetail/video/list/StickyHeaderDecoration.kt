/*
 * Draws a copy of the current section header over the top of a vertical RecyclerView, so the
 * header stays visible while its rows scroll beneath it. On each onDrawOver pass it takes the
 * adapter position of the topmost child and asks the HeaderAdapterCallbacks which header row owns
 * it. It then inflates and binds a fresh header view, measures it to the list's width and lays it
 * out at the origin. It draws the header either pinned at the top or pushed upward by the next
 * header that touches its bottom edge. Apart from a fixed offset read once from resources, nothing
 * is kept between frames.
 */
package com.velrotra.android.ui.schoolsportdetail.video.list

import android.content.Context
import android.graphics.Canvas
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import com.velrotra.android.R
import com.velrotra.android.ui.more.tournaments.tournamentdetails.standings.list.HeaderAdapterCallbacks

import kotlin.math.roundToInt

class StickyHeaderDecoration(
    private val listener: HeaderAdapterCallbacks,
    context: Context,
) : RecyclerView.ItemDecoration() {
    private val headerOffset: Int = context.resources.getDimension(R.dimen.margin_32dp).roundToInt()

    override fun onDrawOver(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        super.onDrawOver(c, parent, state)
        val topChild = parent.getChildAt(0) ?: return
        val topChildPosition = parent.getChildAdapterPosition(topChild)
        // No header is drawn while the top child has no adapter position, for example during item
        // removal, or when the top child is the view with id clVitsit.
        if (topChildPosition == RecyclerView.NO_POSITION || topChild.id == R.id.clVitsit) {
            return
        }
        val headerPosition = listener.getHeaderPosition(topChildPosition)
        // A new header view is inflated and bound on every draw pass rather than reused.
        val currentHeader = createHeaderView(headerPosition, parent)
        measureAndLayout(parent, currentHeader)
        val childInContact = findStickyHeaderView(parent, currentHeader.bottom, headerPosition)
        // Only another header row pushes the sticky one; ordinary rows just scroll under it.
        if (childInContact != null && listener.isHeader(parent.getChildAdapterPosition(childInContact))) {
            drawPushedHeader(c, currentHeader, childInContact)
            return
        }
        drawViewOnCanvas(c, currentHeader)
    }

    /**
     * Detect the most bottom child in contact with the sticky header.
     */
    private fun findStickyHeaderView(
        parent: RecyclerView,
        stickyHeaderBottom: Int,
        headerPosition: Int,
    ): View? {
        for (i in 0..parent.childCount - 1) {
            val child = parent.getChildAt(i)
            var paddingCorrection = 0

            // Headers other than the current sticky one are measured with the header offset
            if (headerPosition != i && listener.isHeader(parent.getChildAdapterPosition(child))) {
                // For example, with headerOffset 80 and a child height of 60, the child's bottom
                // is treated as 20 pixels lower.
                paddingCorrection = headerOffset - child.height
            }
            // The correction only applies to children that start below the list's top edge.
            val bottom = if (child.top > 0) child.bottom + paddingCorrection else child.bottom
            // The match is the first child, in layout order, that straddles the sticky header's
            // bottom edge.
            if (bottom > stickyHeaderBottom && child.top <= stickyHeaderBottom) {
                return child
            }
        }
        return null
    }
    private fun createHeaderView(headerPosition: Int, parent: RecyclerView): View {
        val layoutResId = listener.getHeaderLayoutRes(headerPosition)
        val header: View = LayoutInflater.from(parent.context).inflate(layoutResId, parent, false)
        listener.bindHeader(header, headerPosition)
        return header
    }

    /**
     * Adjust the header Y position to stay on top as long as possible.
     */
    private fun drawPushedHeader(canvas: Canvas, currentHeader: View, nextHeader: View) {
        canvas.save()
        // For example, with the next header's top at 30 and a current header 48 tall, the canvas
        // moves up 18, so the header slides off as the next one arrives.
        canvas.translate(0f, (nextHeader.top - currentHeader.height).toFloat())
        currentHeader.draw(canvas)
        canvas.restore()
    }

    private fun drawViewOnCanvas(canvas: Canvas, view: View) {
        canvas.save()
        // Adjust header Y position to stay always visible
        canvas.translate(0f, 0f)
        view.draw(canvas)
        canvas.restore()
    }

    private fun measureAndLayout(parent: RecyclerView, currentHeader: View) {
        // support vertical RV only
        val widthSpec = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
        // An UNSPECIFIED height lets the header take its natural height, while its width is forced
        // to the list's width.
        val heightSpec = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)
        currentHeader.measure(
            ViewGroup.getChildMeasureSpec(widthSpec, parent.paddingLeft + parent.paddingRight, currentHeader.layoutParams.width),
            ViewGroup.getChildMeasureSpec(heightSpec, parent.paddingTop + parent.paddingBottom, currentHeader.layoutParams.height)
        )
        // Specify where the sticky header should be added
        currentHeader.layout(0, 0, currentHeader.measuredWidth, currentHeader.measuredHeight)
    }
}
