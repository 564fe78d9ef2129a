/*
 * Shows a school sport's videos in a RecyclerView and opens a player or a web page when a row is
 * tapped. onViewCreated reads the ids and gender from the arguments, sets up the list, then asks
 * the view model for the first page. Once that page succeeds, the tour page is fetched, and any
 * item built from it is put at the top of the view model's list. Scrolling to the end of a list
 * that holds at least one full page asks for the next page. Each load result that carries data
 * replaces the adapter's items as a whole, while the tour item is announced as a single insert.
 */
package com.velrotra.android.ui.schoolsportdetail.video

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrotra.android.R
import com.velrotra.android.base.BaseFragment
import com.velrotra.android.injection.viewmodels.fifth.UploadVideoDialogFragment
import com.velrotra.android.paging.Item
import com.velrotra.android.ui.schoolsportdetail.SchoolSportDetailActivity
import com.velrotra.android.ui.schoolsportdetail.video.list.StickyHeaderDecoration
import com.velrotra.android.ui.schoolsportdetail.video.list.VideoAdapter
import com.velrotra.android.ui.schoolsportdetail.video.list.VideoItem
import com.velrotra.android.ui.streamvideo.PlayerActivity
import com.velrotra.android.ui.webview.WebViewActivity
import com.velrotra.android.util.observeUntilLoaded
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.Status
import javax.inject.Inject

class SchoolSportVideoFragment : BaseFragment(), UploadVideoDialogFragment.UploadListener {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private lateinit var viewModel: SchoolSportVideoViewModel
    private var schoolId = 0
    private var sportId = 0
    private lateinit var gender: String
    /**
     * Created once per fragment instance and attached again to each new RecyclerView in
     * setupRecyclerView, so items already set are kept while the fragment lives.
     */
    private var adapter = VideoAdapter()

    /**
     * True only when the list holds at least getPageCount() items and the last row is visible.
     * With a page size of 20, 20 items and the last visible position 19 it is true; with 15 items
     * it stays false whatever is visible. It reads view!!, so it may only be read while the view
     * exists.
     */
    private val isAtListEnd: Boolean
        get() {
            val recyclerView = view!!.findViewById<RecyclerView>(R.id.video_list)
            val layoutManager = recyclerView.layoutManager as LinearLayoutManager
            val lastVisibleItemPos = layoutManager.findLastVisibleItemPosition()
            val lastItemPos = recyclerView.adapter?.itemCount ?: 0
            return lastItemPos > viewModel.getPageCount() - 1 && lastVisibleItemPos == lastItemPos - 1
        }

    /**
     * Asks the view model for the next page; loadVideos may return null, and then nothing is
     * observed.
     */
    private fun observeVideos() {
        val liveData = viewModel.loadVideos()
        if(liveData != null)
        // Only SUCCESS with non-null data changes the list; LOADING and error results are ignored.
        observeUntilLoaded(liveData, viewLifecycleOwner, object : Function1<Resource<List<Item>?>, Unit>  {
           override fun invoke(resource: Resource<List<Item>?>) {
                when (resource.status) {
                    Status.SUCCESS -> {
                        if (resource.data != null) {
                            submitVideos(resource.data)
                        }
                    }
                    else -> {
                    }
                }            }
        })
    }

    private fun submitVideos(items: List<Item>?) {
        // A null list returns before the adapter is touched, so the current rows stay on screen.
        val items = items ?: return
        adapter.setItems(items)
        // The whole list is redrawn because setItems swaps in a new item list rather than
        // reporting single changes.
        adapter.notifyDataSetChanged()
    }

    /**
     * Runs only after the first video page succeeds; the tour item it builds needs the HTML loaded
     * here and the list already filled.
     */
    private  fun crawHtml() {
        val crawlLink: LiveData<Resource<String>> = viewModel.loadTourPage()
        observeUntilLoaded(crawlLink, viewLifecycleOwner, object : Function1<Resource<String?>, Unit> {
            override fun invoke(resource: Resource<String?>) {
                // Any result that is no longer LOADING goes on, errors included; canLoadMore then
                // decides whether the HTML was actually fetched.
                if (resource.status != Status.LOADING) {
                    if (viewModel.canLoadMore()) {
                        viewModel.getTourProvider().load(viewModel.getExecutor(),
                            object : Function1<Item?, Unit> {
                                override fun invoke(newItem: Item?) {
                                    if (newItem != null) {
                                        // The item is added to the view model's list before the
                                        // adapter is told, so position 0 already holds it when
                                        // notifyItemInserted runs.
                                        viewModel.getVideos().add(0, newItem)
                                        // The builder calls back later on the executor, possibly
                                        // after the fragment has left; isAdded is checked first,
                                        // so requireActivity is never called while the fragment is
                                        // detached, which would throw.
                                        if (isAdded && !requireActivity().isFinishing) {
                                            adapter.notifyItemInserted(0)
                                            view?.findViewById<RecyclerView>(R.id.video_list)?.scrollToPosition(0)
                                        }
                                    }
                                }

                            })
                    }
                }
            }
        })
    }

    private  fun observeVideoPage() {
        val liveData = viewModel.loadVideoPage(schoolId, sportId, gender)
        if(liveData != null)
        observeUntilLoaded(liveData, viewLifecycleOwner,
            object : Function1<Resource<List<Item>?>, Unit>  {
                override fun invoke(resource: Resource<List<Item>?>) {
                    when (resource.status) {
                        Status.SUCCESS -> {
                            if (resource.data != null) {
                                submitVideos(resource.data)
                            }
                            // Called on every SUCCESS, even when the page data is null.
                            crawHtml()
                        }
                        else -> {
                        }
                    }                }
            })
    }

    /**
     * Must run before observeVideoPage, so the adapter and layout manager are in place before the
     * first page arrives. It reads view!!, so it is only valid after onCreateView.
     */
    private fun setupRecyclerView() {
        val context: Context? = this.context
        val linearLayoutManager = LinearLayoutManager(context)
        val recyclerView = view!!.findViewById<RecyclerView>(R.id.video_list)
        recyclerView.layoutManager = linearLayoutManager
        view!!.findViewById<RecyclerView>(R.id.video_list).addItemDecoration(
            StickyHeaderDecoration(
                adapter,
                requireContext()
            )
        )
        recyclerView.adapter = adapter
        adapter.setListener(object : VideoAdapter.VideoItemClickListener {
            override fun onItemClick(videoItem: VideoItem, position: Int) {
                // Only rows whose rowType is 12 respond to a tap; the others do nothing.
                if (videoItem.rowType == 12) {
                    val playIntent = viewModel.buildPlayIntent(
                        videoItem.youtubeID,
                        videoItem.hudlID
                    )
                    // buildPlayIntent returns null when neither a YouTube nor a Hudl id is
                    // present, and the row's stream URL is then played in PlayerActivity.
                    if (playIntent != null) {
                        startActivity(playIntent)
                    } else {

                        //fallback, at least we can stream the video
                        startActivity( PlayerActivity.createIntent(videoItem.streamUrl, requireContext()))
                    }
                }
            }

            override fun onVisitClick(videoItem: VideoItem, position: Int) {
                // A null subtitle becomes an empty title rather than stopping the web page from
                // opening.
                val title = videoItem.subtitle ?: ""
                startActivity(WebViewActivity.createIntent(title, requireContext()))
            }
        })
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // onScrolled fires on every scroll step, so each step taken while at the end calls
                // observeVideos and so asks loadVideos again.
                if (isAtListEnd) {
                    observeVideos()
                }
            }
        })
    }

    /**
     * The child manager attaches the upload dialog here both when showUploadDialog adds it and
     * when a saved dialog is restored, so the listener is set again after recreation.
     */
    override fun onAttachFragment(childFragment: Fragment) {
        super.onAttachFragment(childFragment)
        if (childFragment is UploadVideoDialogFragment) {
            childFragment
                .setUploadListener(this)
        }
    }

    // The screen's athlete is active when the detail screen was opened with an active one
    fun isActiveAthlete(): Boolean = (activity as? SchoolSportDetailActivity)?.hasActiveAthlete == true

    /**
     * The dialog goes on childFragmentManager so that onAttachFragment sees it and connects this
     * fragment as its listener.
     */
    fun showUploadDialog() {
        val uploadVideoFragment = UploadVideoDialogFragment.create(
            schoolId, sportId, gender)
        uploadVideoFragment
            .show(childFragmentManager, "UploadVideoFragment")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(
            R.layout.fragment_school_sport_video, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, so the same view model and its paging state survive a rebuild
        // of the view.
        viewModel = ViewModelProviders.of(
            this,
            viewModelFactory
        ).get(SchoolSportVideoViewModel::class.java)
        // The keys match those written by newInstance. Without arguments, gender is never set, and
        // observeVideoPage throws when it reads it.
        if (arguments != null) {
            schoolId = arguments!!.getInt("com.velrotra.android.ui.ARG_SCHOOL_ID")
            val schoolName = arguments!!.getString(
                "com.velrotra.android.ui.ARG_SCHOOL_NAME",
                getString(R.string.school_profile_title)
            )
            sportId = arguments!!.getInt("com.velrotra.android.ui.ARG_SPORT_ID")
            gender = arguments!!.getString("com.velrotra.android.ui.ARG_GENDER", "")
        }
        setupRecyclerView()
        observeVideoPage()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    companion object Factory {
        /**
         * Packs the four values under the keys that onViewCreated reads back; the school name is
         * stored but not used there.
         */
        fun newInstance(
            schoolId: Int,
            schoolName: String,
            sportId: Int,
            gender: String
        ): SchoolSportVideoFragment {
            val fragment = SchoolSportVideoFragment()
            val args = Bundle()
            args.putInt("com.velrotra.android.ui.ARG_SCHOOL_ID", schoolId)
            args.putString("com.velrotra.android.ui.ARG_SCHOOL_NAME", schoolName)
            args.putInt("com.velrotra.android.ui.ARG_SPORT_ID", sportId)
            args.putString("com.velrotra.android.ui.ARG_GENDER", gender)
            fragment.arguments = args
            return fragment
        }
    }
}
