/*
 * Adds mention autocomplete to a comment field by showing suggestions in a RecyclerView popup
 * placed just below or above the caret. Queries pushed into newQuery are filtered against keywords
 * that earlier returned nothing, then debounced in subscribeQueries, which asks the
 * RequestDataListener for data. The results come back through setSuggestions or
 * addKeywordSuggestions, and both reposition and refresh the popup. Picking an item replaces the
 * typed query with the display name and marks it with a colored span through the MentionTokenizer.
 * onAttachedToWindow must run before any popup method, because it inflates suggestList and sets
 * the sizes used for placement.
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
import com.velrotra.android.widget.autocomplete.mention.DefaultMentionTokenizer
import com.velrotra.android.widget.autocomplete.mention.MentionTokenizer
import com.velrotra.android.widget.autocomplete.suggest.MentionRange
import com.velrotra.android.widget.autocomplete.suggest.SuggestAdapter
import com.velrotra.android.widget.autocomplete.model.MentionUserData

import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject

import java.util.concurrent.TimeUnit

import kotlin.math.floor

class CommentEditText(context: Context, attributes: AttributeSet?) :
    AppCompatEditText(context, attributes), SuggestAdapter.SuggestItemListener {
    /**
     * Visible height in pixels while the keyboard is shown. Until it is set it stays 0, which
     * makes bottomSpace negative, so the popup usually opens above the caret.
     */
    private var heightRemainAfterShowKeyboard = 0
    private val maxRows = 7
    /**
     * Row height in dp, turned into pixels with density; for example 48 × 2.0 gives 96 px per row.
     */
    private val itemHeight = 48
    private var highlightColor = Color.BLUE
    internal lateinit var suggestList: RecyclerView
    private var screenWidth: Int = 0
    private var popupWidth: Int = 0
    private var searchDisposable: Disposable? = null

    private var density = 1f
    private var horizontalOffset = 0
    /**
     * Queries that returned no data. matchesKeyword rejects any later query containing one of them
     * until clearKeywords empties the list.
     */
    private val pendingKeywords = ArrayList<String>()

    internal var pendingUpdate = false

    internal var suppressSearch = false
    internal val newQuery: PublishSubject<String> = PublishSubject.create()

    private var requestListener: RequestDataListener? = null

    private val suggestAdapter = SuggestAdapter()

    internal val helper: MentionTokenizer = DefaultMentionTokenizer()

    /**
     * Stays -1 while no mention is being typed, and onItemPicked then leaves the text unchanged.
     */
    internal var mentionStart = -1
    internal var mentionTrigger = '@'
    internal var currentQuery = ""

    private val textWatcher = CommentTextWatcher(this)


    init {
        initView()
    }

    fun setHeightRemainAfterShowKeyboard(height: Int) {
        heightRemainAfterShowKeyboard = height
    }

    fun setRequestDataListener(l: RequestDataListener) {
        requestListener = l
    }

    /**
     * Rebuilds the whole text from the keys of mapHighLight, skipping keys whose value equals
     * position, and puts one space after each key. Example: {"ann"→1, "bo"→2} with position 3
     * gives "ann bo " with spans 0–3 (id 1) and 4–6 (id 2). The order follows the HashMap's
     * iteration order.
     */
    fun highlightKeywords(mapHighLight: HashMap<String, Int>, position: Int) {
        val words = arrayListOf<MentionRange>()
        val sb = StringBuilder()
        var indexText = 0
        var indexSelection = 0
        val myHighLight = mapHighLight.filter {
            it.value != position
        }
        myHighLight.onEach {

            // The start is the length of all earlier keywords plus one separating space for each
            // of them.
            val index = indexSelection + indexText
            val keyword = it.key.trim()
            val end = index + keyword.length

            words.add(MentionRange(index, end, it.value))
            sb.append("$keyword ")

            indexSelection+= keyword.length
            indexText++
        }
        suppressSearch = true
        setText(sb)

        // Spans are applied only after setText, because setText replaces the Editable they are
        // attached to.
        words.onEach {
            helper.applySpan(text!!, it.start, it.end, highlightColor, it.id ?: -1)
        }
        setSelection(sb.length)
    }

    fun clearKeywords() {
        pendingKeywords.clear()
    }

    /**
     * top is the y just under the caret line, and bottom is the top edge of that line, since
     * ascent is negative. A lone item of view type -1 gets one row. Otherwise, when there is
     * enough space below, the list shows as many rows as fit below, capped by the item count and
     * maxRows, and starts at top. If not, the rows that fit above are counted the same way and the
     * list ends at bottom. Example: density 2, bottomSpace 500 and 10 items give floor(500 / 96) =
     * 5 rows, so the height is 480 − 4 = 476.
     */
    private fun updatePopupPosition() {
        val layout = layout ?: return
        val position = selectionStart
        val primaryHorizontal = layout.getPrimaryHorizontal(position)
        val line = layout.getLineForOffset(position)

        // scrollY is subtracted so the baseline is measured from the visible part of the view, not
        // from the scrolled content.
        val baseline = layout.getLineBaseline(line) - scrollY

        val ascent = layout.getLineAscent(line)
        val top =
            y + (textSize + (baseline + ascent) + lineHeight)

        val params = suggestList.layoutParams
        params.width = popupWidth

        val bottom = y + (baseline + ascent)
        val suggestHeight: Int
        var newOffset: Int
        val bottomSpace = (heightRemainAfterShowKeyboard - top.toInt())

        val yNew = if (suggestAdapter.itemCount == 1 && suggestAdapter.getItemViewType(0) == -1) {
            newOffset = 1
            suggestHeight = (density * itemHeight * newOffset).toInt()
            params.height = suggestHeight
            if (bottomSpace > bottom) top.toInt() else (bottom - suggestHeight).toInt()

        } else if (bottomSpace > bottom) {
            // enough space below
            newOffset = floor(bottomSpace / (itemHeight * density)).toInt()
            newOffset = newOffset.coerceAtMost(suggestAdapter.itemCount)
            newOffset = newOffset.coerceAtMost(maxRows)
            suggestHeight = (density * itemHeight * newOffset).toInt()
            params.height = suggestHeight - (2 * density).toInt()
            top.toInt()
        } else {
            newOffset = floor(bottom / (itemHeight * density)).toInt()
            newOffset = newOffset.coerceAtMost(suggestAdapter.itemCount)
            newOffset = newOffset.coerceAtMost(maxRows)
            suggestHeight = (density * itemHeight * newOffset).toInt()
            params.height = suggestHeight
            (bottom - suggestHeight).toInt()
        }

        // The popup is shifted left of the caret by horizontalOffset. It is clamped at 0 on the
        // left and pulled back so its right edge stays within screenWidth.
        var xNew = if (primaryHorizontal - horizontalOffset < 0) 0 else
            (primaryHorizontal - horizontalOffset).toInt()
        if (xNew + popupWidth >= screenWidth) {
            xNew = screenWidth - popupWidth
        }

        suggestList.x = xNew.toFloat()
        suggestList.y = yNew.toFloat()
        suggestList.layoutParams = params
        suggestList.visibility = View.VISIBLE
    }

    fun hideSuggestList() {
        suggestList.visibility = View.INVISIBLE
    }

    /**
     * Acts only when the adapter's updateEmptyState returns true. It then shows the loading state
     * and resizes the popup for it.
     */
    private fun refreshSuggestions() {
        if (suggestAdapter.updateEmptyState(pendingUpdate)) {
            suggestAdapter.showLoading()
            updatePopupPosition()
            suggestAdapter.notifyDataSetChanged()
        }
    }

    private fun initView() {
        addTextChangedListener(textWatcher)
        highlightColor = context.getColor(R.color.white_35_percent_trans)
    }

    /**
     * A null or empty list is ignored, so the current suggestions stay on screen. The cast
     * requires an ArrayList at runtime.
     */
    fun setSuggestions(data: List<Item>?) {
        if (data.isNullOrEmpty()) return

        suggestAdapter.setItems(data as ArrayList<Item>)
        updatePopupPosition()
        suggestAdapter.notifyDataSetChanged()
    }

    /**
     * An empty result stores s, so any later query containing s is dropped before the request.
     */
    fun addKeywordSuggestions(s: String, listData: List<Item>?) {
        if (listData.isNullOrEmpty()) {
            pendingKeywords.add(s)
            suggestAdapter.clearItems()
            hideSuggestList()
        } else {
            suggestAdapter.setItems(listData as ArrayList<Item>)
            updatePopupPosition()
            suggestAdapter.notifyDataSetChanged()
        }
    }

    /**
     * Replaces the text from mentionStart to the cursor with the trimmed name, colors the name
     * with the user's id, and then adds a space after it.
     */
    override fun onItemPicked(mentionData: Item) {
        if (text == null) return
        if (mentionData is MentionUserData) {
            if (mentionStart != -1) {
                suppressSearch = true

                val name = mentionData.displayName.trim()
                // The span covers only the name; the space inserted right after it stays outside it.
                text!!.replace(mentionStart, selectionEnd, name)
                val position = mentionStart
                helper.applySpan(
                    text!!, position, position + name.length,
                    highlightColor, mentionData.userId
                )
                suppressSearch = true
                text!!.insert(position + name.length, " ")
            }
        }

        suggestAdapter.clearItems()
        hideSuggestList()
    }

    /**
     * Shifts every span range left by the number of leading spaces. For example, a span at 2–6 in
     * "  ann…" becomes 0–4, which matches the text with its leading spaces removed.
     */
    fun getListTag() : List<MentionRange> {
        val ranges = helper.findWordRanges(text!!)
        val spaces =  countLeadingSpaces(text!!)

        return helper.filterRanges(text!!, ranges).map {
            MentionRange(it.start - spaces, it.end - spaces, it.id)
        }
    }

    /**
     * map runs for each query before the debounce, so the loading state shows at once. Queries
     * that hit a pending keyword become "". Only the last value after 1000 ms of quiet reaches the
     * main thread: a non-empty value is fetched, and an empty one clears and hides the list. The
     * caller owns the returned Disposable.
     */
    fun subscribeQueries(appExecutor: AppExecutors) : Disposable {
        searchDisposable = newQuery
            .map { query ->
                if (matchesKeyword(query)) {
                    if (query != "") {
                        refreshSuggestions()
                    }
                    query
                } else ""
            }
            .debounce(1000L, TimeUnit.MILLISECONDS)
            .observeOn(Schedulers.from(appExecutor.mainThread()))
            .subscribeOn(Schedulers.from(appExecutor.diskIO()))
            .subscribe { query ->
                if (query != "") requestListener?.fetchSuggestData(query) else {
                    suggestAdapter.clearItems()
                    hideSuggestList()
                }
            }

        return searchDisposable!!
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        // A nonzero popupWidth means the view was set up before, so attaching again does not
        // inflate a second list.
        if (popupWidth != 0) return
        screenWidth = Resources.getSystem().displayMetrics.widthPixels
        density = Resources.getSystem().displayMetrics.density
        // The popup takes two thirds of the screen width; for example, 1080 px gives 720 px.
        popupWidth = screenWidth - screenWidth / 3

        val inflater = LayoutInflater.from(context)
        // attachToRoot is true, so v is the parent itself and findViewById searches it. The parent
        // must be a ViewGroup or the cast throws.
        val v = inflater.inflate(R.layout.suggest_recyler_view, parent as ViewGroup, true)
        suggestList =
            v.findViewById(R.id.suggestList)

        suggestList.layoutManager = LinearLayoutManager(context)
        suggestAdapter.setListener(this)
        suggestList.adapter = suggestAdapter
        suggestList.visibility = View.INVISIBLE
        horizontalOffset = (40 * density).toInt()
        suggestList.setOnScrollChangeListener { _, _, _, _, _ ->
            if (isScrolledToEnd()) {
                requestListener?.onReachBottom()
            }
        }
        suggestList.translationZ = 100f
    }

    /**
     * Lists of 14 items or fewer never count as scrolled to the end, so short results do not
     * trigger onReachBottom.
     */
    private fun isScrolledToEnd() : Boolean {
        val layoutManager: LinearLayoutManager = suggestList.layoutManager as LinearLayoutManager
        val lastVisiblePosition = layoutManager.findLastCompletelyVisibleItemPosition()
        val itemCount = suggestAdapter.itemCount
        return itemCount > 14 && lastVisiblePosition == itemCount - 1
    }

    // False when the query contains a keyword that earlier returned no suggestions
    private fun matchesKeyword(s: String): Boolean {
        val keywordMatches = pendingKeywords.firstOrNull { s.contains(it) }
        return keywordMatches.isNullOrEmpty()
    }

    /**
     * Counts only ' ' characters and stops at the first other character, so tabs and newlines end
     * the count.
     */
    private fun countLeadingSpaces(charSequence: CharSequence): Int {
        var count = 0
        for(c in charSequence) {
            if(c != ' ') break
            count+=1
        }
        return count
    }
}
