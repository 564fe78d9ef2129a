/*
 * Collects a new athlete's name, birthday, gender, contact details, password, avatar and one
 * organization profile, then submits them as a sign-up request linked to the current user as
 * parent. Picking an organization type shows or hides the organization, city, state and year
 * pickers and resets them. Search dialogs fill state, city and organization through onItemClick,
 * which writes their ids into the view model. The menu check item runs validateRequiredFields,
 * then buildSignUpRequest, then observes viewModel.signUp and shows a confirmation or an error
 * dialog. After success, a birthday that passes isOldEnough leads to SurveyActivity; otherwise the
 * activity finishes at once with the new user's id.
 */
package com.velrotra.android.ui.more.myathletes.addmyathlete

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.Gson
import com.velrotra.android.R
import com.velrotra.android.VelroTraApp
import com.velrotra.android.base.BaseActivity
import com.velrotra.android.injection.viewmodels.fourth.SearchDialogFragment
import com.velrotra.android.search.adapter.ItemClickListener
import com.velrotra.android.search.adapter.model.SearchItem
import com.velrotra.android.ui.survey.SurveyActivity
import com.velrotra.android.util.DialogHelper
import com.velrotra.android.util.observeUntilLoaded
import com.velrotra.android.util.parseIntOrNegative
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.Status
import com.velrotra.android.vo.request.Profile
import com.velrotra.android.vo.request.SignUpRequestBody
import com.velrotra.android.vo.response.SignUpResponse
import com.velrotra.android.widget.dialog.AvatarChangeSheet
import com.velrotra.android.widget.picker.BirthdayPickerInput
import com.velrotra.android.widget.picker.PickerInput
import com.velrotra.android.widget.picker.RollingPickerDialog
import com.velrotra.android.widget.picker.RollingPickerInput
import com.velrotra.android.widget.picker.YearPickerPresentInput
import com.velrotra.android.widget.textinput.PasswordInput
import com.velrotra.android.widget.textinput.PhoneInput
import com.velrotra.android.widget.textinput.TextInputRequire
import java.util.Calendar

class AddMyAthleteActivity : BaseActivity(), ItemClickListener {

    // ViewModel
    lateinit var viewModel: AddMyAthleteViewModel
    /**
     * Built on the first avatar tap and reused afterwards; onActivityResult forwards every result
     * to it so it can receive picked images.
     */
    private var avatarDialog: AvatarChangeSheet? = null
    /**
     * Holds the last SearchDialogFragment attached to this activity, so onItemClick can dismiss
     * whichever search dialog produced the pick.
     */
    private var pickerFragment: SearchDialogFragment? = null

    // String
    private lateinit var collegeLabel: String
    private lateinit var highSchoolLabel: String
    private lateinit var jrHighSchoolLabel: String
    private lateinit var clubLabel: String
    private lateinit var nonAffiliatedLabel: String

    // Validate Flag
    private var emailCheckEnabled = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Theme mode 1 picks the dark theme and any other value the light one; setting it before
        // setContentView lets the layout inflate with that theme.
        if (readThemeConfig().themeMode == 1) {
            setTheme(R.style.DynamicTheme_Dark)
        } else {
            setTheme(R.style.DynamicTheme_Light)
        }
        setContentView(R.layout.activity_add_my_athletes)

        // Get the ViewModel.
        viewModel = getViewModel(AddMyAthleteViewModel::class.java)
        setupActionBar()

        // The labels must be loaded before setupViews, which sets the org type text to
        // collegeLabel directly and whose picker callbacks compare picked names against all five;
        // reading a lateinit property before it is assigned would throw.
        collegeLabel = getString(R.string.sign_up_org_college)
        highSchoolLabel = getString(R.string.sign_up_org_high_school)
        jrHighSchoolLabel = getString(R.string.sign_up_org_jr_high_school)
        clubLabel = getString(R.string.sign_up_org_club)
        nonAffiliatedLabel = getString(R.string.sign_up_org_non_affiliated)
        setupViews()
    }

    private fun setupActionBar() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.my_athlete)
    }

    private fun setupViews() {
        findViewById<ImageView>(R.id.user_avatar).setOnClickListener { view1 -> onAvatarClicked(view1) }
        // Organization type options come from the view model each time the picker asks for them.
        // The picked name, matched against the localized labels, decides visibility: college shows
        // name and years but hides city and state; high school, junior high school and club show
        // everything; non-affiliated shows only city and state. Any matched label also clears
        // earlier choices.
        findViewById<RollingPickerInput>(R.id.org_type).adapter = (object : RollingPickerDialog.PickerCallback<RollingPickerDialog.PickerItem> {
            override fun getItems(): List<RollingPickerDialog.PickerItem> {
                return viewModel.getOrgTypes()
            }

            override fun onItemPicked(pickerItem: RollingPickerDialog.PickerItem?) {
                val itemName = pickerItem?.name
                if (itemName == collegeLabel) {
                    findViewById<YearPickerPresentInput>(R.id.end_year).visibility = View.VISIBLE
                    findViewById<YearPickerPresentInput>(R.id.start_year).visibility = View.VISIBLE
                    findViewById<PickerInput>(R.id.org_name).visibility = View.VISIBLE
                    findViewById<PickerInput>(R.id.org_city).visibility = View.GONE
                    findViewById<PickerInput>(R.id.org_state).visibility = View.GONE
                    resetPickers()
                } else if (itemName == highSchoolLabel || itemName == jrHighSchoolLabel || itemName == clubLabel) {
                    findViewById<PickerInput>(R.id.org_city).visibility = View.VISIBLE
                    findViewById<PickerInput>(R.id.org_state).visibility = View.VISIBLE
                    findViewById<YearPickerPresentInput>(R.id.end_year).visibility = View.VISIBLE
                    findViewById<YearPickerPresentInput>(R.id.start_year).visibility = View.VISIBLE
                    findViewById<PickerInput>(R.id.org_name).visibility = View.VISIBLE
                    resetPickers()
                } else if (itemName == nonAffiliatedLabel) {
                    findViewById<PickerInput>(R.id.org_city).visibility = View.VISIBLE
                    findViewById<PickerInput>(R.id.org_state).visibility = View.VISIBLE
                    findViewById<YearPickerPresentInput>(R.id.end_year).visibility = View.GONE
                    findViewById<YearPickerPresentInput>(R.id.start_year).visibility = View.GONE
                    findViewById<PickerInput>(R.id.org_name).visibility = View.GONE
                    resetPickers()
                }
                // A null pick, or one with no id, leaves orgTypeId as an empty string; a name that
                // matches no label still stores its id but changes no visibility.
                val orgTypeId = (pickerItem?.id) ?: ""
                viewModel.orgTypeId = orgTypeId
            }
        })
        findViewById<RollingPickerInput>(R.id.org_type).useRedLayout()
        // Starts in the college layout, and the view model's orgTypeId gets a preset value so it
        // is not empty before any pick is made.
        findViewById<RollingPickerInput>(R.id.org_type).setText(collegeLabel)
        viewModel.orgTypeId = "2"
        findViewById<YearPickerPresentInput>(R.id.end_year).visibility = View.VISIBLE
        findViewById<YearPickerPresentInput>(R.id.start_year).visibility = View.VISIBLE
        findViewById<PickerInput>(R.id.org_city).visibility = View.GONE
        findViewById<PickerInput>(R.id.org_state).visibility = View.GONE
        findViewById<YearPickerPresentInput>(R.id.start_year).setIsShowError(false)

        // Phone is optional; cap the length of the name and password fields.
        findViewById<PhoneInput>(R.id.phone).setRequireEnabled(false)
        findViewById<TextInputRequire>(R.id.first_name).setLimitSize(250)
        findViewById<TextInputRequire>(R.id.last_name).setLimitSize(250)
        findViewById<PasswordInput>(R.id.password).setLimitSize(250)
        findViewById<PasswordInput>(R.id.confirm_password).setLimitSize(250)

        // End Year currently exclude Present item.....
        findViewById<YearPickerPresentInput>(R.id.end_year).setShowPresent(false)
        // End-year bounds depend on the current start year: both callbacks call getStartYear when
        // the picker asks, so changing the start year moves the allowed end range, and a blank or
        // unparseable start year reaches the validator as -1.
        findViewById<YearPickerPresentInput>(R.id.end_year).setYearAdapter(object : YearPickerPresentInput.YearRange {
            override fun getMaxYear(): Int {
                return viewModel.validator.getDefaultMaxYear(getStartYear())
            }

            override fun getActiveYear(): String {
                return findViewById<YearPickerPresentInput>(R.id.end_year).text
            }

            override fun getMinYear(): Int {
                return viewModel.validator.getMinYear(getStartYear())
            }
        })

        // Start Year includes Present item.....
        findViewById<YearPickerPresentInput>(R.id.start_year).setText(getString(R.string.present))
        // Mirror of the end-year adapter: the start year's allowed range comes from getEndYear,
        // read when the picker opens, so the two pickers constrain each other.
        findViewById<YearPickerPresentInput>(R.id.start_year).setYearAdapter(object : YearPickerPresentInput.YearRange {
            override fun getMaxYear(): Int {
                return viewModel.validator.getMaxYear(getEndYear())
            }

            override fun getActiveYear(): String {
                return findViewById<YearPickerPresentInput>(R.id.start_year).text
            }

            override fun getMinYear(): Int {
                return viewModel.validator.getDefaultMinYear(getEndYear())
            }
        })

        // Confirm Password.
        findViewById<PasswordInput>(R.id.confirm_password).setMatch(object : PasswordInput.PasswordMatcher {
            // Each password field's matcher compares against the other field and, on a match,
            // clears the other field's error too, so fixing either field removes the mismatch
            // error shown on both.
            override fun matches(retypePass: String): Boolean {
                if (findViewById<PasswordInput>(R.id.password).getText() == retypePass) {
                    findViewById<PasswordInput>(R.id.password).setErrorEnabled(false)
                    return true
                }
                return false
            }
        })
        findViewById<PasswordInput>(R.id.password).setMatch(object : PasswordInput.PasswordMatcher {
            override fun matches(retypePass: String): Boolean {
                val confirmPassword = findViewById<PasswordInput>(R.id.confirm_password)
                if (confirmPassword.getText() == retypePass) {
                    findViewById<PasswordInput>(R.id.confirm_password).setErrorEnabled(false)
                    return true
                }
                return false
            }
        })
        // State search opens with the current state text prefilled; the chosen result comes back
        // through onItemClick.
        findViewById<PickerInput>(R.id.org_state).setDelegate(object : PickerInput.Delegate {
            override fun onClick() {
                SearchDialogFragment.FACTORY.newStateSearch(findViewById<PickerInput>(R.id.org_state).text)
                    .show(supportFragmentManager, "SearchDialogFragment")
            }
        })
        // Display the dialog to select the organization
        findViewById<PickerInput>(R.id.org_name).setDelegate(object : PickerInput.Delegate {
            // The search opened depends on the current org type text. College search needs no
            // location, but high school, junior high school and club searches need a city id and
            // do nothing while viewModel.cityId is empty, so a city must be picked first. Any
            // other label opens nothing.
            override fun onClick() {
                val itemName = findViewById<RollingPickerInput>(R.id.org_type).text
                if (itemName == collegeLabel) {
                    SearchDialogFragment.FACTORY.newCollegeSearch(findViewById<PickerInput>(R.id.org_name).text)
                        .show(supportFragmentManager, "SearchDialogFragment")
                }
                if (itemName == highSchoolLabel) {
                    val cityId = viewModel.cityId
                    if (!TextUtils.isEmpty(cityId)) {
                        SearchDialogFragment.FACTORY.newHighSchoolSearch(findViewById<PickerInput>(R.id.org_name).text, cityId)
                            .show(supportFragmentManager, "SearchDialogFragment")
                    }
                }
                if (itemName == jrHighSchoolLabel) {
                    val cityId = viewModel.cityId
                    if (!TextUtils.isEmpty(cityId)) {
                        SearchDialogFragment.FACTORY.newJrHighSchoolSearch(findViewById<PickerInput>(R.id.org_name).text, cityId)
                            .show(supportFragmentManager, "SearchDialogFragment")
                    }
                }
                if (itemName == clubLabel) {
                    val cityId = viewModel.cityId
                    if (!TextUtils.isEmpty(cityId)) {
                        SearchDialogFragment.FACTORY.newClubSearch(findViewById<PickerInput>(R.id.org_name).text, cityId)
                            .show(supportFragmentManager, "SearchDialogFragment")
                    }
                }
            }
        })
        // City search is scoped to the chosen state and does nothing until a state has been
        // picked.
        findViewById<PickerInput>(R.id.org_city).setDelegate(object : PickerInput.Delegate {
            override fun onClick() {
                val stateId = viewModel.stateId
                if (!TextUtils.isEmpty(stateId)) {
                    SearchDialogFragment.FACTORY.newCitySearch(findViewById<PickerInput>(R.id.org_city).text, stateId)
                        .show(supportFragmentManager, "SearchDialogFragment")
                }
            }
        })
        findViewById<RollingPickerInput>(R.id.sport).adapter = (object : RollingPickerDialog.PickerCallback<RollingPickerDialog.PickerItem> {
            override fun getItems(): List<RollingPickerDialog.PickerItem> {
                // Gender is read when the sport picker asks for items, so the list follows the
                // radio button checked at that moment: male gives "m", and any other state,
                // including no selection, gives "f".
                val gender = if (findViewById<RadioGroup>(R.id.gender_selector).checkedRadioButtonId == findViewById<RadioButton>(R.id.male).id) "m" else "f"
                return viewModel.buildSportPickerItems(gender)
            }

            override fun onItemPicked(pickerItem: RollingPickerDialog.PickerItem?) {
                // A cleared pick stores an empty sport id, which buildSignUpRequest later turns
                // into a null sportID.
                val sportId = (pickerItem?.id) ?: ""
                viewModel.sportId = sportId
            }
        })
        findViewById<RollingPickerInput>(R.id.sport).useRedLayout()

        // Add Listener to validate DOB.
        findViewById<BirthdayPickerInput>(R.id.birthday).editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {}
            // Runs on every birthday edit; isOldEnough decides both whether the email format is
            // checked and whether a successful sign-up goes through the survey. A null editable is
            // passed on as an empty string.
            override fun afterTextChanged(editable: Editable?) {
                val dob = editable?.toString() ?: ""
                if (viewModel.isOldEnough(dob)) {
                    emailCheckEnabled = true
                    viewModel.adultSignUp = true
                } else {
                    emailCheckEnabled = false
                    viewModel.adultSignUp = false
                }
            }
        })
        // Add Listener to validate Email.
        findViewById<TextInputLayout>(R.id.email).editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(sequence: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(sequence: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                // Email format is checked only while the birthday counts as old enough; otherwise
                // the field is left as it is, including any error shown earlier. Editing only the
                // birthday does not re-run this check, so it takes effect from the next email
                // edit.
                if (emailCheckEnabled) {
                    val email = editable.toString()
                    if (!viewModel.isEmailValid(email)) {
                        findViewById<TextInputLayout>(R.id.email).setErrorEnabled(true)
                        findViewById<TextInputLayout>(R.id.email).setError(getString(R.string.error_email_pattern))
                    } else {
                        findViewById<TextInputLayout>(R.id.email).setErrorEnabled(false)
                    }
                }
            }
        })
        // Loads the sports data and hands each result to onViewModelResult.
        observeUntilLoaded(viewModel.getSports(), this) {
            onViewModelResult(it)
        }
    }

    private fun onViewModelResult(resource: Resource<*>) {
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_my_athletes, menu)
        return true
    }

    /**
     * Both handled items still fall through to the superclass call, whose result is returned for
     * every item.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> onBackPressed()
            R.id.menuCheck -> submitSignUp()
            else -> {
            }
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * validateRequiredFields returns true when something is missing, and by then the error text
     * has already been set on each empty field.
     */
    private fun submitSignUp() {

        // Validate Input
        if (validateRequiredFields()) return

        // Build request body
        val body = buildSignUpRequest()
        // viewModel.signUp may return null. In that case nothing is observed, and a dialog asks
        // for the required fields instead. Otherwise LOADING shows the loading dialog, and SUCCESS
        // or ERROR dismiss it before the result is handled.
        viewModel.signUp(body)?.let { signupLiveData ->
            observeUntilLoaded(signupLiveData, this) {
                when (it.status) {
                    Status.LOADING -> showLoadingDialog()
                    Status.SUCCESS -> {
                        dismissLoadingDialog()
                        handleSignUpSuccess(it)
                    }
                    Status.ERROR -> {
                        dismissLoadingDialog()
                        showSignUpError(it)
                    }
                    else -> {
                    }
                }
            }
        } ?: run {
            DialogHelper.showMessageDialog(this, R.string.app_name, R.string.sign_up_input_require_field)
        }
    }

    /**
     * Reads every input view and the view model's stored ids into a SignUpRequestBody. Several
     * fields are fixed: push service "AN", sign-up type 1 and user type 1. The device id comes
     * from the application's androidId.
     */
    private fun buildSignUpRequest(): SignUpRequestBody {
        val firstNameTil = findViewById<TextInputRequire>(R.id.first_name)
        val lastNameTil = findViewById<TextInputRequire>(R.id.last_name)
        val birthdayTil = findViewById<BirthdayPickerInput>(R.id.birthday)
        val genderGroup = findViewById<RadioGroup>(R.id.gender_selector)
        val male = findViewById<RadioButton>(R.id.male)
        val emailTil = findViewById<TextInputLayout>(R.id.email)
        val phoneTil = findViewById<PhoneInput>(R.id.phone)
        val passwordTil = findViewById<PasswordInput>(R.id.password)
        val retypePassword = findViewById<PasswordInput>(R.id.confirm_password)

        // Present is replaced by the current calendar year. Any other text that is not a plain
        // integer, such as an empty string, becomes null here, rather than the -1 that
        // getStartYear and getEndYear return.
        val endText =
            if (findViewById<YearPickerPresentInput>(R.id.end_year).text == getString(R.string.present)) {
                val calendar = Calendar.getInstance()
                calendar[Calendar.YEAR].toString()
            } else {
                findViewById<YearPickerPresentInput>(R.id.end_year).text
            }
        val realEndValue = endText.toIntOrNull()
        val startText =
            if (findViewById<YearPickerPresentInput>(R.id.start_year).text == getString(R.string.present)) {
                val calendar = Calendar.getInstance()
                calendar[Calendar.YEAR].toString()
            } else {
                findViewById<YearPickerPresentInput>(R.id.start_year).text
            }
        val realStartValue = startText.toIntOrNull()

        val orgType = viewModel.orgTypeId
        val androidID =
            (applicationContext as VelroTraApp).androidId
        val endValue = realEndValue
        val startValue = realStartValue
        // The organization profile is sent as a JSON array string holding exactly one Profile,
        // built from the stored organization, sport and city ids, the typed new organization name,
        // and the two years.
        val profile = mutableListOf<Profile>()
        // cityId and sportId are kept as strings in the view model; an empty or non-numeric value
        // becomes null here.
        val cityId = viewModel.cityId.toIntOrNull()
        val orgNameId = viewModel.getOrgNameIntId()
        val other = viewModel.newName
        val sportID = viewModel.sportId.toIntOrNull()
        val profileObject = Profile(orgNameId, sportID, cityId, other, endValue, startValue)
        val avatarURL = viewModel.avatarPath
        profile.add(profileObject)
        val profileArray: String = Gson().toJson(profile)
        val signUpRequestBody = SignUpRequestBody()

        signUpRequestBody.apply {
            firstName = firstNameTil.getText()
            email = emailTil.editText?.text.toString()
            lastName = lastNameTil.getText()
            password = passwordTil.getText()
            birthday = birthdayTil.text
            pushService = "AN"
            gender = if (genderGroup.checkedRadioButtonId == male.id) {
                "m"
            } else {
                "f"
            }
            phone = phoneTil.getText()
            signupType = 1
            retypePass = retypePassword.getText()

            // The org type id is converted with parseIntOrNegative, and parentID links the athlete
            // to the user id the view model reports.
            organizationTypeID = orgType.parseIntOrNegative()
            userTypeID = 1
            deviceID = androidID
            profiles = profileArray

            this.cityID = cityId
            this.avatarURL = avatarURL
            parentID = viewModel.getUserId()
        }

        return signUpRequestBody
    }

    /**
     * Checks the direct children of the content layout, skipping the view with id tilPhone and any
     * view that is not visible, so hidden organization fields never block submission. Every empty
     * picker, rolling picker or required text field gets an error, not just the first one, and the
     * method returns true when at least one was empty. Filled fields keep whatever error they had.
     */
    private fun validateRequiredFields(): Boolean {
        var hasError = false

        val childCount = findViewById<ConstraintLayout>(R.id.content).childCount

        for (index in 0 until childCount) {

            val view = findViewById<ConstraintLayout>(R.id.content).getChildAt(index)
            if (view.id == R.id.tilPhone) continue

            if (view.visibility == View.VISIBLE) {
                if (view is PickerInput) {

                    if (view.text.isEmpty()) {
                        view.setErrorEnabled(true)
                        view.setError(getString(R.string.error_field_text))
                        hasError = true
                    }
                } else if (view is RollingPickerInput) {

                    if (view.text.isEmpty()) {
                        view.setErrorEnabled(true)
                        view.setError(getString(R.string.error_field_text))
                        hasError = true
                    }
                } else if (view is TextInputRequire) {

                    if (view.getText().isEmpty()) {
                        view.setErrorEnabled(true)
                        view.setError(getString(R.string.error_field_text))
                        hasError = true
                    }
                }
            }
        }
        return hasError
    }

    /**
     * Turns the start-year text into a number for the year range callbacks. Present gives the
     * current calendar year, numeric text gives its value, and anything else, such as an empty
     * string, gives -1.
     */
    private fun getStartYear(): Int {
        val year = findViewById<YearPickerPresentInput>(R.id.start_year).text
        val value = if (year == getString(R.string.present)) {
            val calendar = Calendar.getInstance()
            calendar[Calendar.YEAR].toString()
        } else {
            year
        }
        return value.toIntOrNull() ?: -1
    }

    /**
     * Same conversion for the end year; resetPickers empties it, so it yields -1 until a year is
     * chosen.
     */
    private fun getEndYear(): Int {
        val year = findViewById<YearPickerPresentInput>(R.id.end_year).text
        val value = if (year == getString(R.string.present)) {
            val calendar = Calendar.getInstance()
            calendar[Calendar.YEAR].toString()
        } else {
            year
        }
        return value.toIntOrNull() ?: -1
    }

    /**
     * A SUCCESS status alone is not enough: the response must have success equal to 1 and its data
     * must not be an ArrayList. Otherwise the server message is shown, or a generic one when that
     * message is empty, and nothing is saved.
     */
    private fun handleSignUpSuccess(signupResponse: Resource<SignUpResponse>) {
        if (signupResponse.data?.success != 1 || signupResponse.data !is SignUpResponse || signupResponse.data!!.data is ArrayList<*>) {
            val errorMessage = if (!TextUtils.isEmpty(signupResponse.data?.message))
                signupResponse.data?.message

            else {
                this.getString(R.string.dialog_error_not_define)
            }

            DialogHelper.showConfirmDialog(
                this,
                R.string.dialog_error_title,
                errorMessage ?: getString(R.string.dialog_error_not_define)
            )

            return
        }

        // The extra token is saved before the dialog is shown, so it is stored even if the user
        // never confirms.
        signupResponse.data?.dataSign?.let { viewModel.saveExtraToken(it.token) }

        // The dialog shows a fixed confirmation-email text when the response code is "SU009", the
        // generic error text when the message is empty, and the server message otherwise. Only the
        // confirm callback moves on, and only when dataSign is present.
        DialogHelper.showConfirmDialog(
            this@AddMyAthleteActivity,
            R.string.app_name,
            when {
                signupResponse.data!!.code == "SU009" -> {
                    getString(R.string.my_athletes_you_will_confirmation_email)
                }
                signupResponse.data!!.message.isEmpty() -> getString(R.string.dialog_error_not_define)
                else -> signupResponse.data!!.message
            },
            { view ->
                signupResponse.data?.dataSign?.let { openSurveyOrFinish(it.userID, it.token) }
            }
        )
    }

    /**
     * Uses the flag set by the birthday watcher. An old-enough athlete goes to the survey with the
     * new user id and token, and onActivityResult finishes once it returns; anyone else finishes
     * now.
     */
    private fun openSurveyOrFinish(userId: Int, token: String) {
        if (viewModel.adultSignUp) {
            startActivityForResult(
                SurveyActivity.newIntent(userId, token, "AddMyAthleteActivity", this),
                20
            )
        } else {
            finishWithUserId(userId)
        }
    }

    /**
     * The caller receives RESULT_OK with the new user's id under the EXTRA_USER_ID key.
     */
    private fun finishWithUserId(data: Int) {
        val intent = Intent().apply { putExtra("com.velrotra.android.ui.EXTRA_USER_ID", data) }
        setResult(Activity.RESULT_OK, intent)
        finish()
    }

    /**
     * Called after each recognized org type pick, so no city, state, organization, year or sport
     * from the previous type survives. Start year returns to Present, the other fields are
     * emptied, and the view model's stored selections are cleared to match.
     */
    private fun resetPickers() {
        findViewById<PickerInput>(R.id.org_city).setText("")
        findViewById<PickerInput>(R.id.org_state).setText("")
        findViewById<PickerInput>(R.id.org_name).setText("")
        findViewById<YearPickerPresentInput>(R.id.start_year).setText(getString(R.string.present))
        findViewById<YearPickerPresentInput>(R.id.end_year).setText("")
        findViewById<RollingPickerInput>(R.id.sport).setText("")
        viewModel.clearSelections()
    }

    /**
     * An ERROR status carries its text in resource.message; an empty or null message falls back to
     * the generic undefined-error string.
     */
    private fun showSignUpError(resource: Resource<SignUpResponse>) {
        val error = resource.message
        val errorMessage = if (!TextUtils.isEmpty(error))
            error
        else {
            this.getString(R.string.dialog_error_not_define)
        }
        DialogHelper.showConfirmDialog(
            this@AddMyAthleteActivity,
            R.string.dialog_error_title,
            errorMessage ?: getString(R.string.dialog_error_not_define)
        )
    }

    /**
     * Every SearchDialogFragment attached here gets this activity as its item listener, including
     * any restored by the fragment manager, and is remembered so onItemClick can dismiss it.
     */
    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        if (fragment is SearchDialogFragment) {
            pickerFragment = fragment
            fragment.setListener(this)
        }
    }

    /**
     * Any touch while a view has focus hides the soft keyboard first; the event is then dispatched
     * as usual.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (currentFocus != null) {
            val inputMethodManager = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            inputMethodManager.hideSoftInputFromWindow(currentFocus?.windowToken, 0)
        }
        return super.dispatchTouchEvent(ev)
    }

    /**
     * Search results are routed by item.type. Type 1 sets the state; when the state id differs
     * from the stored one, it also clears the city and organization text, their ids and newName,
     * since those belonged to the old state. Type 2 sets the city, and types 3, 4 and 5 set the
     * organization name and its id. Type 0 uses item.id both as the displayed text and as newName
     * rather than as an id.
     */
    override fun onItemClick(item: SearchItem) {
        if (item.type == 1) {
            val state = findViewById<PickerInput>(R.id.org_state)
            state.text = item.originalText
            if (viewModel.stateId != item.id) {
                findViewById<PickerInput>(R.id.org_city).text = ""
                findViewById<PickerInput>(R.id.org_name).text = ""
                viewModel.cityId = ""
                viewModel.orgNameId = ""
                viewModel.newName = ""
            }
            viewModel.stateId = item.id
        }
        if (item.type == 3) {
            val org = findViewById<PickerInput>(R.id.org_name)
            org.text = item.originalText
            viewModel.orgNameId = item.id
        }
        if (item.type == 2) {
            val city = findViewById<PickerInput>(R.id.org_city)
            city.text = item.originalText
            viewModel.cityId = item.id
        }
        if (item.type == 4) {
            val org = findViewById<PickerInput>(R.id.org_name)
            org.text = item.originalText
            viewModel.orgNameId = item.id
        }
        if (item.type == 0) {
            val org = findViewById<PickerInput>(R.id.org_name)
            org.text = item.id
            viewModel.newName = item.id
        }
        if (item.type == 5) {
            val org = findViewById<PickerInput>(R.id.org_name)
            org.text = item.originalText
            viewModel.orgNameId = item.id
        }
        // The dialog is dismissed after any item, including a type not handled above.
        pickerFragment?.dismiss()
    }

    private fun onAvatarClicked(view: View) {
        showAvatarPicker()
    }

    /**
     * The sheet is created once, with a theme matching the theme mode at that time; later taps
     * only show it again, so that first theme stays.
     */
    private fun showAvatarPicker() {
        if (avatarDialog == null) {
            val theme = if (readThemeConfig().themeMode == 1) R.style.BaseDarkBottomSheetDialog else R.style.BaseBottomSheetDialog
            avatarDialog = AvatarChangeSheet(this, theme)
            avatarDialog?.bindOptions(viewModel.getCityDataSource(), viewModel.getStateDataSource())
            avatarDialog?.setListener(object : AvatarChangeSheet.AvatarListener {
                override fun onImageReady(uri: Uri?) {
                    loadAvatar(uri)
                    viewModel.avatarPath = uri?.path.toString()
                }

                // Removing the image clears the stored path, so the request sends an empty avatar
                // URL, and the camera icon comes back.
                override fun onImageRemoved() {
                    viewModel.avatarPath = ""
                    findViewById<ImageView>(R.id.user_avatar).setImageResource(R.drawable.ic_camera)
                }
            })
        }
        avatarDialog?.show()
    }

    /**
     * Shows the picked image cropped to a circle in the avatar view.
     */
    private fun loadAvatar(uri: Uri?) {
        Glide.with(this)
            .load(uri)
            .apply(RequestOptions.circleCropTransform())
            .into(findViewById<ImageView>(R.id.user_avatar))
    }

    /**
     * Results go to the avatar sheet first, if it exists. Request 20 is the survey launched by
     * openSurveyOrFinish: an OK result with data is passed on to this activity's caller, and the
     * activity finishes whatever the result.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        avatarDialog?.let { it.onActivityResult(requestCode, resultCode, data) }
        if (requestCode == 20) {
            if (resultCode == Activity.RESULT_OK && data != null) {
                setResult(Activity.RESULT_OK, data)
            }
            finish()
        }
    }

    /**
     * Callers build the launch intent here; the activity reads no extras from it.
     */
    companion object Launcher {
        fun createIntent(context: Context): Intent {
            return Intent(context, AddMyAthleteActivity::class.java)
        }
    }
}
