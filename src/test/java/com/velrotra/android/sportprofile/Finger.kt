package com.velrotra.android.sportprofile

import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velrotra.android.AppRun
import com.velrotra.android.R
import com.velrotra.android.memprofile.ProfileTestUsers
import com.velrotra.android.widget.spiner.DropDownSearchSingleSelSpinner
import com.velrotra.android.widget.spiner.dropbox.DropboxAdapter
import com.velrotra.android.widget.spiner.dropbox.DropboxItem
import org.junit.Assert.assertEquals
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * A finger on the sport-profile forms: a touch down and up on a field (a picker opens its drop-down list, a search
 * field takes the focus), and a tap on a row of the drop-down list now showing.
 */
object Finger {
    fun tap(view: View) {
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 1f, 1f, 0))
        AppRun.idle()
    }

    /** A tap through the view's window, at the view's middle where it is laid out: it reaches whatever lies there. */
    fun tapInWindow(view: View) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        for ((time, action) in listOf(0L to MotionEvent.ACTION_DOWN, 50L to MotionEvent.ACTION_UP)) {
            view.rootView.dispatchTouchEvent(MotionEvent.obtain(0, time, action, at[0] + view.width / 2f, at[1] + view.height / 2f, 0))
        }
        AppRun.idle()
    }

    /** Taps the text field, then types into the field holding the focus. */
    fun type(field: View, text: String) {
        tap(field)
        (field.rootView.findFocus() as TextView).text = text
    }

    private fun shownList(): RecyclerView? {
        val popup = shadowOf(RuntimeEnvironment.getApplication()).latestPopupWindow
        return if (popup != null && popup.isShowing) popup.contentView as RecyclerView else null
    }

    /** The texts of the rows of the drop-down list now showing (none when no list shows). */
    fun shownRows(): List<String> =
        (shownList()?.adapter as DropboxAdapter?)?.getItems()?.map { (it as DropboxItem).text } ?: emptyList()

    /** Taps the row with the text in the drop-down list now showing, scrolled to it first. */
    fun tapRow(text: String) {
        val list = shownList()!!
        val position = shownRows().indexOf(text)
        list.scrollToPosition(position)
        // the scroll's own layout pass runs first: rows it takes off would drop the tap
        AppRun.idle()
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.AT_MOST))
        list.layout(0, 0, 1080, list.measuredHeight)
        tap(list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById(R.id.layoutItem))
    }

    /** Touches the picker until its list (which may still be loading) shows the row with the text, then taps that row. */
    fun pick(picker: View, text: String) {
        ProfileTestUsers.waitFor {
            // a list without the row is closed by a touch first
            if (shownList() != null) tap(picker)
            tap(picker)
            text in shownRows()
        }
        tapRow(text)
    }

    /**
     * Touches a search field (DropDownSearchSingleSelSpinner), types into it when given (the field is its drop-down's
     * search box), waits for its drop-down to show the row and taps that row.
     */
    fun search(field: DropDownSearchSingleSelSpinner, row: String, typed: String? = null) {
        tap(field)
        typed?.let { field.setText(it) }
        var touched = System.currentTimeMillis()
        ProfileTestUsers.waitFor {
            // A drop-down with nothing to list yet (its list still loading) stays shut, and the user touches again.
            if (shownList() == null && System.currentTimeMillis() - touched > 1500) {
                tap(field)
                touched = System.currentTimeMillis()
            }
            row in shownRows()
        }
        tapRow(row)
        assertEquals(row, field.text.toString())
    }
}
