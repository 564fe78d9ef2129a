/*
 * Runs an athlete sign-up screen: it collects name, birthday, gender, contact details, password,
 * state and city, sports and an optional avatar, checks them, and sends a request built from the
 * views. onCreate sets up the toolbar, then listeners; the sports load fills both sport spinners
 * once it succeeds, the state load fills the state spinner, and picking a state clears the city
 * field and loads that state's cities. The toolbar check item submits only while the terms box is
 * ticked and no submit is running, and the submitting flag is cleared on each failing path so the
 * user can try again. The sign-up result then leads to the login screen, a confirm dialog that
 * opens the invite screen, or an error dialog.
 */
package com.velrotra.android.ui.athlete

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.constraintlayout.widget.ConstraintLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.jaredrummler.android.device.DeviceName
import com.google.android.material.textfield.TextInputLayout
import com.velrotra.android.R
import com.velrotra.android.VelroTraApp
import com.velrotra.android.base.BaseActivity
import com.velrotra.android.paging.Item
import com.velrotra.android.ui.invitefriend.InviteFriendActivity
import com.velrotra.android.ui.login.LoginActivity
import com.velrotra.android.util.DialogHelper
import com.velrotra.android.util.Md5Signer
import com.velrotra.android.util.observeUntilLoaded
import com.velrotra.android.util.setClickableSpan
import com.velrotra.android.util.setColoredText
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.Status
import com.velrotra.android.vo.request.SignUpRequestBody
import com.velrotra.android.vo.response.SignUpResponse
import com.velrotra.android.widget.dialog.AvatarChangeSheet
import com.velrotra.android.widget.picker.DatePickerInput
import com.velrotra.android.widget.picker.PickerInput
import com.velrotra.android.widget.picker.RollingPickerInput
import com.velrotra.android.widget.spiner.DropBoxCallback
import com.velrotra.android.widget.spiner.DropDownMultiSelSpinner
import com.velrotra.android.widget.spiner.DropDownSearchSingleSelSpinner
import com.velrotra.android.widget.spiner.DropDownSingleSelSpinner
import com.velrotra.android.widget.spiner.dropbox.DropboxItem
import com.velrotra.android.widget.textinput.EmailInput
import com.velrotra.android.widget.textinput.PasswordInput
import com.velrotra.android.widget.textinput.PhoneInput
import com.velrotra.android.widget.textinput.TextInputRequire
import com.velrotra.android.widget.autocomplete.MentionInputLayout

/**
 * Screen state lives in the views and in AthleteViewModel; the fields below hold only submit,
 * picker, keyboard and menu state.
 */
class AthleteActivity : BaseActivity() {
    /**
     * Assigned in onCreate before setupListeners, because the listeners and observers set up there
     * read it at once.
     */
    lateinit var viewModel: AthleteViewModel
    /**
     * Guards against a second submit while one is running. It is set in onOptionsItemSelected and
     * cleared when validation fails, the primary sport is missing, signUp returns null, the
     * request errors, or the response is not a success; it stays true on the success paths.
     */
    private var submitting = false
    /**
     * Kept so onActivityResult can pass picker results to the sheet that started the pick; each
     * showImagePicker call replaces it.
     */
    private var imagePickerDialog: AvatarChangeSheet? = null

    /**
     * Zero means not yet measured; once set to a non-zero value, the layout listener stops
     * measuring.
     */
    private var keyboardHeight = 0
    /**
     * Visible frame bottom from the first layout pass; zero until that pass runs.
     */
    private var baseBottom = 0

    /**
     * Null until onCreateOptionsMenu runs, so the terms checkbox listener uses safe calls and does
     * nothing before the menu exists.
     */
    private var checkMenuItem: MenuItem? = null

    /**
     * On each ACTION_DOWN, the raw screen coordinates of the touch are tested against the focused
     * view's on-screen rectangle.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN) {
            if (currentFocus != null) {
                if (currentFocus != null && currentFocus!!.visibility == View.VISIBLE) {
                    val focusedRect = Rect()
                    currentFocus?.getGlobalVisibleRect(focusedRect)
                    // Hide the keyboard when touching outside the focused view
                    if (!focusedRect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        imm.hideSoftInputFromWindow(currentFocus!!.windowToken, 0)
                    }
                }
            }
        }
        // The event is always passed on, so the tap that hides the keyboard still reaches the view
        // under it.
        return super.dispatchTouchEvent(ev)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The avatar sheet started the camera or gallery pick, so it gets the result to finish
        // loading the image.
        imagePickerDialog?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is set before setContentView so the layout inflates with it.
        setTheme(R.style.DynamicTheme_Dark)
        setContentView(R.layout.activity_athlete)
        // Obtained before setupListeners, whose spinners and observers use the view model right
        // away.
        viewModel = getViewModel(AthleteViewModel::class.java)
        setupToolbar()
        setupListeners()
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_athlete, menu)
        checkMenuItem = menu.findItem(R.id.menuCheck)
        // The icon alpha runs from 0 to 255, so 100 dims it until the terms box is ticked; the
        // cbTerm listener switches it between 100 and 255.
        checkMenuItem?.icon?.alpha = 100
        return true
    }

    /**
     * Home closes the screen. The check item submits only when nothing is in flight and the terms
     * box is ticked; otherwise the tap is ignored.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
            R.id.menuCheck -> {
                if (!submitting && findViewById<AppCompatCheckBox>(R.id.cbTerm).isChecked) {
                    // Set before submitSignUp so a second tap during validation or the request is
                    // ignored.
                    submitting = true
                    submitSignUp()
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    fun setupToolbar() {
        supportActionBar?.apply {
            setDisplayShowHomeEnabled(true)
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_close_white)
            title = getString(R.string.select_account_athlete)
        }
    }

    /**
     * Wires every form listener and then starts the state, city and sports setup. The sports
     * spinners are filled later, when observeSportList reports success.
     */
    private fun setupListeners() {
        // Each password field's matcher compares its text with the other field. On a match it
        // clears the other field's error, so fixing either field clears both errors.
        findViewById<PasswordInput>(R.id.edtRetypePassword).setMatch(object : PasswordInput.PasswordMatcher {
            override fun matches(pass: String): Boolean {
                if (findViewById<PasswordInput>(R.id.edtPassword).getText() == pass) {
                    findViewById<PasswordInput>(R.id.edtPassword).isErrorEnabled = false
                    return true
                }
                return false
            }
        })
        findViewById<PasswordInput>(R.id.edtPassword).setMatch(object : PasswordInput.PasswordMatcher {
            override fun matches(pass: String): Boolean {
                if (findViewById<PasswordInput>(R.id.edtRetypePassword).getText() == pass) {
                    findViewById<PasswordInput>(R.id.edtRetypePassword).isErrorEnabled = false
                    return true
                }
                return false
            }
        })
        findViewById<ImageView>(R.id.ivAvatar).setOnClickListener {
            showImagePicker()
        }

        findViewById<TextView>(R.id.tvAddPhoto).setOnClickListener {
            showImagePicker()
        }

        // On a gender change, both sport lists are rebuilt for the new key. The key is "m" only
        // when rbMale is checked; any other state, including none checked, gives "f".
        findViewById<RadioGroup>(R.id.rgGender).setOnCheckedChangeListener { group, checkedId ->
            run {
                val genderKey =
                    if (findViewById<RadioGroup>(R.id.rgGender).checkedRadioButtonId == findViewById<RadioButton>(
                            R.id.rbMale
                        ).id
                    ) "m" else "f"

                findViewById<DropDownSingleSelSpinner>(R.id.spPrimarySport).setItems(
                    viewModel.getSportItemsForGender(
                        genderKey
                    )
                )
                findViewById<DropDownSingleSelSpinner>(R.id.spPrimarySport).refreshPopup()
                // Selection and text are cleared so a sport picked under the other gender cannot
                // stay selected after the list changes.
                findViewById<DropDownSingleSelSpinner>(R.id.spPrimarySport).resetSelection()
                findViewById<DropDownSingleSelSpinner>(R.id.spPrimarySport).setText("")

                findViewById<DropDownMultiSelSpinner>(R.id.spSports).setInitList(
                    viewModel.getSportItemsForGenderAlt(
                        genderKey
                    )
                )
                findViewById<DropDownMultiSelSpinner>(R.id.spSports).clearSelection()
                findViewById<DropDownMultiSelSpinner>(R.id.spSports).setText("")
            }
        }

        // Records the first visible frame bottom, then the frame height once it changes
        val activityRootView = window.decorView.findViewById<View>(android.R.id.content)
        // Runs on every layout pass. For example, a first pass with bottom 2000 sets baseBottom to
        // 2000; a later pass with top 80 and bottom 1200 sets keyboardHeight to 1120, and later
        // passes then skip measuring.
        activityRootView.viewTreeObserver.addOnGlobalLayoutListener {
            if (keyboardHeight == 0) {
                val rect = Rect()
                window.decorView.getWindowVisibleDisplayFrame(rect)
                if (baseBottom == 0) {
                    baseBottom = rect.bottom
                } else if (baseBottom != rect.bottom) {
                    keyboardHeight = rect.bottom - rect.top
                }
            }
        }

        // The state and city spinners are set up before the sports observer starts. The state
        // spinner's listener writes to spCity, which setupCitySpinner prepares.
        setupTermsText()
        setupStateSpinner()
        setupCitySpinner()

        observeSportList()
    }

    /**
     * Tapping the label toggles the checkbox, so the whole sentence acts as a hit target. Only the
     * part from "terms" to the end opens the browser.
     */
    private fun setupTermsText() {
        findViewById<TextView>(R.id.tvTerm).apply {
            setOnClickListener {
                this@AthleteActivity.findViewById<AppCompatCheckBox>(R.id.cbTerm).apply {
                    isChecked = !isChecked
                }
            }
            val str = getString(R.string.athlete_term_and_condition)
            val indexOfLink = str.indexOf("terms", 0)
            setClickableSpan(
                spanThisText = str,
                startIndex = indexOfLink,
                endIndex = str.length,
                l = View.OnClickListener {
                    startActivity(viewModel.createBrowserIntent("https://www.company.example/terms"))
                }
            )
            // Colors the same range as the clickable span, from indexOfLink to the end of the
            // string.
            setColoredText(
                spanThisText = null,
                startIndex = indexOfLink,
                endIndex = str.length,
                color = R.color.colorPrimary
            )
        }
        // Keeps the check icon's brightness in step with the box, matching the alpha rule in
        // onCreateOptionsMenu.
        findViewById<AppCompatCheckBox>(R.id.cbTerm).setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                checkMenuItem?.icon?.alpha = 255
            } else {
                checkMenuItem?.icon?.alpha = 100
            }
        }
    }

    /**
     * Called only after the sports load succeeds, and reads the gender selected at that moment,
     * using the same "m"/"f" rule as the gender listener.
     */
    private fun setupSportsSpinner() {
        val genderKey =
            if (findViewById<RadioGroup>(R.id.rgGender).checkedRadioButtonId == findViewById<RadioButton>(
                    R.id.rbMale
                ).id
            ) "m" else "f"
        findViewById<DropDownMultiSelSpinner>(R.id.spSports).setInitList(
            viewModel.getSportItemsForGenderAlt(
                genderKey
            )
        )
        findViewById<DropDownMultiSelSpinner>(R.id.spSports).setDropBoxAdapter(object :
            DropBoxCallback {
            override fun onItemsChanged(item: List<Item>) {
            }
        })
    }

    /**
     * Fills the primary sport list for the current gender. Picking an item restores the normal
     * background that submitSignUp replaces with the error background.
     */
    private fun setupPrimarySportSpinner() {
        val genderKey =
            if (findViewById<RadioGroup>(R.id.rgGender).checkedRadioButtonId == findViewById<RadioButton>(
                    R.id.rbMale
                ).id
            ) "m" else "f"
        findViewById<DropDownSingleSelSpinner>(R.id.spPrimarySport).setInitList(
            viewModel.getSportItemsForGender(
                genderKey
            )
        )
        findViewById<DropDownSingleSelSpinner>(R.id.spPrimarySport).setDropBoxAdapter(object :
            DropBoxCallback {
            override fun onSelected(item: Item) {
                findViewById<DropDownSingleSelSpinner>(R.id.spPrimarySport).setBackgroundResource(R.drawable.ripple_dark_bg)
            }
        })
    }

    /**
     * Starts empty; observeStateList replaces the list when the state load succeeds with data.
     */
    private fun setupStateSpinner() {
        findViewById<DropDownSearchSingleSelSpinner>(R.id.spState).setInitList(
            arrayListOf()
        )
        // Typed text is filtered and listed only while the spinner's search is subscribed.
        findViewById<DropDownSearchSingleSelSpinner>(R.id.spState).subscribeSearch(viewModel.appExecutor)
        findViewById<DropDownSearchSingleSelSpinner>(R.id.spState).setEndDrawable(R.drawable.ic_red_close)
        findViewById<DropDownSearchSingleSelSpinner>(R.id.spState).setParentView(findViewById(R.id.tilWrapState))
        findViewById<DropDownSearchSingleSelSpinner>(R.id.spState).setFilter(viewModel.pickerItems)
        findViewById<DropDownSearchSingleSelSpinner>(R.id.spState).setDropDownListener(object :
            DropBoxCallback {
            // A new state invalidates the city. The city error, selection, list and text are
            // cleared before loadCities runs, so the old state's cities never show while the new
            // ones load.
            override fun onSelected(item: Item) {
                findViewById<TextInputLayout>(R.id.tilWrapCity).isErrorEnabled = false
                findViewById<DropDownSearchSingleSelSpinner>(R.id.spCity).clearSelection()
                // The state id is the item's keyText, or "" when the item is not a DropboxItem or
                // has no keyText.
                viewModel.stateId = (item as? DropboxItem)?.keyText ?: ""
                findViewById<DropDownSearchSingleSelSpinner>(R.id.spCity).setInitList(arrayListOf())
                findViewById<DropDownSearchSingleSelSpinner>(R.id.spCity).setTextNoHasEventChange("")
                loadCities(viewModel.stateId)
            }
        })
        findViewById<DropDownSearchSingleSelSpinner>(R.id.spState).setRequestDataListener(object :
            DropDownSearchSingleSelSpinner.RequestDataListener {
            // While the state list is searching, the city field is blanked and disabled;
            // loadCities enables it again only when cities arrive.
            override fun onRequestData() {
                findViewById<DropDownSearchSingleSelSpinner>(R.id.spCity).setTextNoHasEventChange("")
                findViewById<TextInputLayout>(R.id.tilWrapCity).isErrorEnabled = false
                findViewById<TextInputLayout>(R.id.tilWrapCity).isEnabled = false
            }
        })
        observeStateList()
    }

    /**
     * Same setup as the state spinner, but it starts empty and stays empty until loadCities fills
     * it for a chosen state; its select and request hooks do nothing.
     */
    private fun setupCitySpinner() {
        findViewById<DropDownSearchSingleSelSpinner>(R.id.spCity).setInitList(
            arrayListOf()
        )
        findViewById<DropDownSearchSingleSelSpinner>(R.id.spCity).subscribeSearch(viewModel.appExecutor)
        findViewById<DropDownSearchSingleSelSpinner>(R.id.spCity).setEndDrawable(R.drawable.ic_red_close)
        findViewById<DropDownSearchSingleSelSpinner>(R.id.spCity).setParentView(findViewById(R.id.tilWrapCity))
        findViewById<DropDownSearchSingleSelSpinner>(R.id.spCity).setFilter(viewModel.pickerItems)
        findViewById<DropDownSearchSingleSelSpinner>(R.id.spCity).setDropDownListener(object :
            DropBoxCallback {
            override fun onSelected(item: Item) {
            }
        })
        findViewById<DropDownSearchSingleSelSpinner>(R.id.spCity).setRequestDataListener(object :
            DropDownSearchSingleSelSpinner.RequestDataListener {
            override fun onRequestData() {
            }
        })
    }

    /**
     * Only a successful result with a non-empty list replaces the state items; an error or an
     * empty list leaves the spinner as it was.
     */
    private fun observeStateList() = viewModel.loadAthleteList().observeUntilLoaded(this) {
        when (it.status) {
            Status.SUCCESS -> {
                if (!it.data.isNullOrEmpty()) {
                    findViewById<DropDownSearchSingleSelSpinner>(R.id.spState).setInitList(
                        it.data as ArrayList<Item>
                    )
                }
            }
            else -> {
            }
        }
    }

    /**
     * A successful sports load triggers the primary and multi-sport setup; any other status leaves
     * both spinners unfilled.
     */
    private fun observeSportList() = viewModel.loadSports().observeUntilLoaded(this) {
        when (it.status) {
            Status.SUCCESS -> {
                setupPrimarySportSpinner()
                setupSportsSpinner()
            }
            else -> {
            }
        }
    }

    /**
     * Loads cities for the given state id. A successful result with data enables the city field
     * and replaces its list; a null list or a failure leaves the field disabled if onRequestData
     * disabled it.
     */
    private fun loadCities(key: String) {
        viewModel.loadCitiesForState(key).observeUntilLoaded(this) {
            when (it.status) {
                Status.SUCCESS -> {
                    it.data?.let { data ->
                        findViewById<TextInputLayout>(R.id.tilWrapCity).isEnabled = true
                        findViewById<DropDownSearchSingleSelSpinner>(R.id.spCity).setInitList(
                            data as ArrayList<Item>
                        )
                    }
                }
                else -> {
                }
            }
        }
    }

    private fun showImagePicker() {
        // A new sheet is built on each call, and the field keeps the newest one for
        // onActivityResult.
        imagePickerDialog = AvatarChangeSheet(this, R.style.BaseBottomSheetDialog)
        imagePickerDialog?.bindOptions(
            viewModel.photoStore, viewModel.fileStore,
            isAvatarEmpty = viewModel.filePathAvatar.isEmpty()
        )
        imagePickerDialog?.setListener(object : AvatarChangeSheet.AvatarListener {
            override fun onImageReady(uri: Uri?) {
                loadAvatar(uri)
                // The stored value is the Uri path as text; a null uri or path becomes the string
                // "null", not an empty string.
                viewModel.filePathAvatar = uri?.path.toString()
            }

            override fun onImageRemoved() {
                // An empty path marks "no avatar" for bindOptions and is sent as the avatarURL.
                viewModel.filePathAvatar = ""
                findViewById<ImageView>(R.id.ivAvatar).setImageResource(R.drawable.ic_camera)
            }

        })
        imagePickerDialog?.show()
    }

    /**
     * Glide loads the image asynchronously and crops it to a circle inside ivAvatar.
     */
    private fun loadAvatar(uri: Uri?) {
        Glide.with(this)
            .load(uri)
            .apply(RequestOptions.circleCropTransform())
            .into(findViewById<ImageView>(R.id.ivAvatar))
    }

    /**
     * Runs the checks in order: required fields, then primary sport, then a non-null request from
     * the view model, and only then observes the result. Each early exit clears submitting so the
     * check item works again.
     */
    private fun submitSignUp() {
        // validateFields returns true when any field is in error, and it has already marked the
        // bad fields.
        if (validateFields()) {
            submitting = false
            return
        }
        // A selected item that is not a DropboxItem, including none, counts as missing. The red
        // background stays until a sport is picked.
        if (findViewById<DropDownSingleSelSpinner>(R.id.spPrimarySport).selectedItem !is DropboxItem) {
            DialogHelper.showMessageDialog(
                context = this,
                titleRes = R.string.app_name,
                messageRes = R.string.add_sport_primary_sport
            )
            findViewById<DropDownSingleSelSpinner>(R.id.spPrimarySport).setBackgroundResource(R.drawable.bg_error_edit_text)
            submitting = false
            return
        }
        val signUp = viewModel.signUp(buildSignUpRequest())
        // A null result from viewModel.signUp means the view model refused the request, so the
        // user is asked to fill required fields.
        if (signUp == null) {
            DialogHelper.showMessageDialog(
                context = this,
                titleRes = R.string.app_name,
                messageRes = R.string.sign_up_input_require_field
            )
            submitting = false
            return
        }
        // Loading shows the progress dialog. An error dismisses it, shows the message and clears
        // submitting. Success dismisses it and hands the response to handleSignUpSuccess.
        signUp.observeUntilLoaded(this) {
            when (it.status) {
                Status.LOADING -> showLoadingDialog()
                Status.ERROR -> {
                    dismissLoadingDialog()
                    showSignUpError(it)
                    submitting = false
                }
                Status.SUCCESS -> {
                    dismissLoadingDialog()
                    handleSignUpSuccess(it)
                }
                else -> {}
            }
        }
    }

    /**
     * If auto-login is allowed, the login screen opens with the typed email and password.
     * Otherwise success == 1 with non-list data shows a confirm dialog; any other body shows an
     * error and clears submitting.
     */
    private fun handleSignUpSuccess(it: Resource<SignUpResponse>) {
        if (it.data?.dataSign?.isAutoLoginAllowed == true) {
            startActivity(
                LoginActivity.createIntent(
                    context = this,
                    username = findViewById<EmailInput>(R.id.edtEmail).getText(),
                    password = findViewById<PasswordInput>(R.id.edtPassword).getText()
                )
            )
        } else {
            // A success flag of 1 with data that is an ArrayList is treated as a failure and falls
            // through to the error dialog.
            if (it.data?.success == 1 && it.data.data !is ArrayList<*>) {
                DialogHelper.showConfirmDialog(
                    context = this,
                    titleRes = R.string.app_name,
                    message = it.data.message ?: getString(R.string.dialog_error_not_define),
                    positiveListener = View.OnClickListener { _ ->
                        navigateToInvite(it.data?.dataSign?.isAutoLoginAllowed == true)
                    },
                    cancelable = false
                )
                viewModel.resetToken()
                viewModel.loadAthleteList()
            } else {
                DialogHelper.showMessageDialog(
                    context = this,
                    titleRes = R.string.dialog_error_title,
                    message = (if (TextUtils.isEmpty(it.data?.message)) getString(R.string.dialog_error_not_define) else it.data?.message)
                        ?: getString(R.string.dialog_error_not_define)
                )
                submitting = false
            }
        }
    }

    /**
     * Uses the Resource's own message rather than the response body, with the same fallback to the
     * generic text.
     */
    private fun showSignUpError(it: Resource<SignUpResponse>) {
        DialogHelper.showMessageDialog(
            context = this,
            titleRes = R.string.dialog_error_title,
            message = (if (TextUtils.isEmpty(it.message)) getString(R.string.dialog_error_not_define) else it.message)
                ?: getString(R.string.dialog_error_not_define)
        )
    }

    private fun navigateToInvite(autoLogin: Boolean) {
        startActivity(
            InviteFriendActivity.Launcher.createFullNameIntent(
                context = this,
                fullName = findViewById<TextInputRequire>(R.id.edtFirstName).getText() + " " +
                findViewById<TextInputRequire>(R.id.edtLastName).getText()
            )
        )
        // Finishes this activity and those below it in the task, so Back from the invite screen
        // does not return to sign-up.
        finishAffinity()
    }

    /**
     * Reads every value from the views at call time and copies it into a new request body. Partner
     * and tracking fields are added only when a token is present.
     */
    private fun buildSignUpRequest(): SignUpRequestBody {
        val firstName = findViewById<TextInputRequire>(R.id.edtFirstName).getText()
        val lastName = findViewById<TextInputRequire>(R.id.edtLastName).getText()
        val dob = findViewById<DatePickerInput>(R.id.edtBirthday).getText()
        val gender =
            if (findViewById<RadioGroup>(R.id.rgGender).checkedRadioButtonId == findViewById<RadioButton>(
                    R.id.rbMale
                ).id
            ) "m" else "f"
        val email = findViewById<EmailInput>(R.id.edtEmail).getText()
        val phone = findViewById<PhoneInput>(R.id.edtPhone).getText()
        val password = findViewById<PasswordInput>(R.id.edtPassword).getText()
        val primary = findViewById<DropDownSingleSelSpinner>(R.id.spPrimarySport).selectedItem as? DropboxItem
        // Only selected entries that are DropboxItems with a non-null keyText contribute an id;
        // the others are silently dropped.
        findViewById<DropDownMultiSelSpinner>(R.id.spSports).getSelectItem().let { selected ->
            val listSport = arrayListOf<String>()
            selected.forEach {
                (it.value as? DropboxItem)?.keyText?.let { id ->
                    listSport.add(id)
                }
            }

            val androidId = (applicationContext as VelroTraApp).androidId
            val city = findViewById<DropDownSearchSingleSelSpinner>(R.id.spCity).getSelectedItem() as? DropboxItem
            // A missing city or non-numeric key gives null; for example "12" becomes 12 and "abc"
            // becomes null.
            val cityId = city?.keyText?.toIntOrNull()

            val avatarUrl = viewModel.filePathAvatar

            val body = SignUpRequestBody()
            body.email = email
            body.password = password
            body.firstName = firstName
            body.lastName = lastName
            body.birthday = dob
            body.gender = gender
            body.signupType = 1
            body.deviceID = androidId
            body.pushService = "AN"
            body.phone = phone
            body.userTypeID = 1
            body.retypePass = findViewById<PasswordInput>(R.id.edtRetypePassword).getText()
            body.cityID = cityId
            body.avatarURL = avatarUrl
            body.primarySport = primary?.keyText
            body.sports = listSport

            // The tracking block runs only when at least one token is non-empty; otherwise the
            // partner, hash and device fields keep their defaults.
            if (viewModel.getAccessToken().isNotEmpty() || viewModel.getRefreshToken()
                    .isNotEmpty()
            ) {
                body.downloadPartnerId = viewModel.getAccessToken()

                // Falls back to "" when the application is not a VelroTraApp or reports no version
                // name.
                val versionName = (application as? VelroTraApp)?.getVersionName().orEmpty()

                if (viewModel.getRefreshToken().isNotEmpty()) {
                    body.signupPartnerId = viewModel.getRefreshToken()
                }

                // Both tokens present gives the two-partner signature, and a single token is
                // signed alone. The else branch cannot be reached here, because the enclosing
                // condition requires at least one non-empty token.
                val sig = when {
                    viewModel.getRefreshToken().isNotEmpty() &&
                            viewModel.getAccessToken().isNotEmpty() ->
                        Md5Signer.signWithDownloadPartner(
                            downloadPartner = viewModel.getAccessToken(),
                            signupPartner = viewModel.getRefreshToken(),
                            appVersionName = versionName
                        )

                    viewModel.getAccessToken().isNotEmpty() ->
                        Md5Signer.signPartner(viewModel.getAccessToken(), versionName)

                    viewModel.getRefreshToken().isNotEmpty() ->
                        Md5Signer.signPartner(viewModel.getRefreshToken(), versionName)

                    else -> ""
                }

                body.trackingHash = sig
                body.hashAlg = "1.0"
                body.deviceModel = DeviceName.getDeviceName()
                body.deviceOs = "android"
                body.appVersion = versionName
            }

            // This return is inside the let lambda, which is inline, so it returns from
            // buildSignUpRequest itself.
            return body
        }
    }

    /**
     * Returns true when anything is missing. Every empty field is flagged without stopping early,
     * so all errors show at once.
     */
    private fun validateFields() : Boolean {
        var isError = false
        // Only direct children of clContent are checked; inputs nested deeper or hidden views are
        // skipped.
        for (i in 0 until findViewById<ConstraintLayout>(R.id.clContent).childCount) {
            findViewById<ConstraintLayout>(R.id.clContent).getChildAt(i).let {
                if (it.visibility == View.VISIBLE && it is PickerInput) {
                    if (it.getText().isEmpty()) {
                        it.isErrorEnabled = true
                        it.error = getString(R.string.error_field_text)
                        isError = true
                    }
                } else if (it.visibility == View.VISIBLE && it is RollingPickerInput) {
                    if (it.getText().isEmpty()) {
                        it.isErrorEnabled = true
                        it.error = getString(R.string.error_field_text)
                        isError = true
                    }
                } else if (it.visibility == View.VISIBLE && it is TextInputRequire) {
                    if (it.getText().isEmpty()) {
                        it.isErrorEnabled = true
                        it.error = getString(R.string.error_field_text)
                        isError = true
                    }
                } else if (it.visibility == View.VISIBLE && it is MentionInputLayout) {
                    // For this input, having text is not enough: a value must have been picked.
                    if (!it.isTextPicked()) {
                        it.isErrorEnabled = true
                        it.error = getString(R.string.error_field_text)
                        isError = true
                    }
                }
            }
        }

        // The city is checked only when a state is selected, so at most one of the two location
        // fields is flagged per call.
        if (findViewById<DropDownSearchSingleSelSpinner>(R.id.spState).getSelectedItem() == null) {
            findViewById<TextInputLayout>(R.id.tilWrapState).isErrorEnabled = true
            findViewById<TextInputLayout>(R.id.tilWrapState).error = getString(R.string.error_field_text)
            isError = true
        } else if (findViewById<DropDownSearchSingleSelSpinner>(R.id.spCity).getSelectedItem() == null) {
            findViewById<TextInputLayout>(R.id.tilWrapCity).isErrorEnabled = true
            findViewById<TextInputLayout>(R.id.tilWrapCity).error = getString(R.string.error_field_text)
            isError = true
        }
        return isError
    }

    companion object Companion {
        /**
         * The only entry point shown; it needs no extras because the form starts empty.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, AthleteActivity::class.java)
        }
    }

    val viewCache: MutableMap<Int, View> = mutableMapOf()

    /**
     * Returns the cached view for the id, or looks it up and caches it when found. A missing id is
     * not cached, so it is looked up again on each call.
     */
    fun findCachedViewById(resId: Int): View? {
        var view = viewCache[resId]
        if (view == null) {
            view = findViewById<View>(resId)
            if (view != null) {
                viewCache[resId] = view
            }
        }
        return view
    }
}
