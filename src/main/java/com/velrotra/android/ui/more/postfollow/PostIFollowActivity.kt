/*
 * Shows the threads the user follows in a RecyclerView with pull-to-refresh, infinite scroll and a
 * banner ad, and sends thread actions on to other screens. onCreate applies the theme, sets the
 * layout, gets a PostFollowViewModel and calls setupViews. setupViews starts the first feed
 * observation and wires the scroll and refresh listeners. Data flows from view-model LiveData
 * through observeUntilLoaded into showPosts or the adapter. isLoadingMore and isRefreshing keep a
 * page load and a refresh from overwriting each other, and results from the post screen are
 * written back to the view model with the matching row notified.
 */
package com.velrotra.android.ui.more.postfollow

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdRequest
import com.velrotra.android.R
import com.velrotra.android.base.BaseActivity
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.paging.Item
import com.velrotra.android.ui.hashtag.HashTagActivity
import com.velrotra.android.ui.main.thread.listthread.ThreadAdapter
import com.velrotra.android.ui.main.thread.listthread.ThreadItem
import com.velrotra.android.ui.memprofile.MemProfileActivity
import com.velrotra.android.ui.streamvideo.PlayerActivity
import com.velrotra.android.ui.viewpost.ViewPostActivity
import com.velrotra.android.util.observeUntilLoaded
import com.velrotra.android.vo.Status
import kotlinx.android.synthetic.main.activity_more_post_i_follow.*

class PostIFollowActivity:BaseActivity(), ThreadAdapter.OnThreadActionListener{

    // Set while a scroll-triggered load is running. A pull-to-refresh is refused while it is true.
    private var isLoadingMore:Boolean=false
    // Set during a pull-to-refresh load. A page load that finishes while it is true does not
    // submit its list.
    private var isRefreshing:Boolean=false
    lateinit var viewModel:PostFollowViewModel
    private var adapter:ThreadAdapter?=null

    private fun showPosts(list:List<Item>?){
        // Null or empty results are ignored, so an empty success keeps the rows already shown.
        if(list.isNullOrEmpty()){
            return
        }
        // The adapter is created on the first non-empty list, so the action listener is registered
        // only once.
        if(rvPosts.adapter==null){
            rvPosts.layoutManager= LinearLayoutManager(this)
            adapter=ThreadAdapter(viewModel.viewHolderBinder, viewModel.executor)
            rvPosts.adapter=adapter
            adapter?.submitList(list as List<ThreadItem>)
            adapter?.setOnThreadActionListener(this)
        }else{
            adapter?.submitList(list as List<ThreadItem>)
            adapter?.notifyDataSetChanged()
        }

    }

    override fun shouldFillCache(): Boolean {
        return true
    }

    private fun observeFeed(){
        viewModel.observeThreads()?.observeUntilLoaded(this) {
            // The spinner shows during loading and is hidden on any final status. Only SUCCESS
            // shows rows, so an error just stops the spinner.
            if(it.status==Status.LOADING){
                shl.isRefreshing=true
            }
            if(it.status!=Status.LOADING){
                shl.isRefreshing=false
                if(it.status==Status.SUCCESS){
                    showPosts(it.data)
                }
            }
        }
    }

    override fun onDataReady() {

    }

    fun setupViews() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(getString(R.string.post_i_follow))
        observeFeed()
        rvPosts.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // onScrolled fires many times during a fling, so loadMorePosts relies on
                // isLoadingMore to avoid duplicate requests.
                if (isLastItemVisible()) {
                    loadMorePosts()
                }
            }
        })
        shl.setOnRefreshListener {
            // A refresh is refused while a page load is running, and the spinner is cleared at
            // once.
            if(!isLoadingMore){
                isRefreshing=true
                // The refresh gesture requests loadNextPage, while the scroll path requests
                // refreshThreads.
                viewModel.loadNextPage()?.observeUntilLoaded(this){
                    if(it.status==Status.SUCCESS){
                        showPosts(it.data)
                        shl?.isRefreshing=false
                    }
                    if(it.status!=Status.LOADING){
                        isRefreshing=false
                        shl.isRefreshing=false
                    }
                    // While loading, every row is redrawn and the spinner stays on.
                    if(it.status==Status.LOADING){
                        adapter?.notifyDataSetChanged()
                        shl.isRefreshing=true
                    }
                }
            }else{
                shl?.isRefreshing=false
            }

        }
        loadAds()
    }

    private fun isLastItemVisible():Boolean{
        val manager=rvPosts.layoutManager as LinearLayoutManager
        val lastPosition=manager.findLastCompletelyVisibleItemPosition()
        val itemCounts=adapter?.itemCount?:0
        // True only when the adapter holds at least viewModel.count items and the last completely
        // visible row is the final one. For example, with count 20, 20 items and row 19 fully
        // visible, more posts load, while 19 items never trigger a load.
        return itemCounts>viewModel.count-1&&lastPosition==itemCounts-1
    }

    override fun onFanClick(data: ThreadItem) {

    }

    private fun toggleLike(item:ThreadItem,adapterPosition:Int){
        // The spinner doubles as a busy flag, so a like tap during any load is ignored.
        if(shl.isRefreshing) {
            return
        }
        // A missing postId is sent as 0.
        val postId = item.postId ?: 0
        viewModel.fetchPostCount(postId).observeUntilLoaded(this, {
            if(it.status==Status.LOADING){
                shl.isRefreshing = true
            }else{
                if(it.status==Status.SUCCESS){
                    val oldLike=item.likes
                    val newLike=it.data?:0
                    // A higher count than the displayed one means the post is now liked
                    val isLikePost=oldLike<newLike
                    // For example, a shown count of 5 and a server count of 6 mark the post liked,
                    // while 5 to 5 or 5 to 4 mark it not liked.
                    viewModel.updateThreadState(adapterPosition,newLike,isLikePost)
                    adapter?.notifyItemChanged(adapterPosition)
                }
                shl.isRefreshing = false
            }
        })
    }

    override fun onHashTagClick(tag: String) {
        startActivity(HashTagActivity.createIntent(tag,this))
    }

    override fun onShare(data: ThreadItem) {
        startActivity(viewModel.createShareIntent(data.postId?:0))
    }

    fun onUserClick(userId: Int) {
        startActivity(MemProfileActivity.createIntent(this, userId))
    }

    override fun onAvatarClick(data: ThreadItem) {
        // Taps on avatars of non-clickable profiles do nothing.
        if(data.isProfileClickable){
            startActivity(MemProfileActivity.createIntent(this, data.memId?:0))
        }
    }

    override fun onPlayClick(item: ThreadItem) {
        // An intent from the view model for youtubeId or hudlId takes priority. Otherwise hslUrl
        // plays in PlayerActivity, and with neither available nothing happens.
        val intent=viewModel.createHighlightIntent(item.youtubeId,item.hudlId)
        if(intent!=null){
            startActivity(intent)
        }else {
            item.hslUrl?.let {
                startActivity(PlayerActivity.createIntent(it, this))
            }
        }
    }

    override fun onThreadClick(item: ThreadItem) {
        // Request code 1 is the one checked in onActivityResult.
        startActivityForResult(
            ViewPostActivity.newIntent(item.postId ?: -1,this),
            1)
    }

    override fun onLikeClick(item: ThreadItem,adapterPosition:Int) {
        toggleLike(item,adapterPosition)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Theme mode 1 picks the dark theme. setTheme runs before setContentView so the layout
        // inflates with that theme.
        if(readThemeConfig().getThemeMode()==1){
            setTheme(R.style.DynamicTheme_Dark)
        }
        setContentView(R.layout.activity_more_post_i_follow)
        viewModel=getViewModel(PostFollowViewModel::class.java)
        setupViews()
    }

    override fun provideViewModel(): BaseViewModel {
        return viewModel
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if(item.itemId==android.R.id.home){
            // After finish() the call still falls through to super.
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only OK results with data from the request code 1 launch are handled.
        if(requestCode==1&&resultCode== Activity.RESULT_OK&&data!=null){
            val postId=data.getIntExtra("result_post_id",-1)
            val isDelete=data.getBooleanExtra("result_delete_post",false)
            if(isDelete){
                // A negative position means the post is not in the list, so no row is notified.
                val position=viewModel.removeThread(postId)
                if(position>=0) adapter?.notifyItemRemoved(position)
            }else{
                // Missing extras default to -1 for the counts and false for the liked flag, and
                // they are passed to updateThread as they are.
                val commentCount=data.getIntExtra("result_number_comment",-1)
                val likeCount=data.getIntExtra("result_number_like",-1)
                val isPostLiked=data.getBooleanExtra("result_post_is_liked",false)
                val position=viewModel.updateThread(postId,commentCount,likeCount,isPostLiked)
                if(position>=0){
                    adapter?.notifyItemChanged(position)
                }
            }
        }
    }

    private fun loadMorePosts(){
        if(!isLoadingMore){
            // isLoadingMore is set only when the view model returns a LiveData. A null return
            // leaves the flag clear, so the next scroll tries again.
            viewModel.refreshThreads()?.let{
                isLoadingMore=true
                it.observeUntilLoaded(this, {
                    if(it.status==Status.SUCCESS){
                        // A page result is dropped if a refresh started in the meantime, so the
                        // refresh result wins.
                        if(!isRefreshing){
                            adapter?.submitList(it.data as List<ThreadItem>?)
                            adapter?.notifyDataSetChanged()
                        }

                    }
                    // Any status other than loading clears the flag, so a failed load can be
                    // retried on the next scroll.
                    if(it.status!=Status.LOADING){
                        isLoadingMore=false
                    }
                })
            }
        }
    }

    private fun loadAds(){
        val adRequest= AdRequest.Builder()
            .build()
        adView.loadAd(adRequest)
    }

    companion object IntentLauncher {

        /**
         * The intent carries no extras.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, PostIFollowActivity::class.java)
        }
    }
}
