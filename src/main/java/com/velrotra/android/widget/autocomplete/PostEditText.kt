/*
 * Turns an EditText into a mention field. PostTextWatcher pushes the word after the trigger into
 * searchSubject, and subscribeSearch filters and debounces it. onQueryChanged then either asks the
 * RequestDataListener for data or hides the list. Results come back through setSuggestions or
 * showSuggestions, which fill a RecyclerView placed at the caret, and onItemPicked writes the
 * chosen name back with a span. suggestList is inflated in onAttachedToWindow, so anything that
 * touches it needs the view attached first.
 */
package com.velrotra.android.widget.autocomplete

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatEditText
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrotra.android.R
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.paging.Item
import com.velrotra.android.widget.autocomplete.model.MentionUserData
import com.velrotra.android.widget.autocomplete.mention.DefaultMentionTokenizer
import com.velrotra.android.widget.autocomplete.mention.MentionTokenizer
import com.velrotra.android.widget.autocomplete.suggest.MentionRange
import com.velrotra.android.widget.autocomplete.suggest.SuggestAdapter
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.ArrayList
import java.util.concurrent.TimeUnit
import kotlin.math.floor

class PostEditText(context: Context, attrs: AttributeSet?) : AppCompatEditText(context, attrs), SuggestAdapter.SuggestItemListener {
    private var requestDataListener: RequestDataListener? = null
    private var disposable: Disposable? = null
    internal lateinit var suggestList: RecyclerView
    private var suggestWidth  = 0
    private var screenWidth = 0
    private var suggestItemOffset = 0
    private var heightRemainAfterShowKeyboard = 0
    /**
     * Set just before onItemPicked edits the text, so the watcher ignores that edit instead of
     * starting a new search.
     */
    internal var mentionInserted = false
    /**
     * True when the last edit made the text longer, and passed to the adapter's updateEmptyState.
     */
    internal var textGrowing = false
    
    internal val mentionHelper: MentionTokenizer = DefaultMentionTokenizer()

    internal val searchSubject: PublishSubject<String> = PublishSubject.create()

    private val suggestAdapter: SuggestAdapter = SuggestAdapter()
    private var density = 1.0f
    private var maxVisibleRows = 5
    private var itemHeightDp = 48 // chiều cao mỗi item, tuỳ layout

    private var highlightColor = Color.BLUE

    internal var triggerChar: Char = '@'
    /**
     * Holds queries that got no results. Any later query that contains one of them is dropped by
     * filterQuery.
     */
    private var mentionNames = ArrayList<String>()
    internal var previousText = ""
    internal var mentionStart = -1 // vị trí bắt đầu của mention (ký tự '@')
    private var textWatcher: PostTextWatcher = PostTextWatcher(this)

    init {
        setupListeners()
    }

    /**
     * Sizes the list and places it below the caret when the room above the keyboard exceeds the
     * room above the line, and above the line otherwise. With density 2 and 48dp rows (96px), 8
     * items, 500px below and 300px above give min(5, 8, 5) rows = 480px minus 4px. The reverse
     * case gives 3 rows = 288px, placed 288px above the line.
     */
    private fun updateSuggestPosition() {
        val hoiLay = layout ?: return
        val cursorOffset = selectionStart

        // Lấy vị trí dòng và dòng con trỏ đang ở
        val caretX = hoiLay.getPrimaryHorizontal(cursorOffset)
        val caretLine = hoiLay.getLineForOffset(cursorOffset)
        // scrollY is subtracted so that a scrolled line is measured where it is drawn.
        val baseLine = hoiLay.getLineBaseline(caretLine) - scrollY
        val ascent = hoiLay.getLineAscent(caretLine)

        val lineTop = (baseLine + ascent).toFloat()
        val caretY = lineTop + textSize + lineHeight
        // Đặt list dưới caret nếu phía dưới còn nhiều chỗ hơn phía trên, ngược lại đặt phía trên dòng
        val pos = suggestList.layoutParams
        pos.width = suggestWidth
        var caracret = (y + caretY).toInt() // vị trí dưới caret
        val top = y + lineTop
        val another = heightRemainAfterShowKeyboard - caracret
        // A lone item of view type -1 gets exactly one row. It goes above the line only when there
        // is no more room below.
        if(suggestAdapter.itemCount == 1 && suggestAdapter.getItemViewType(0) == -1) {
            pos.height = ((density * itemHeightDp * 1).toInt())
            if(!(another > top)) caracret = (top - pos.height).toInt()
        } else {
            if (another > top) {
                val maxVisible =
                    minOf(floor(another / (itemHeightDp * density)).toInt(), suggestAdapter.itemCount)
                pos.height =
                    (density * itemHeightDp * minOf(maxVisible, maxVisibleRows)).toInt() - (2 * density).toInt()
            } else {
                val maxVisible =
                    minOf(floor(top / (itemHeightDp * density)).toInt(), suggestAdapter.itemCount)
                pos.height =
                    (density * itemHeightDp * minOf(maxVisible, maxVisibleRows)).toInt()
                caracret = (top - pos.height).toInt()
            }
        }
        // X is the caret minus a 40dp offset, kept between 0 and screenWidth - suggestWidth. For
        // example, screen 1080, width 720 and caret 900 give 820, which is clamped to 360.
        val arp = if(caretX - suggestItemOffset  < 0) 0 else (caretX - suggestItemOffset).toInt()
        val arpX = if(arp + suggestWidth >= screenWidth) screenWidth - suggestWidth else arp
        suggestList.x = arpX.toFloat()
        suggestList.y = caracret.toFloat()
        suggestList.layoutParams = pos
        suggestList.visibility = VISIBLE
    }

    private fun refreshSuggestList() {
        // The loading row is shown and the list repositioned only when updateEmptyState reports a
        // change.
        val refresh = suggestAdapter.updateEmptyState(textGrowing)
        if(refresh) {
            suggestAdapter.showLoading()
            updateSuggestPosition()
            suggestAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Runs on every query, before the debounce. A query that contains a remembered no-result name
     * becomes "", which onQueryChanged turns into clear-and-hide.
     */
    private fun filterQuery(it: String): String {
        // Nếu query khớp với một query trước đó không có kết quả → bỏ
        val arp = hasMatchingTag(it)
        return if (!arp) {
           ""
        } else {
            if(it != ""){
                refreshSuggestList()
            }
            it
        }
    }

    private fun onQueryChanged(s: String) {
        if(s != "")  {
            requestDataListener?.fetchSuggestData(s)
        } else {
            suggestAdapter.clearItems()
            hideSuggestList()
        }
    }

    private fun countLeadingSpaces(text: CharSequence): Int {
        var count = 0
        for (c in text) {
            if (c == ' ') count++ else break
        }
        return count
    }

    private fun setupListeners() {
        /* Setup listeners for text changes and interactions */
        this.addTextChangedListener(textWatcher)
        highlightColor = context.getColor(R.color.white_35_percent_trans)
    }

    /**
     * More data is asked for only when the list holds more than 14 items and its last item is
     * fully on screen.
     */
    private fun isLastItemVisible() : Boolean {
        val layoutManager = suggestList.layoutManager as LinearLayoutManager
        // Tìm vị trí lớn nhất đang hiển thị (thường là last visible item)
        val lastVisiblePos = layoutManager.findLastCompletelyVisibleItemPosition()
        val itemCount = suggestAdapter.itemCount
        return (itemCount > 14 && lastVisiblePos == itemCount - 1)
    }

    /**
     * Returns true when none of the recorded names is contained in q. For example, with "jo"
     * recorded, "john" gives false.
     */
    private fun hasMatchingTag(q: String): Boolean {
        val duplicate = mentionNames.find { q.contains(it) }
        return duplicate.isNullOrEmpty()
    }

    private fun onSuggestScrolled(v: View, scrollX: Int, scrollY: Int, oldX: Int, oldY: Int) {
        if(isLastItemVisible()) requestDataListener?.onReachBottom()
    }

    fun setSuggestions(response: List<Item>?) {
        if (response?.isNotEmpty() != true) return
        suggestAdapter.setItems(response as ArrayList<Item>)
        updateSuggestPosition()
        suggestAdapter.notifyDataSetChanged()
    }

    /**
     * An empty or null result records q, so later queries containing it are not searched again.
     */
    fun showSuggestions(q: String, response: List<Item>?) {
        val hasResults = !response.isNullOrEmpty()
        if (hasResults) {
            suggestAdapter.setItems(response as ArrayList<Item>)
            updateSuggestPosition()
            suggestAdapter.notifyDataSetChanged()
        } else {
            mentionNames.add(q)
            suggestAdapter.clearItems()
            hideSuggestList()
        }
    }

    /**
     * Replaces mentionStart..selectionEnd with the trimmed name plus a space, and spans only the
     * name. For example, mentionStart 3, selectionEnd 6 and "John" give a span from 3 to 7, so
     * typing after the space is outside the tag. Any pick clears and hides the list.
     */
    override fun onItemPicked(item: Item) {
        if (text == null) return

        val mention = item as? MentionUserData
        if (mention != null && mentionStart != -1 && mentionStart <= selectionEnd) {
            mentionInserted = true

            val mentionText = mention.displayName.trim()
            text!!.replace(mentionStart, selectionEnd, "$mentionText ")
            mentionHelper.applySpan(text!!, mentionStart, mentionStart + mentionText.length, highlightColor, mention.userId)
        }
        suggestAdapter.clearItems()
        hideSuggestList()
    }

    fun getListTag(): List<MentionRange> {
        val spans = mentionHelper.findWordRanges(text!!)
        val leadingSpaces = countLeadingSpaces(text!!)
        val ranges = mentionHelper.filterRanges(text!!, spans)
        val result = ranges.map {
            MentionRange(it.start - leadingSpaces, it.end - leadingSpaces, it.id)
        }
        return result
    }

    fun getSuggestView() : RecyclerView {
        return suggestList
    }

    /**
     * Only a query followed by one second without a new one reaches onQueryChanged, on the
     * main-thread executor. The caller keeps the returned Disposable to end the subscription.
     */
    fun subscribeSearch(appExecutor: AppExecutors): Disposable {
        disposable =  searchSubject
            .map(this::filterQuery)
            .debounce(1000, TimeUnit.MILLISECONDS)
            .observeOn(Schedulers.from(appExecutor.mainThread()))
            .subscribeOn(Schedulers.from(appExecutor.diskIO()))
            .subscribe { onQueryChanged(it) }
        return disposable as Disposable
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A nonzero width means setup already ran, so reattaching does not inflate a second list.
        if(suggestWidth != 0) return
        screenWidth = Resources.getSystem().displayMetrics.widthPixels
        density = Resources.getSystem().displayMetrics.density
        // The list takes two thirds of the screen width, for example 720px on a 1080px screen.
        suggestWidth = screenWidth - (screenWidth / 3)
        val inflater = LayoutInflater.from(context)
        // Inflating with attachToRoot set to true adds the list to the parent, which must be a
        // ViewGroup, and returns the parent. That is why findViewById is needed.
        suggestList = inflater.inflate(R.layout.suggest_recyler_view, parent as ViewGroup, true).findViewById(R.id.suggestList)
        suggestList.layoutManager = LinearLayoutManager(context)
        suggestAdapter.setListener( this)
        suggestList.adapter = suggestAdapter
        suggestList.visibility =  View.INVISIBLE
        suggestItemOffset = (40 * density).toInt()
        suggestList.setOnScrollChangeListener { v, scrollX, scrollY, oldX, oldY ->
            onSuggestScrolled(v, scrollX, scrollY, oldX, oldY)
        }
        suggestList.translationZ = 100f
    }

    fun hideSuggestList() {
        suggestList.visibility =  INVISIBLE
    }
    fun setColorHighLight(id: Int) {
        highlightColor = context.getColor(id)
    }
    /**
     * This is the bottom bound that updateSuggestPosition uses for the room below the caret.
     */
    fun setHeightRemainAfterShowKeyboard(height: Int) {
        heightRemainAfterShowKeyboard = height
    }
    fun setRequestDataListener(l: RequestDataListener) {
        requestDataListener = l
    }
    /**
     * Lets queries that once returned nothing be searched again.
     */
    fun clearMentionNames() {
        mentionNames.clear()
    }
}
