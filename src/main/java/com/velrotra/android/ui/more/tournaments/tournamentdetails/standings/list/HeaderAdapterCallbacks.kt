/*
 * Contract through which StickyHeaderDecoration asks an adapter which rows are headers, which
 * layout and binding a header uses, and which header owns a row.
 */
package com.velrotra.android.ui.more.tournaments.tournamentdetails.standings.list

import android.view.View
import androidx.annotation.LayoutRes

interface HeaderAdapterCallbacks {

    fun isHeader(position: Int): Boolean

    @LayoutRes
    fun getHeaderLayoutRes(position: Int): Int

    fun shouldPinHeader(): Boolean {
        return false
    }

    fun bindHeader(header: View, position: Int)

    fun getHeaderPosition(position: Int): Int
}
