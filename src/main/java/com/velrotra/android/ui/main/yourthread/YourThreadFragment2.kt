/*
 * Relays like and fan actions on threads to the parent fragment manager and applies like updates
 * to the shared ThreadViewModel and list adapter. A tapped row goes through observeThread, which
 * loads the thread, then through handleThreadResult, which updates the local counts and posts a
 * LIKE result. LIKE results that come in through onFragmentResult, and extras returned from
 * another screen to handleActivityResult, go through the same count update. The viewModel must be
 * assigned before any of these methods run, while adapter2 may stay null and is then skipped.
 */
package com.velrotra.android.ui.main.yourthread

import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.velrotra.android.R
import com.velrotra.android.base.BaseFragment
import com.velrotra.android.ui.main.DashboardActivity
import com.velrotra.android.ui.main.thread.ThreadViewModel
import com.velrotra.android.ui.main.thread.listthread.ThreadAdapter
import com.velrotra.android.ui.main.thread.listthread.ThreadItem
import com.velrotra.android.util.observeUntilLoaded
import com.velrotra.android.util.toJson
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.Status
import com.velrotra.android.vo.threadaction.ActionFan
import com.velrotra.android.vo.threadaction.LikeData
import com.velrotra.android.vo.threadaction.ThreadActionType

open class YourThreadFragment2 : BaseFragment() {
    /**
     * Subclassing TypeToken keeps the generic LikeData type at runtime so Gson can read it back in
     * onFragmentResult.
     */
    class LikeDataToken : TypeToken<LikeData>()

    protected lateinit var viewModel: ThreadViewModel

    protected var adapter2: ThreadAdapter? = null

    protected var firstLoad = false
    protected var hasMoreItems = false

    /**
     * Open so each subclass sets the key under which its fan and like results are posted.
     */
    open val requestKey: String = ""

    protected open fun onFanChanged(id: Int, state: Boolean) {
        sendFanAction(state, id)
    }

    private fun handleThreadResult(
        srlThread: SwipeRefreshLayout,
        item: ThreadItem,
        fragment: YourThreadFragment2,
        position: Int,
        threadResource: Resource<Int>?
    ) {
        // The refresh spinner shows only while loading and is cleared for error, success or a null
        // resource.
        srlThread.isRefreshing = threadResource?.status == Status.LOADING
        if (threadResource?.status == Status.SUCCESS) {
            // The like flag is true only when the loaded count exceeds the row's like count
            // before the tap. For example, 4 with data 5 gives true, and
            // 4 with data 3 gives false.
            val isLike = item.likes < (threadResource?.data?:0)
            val threadLikes = threadResource?.data ?: 0
            // A null sub-parent count sends the update through updateThreadItem with this row's
            // position. The same values are then posted to the parent.
            fragment.updateLikeCount(threadLikes, isLike,null, position, item.threadId?:0)
            fragment.sendLikeAction(isLike,threadLikes, null, item.threadId?:0)
        }
    }

    protected fun sendFanAction(state: Boolean, id: Int) {
        val action = ActionFan(state, id)
        val json = action.toJson()
        // Each action goes out as JSON under its action type's key. A newer result for the same
        // requestKey replaces one not yet delivered.
        parentFragmentManager.setFragmentResult(requestKey, bundleOf(ThreadActionType.FAN.key to json))
    }

    protected fun sendLikeAction(state: Boolean, count: Int, subParentCommentCount:Int?, id: Int) {
        val action = LikeData(state, count, subParentCommentCount, id)
        val json = action.toJson()
        parentFragmentManager.setFragmentResult(requestKey, bundleOf(ThreadActionType.LIKE.key to json))
    }

    protected fun updateLikeCount(
        count: Int,
        state: Boolean,
        subParentCommentCount : Int?,
        position: Int,
        threadId: Int
    ) {

        // A known sub-parent comment count takes the path that also updates that count. Without
        // it, only the item at the given position changes.
        if(subParentCommentCount!= null){
            viewModel.updateThreadCounts(threadId, subParentCommentCount, count, state)
        }
        else{
            viewModel.updateThreadItem(threadId, state, count, position)
        }
        // The whole list is redrawn because no position is reported back from either update path.
        adapter2?.notifyDataSetChanged()

    }

    protected val dashboard: DashboardActivity?
        get() = activity as? DashboardActivity

    fun onFragmentResult(
        requestKey: String,
        bundle: Bundle
    ) {
        bundle.getString(ThreadActionType.LIKE.key)?.let { json ->
            val builder = GsonBuilder()
            builder.setLenient()
            builder.serializeNulls()
            builder.disableHtmlEscaping()
            val gson = builder.create()
            val itemType = LikeDataToken().type
            val data = gson.fromJson<LikeData>(json, itemType)
            data?.let {
                // Position 0 is passed because the incoming JSON has no row index. When numCmt is
                // present, the counts path is taken and the position is not used.
                updateLikeCount( it.numLike, it.isLike, it.numCmt, 0, it.id)
            }
        }
    }

    protected fun handleActivityResult(data: Intent,threadId : Int) {

        // Missing extras read as -1 for both counts and false for the like flag, and they are
        // passed on unchanged.
        val numLike = data.getIntExtra("result_number_like", -1)
        val numSubParentComment = data.getIntExtra("result_number_sub_parent_comment", -1)
        val isLike = data.getBooleanExtra("result_post_is_liked", false)
        val position = viewModel.updateThreadCounts(threadId, numSubParentComment, numLike, isLike)

        sendLikeAction(isLike, numLike, numSubParentComment,threadId)
        // A negative position from the view model skips the row refresh, but the like action has
        // already been posted.
        if (position >= 0) {
            adapter2?.notifyItemChanged(position)
        }
    }

    protected fun observeThread(item: ThreadItem, position: Int) {
        val srlThread = requireView().findViewById<SwipeRefreshLayout>(R.id.srlThread)
        // A tap is ignored while a load is already showing the spinner, so loads for the same list
        // do not overlap.
        if (srlThread.isRefreshing) return
        viewModel.loadThread(item.threadId?:0).observeUntilLoaded(viewLifecycleOwner) { threadResource ->
            handleThreadResult(srlThread, item, this, position, threadResource)
        }
    }
}
