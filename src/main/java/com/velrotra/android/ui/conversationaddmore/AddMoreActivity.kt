/*
 * Lets the user pick extra participants for an existing conversation and submit them. The
 * conversation id and the ids already present come from the launch intent; those ids are
 * pre-marked as selected in the paged ParticipantAdapter. Each new pick is mirrored as a chip in a
 * horizontal strip backed by itemAdapter, and selectedCount decides whether the strip and the menu
 * action show. Search text is debounced, re-queries the view model and re-subscribes to its
 * LiveData. Submitting chains three requests: add participants; then, when the response data is a
 * list, load conversation details; then create a chat with all user ids and return that chat's id
 * as the result.
 */
package com.velrotra.android.ui.conversationaddmore

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.velrotra.android.R
import com.velrotra.android.base.BaseActivity
import com.velrotra.android.util.observeUntilLoaded
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.Status
import com.velrotra.android.vo.response.AddParticipantsResponse
import com.velrotra.android.vo.response.ConversationDetailsResponse
import com.velrotra.android.vo.response.CreateChatResponse
import com.velrotra.android.vo.response.ParticipantData
import androidx.lifecycle.LiveData
import androidx.paging.PagedList
import com.jakewharton.rxbinding2.widget.RxTextView
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.GenericItem
import com.mikepenz.fastadapter.adapters.ItemAdapter
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class AddMoreActivity : BaseActivity() {

    lateinit var viewModel: AddMoreViewModel
    /**
     * Ids already in the conversation. It stays empty when the intent has no extras or no int
     * array under the key.
     */
    private var participantsIds: IntArray = IntArray(0)
    /**
     * Stays -1 only when the intent has no extras. Bundle.getInt yields 0 when extras exist but
     * the key is missing.
     */
    private var conversationId: Int = -1
    private lateinit var adapter: ParticipantAdapter
    /**
     * Holds the count the view model reported after the last add or remove. onPrepareOptionsMenu
     * and the strip's visibility both read it.
     */
    private var selectedCount = 0
    /**
     * Keeps the last observed LiveData so observeViewModel can detach it before observing a new
     * one; otherwise each search would stack another observer.
     */
    private var participantsSource: LiveData<*>? = null
    private var statusSource: LiveData<*>? = null

    companion object Factory {
        /**
         * The extra keys must match the ones onCreate reads; returnConversationResult reuses the
         * conversation id key for its result.
         */
        fun createIntent(context: Context, conversationId: Int, participantsId: List<Int>): Intent {
            val intent = Intent(context, AddMoreActivity::class.java)
            val participantsIds = participantsId.toIntArray()
            intent.putExtra("com.velrotra.android.ui.EXTRA_CONVERSATION_ID", conversationId)
            intent.putExtra("com.velrotra.android.ui.EXTRA_PARTICIPANTS_ID", participantsIds)
            return intent
        }
    }

    /**
     * Holds the chips shown in the horizontal strip of picked participants.
     */
    private val itemAdapter = ItemAdapter<GenericItem>()
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is applied before setContentView so the layout inflates with it; a themeMode
        // of 1 selects the dark theme and anything else the light one.
        if (readThemeConfig().themeMode == 1) {
            setTheme(R.style.DynamicTheme_Dark)
        } else {
            setTheme(R.style.DynamicTheme_Light)
        }
        setContentView(R.layout.activity_add_more)

        intent.extras?.let { args ->
            participantsIds = args.getIntArray("com.velrotra.android.ui.EXTRA_PARTICIPANTS_ID") ?: IntArray(0)
            conversationId = args.getInt("com.velrotra.android.ui.EXTRA_CONVERSATION_ID")
        }

        // Assigned before setupViews, because the click listeners and the search subscriber
        // created there call into it.
        viewModel = getViewModel(AddMoreViewModel::class.java)

        setupViews()
        // Issues an empty query before the first observeViewModel, the same search-then-observe
        // order the search subscriber uses.
        viewModel.searchParticipants("")
        observeViewModel()
    }

    fun setupViews() {
        supportActionBar?.let {
            it.setDisplayHomeAsUpEnabled(true)
            it.title = getString(R.string.add_more_title)
            it.elevation = 0f
        }
        adapter = ParticipantAdapter()
        val participantRecyclerView = findViewById<RecyclerView>(R.id.rvParticipants)

        participantRecyclerView.layoutManager = LinearLayoutManager(this)
        participantRecyclerView.adapter = adapter

        // Marks existing members as selected so the adapter can treat them as already picked.
        participantsIds.let {
            for (id in it) {
                adapter.addSelectedId(id)
            }
        }

        // Clicks on rows already marked selected are ignored. For a new pick, the count the view
        // model returns for the id decides the visibility: a count of 1 shows the strip and hides
        // tvAddedTitle, while 0 does the reverse. invalidateOptionsMenu then makes the menu re-run
        // onPrepareOptionsMenu.
        adapter.setListener(object : ParticipantAdapter.OnParticipantClickListener {
            override fun onParticipantClick(participant: ParticipantData) {
                if (!participant.selected) {
                    val id = participant.userID
                    selectedCount = viewModel.getParticipantCount(id)
                    adapter.addSelectedId(id)
                    itemAdapter.add(ParticipantItem(participant))
                    if (selectedCount > 0) {
                        findViewById<RecyclerView>(R.id.rvAdded).visibility = View.VISIBLE
                        findViewById<TextView>(R.id.tvAddedTitle).visibility = View.GONE
                    } else {
                        findViewById<RecyclerView>(R.id.rvAdded).visibility = View.GONE
                        findViewById<TextView>(R.id.tvAddedTitle).visibility = View.VISIBLE
                    }
                    invalidateOptionsMenu()
                }
            }
        })

        val slimAdapter = FastAdapter.with(itemAdapter)
        val layoutManager = LinearLayoutManager(this, RecyclerView.HORIZONTAL, false)
        // Reversed horizontal layout with stackFromEnd, so chips are laid out starting from the
        // opposite end of the strip.
        layoutManager.reverseLayout = true
        layoutManager.stackFromEnd = true
        val selectedRecyclerView = findViewById<RecyclerView>(R.id.rvAdded)
        selectedRecyclerView.layoutManager = layoutManager
        selectedRecyclerView.adapter = slimAdapter
        // Removing a chip undoes a pick in order: deselect the row, drop the chip at its position,
        // read the new count from the view model, and unmark the id. Returning true consumes the
        // click.
        slimAdapter.onClickListener = { _, _, item, position ->
            if (item is ParticipantItem) {
                val id = item.participant.userID
                adapter.deselect(item.participant)
                itemAdapter.remove(position)
                selectedCount = viewModel.getSelectedCount(id)
                adapter.removeSelectedId(id)
                if (selectedCount > 0) {
                    findViewById<RecyclerView>(R.id.rvAdded).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.tvAddedTitle).visibility = View.GONE
                } else {
                    findViewById<RecyclerView>(R.id.rvAdded).visibility = View.GONE
                    findViewById<TextView>(R.id.tvAddedTitle).visibility = View.VISIBLE
                }
                invalidateOptionsMenu()
            }
            true
        }

        // A tap anywhere on the collapsed SearchView expands it.
        findViewById<SearchView>(R.id.searchView).setOnClickListener {
            findViewById<SearchView>(R.id.searchView).onActionViewExpanded()
        }

        // The inner query field is found by id so RxTextView can watch its text; the cast throws
        // if that view is not a TextView.
        val searchAutoComplete =
            findViewById<SearchView>(R.id.searchView).findViewById<View>(R.id.search_src_text) as TextView
        // RxBinding's textChanges also emits the current text on subscribe, so an empty query
        // repeats about 800 ms after setup. debounce delivers on a background scheduler, which is
        // why observeOn switches back to the main thread before touching views. The subscription
        // is registered through addDisposable.
        addDisposable(
            RxTextView.textChanges(searchAutoComplete)
                .debounce(800L, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { text ->
                    viewModel.searchParticipants(text.toString())
                    adapter.setQuery(text.toString())
                    // Re-subscribes because the search can leave loadParticipants and getStatus
                    // returning new LiveData instances.
                    observeViewModel()
                })
        loadAd()
    }

    private fun observeViewModel() {
        participantsSource?.removeObservers(this)
        statusSource?.removeObservers(this)
        val participants = viewModel.loadParticipants()
        participantsSource = participants
        participants.observe(this) { pagedItems ->
            updateAdapterItems(pagedItems)
        }
        val statuses = viewModel.getStatus()
        statusSource = statuses
        statuses.observe(this) { status ->
            updateAdapterStatus(status)
        }
    }

    private fun updateAdapterItems(list: PagedList<ParticipantData>) {
        adapter.submitList(list)
    }

    private fun updateAdapterStatus(status: Status) {
        adapter.setStatus(status)
    }

    private fun loadAd() {
        val request = AdRequest.Builder().build()
        findViewById<AdView>(R.id.adView).loadAd(request)
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.activity_add_more, menu)
        return true
    }

    /**
     * The add action shows only when selectedCount is above 0, and its title is formatted with
     * that count; for example, 3 picks produce the string resource filled with 3.
     */
    override fun onPrepareOptionsMenu(menu: Menu?): Boolean {
        menu?.findItem(R.id.actionAddParticipants)?.apply {
            isVisible = selectedCount > 0
            title = getString(R.string.add_more_action_menu, selectedCount)
        }
        return super.onPrepareOptionsMenu(menu)
    }

    /**
     * Both handled items still fall through to super, so the return value always comes from the
     * base class.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
            R.id.actionAddParticipants -> submitAddParticipants()
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Each resource emitted for the add request is routed to handleAddParticipantsResult.
     */
    private fun submitAddParticipants() {
        observeUntilLoaded(
            viewModel.addParticipants(conversationId),
            this,
        ) { resource: Resource<AddParticipantsResponse> ->
            handleAddParticipantsResult(resource)
        }
    }

    /**
     * LOADING shows the dialog; ERROR dismisses it and shows a generic message. Any other status
     * does nothing.
     */
    private fun handleAddParticipantsResult(
        resource: Resource<AddParticipantsResponse>
    ) {
        when (resource.status) {
            Status.LOADING -> {
                showLoadingDialog()
            }

            Status.SUCCESS -> {
                onParticipantsAdded(resource)
            }

            Status.ERROR -> {
                dismissLoadingDialog()
                showToast(getString(R.string.dialog_error_not_define))
            }

            else -> {

            }
        }
    }

    /**
     * The dialog is dismissed before branching. A list in the response data continues the chain
     * through conversation details. Any other data resets the strip, the view model selection and
     * the menu, shows the server message if there is one, and finishes without setting a result.
     */
    private fun onParticipantsAdded(
        resource: Resource<AddParticipantsResponse>,
    ) {
        dismissLoadingDialog()

        val data = resource.data?.data

        if (data is ArrayList<*>) {
            observeUntilLoaded(
                viewModel.loadConversationDetails(conversationId),
                this,
            ) { details: Resource<ConversationDetailsResponse> ->
                handleConversationDetails(details)
            }
        } else {
            itemAdapter.clear()
            viewModel.clearSelected()
            selectedCount = 0
            findViewById<TextView>(R.id.tvAddedTitle).visibility = View.VISIBLE
            findViewById<RecyclerView>(R.id.rvAdded).visibility = View.GONE
            invalidateOptionsMenu()

            val message = resource.message
            if (message != null) {
                showToast(message)
            }
            finish()
        }
    }

    /**
     * On SUCCESS, the user list is mapped to ids; the result is null if the data, its payload or
     * its users are null, and it goes to createChat either way. Other statuses do nothing.
     */
    private fun handleConversationDetails(resource: Resource<ConversationDetailsResponse>) {
        when (resource.status) {
            Status.SUCCESS -> {
                val id = resource.data?.data?.users?.map { it.userID }
                observeUntilLoaded(
                    viewModel.createChat(id),
                    this,
                ) { chat: Resource<CreateChatResponse> ->
                    handleChatCreated(chat)
                }
            }

            else -> {

            }
        }
    }

    /**
     * Only SUCCESS continues, passing the created chat's ID, which may be null, to
     * returnConversationResult.
     */
    private fun handleChatCreated(resource: Resource<CreateChatResponse>) {
        when (resource.status) {
            Status.SUCCESS -> {
                val id = resource.data?.data?.ID
                returnConversationResult(id)
            }

            else -> {

            }
        }
    }

    /**
     * Returns RESULT_OK with the new chat's id under the same key used for the incoming
     * conversation id, then closes the screen.
     */
    private fun returnConversationResult(id: Int?) {
        val returnIntent = Intent()
        returnIntent.putExtra("com.velrotra.android.ui.EXTRA_CONVERSATION_ID", id)
        setResult(RESULT_OK, returnIntent)
        finish()
    }
}
