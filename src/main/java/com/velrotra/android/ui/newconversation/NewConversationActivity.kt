/*
 * Shows a searchable, paged list of participants from NewConversationViewModel in a
 * ParticipantAdapter; tapping one creates a chat and opens ConversationDetailsActivity. The
 * local-users stream marks the first user's ID as selected in the adapter, then makes the first
 * subscription to the paged list and its status. Each debounced search rebuilds that subscription
 * through observeConversations, which first drops the old list and status observers, so only the
 * newest paged list feeds the adapter.
 */
package com.velrotra.android.ui.newconversation

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.jakewharton.rxbinding2.widget.RxTextView
import com.velrotra.android.R
import com.velrotra.android.base.BaseActivity
import com.velrotra.android.ui.conversationaddmore.ParticipantAdapter
import com.velrotra.android.ui.conversationdetails.ConversationDetailsActivity
import com.velrotra.android.vo.Status
import com.velrotra.android.vo.response.ParticipantData
import androidx.lifecycle.LiveData
import io.reactivex.android.schedulers.AndroidSchedulers
import java.util.concurrent.TimeUnit

class NewConversationActivity : BaseActivity() {

    private lateinit var adapter: ParticipantAdapter

    private var participantsLiveData: LiveData<*>? = null

    companion object {
        fun newIntent(context: Context): Intent =
            Intent(context, NewConversationActivity::class.java)
    }

    lateinit var viewModel: NewConversationViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is set before setContentView so that the inflated layout uses it: themeMode 1
        // gives the dark theme and any other value gives the light one.
        if (readThemeConfig().themeMode == 1)
            setTheme(R.style.DynamicTheme_Dark)
        else
            setTheme(R.style.DynamicTheme_Light)

        setContentView(R.layout.activity_new_conversation)
        viewModel = getViewModel(NewConversationViewModel::class.java)
        // setupViews must run before observeParticipants, because the observers write to the
        // lateinit adapter that setupViews creates.
        setupViews()
        observeParticipants()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
        }
        // Home finishes the activity but still passes the item on to the superclass handler.
        return super.onOptionsItemSelected(item)
    }

    private fun observeParticipants() {
        // On each emission the first local user's ID is marked as selected in the adapter. first()
        // throws if the emitted list is empty. The paged list is then subscribed again.
        viewModel.getLocalUsers().observe(this) { t ->
            val currentUserId = t.first().userID
            adapter.addSelectedId(currentUserId)
            observeConversations()
        }
    }

    private fun observeConversations() {
        // Both removals must happen before getParticipants. That call builds a new paged-list
        // LiveData and swaps the LiveData behind viewModel.status. After it, the old instances
        // could no longer be reached here and would keep feeding the adapter.
        participantsLiveData?.removeObservers(this)
        viewModel.status.removeObservers(this)
        val participants = viewModel.getParticipants()
        participantsLiveData = participants
        participants.observe(this, {
            adapter.submitList(it)
        })
        viewModel.status.observe(this, {
            adapter.setStatus(it)
        })
    }

    private fun loadAd() {
        val adRequest: AdRequest = AdRequest.Builder().build()
        findViewById<AdView>(R.id.adView).loadAd(adRequest)
    }

    private fun setupViews() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.new_conversation_title)
        supportActionBar?.elevation = 0f
        adapter = ParticipantAdapter()
        findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(this@NewConversationActivity)
            adapter = this@NewConversationActivity.adapter
        }
        adapter.setListener(object : ParticipantAdapter.OnParticipantClickListener {
            override fun onParticipantClick(participant: ParticipantData) {
                // Only a SUCCESS result with non-null nested data opens the details screen, using
                // the created chat's ID. Any other status is ignored.
                viewModel.createChat(participant.userID).observe(this@NewConversationActivity, {
                    if (it.status == Status.SUCCESS) {
                        it.data?.data?.let { data ->
                            openDetails(data.ID)
                        }
                    }
                })
            }
        })
        val searchView = findViewById<SearchView>(R.id.searchView)
        searchView.setOnClickListener(View.OnClickListener {
            searchView.onActionViewExpanded()
        })
        val searchPlate: TextView = searchView.findViewById(R.id.search_src_text) as TextView
        // Text changes are debounced by 800 ms, so typing "abc" quickly gives one search for
        // "abc". The keyword is passed to the view model and the adapter before
        // observeConversations rebuilds the paged list.
        addDisposable(
            RxTextView.textChanges(searchPlate)
                .debounce(800, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    viewModel.searchUsers(it.toString())
                    adapter.setQuery(it.toString())
                    observeConversations()
                }
        )
        loadAd()
    }

    private fun openDetails(id: Int) {
        startActivity(ConversationDetailsActivity.createIntent(this, id))
    }
}
