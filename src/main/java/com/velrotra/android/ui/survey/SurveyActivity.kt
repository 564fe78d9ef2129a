/*
 * Drives a survey form with three pickers: event, fan team and social media. Each picker is a text
 * field paired with a RecyclerView dropdown. Focus and typing start searches on the view model,
 * and LiveData observers fill, size and show the matching dropdown. Item clicks write the choice
 * back into its field and into the view model, with skip flags keeping that programmatic text
 * change from starting a new search. Touch and back handling close open dropdowns, and the menu
 * check submits the answers, then either returns a result to the caller or moves on to sign-up.
 */
package com.velrotra.android.ui.survey

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.textfield.TextInputEditText
import com.velrotra.android.R
import com.velrotra.android.base.BaseActivity
import com.velrotra.android.search.adapter.model.SearchItem
import com.velrotra.android.ui.signup.SignUpActivity
import com.velrotra.android.ui.survey.list.SurveyAdapter as SurveyEventAdapter
import com.velrotra.android.ui.survey.list.TeamSurveyItem
import com.velrotra.android.util.isKeyboardVisible
import com.velrotra.android.util.observeUntilLoaded
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.Status
import kotlinx.android.synthetic.main.activity_survey.*

class SurveyActivity : BaseActivity(), SurveyEventAdapter.ItemClickListener {

    // Assigned in onCreate before any listener or observer can use it.
    lateinit var viewModel: SurveyViewModel
    // Fetched in onCreate and used only by dispatchTouchEvent to hide the keyboard.
    lateinit var imm: InputMethodManager

    // Set just before code calls setText on tietEvents, so the watcher ignores that one change and
    // returns without searching or hiding the team views. The watcher clears it.
    private var skipEventTextWatcher = false
    // Same one-shot suppression for tietFans. It is set both when an event click clears the fans
    // field and when a fan click writes the team name.
    private var skipFanTextWatcher = false
    // Text of the last clicked event. Only written here.
    private var selectedEventName = ""
    // Id of the chosen fan item. The fans watcher compares the trimmed field text against this id
    // to choose setUseIds(true) or setUseIds(false).
    private var selectedFanId = ""

    // Equals "AddMyAthleteActivity" when that caller opened the screen, which changes how back and
    // finishFlow leave. It is empty when the extra is absent.
    private var fromScreen = ""
    // Defaults to 0 when the extra is missing, and is returned to the caller by finishFlow.
    private var userId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is applied before setContentView so the layout inflates with it.
        setTheme(R.style.DynamicTheme_Dark)
        setContentView(R.layout.activity_survey)
        viewModel = getViewModel(SurveyViewModel::class.java)
        setupActionBar()
        // A missing token extra is passed on as an empty string.
        viewModel.setToken(intent.getStringExtra("com.velrotra.android.ui.EXTRA_TOKEN") ?: "")
        fromScreen = intent.getStringExtra("com.velrotra.android.ui.EXTRA_FROM_SCREEN") ?: ""
        userId = intent.getIntExtra("com.velrotra.android.ui.EXTRA_USER_ID", 0)
        setupListeners()
        viewModel.initViewModels()
        viewModel.applyDebounce()
        // The cast relies on INPUT_METHOD_SERVICE returning an InputMethodManager.
        imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        initEventsList()
        initFansList()
        initSocialList()
    }

    // Registers the event-results observer before the adapter is created. LiveData delivers only
    // once the activity is started, after onCreate has set the adapter, so the casts to
    // SurveyEventAdapter inside the observer find it.
    private fun initEventsList() {
        viewModel.getEventSearchResults().observe(this) { items ->
            if (!items.isNullOrEmpty()) {
                // Type 6 marks event results. They are shown only while tietEvents has focus, so
                // results arriving after the user moved to another field do not reopen this list.
                if (items.first().type == 6) {
                    val focused = currentFocus
                    if (focused != null && focused.id == R.id.tietEvents) {
                        showEventList()
                        // Fans and social lists are hidden so only one dropdown shows at a time.
                        if (rvFans.visibility == View.VISIBLE) rvFans.visibility =
                            View.INVISIBLE
                        rvSocialMedia.visibility = View.INVISIBLE
                        val cellHeight = viewModel.computeItemSize(items.size)
                        val params1 = rvEventsBySport.layoutParams
                        params1.height = cellHeight
                        (rvEventsBySport.adapter as SurveyEventAdapter).setData(items)
                        (rvEventsBySport.adapter as SurveyEventAdapter).notifyDataSetChanged()
                    }
                }
            } else {
                // On null or empty results the list shrinks to computeItemSize(0), but the adapter
                // keeps its previous items and the list's visibility is left as it was.
                val cellHeight = viewModel.computeItemSize(0)
                val params1 = rvEventsBySport.layoutParams
                params1.height = cellHeight
                (rvEventsBySport.adapter as SurveyEventAdapter).notifyDataSetChanged()
            }
        }
        val adapter = SurveyEventAdapter(ArrayList())
        adapter.setListener(this)
        rvEventsBySport.layoutManager = LinearLayoutManager(this)
        rvEventsBySport.adapter = adapter
    }

    // Only a SUCCESS result with non-empty data replaces the items. Other statuses and empty data
    // leave the old items in place. This observer never changes visibility; the list opens only
    // when tietSocial is touched.
    private fun initSocialList() {
        val adapter = SurveyEventAdapter(ArrayList())
        adapter.setListener(this)
        rvSocialMedia.layoutManager = LinearLayoutManager(this)
        rvSocialMedia.adapter = adapter
        viewModel.getSocialMediaResults().observe(this, Observer {
            when (it.status) {
                Status.SUCCESS -> {
                    if (it.data?.isNotEmpty() == true) {
                        (rvSocialMedia.adapter as SurveyEventAdapter).setData(it.data)
                        (rvSocialMedia.adapter as SurveyEventAdapter).notifyDataSetChanged()
                    }
                }
                else -> {
                }
            }
        })
    }

    // Type 7 marks team results, applied only while tietFans has focus. Showing them also hides
    // the events and social lists. An empty or null result hides the fans list.
    private fun initFansList() {
        viewModel.getTeamSearchResults().observe(this, Observer {
            if (!it.isNullOrEmpty()) {
                if (it.first().type == 7) {
                    val focused = currentFocus
                    if (focused != null && focused.id == R.id.tietFans) {
                        showFansList()
                        hideEventList()
                        if (rvSocialMedia.visibility == View.VISIBLE) rvSocialMedia.visibility =
                            View.INVISIBLE
                        val cellHeight = viewModel.computeItemSize(it.size)
                        val params1 = rvFans.layoutParams
                        params1.height = cellHeight
                        (rvFans.adapter as SurveyEventAdapter).setData(it)
                        (rvFans.adapter as SurveyEventAdapter).notifyDataSetChanged()
                    }
                }
            } else {
                if (rvFans.visibility == View.VISIBLE) rvFans.visibility = View.INVISIBLE
            }

        })

        val adapter = SurveyEventAdapter(ArrayList())
        adapter.setListener(this)
        rvFans.layoutManager = LinearLayoutManager(this)
        rvFans.adapter = adapter
    }

    // Also reveals tilTeamName, which typing in the events field hides.
    private fun showFansList() {
        if (rvFans.visibility == View.INVISIBLE) rvFans.visibility = View.VISIBLE
        tilTeamName.visibility = View.VISIBLE
    }

    private fun hideEventList() {
        if (rvEventsBySport.visibility == View.VISIBLE) rvEventsBySport.visibility =
            View.INVISIBLE
    }

    private fun showEventList() {
        if (rvEventsBySport.visibility == View.INVISIBLE) rvEventsBySport.visibility =
            View.VISIBLE
    }

    // Shared by all three adapters, since each one registers this activity. The item type picks
    // the branch: 6 for an event, 7 for a team, 8 for a social option.
    override fun onItemClick(item: SearchItem) {
        if (item.type == 6) {
            (item as TeamSurveyItem).let {
                // An event pick closes the events list, fills its field without a new search, and
                // clears the fans field without a team search.
                hideEventList()
                skipEventTextWatcher = true
                selectedEventName = item.originalText
                tietEvents.setText(selectedEventName)
                tietEvents.setSelection(item.originalText.length)
                skipFanTextWatcher = true
                tietFans.setText("")
                // The partner id is stored before the event-specific team search starts.
                viewModel.setPartnerId(it.partnerID)
                // Fills the fans list with the chosen event's teams, without the focus check that
                // initFansList applies. It sets the label and list height but not the list's
                // visibility. An empty result hides the label and the list. ERROR and other
                // statuses change nothing.
                val observer: Observer<Resource<List<SearchItem>?>> = Observer {
                    when (it.status) {
                        Status.SUCCESS -> {
                            if (!it.data.isNullOrEmpty()) {
                                tilTeamName.visibility = View.VISIBLE

                                val cellHeight = viewModel.computeItemSize(it.data.size)
                                val params1 = rvFans.layoutParams
                                params1.height = cellHeight

                                (rvFans.adapter as SurveyEventAdapter).setData(it.data)
                                (rvFans.adapter as SurveyEventAdapter).notifyDataSetChanged()
                            } else {
                                tilTeamName.visibility = View.GONE
                                rvFans.visibility = View.INVISIBLE
                            }
                        }
                        Status.ERROR -> {
                        }
                        else -> {
                        }
                    }
                }
                // Each event click observes the LiveData returned for that event id with a new
                // observer.
                viewModel.searchTeamsByEvent(item.id).observe(this, observer)
            }
        } else if (item.type == 7) {
            // A team pick closes the list, stores the id and turns on id-based lookup. The name is
            // then written with the watcher suppressed; otherwise the watcher would see text that
            // differs from the id and call setUseIds(false).
            if (rvFans.visibility == View.VISIBLE) rvFans.visibility = View.INVISIBLE
            selectedFanId = item.id
            viewModel.setUseIds(true)
            viewModel.setTeamId(selectedFanId)
            skipFanTextWatcher = true
            tietFans.setText(item.originalText)
            tietFans.setSelection(item.originalText.length)
        } else if (item.type == 8) {
            // No skip flag is needed here because tietSocial has no text watcher.
            rvSocialMedia.visibility = View.INVISIBLE
            tietSocial.setText(item.originalText)
            viewModel.setSocialId(item.id)
        }
    }

    private fun setupListeners() {
        tietEvents.setOnFocusChangeListener { view, focus ->
            if (focus) {
                // Gaining focus re-runs the search with the current text, or "" when empty, so the
                // dropdown reappears on return to the field.
                viewModel.searchEvents(tietEvents.text?.toString() ?: "")
            } else {
                hideEventList()
            }
        }
        tietEvents.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (skipEventTextWatcher) {
                    skipEventTextWatcher = false
                    return
                }
                // Editing the event text makes the earlier team choice stale, so the team label
                // and fans list are hidden.
                viewModel.searchEvents(s?.toString() ?: "")
                tilTeamName.visibility = View.GONE
                rvFans.visibility = View.INVISIBLE
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        tietFans.setOnFocusChangeListener { view, focus ->
            if (focus) {
                viewModel.searchTeams(tietFans.text?.toString() ?: "")
            } else {
                if (rvFans.visibility == View.VISIBLE) rvFans.visibility = View.INVISIBLE
            }
        }
        tietFans.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                if (skipFanTextWatcher) {
                    skipFanTextWatcher = false
                    return
                }
                // For example, with selectedFanId "42", typing " 42 " trims to "42" and keeps
                // id-based lookup on. Any other text switches it off before the name search runs.
                if (selectedFanId != s.toString().trim()) {
                    viewModel.setUseIds(false)
                } else {
                    viewModel.setUseIds(true)
                }
                viewModel.searchTeams(s?.toString() ?: "")
            }

            override fun beforeTextChanged(
                s: CharSequence?,
                start: Int,
                count: Int,
                after: Int
            ) {
            }

            override fun afterTextChanged(s: Editable?) {
            }
        })
        // TYPE_NULL keeps the soft keyboard closed, so the field acts only as a picker.
        tietSocial.inputType = InputType.TYPE_NULL
        // On ACTION_UP it opens the social list and closes the others. Returning false lets normal
        // touch, focus and click handling continue.
        tietSocial.setOnTouchListener { view, event ->
            if (event.action == MotionEvent.ACTION_UP) {
                rvSocialMedia.visibility = View.VISIBLE
                hideEventList()
                if (rvFans.visibility == View.VISIBLE) rvFans.visibility = View.INVISIBLE
            }
            return@setOnTouchListener false
        }
        // Losing focus closes the social dropdown.
        tietSocial.setOnFocusChangeListener { view, focus ->
            if (!focus) {
                rvSocialMedia.visibility = View.INVISIBLE
            }
        }
    }

    // Runs only for ACTION_DOWN while a view has focus. If the keyboard is up, that tap just hides
    // it. Otherwise, the first visible dropdown in order (events, fans, social) closes when the
    // touch is outside both the list and its focused field. That check happens only if the list's
    // own field holds focus.
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (currentFocus != null) {
            if (ev.action == MotionEvent.ACTION_DOWN) {
                val isKeyboardUp = isKeyboardVisible()
                if (isKeyboardUp) {
                    imm.hideSoftInputFromWindow(currentFocus!!.windowToken, 0)
                } else {
                    // Hide the open dropdown when the touch lands outside both it and its field
                    if (rvEventsBySport.visibility == View.VISIBLE) {
                        if (currentFocus?.id == R.id.tietEvents) {
                            val outRect = Rect()
                            (currentFocus as TextInputEditText).getGlobalVisibleRect(outRect)
                            val secondRect = Rect()
                            rvEventsBySport.getGlobalVisibleRect(secondRect)
                            if (!(secondRect.contains(
                                    ev.rawX.toInt(),
                                    ev.rawY.toInt()
                                ) || outRect.contains(
                                    ev.rawX.toInt(),
                                    ev.rawY.toInt()
                                ))
                            ) {
                                rvEventsBySport.visibility = View.INVISIBLE
                            }
                        }
                    } else if (rvFans.visibility == View.VISIBLE) {
                        if (currentFocus?.id == R.id.tietFans) {
                            val outRect = Rect()
                            (currentFocus as TextInputEditText).getGlobalVisibleRect(outRect)
                            val secondRect = Rect()
                            rvFans.getGlobalVisibleRect(secondRect)
                            if (!(secondRect.contains(
                                    ev.rawX.toInt(),
                                    ev.rawY.toInt()
                                ) || outRect.contains(
                                    ev.rawX.toInt(),
                                    ev.rawY.toInt()
                                ))
                            ) {
                                rvFans.visibility = View.INVISIBLE
                            }
                        }
                    } else if (rvSocialMedia.visibility == View.VISIBLE) {
                        if (currentFocus?.id == R.id.tietSocial) {
                            val outRect = Rect()
                            (currentFocus as TextInputEditText).getGlobalVisibleRect(outRect)
                            val secondRect = Rect()
                            rvSocialMedia.getGlobalVisibleRect(secondRect)
                            if (!(secondRect.contains(
                                    ev.rawX.toInt(),
                                    ev.rawY.toInt()
                                ) || outRect.contains(
                                    ev.rawX.toInt(),
                                    ev.rawY.toInt()
                                ))
                            ) {
                                rvSocialMedia.visibility = View.INVISIBLE
                            }
                        }
                    }
                }
            }
        }
        // The event is always passed on, so taps that close a dropdown or the keyboard still reach
        // the views.
        return super.dispatchTouchEvent(ev)
    }

    // With the keyboard hidden, each back press closes one open dropdown and stops. Otherwise,
    // callers marked "AddMyAthleteActivity" just finish with no result. All other callers finish
    // through super and then start sign-up.
    override fun onBackPressed() {
        if (!isKeyboardVisible()) {
            if (rvEventsBySport.isVisible) {
                rvEventsBySport.visibility = View.INVISIBLE
                return
            }
            if (rvFans.isVisible) {
                rvFans.visibility = View.INVISIBLE
                return
            }
            if (rvSocialMedia.isVisible) {
                rvSocialMedia.visibility = View.INVISIBLE
                return
            }
        }
        if (fromScreen == "AddMyAthleteActivity") {
            finish()
            return
        }
        super.onBackPressed()
        startActivity(SignUpActivity.createIntent(this))
    }

    // Inflates the survey menu, which holds the check action.
    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_survey, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finishFlow()
            }
            // Builds the body, then submits it. A loading dialog shows while LOADING. Any other
            // status dismisses it, but only EMPTY finishes the flow; other statuses keep the user
            // on the form.
            R.id.menuCheck -> {
                val body = viewModel.buildUserInformedBody()
                viewModel.submitUserInformed(body).observeUntilLoaded(this) {
                    when (it.status) {
                        Status.LOADING -> {
                            showLoadingDialog()
                        }
                        else -> {
                            dismissLoadingDialog()
                            when (it.status) {
                                Status.EMPTY -> {
                                    finishFlow()
                                }
                                else -> {
                                }
                            }
                        }
                    }
                }
            }
        }
        // The superclass result is returned even for items handled above.
        return super.onOptionsItemSelected(item)
    }

    // Shows a close icon in place of the up arrow. Tapping it finishes the flow, as handled in
    // onOptionsItemSelected.
    private fun setupActionBar() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.survey_feedback)
        supportActionBar?.setHomeAsUpIndicator(R.drawable.ic_close_white)
    }

    // For the "AddMyAthleteActivity" caller, returns RESULT_OK with the stored userId. Otherwise
    // it starts sign-up and finishAffinity closes this activity and those below it in the task.
    private fun finishFlow() {
        if (fromScreen == "AddMyAthleteActivity") {
            val returnIntent = Intent()
            returnIntent.putExtra("com.velrotra.android.ui.EXTRA_USER_ID", userId)
            setResult(Activity.RESULT_OK, returnIntent)
            finish()
            return
        }
        startActivity(
            SignUpActivity.createIntent(
                this
            )
        )
        finishAffinity()
    }

    companion object {
        /**
         * The extra keys written here must match the ones onCreate reads. A fromScreen of
         * "AddMyAthleteActivity" switches on the result-returning exit.
         */
        fun newIntent(userId: Int, extraToken: String, fromScreen: String, context: Context): Intent {
            val intent = Intent(context, SurveyActivity::class.java)
            intent.putExtra("com.velrotra.android.ui.EXTRA_TOKEN", extraToken)
            intent.putExtra("com.velrotra.android.ui.EXTRA_FROM_SCREEN", fromScreen)
            intent.putExtra("com.velrotra.android.ui.EXTRA_USER_ID", userId)
            return intent
        }
    }
}
