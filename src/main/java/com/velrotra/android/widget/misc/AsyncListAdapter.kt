/*
 * Gives subclasses a ListAdapter that diffs new lists on the diskIO executor instead of the main
 * thread. It turns the three RecyclerView callbacks into simpler hooks. Subclasses map each item
 * to a view type, each view type to a layout and each inflated view to a holder, then bind the
 * item at its position. Views are inflated with the parent's context and are not attached to the
 * parent, which RecyclerView requires.
 */
package com.velrotra.android.widget.misc

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.AsyncDifferConfig
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.paging.Item

abstract class AsyncListAdapter<T : Item, V : RecyclerView.ViewHolder>(
    executor: AppExecutors, diffCallback: DiffUtil.ItemCallback<T>
) : ListAdapter<T, V>(
    AsyncDifferConfig.Builder<T>(diffCallback).setBackgroundThreadExecutor((executor.diskIO())).build()
) {
    override fun getItemViewType(position: Int): Int {
        val item = getItem(position)
        return getItemType(item)
    }

    abstract fun getItemType(item: T): Int

    override fun onBindViewHolder(holder: V, position: Int) {
        val item = getItem(position)
        bindItem(holder, item, position)
    }

    abstract fun bindItem(h: V, item: T, position: Int)
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): V {
        val inflater = LayoutInflater.from(parent.context)
        val view = inflater.inflate(getLayoutRes(viewType), parent, false)
        return createViewHolder(view, viewType)
    }
    abstract fun createViewHolder(view: View, viewType: Int): V
    abstract fun getLayoutRes(viewType: Int): Int
}
