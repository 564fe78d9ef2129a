/*
 * Shares one ExoPlayer across the rows of this RecyclerView, moving a single video view into
 * whichever video row's container is at least 40 percent visible when scrolling stops. Scroll
 * callbacks drive it: the idle branch picks a row with findVisibleItem, which also sets
 * currentIndex, and then attachSurface and startPlayback use that index; the non-idle branch runs
 * on every scroll step to pause and detach a video that leaves view. The media item's id stores
 * the adapter position as text, so the mismatch check, progress saving and end handling parse it
 * back into a position. Playback progress is kept in the adapter by position, and player callbacks
 * switch the visibility of the container's second and last children, so a thumbnail shows until
 * the first frame and again whenever playback stops.
 */
package com.velrotra.android.widget

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Rect
import android.net.Uri
import android.util.AttributeSet
import android.view.SurfaceView
import android.view.TextureView
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.Player
import com.google.android.exoplayer2.SimpleExoPlayer

import com.velrotra.android.ui.main.thread.listthread.ThreadDarkAdapter
import com.velrotra.android.ui.main.thread.listthread.ThreadDarkDataItem

/**
 * Registers itself as both a player listener and a video listener. The player is built in init, so
 * it exists before any scroll callback arrives.
 */
class VideoRecyclerViewV2 constructor(
    context: Context,
    attrs: AttributeSet?,
) : RecyclerView(context, attrs), Player.EventListener, com.google.android.exoplayer2.video.VideoListener {

    /**
     * Used for every row; only release() frees it.
     */
    private lateinit var videoPlayer: SimpleExoPlayer
    /**
     * The single video view that moves between row containers. Its current parent is how every
     * show, hide and detach helper finds the container to change.
     */
    private lateinit var videoSurfaceView: View
    /**
     * Adapter position chosen by findVisibleItem, -1 until a row is found. startPlayback reads it,
     * so findVisibleItem must run first.
     */
    private var currentIndex: Int = -1
    private var scrollListener: ScrollListener? = null
    /**
     * Refilled at the start of each isMostlyVisible call, so its initial value is never read.
     */
    private val visibleRect = Rect(-1, -1, -1, -1)

    init {
        initPlayer()
    }

    /**
     * Uses a TextureView when the activity's window or manifest entry is hardware accelerated and
     * a SurfaceView otherwise; either one fills its parent FrameLayout. The two listener
     * registrations are what deliver the first-frame and playing-state callbacks at the bottom of
     * this class.
     */
    fun initPlayer() {
        videoPlayer = SimpleExoPlayer.Builder(context).build()

        if (isActivityHardwareAccelerated()) {
            videoSurfaceView = TextureView(context).apply{ layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)}
            videoPlayer.setVideoTextureView(videoSurfaceView as TextureView)
        } else {
            videoSurfaceView = SurfaceView(context).apply{ layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)}
            videoPlayer.setVideoSurfaceView(videoSurfaceView as SurfaceView)
        }

        videoPlayer.addVideoListener(this)

        // 设置player状态的监听器
        videoPlayer.addListener(this)

    }
    // 监听 recyclerView滑动过程
    override fun onScrollStateChanged(state: Int) {

        // Called by RecyclerView when the scroll state changes, and also called by onScrolled on
        // each step while the list is not idle.
        when (state) {
            RecyclerView.SCROLL_STATE_IDLE -> {
                // SCROLL_STATE_IDLE 默认停止状态
                // 滑动停止，播放第一个大部分可见的视频
                val viewHolder = findVisibleItem()
                // resetIfMismatch runs before attachSurface. If a different row was chosen, it
                // restores the old row's thumbnail and removes the video view, so attachSurface
                // can then add the view to the new container.
                viewHolder?.let {
                    resetIfMismatch()
                    attachSurface(it)
                    startPlayback()
                }

                // 没有可见的视频时，保存进度并停止播放
                if (viewHolder == null && videoPlayer.isPlaying) {
                    // Reached when no row is mostly visible but the player is still playing. The
                    // parsed id stores progress under that row before the surface is removed; stop
                    // runs even when the id does not parse.
                    val saveId = videoPlayer.currentMediaItem?.mediaId?.toIntOrNull()
                    saveId?.let { saveId ->
                        savePosition(saveId, videoPlayer.currentPosition)
                        showLastChild()
                        detachSurface()
                    }
                    // stop(true) also clears the playlist, so the next startPlayback finds no
                    // current item and builds a new MediaItem.
                    videoPlayer.stop(true)
                }

            }
            else -> {
                // 手指拖动或惯性滑动中
                // 正在播放的视频滑出可见区域时，暂停播放

                if (videoSurfaceView.parent == null ) {
                    // With no attached video view there is nothing that could scroll out of sight.
                    return
                }

                // If there's already something playing...

                val parent = videoSurfaceView.parent as ViewGroup

                // playWhenReady counts as well, so a video that is still buffering also gets
                // paused. Example: a 1000 px tall container with 350 px on screen is 35 percent
                // visible, so it is paused and detached.
                if (parent.isAttachedToWindow && (videoPlayer.isPlaying || videoPlayer.playWhenReady) && !isMostlyVisible(videoSurfaceView)) {

                    val savedId = videoPlayer.currentMediaItem?.mediaId?.toIntOrNull()

                    savedId?.let {
                        savePosition(it, videoPlayer.currentPosition)
                    }
                    // pause keeps the media item loaded, so scrolling back to the same row resumes
                    // it through startPlayback's else branch.
                    videoPlayer.pause()
                    showLastChild()
                    detachSurface()
                }
            }
        }
    }

    /**
     * Passes every scroll delta to the registered listener first, then rechecks visibility while
     * the list is dragging or settling.
     */
    override fun onScrolled(dx: Int, dy: Int) {
        scrollListener?.onScrolled2(this, dx, dy)
        // 滑动过程中持续检查正在播放的视频是否滑出可见区域
        if (scrollState != RecyclerView.SCROLL_STATE_IDLE) {
            onScrollStateChanged(scrollState)
        }
    }

    /**
     * Keeps only one listener; a later call replaces the earlier one.
     */
    fun setScrollListener(listener: ScrollListener) {
        this.scrollListener = listener
    }

    interface ScrollListener {
        fun onScrolled2(recyclerView: VideoRecyclerViewV2, dx: Int, dy: Int)
    }

    /**
     * Pauses the player and then frees it; nothing in this class builds a new one afterwards.
     */
    fun release() {
        stopPlayback()
        // Release ExoPlayer
        videoPlayer.release()
    }

    // 暂停播放视频
    fun stopPlayback() {
        // Stop only if playing
        if (videoPlayer.isPlaying || videoPlayer.playWhenReady) {
            // Uses pause rather than stop, so the player keeps its current item and position.
            videoPlayer.pause()
            // Show thumbnail and controls again
            showLastChild()
        }
    }

    // 播放 currentIndex 对应的视频
    private fun startPlayback() {
        val url: String = (adapter as ThreadDarkAdapter).getUrl(currentIndex)
        val preId: Int? = videoPlayer.currentMediaItem?.mediaId?.toIntOrNull()


        // A null or different id means another row, or nothing, is loaded. Example: row 3 is
        // playing and currentIndex is 5, so row 3's position is saved, the player is cleared, and
        // row 5 is loaded and sought to its stored position.
        if (preId == null || preId != currentIndex) {

            // Start a new one
            // Stop the previously playing if it exists
            if (videoPlayer.isPlaying) {
                // Save last position
                preId?.let{ preId ->
                    savePosition(preId, videoPlayer.currentPosition)
                }
                // Stop playing
                videoPlayer.stop(true)

            }
            // The id set here is the value every other method parses back with toIntOrNull.
            val mediaItem: MediaItem = MediaItem.Builder()
                .setUri(Uri.parse(url))
                .setMediaId(currentIndex.toString())
                .build()

            // Clears any leftover items, prepares the new one, then seeks to whatever the adapter
            // returns for currentIndex before starting.
            videoPlayer.apply {
                this.clearMediaItems()
                setMediaItem(mediaItem)
                prepare()
                // Seek to the saved time
                seekTo(getSavedPosition(currentIndex))
                play()
            }

        } else {

            // If the widget we want to play currently is already playing, then just continue

            // If the Player's paused, just continue (resume)
            if (!videoPlayer.playWhenReady) {
                // The same row is already loaded, so it is only resumed when paused; a video that
                // is playing is not restarted.
                videoPlayer.play()
            }
        }
    }

    // 当前播放的视频不是要播放的视频时，移除播放器视图
    private fun resetIfMismatch() {
        // When the ids match, the view stays in its container and keeps its position; otherwise
        // the old row gets its thumbnail back before the view moves.
        val playingId: Int? = videoPlayer.currentMediaItem?.mediaId?.toIntOrNull()
        if (playingId == null || playingId != currentIndex) {
            showLastChild()
            detachSurface()
        }
    }

    // 读取保存的播放进度
    private fun getSavedPosition(index: Int): Long {
        // The adapter holds all stored progress, keyed by adapter position; this view keeps none
        // of its own.
        return (adapter as ThreadDarkAdapter).getSavedPosition(index)
    }

    // 保存播放进度
    private fun savePosition(threadVisiblePosition: Int, position: Long) {
        (adapter as ThreadDarkAdapter).savePosition(threadVisiblePosition, position)
    }

    // 将带有 “视频缩略图” 的View 放到前排展示，隐藏 视频播放器
    private fun showLastChild() {
        // Treats the container's last child as the thumbnail layer; a container with fewer than
        // two children is left unchanged. Example: in [video, A, thumbnail], the thumbnail becomes
        // visible.
        videoSurfaceView.parent?.let { parent ->

            (parent as ViewGroup).let { parView ->
                if (parView.childCount >= 2) {
                    parView.getChildAt(parView.childCount - 1)
                        .setVisibility(VISIBLE)
                }
            }
        }
    }

    /**
     * Same pattern as showLastChild but for index 1; in a two-child container, index 1 is also the
     * last child.
     */
    private fun showSecondChild() {
        videoSurfaceView.parent?.let { parent ->

            (parent as ViewGroup).let { parView ->
                if (parView.childCount >= 2) {
                    parView.getChildAt(1)
                        .setVisibility(VISIBLE)
                }
            }
        }
    }

    // 隐藏 含有 “视频缩略图” 影藏掉，视频播放器，放到前面展示
    private fun hideLastChild() {
        // In a FrameLayout, later children draw on top, so hiding the last child reveals the video
        // view at index 0 underneath.
        videoSurfaceView.parent?.let { parent ->

            (parent as ViewGroup).let { parView ->
                if (parView.childCount >= 2) {
                    parView.getChildAt(parView.childCount - 1)
                        .setVisibility(INVISIBLE)
                }
            }
        }
    }

    private fun hideSecondChild() {
        videoSurfaceView.parent?.let { parent ->

            (parent as ViewGroup).let { parView ->
                if (parView.childCount >= 2) {
                    parView.getChildAt(1)
                        .setVisibility(INVISIBLE)
                }
            }
        }
    }

    /**
     * Index 0 places the video behind the container's other children. detachSurface runs first
     * because a View may have only one parent. A null container gives null rather than -1, so
     * nothing is attached.
     */
    private fun attachSurface(holder: ThreadDarkDataItem.ViewHolder ) {

        if (holder.videoContainer?.indexOfChild(videoSurfaceView) == -1)  {

            detachSurface()
            holder.videoContainer?.addView(videoSurfaceView, 0)
        }

    }

    /**
     * Makes child 1 visible and removes child 0, the slot attachSurface inserts the video into.
     * With fewer than two children the view stays attached.
     */
    private fun detachSurface() {

        videoSurfaceView.parent?.let { parent ->

            (parent as ViewGroup).let { parView ->
                if (parView.childCount >= 2) {
                    parView.getChildAt(1)
                        .setVisibility(VISIBLE)
                    parView.removeViewAt(0)
                }
            }
        }
    }

    // 找到滑动当前且是 视频 的viewHolder

    private fun findVisibleItem(): ThreadDarkDataItem.ViewHolder? {
        // Both positions are null when the layout manager is not a LinearLayoutManager, and the
        // method then returns null; a negative first position means no rows are laid out.
        val firstPosition: Int? = (layoutManager as? LinearLayoutManager)?.findFirstVisibleItemPosition()
        val lastPosition: Int? = (layoutManager as? LinearLayoutManager)?.findLastVisibleItemPosition()

        firstPosition?.let { firstPosition ->
            lastPosition?.let { lastPosition ->
                if (firstPosition < 0) {
                    return null
                }

                var position: Int = firstPosition
                while (position <= lastPosition) {
                    // 寻找第一个大部分可见的视频
                    if ((adapter as ThreadDarkAdapter).getUrl(position).startsWith("http") ) {

                        val viewHolder: ThreadDarkDataItem.ViewHolder =
                            (findViewHolderForAdapterPosition(position) as ThreadDarkDataItem.ViewHolder?)!!
                        val videoContainer: FrameLayout = viewHolder.videoContainer!!
                        if (isMostlyVisible(videoContainer)) {
                            currentIndex = position
                            return viewHolder
                        }
                    }
                    position++
                }
                return null
            }


        }
        return null

    }

    // 确定滑动的视频，且视频可见

    private fun isMostlyVisible(view: View): Boolean {

        // Compares this RecyclerView's visible bounds with the view's on-screen bounds to measure
        // how much of the view shows.
        getGlobalVisibleRect(visibleRect)

        // Get the view's current position on the screen
        val viewPosition = IntArray(2)
        view.getLocationOnScreen(viewPosition)


        // Create a rect out of the view's bounds
        val viewRect = Rect(
            viewPosition[0], viewPosition[1], viewPosition[0] + view.width,
            viewPosition[1] + view.height
        )


        // Overlap is clamped at zero on each axis. Example: a 1080x600 view whose top sits 360 px
        // above the list's visible top overlaps 1080x240, which is exactly 40 percent and passes.
        val viewArea = view.width * view.height
        var visibleWidth = Math.min(viewRect.right, visibleRect.right) - Math.max(viewRect.left, visibleRect.left)
        visibleWidth = Math.max(0, visibleWidth)
        var visibleHeight = Math.min(viewRect.bottom, visibleRect.bottom) - Math.max(viewRect.top, visibleRect.top)
        visibleHeight = Math.max(0, visibleHeight)
        val visibleArea = visibleWidth * visibleHeight

        // visibleArea 可见区域
        val percent = visibleArea * 1.0f / viewArea * 100f


        // The same threshold decides both which row is selected and when a playing video gets
        // paused. A zero-size view gives 0/0, a NaN percent, which fails this comparison.
        return percent >= 40
    }


    /**
     * Checks the window flag first, then the activity's manifest flags. A non-Activity context or
     * a failed lookup returns false, which selects SurfaceView.
     */
    private fun isActivityHardwareAccelerated(): Boolean {
        getContext()?.let {context ->

            if (context is Activity) {

                val activity = context

                val window = activity.window
                if (window != null && (window.attributes.flags and WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED) != 0) {

                    return true
                }
                try {

                    val info = activity.packageManager.getActivityInfo(activity.componentName, 0)
                    if ((info.flags and android.content.pm.ActivityInfo.FLAG_HARDWARE_ACCELERATED) != 0) {
                        return true
                    }
                } catch (e: PackageManager.NameNotFoundException) {}
            }
        }
        return false
    }

    override fun onPlaybackStateChanged(playbackState: Int) {

        when (playbackState) {

            // 播放结束
            4 -> {

                // Resets that row's stored progress to 0, detaches the view, and rebinds the row
                // through notifyItemChanged, which uses the parsed id as the adapter position.
                videoPlayer.currentMediaItem?.mediaId?.toIntOrNull()?.let { videoId: Int ->

                    (adapter as ThreadDarkAdapter).savePosition(videoId, 0L)

                    detachSurface()

                    adapter?.notifyItemChanged(videoId)
                }

                showSecondChild()
                showLastChild()
                // stop(true) clears the item, so the next idle scroll treats even the same row as
                // new and starts it from the saved 0.
                videoPlayer.stop(true)
            }

            else -> {}
        }
    }



    /**
     * Both cover layers are hidden only once a frame exists, so the thumbnail stays up until there
     * is a picture to replace it.
     */
    override fun onRenderedFirstFrame() {
        // 首帧渲染，视频第一帧
        hideSecondChild()
        hideLastChild()
    }

    /**
     * Runs after the first frame as well: pausing, buffering or ending shows the last child again
     * over the stopped video, and resuming hides it.
     */
    override fun onIsPlayingChanged(isPlaying: Boolean) {
        super.onIsPlayingChanged(isPlaying)
        if (isPlaying) {
            hideLastChild()
        } else {
            showLastChild()
        }
    }
}
