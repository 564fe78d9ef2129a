/*
 * Runs the coach sign-up screen. onCreate sets the theme and layout, gets CoachViewModel, wires
 * the terms link and the sign-up button, and starts loading the states and sports. Choosing a
 * state loads that state's cities, so the city spinner fills only after a state is selected.
 * states, cities and sports back their spinners position by position, and submitSignUp reads the
 * selected positions against them to fill SignUpRequestBody. Birth date and terms are checked here
 * and the rest by viewModel.signUp; success opens login with the entered credentials and closes
 * the task's activities.
 */
package com.velrotra.android.ui.coach

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils
import android.view.MenuItem
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.CheckBox
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import com.velrotra.android.R
import com.velrotra.android.base.BaseActivity
import com.velrotra.android.ui.login.LoginActivity
import com.velrotra.android.util.DialogHelper
import com.velrotra.android.util.observeUntilLoaded
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.Status
import com.velrotra.android.vo.request.SignUpRequestBody
import com.velrotra.android.vo.response.SignUpResponse
import com.velrotra.android.widget.spiner.dropbox.DropboxItem

/**
 * Registers a coach: name, contact, password, birth date, state and city, primary sport, and the
 * terms, sent through CoachViewModel.signUp. A successful sign-up logs the coach in.
 */
class CoachActivity : BaseActivity() {

    companion object {
        // The coach's user type, beside the athlete's 1 and the fan's 3
        private const val USER_TYPE_COACH = 2

        /**
         * A plain explicit intent with no extras.
         */
        fun createIntent(context: Context): Intent = Intent(context, CoachActivity::class.java)
    }

    /**
     * Set in onCreate before any listener that reads it can fire.
     */
    lateinit var viewModel: CoachViewModel

    /**
     * Position n in the state spinner is states[n], and its key3 is used as the state id.
     */
    private var states: List<DropboxItem> = emptyList()
    /**
     * Replaced each time a state is chosen; cityID is read from it by the city spinner's position.
     */
    private var cities: List<DropboxItem> = emptyList()
    /**
     * Pairs of sport id and name, sorted by name, in the same order as the primary sport spinner.
     */
    private var sports: List<Pair<String, String>> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is set before setContentView so the layout inflates with it.
        setTheme(R.style.DynamicTheme_Dark)
        setContentView(R.layout.activity_coach)
        viewModel = getViewModel(CoachViewModel::class.java)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.coach_sign_up_title)

        findViewById<TextView>(R.id.tvTerm).setOnClickListener {
            startActivity(viewModel.buildWebIntent("https://company.example/terms"))
        }
        findViewById<Button>(R.id.btnSignUp).setOnClickListener { submitSignUp() }
        // States and sports load independently; cities wait for a state selection.
        loadStates()
        loadSports()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The up arrow closes the screen, and the call still goes on to super.
        if (item.itemId == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun loadStates() {
        // Only a SUCCESS result fills the spinner; other statuses leave it as it was.
        viewModel.fetchCities().observeUntilLoaded(this) { resource ->
            if (resource.status == Status.SUCCESS) {
                states = resource.data.orEmpty().filterIsInstance<DropboxItem>()
                bindSpinner(R.id.spState, states.map { it.text }) { position ->
                    viewModel.stateId = states[position].key3
                    // Each selection starts a new city load for the chosen state.
                    loadCities(viewModel.stateId)
                }
            }
        }
    }

    private fun loadCities(stateId: String) {
        viewModel.fetchOrgTypes(stateId).observeUntilLoaded(this) { resource ->
            if (resource.status == Status.SUCCESS) {
                cities = resource.data.orEmpty().filterIsInstance<DropboxItem>()
                // Each new state replaces the city list and the adapter, so any earlier city
                // choice is dropped. No callback is needed because the city is read only on
                // submit.
                bindSpinner(R.id.spCity, cities.map { it.text }) {}
            }
        }
    }

    private fun loadSports() {
        viewModel.fetchSports().observeUntilLoaded(this) { resource ->
            if (resource.status == Status.SUCCESS) {
                // A success without data leaves the sport spinner unchanged.
                val response = resource.data ?: return@observeUntilLoaded
                // Men's and women's lists name the same sports; each sport is offered once
                sports = (response.m.values + response.f.orEmpty().values)
                    .map { it.ID.toString() to it.name }
                    .distinctBy { it.first }
                    .sortedBy { it.second }
                bindSpinner(R.id.spPrimarySport, sports.map { it.second }) {}
            }
        }
    }

    private fun bindSpinner(id: Int, names: List<String>, onSelected: (Int) -> Unit) {
        val spinner = findViewById<Spinner>(id)
        // The names keep the order of their backing list, which is what lets a selected position
        // index states, cities or sports.
        spinner.adapter = ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, names)
        spinner.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, rowId: Long) =
                onSelected(position)

            override fun onNothingSelected(parent: AdapterView<*>?) {}
        }
    }

    /**
     * Trimmed text of the EditText with this id, used for every form field.
     */
    private fun text(id: Int): String = findViewById<EditText>(id).text.toString().trim()

    private fun submitSignUp() {
        val birthday = text(R.id.edtBirthday)
        // Coaches must be at least 13, as the view model's range check says
        if (!viewModel.isValidBirthDate(birthday)) {
            DialogHelper.showMessageDialog(this, R.string.app_name, R.string.coach_sign_up_invalid_birthday)
            return
        }
        // Terms are checked only after the birth date passes, so at most one message shows per
        // tap.
        if (!findViewById<CheckBox>(R.id.checkboxTerm).isChecked) {
            DialogHelper.showMessageDialog(this, R.string.app_name, R.string.coach_sign_up_accept_terms)
            return
        }
        val body = SignUpRequestBody().apply {
            firstName = text(R.id.edtFirstName)
            lastName = text(R.id.edtLastName)
            email = text(R.id.edtEmail)
            phone = text(R.id.edtPhone)
            password = text(R.id.edtPassword)
            retypePass = text(R.id.edtRetypePassword)
            this.birthday = birthday
            // signupType and userTypeID are fixed for this screen.
            signupType = 1
            userTypeID = USER_TYPE_COACH
            // ANDROID_ID can be null, and an empty string is sent then.
            deviceID = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID) ?: ""
            avatarURL = viewModel.avatarPath
            // With no selection, selectedItemPosition is -1 and getOrNull gives null; a key3 that
            // is not numeric also leaves cityID null.
            cityID = cities.getOrNull(findViewById<Spinner>(R.id.spCity).selectedItemPosition)?.key3?.toIntOrNull()
            // The sport id of the chosen pair, or null when nothing is selected.
            primarySport = this@CoachActivity.sports.getOrNull(findViewById<Spinner>(R.id.spPrimarySport).selectedItemPosition)?.first
        }
        // A null result means the validator refused the form, and nothing was sent
        val signUp = viewModel.signUp(body)
        if (signUp == null) {
            DialogHelper.showMessageDialog(this, R.string.app_name, R.string.sign_up_input_require_field)
            return
        }
        signUp.observeUntilLoaded(this) { resource ->
            when (resource.status) {
                // The dialog shown while loading is dismissed by both SUCCESS and ERROR.
                Status.LOADING -> showLoadingDialog()
                Status.SUCCESS -> {
                    dismissLoadingDialog()
                    // Login opens with the email and password just entered, and finishAffinity
                    // then closes this screen and those under it in the task.
                    startActivity(LoginActivity.createIntentWithCredentials(this, body.email, body.password))
                    finishAffinity()
                }
                Status.ERROR -> {
                    dismissLoadingDialog()
                    showSignUpError(resource)
                }
                else -> {}
            }
        }
    }

    private fun showSignUpError(resource: Resource<SignUpResponse>) {
        // An empty or null server message falls back to generic text. The elvis below only
        // satisfies the non-null parameter, since message stays typed as nullable.
        val message = if (TextUtils.isEmpty(resource.message)) getString(R.string.dialog_error_not_define) else resource.message
        DialogHelper.showConfirmDialog(this, R.string.dialog_error_title, message ?: getString(R.string.dialog_error_not_define))
    }
}
