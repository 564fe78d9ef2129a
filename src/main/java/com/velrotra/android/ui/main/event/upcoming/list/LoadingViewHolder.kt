/*
 * Holds a loading row's view, which EventAdapter binds nothing into.
 */
package com.velrotra.android.ui.main.event.upcoming.list

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class LoadingViewHolder(view: View): RecyclerView.ViewHolder(view)
