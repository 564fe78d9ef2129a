/*
 * Extends the thread list adapter with a pro/con header row and review rows. View type 11 gets the
 * header layout and a ProConViewHolder, and type 1 gets the review layout with a review-mode
 * holder. Header binding routes taps on four views through handleItemClick, which tells the
 * listener and rebinds that row.
 */
package com.velrotra.android.ui.schoolsportdetail.repository.procon

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.velrotra.android.R
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.ui.binderitem.itemthread.ThreadItemBinder
import com.velrotra.android.ui.main.thread.listthread.ThreadAdapter
import com.velrotra.android.ui.main.thread.listthread.ThreadItem
import com.velrotra.android.ui.main.thread.listthread.ThreadItem.ThreadDarkViewHolder

class ProConAdapter(private val itemBinder: ThreadItemBinder,executor: AppExecutors) : ThreadAdapter(itemBinder,executor){

    /**
     * Stays null until setListener is called; taps then still rebind the row but reach no one.
     */
    private var listener: Listener? = null
    fun setListener(listener: Listener) {
        this.listener = listener
    }

    override fun getLayoutRes(viewType: Int): Int {
        return when (viewType) {
            11 -> R.layout.item_header_procon
            1 -> R.layout.item_sport_review
            else -> R.layout.item_loading
        }
    }

    override fun createViewHolder(v: View, viewType: Int): ThreadDarkViewHolder {

        return when (viewType) {
            11 -> ProConItem.ProConViewHolder(v)
            1 -> ThreadDarkViewHolder(v).apply { enableReviewMode() }
            else -> ThreadDarkViewHolder(v)
        }

    }

    override fun bindItem(vh: RecyclerView.ViewHolder, item: ThreadItem, index: Int) {


        // All three checks must hold; any other combination falls through to the base binding.
        if (item.viewType == 11 && vh is ProConItem.ProConViewHolder && item is ProConItem) {

            vh.bind(item){
                // Inside this lambda, this is the adapter, and index is the position captured at
                // bind time.
                handleItemClick(this,index,it)
            }

        } else {
            super.bindItem(vh, item, index)
        }

    }




    interface Listener {
        fun onConSeeAllClick(position: Int)
        fun onProSeeAllClick(position: Int)

    }


    private  fun handleItemClick(adapter:ProConAdapter, position: Int, v: View) {

        // Taps on views other than the four see-all and icon ids are ignored.
        when (v.id) {
            R.id.tvProSeeAll,R.id.ivPro -> {
                adapter.listener?.onProSeeAllClick(position)
                adapter.notifyItemChanged(position)
            }

            R.id.ivCon,R.id.tvConSeeAll-> {
                adapter.listener?.onConSeeAllClick(position)
                adapter.notifyItemChanged(position)
            }

        }
    }

}
