/*
 * Drives a fan sign-up form: it collects name, birthday, email, phone, password, avatar, state and
 * city, validates them, and sends one sign-up request through the view model. A submit starts from
 * the check menu item, runs validateRequiredFields, builds a SignUpRequestBody and observes the
 * returned LiveData until it leaves LOADING. The isSubmitting flag is shared across these steps so
 * that only one request runs at a time. Choosing a state loads that state's cities, and the city
 * spinner stays disabled until they arrive. On success the screen either opens login with the
 * typed credentials or confirms and moves to the invite-friend screen.
 */
package com.velrotra.android.ui.fanregister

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
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.jaredrummler.android.device.DeviceName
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
import com.velrotra.android.widget.autocomplete.MentionInputLayout
import com.velrotra.android.widget.dialog.AvatarChangeSheet
import com.velrotra.android.widget.picker.BirthdayPickerInput
import com.velrotra.android.widget.picker.PickerInput
import com.velrotra.android.widget.picker.RollingPickerInput
import com.velrotra.android.widget.spiner.DropBoxCallback
import com.velrotra.android.widget.spiner.DropDownSearchSingleSelSpinner
import com.velrotra.android.widget.spiner.dropbox.DropboxItem
import com.velrotra.android.widget.textinput.PasswordInput
import com.velrotra.android.widget.textinput.TextInputRequire
import kotlinx.android.synthetic.main.activity_fan_register.*

class FanRegisterActivity : BaseActivity() {

    // Assigned in onCreate before setupListeners, because the validators, the spinners and the
    // state and city loads all read it.
    lateinit var viewModel: FanRegisterViewModel

    // Set to true when a submit starts and reset on each failure path, so repeated taps on the
    // check item during a request are ignored; the success paths leave it set.
    private var isSubmitting = false
    // Kept as a field so that onActivityResult can forward picker results to the sheet that is
    // currently open.
    private var imagePicker: AvatarChangeSheet? = null
    // Stays 0 until the layout listener sees the visible frame change, and after that the listener
    // does no more work.
    private var keyboardHeight = 0
    private var initialWindowBottom = 0
    // Captured when the menu is inflated so that the terms checkbox listener can change the icon's
    // alpha later.
    private var checkMenuItem: MenuItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is set before setContentView so that the inflated views pick up the dark
        // theme.
        setTheme(R.style.DynamicTheme_Dark)
        setContentView(R.layout.activity_fan_register)
        viewModel = getViewModel(FanRegisterViewModel::class.java)
        setupActionBar()
        setupListeners()
    }

    override fun onDestroy() {
        // Cleans up view-model state and cancels both spinners' pending searches before the base
        // class tears down.
        viewModel.clearStateCache()
        spinnerStates.cancelSearch()
        spinnerCities.cancelSearch()
        super.onDestroy()
    }

    fun setupActionBar() {
        supportActionBar?.apply {
            setDisplayShowHomeEnabled(true)
            setDisplayHomeAsUpEnabled(true)
            setHomeAsUpIndicator(R.drawable.ic_close_white)
            setTitle(getString(R.string.select_account_fan))
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_fan_register, menu)
        checkMenuItem = menu.findItem(R.id.menuCheck)
        // The icon starts dimmed at alpha 100 of 255; the terms checkbox listener switches it
        // between 100 and 255.
        checkMenuItem?.icon?.alpha = 100
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Submission needs the terms box checked and no request already running; otherwise the
            // tap does nothing beyond the super call.
            R.id.menuCheck -> if (!isSubmitting && checkboxTerm.isChecked) {
                isSubmitting = true
                submitSignUp()
            }
            android.R.id.home -> finish()
        }
        // Both handled ids still fall through to the base implementation and return its result.
        return super.onOptionsItemSelected(item)
    }

    private fun setupListeners() {
        passwordCheck.setMatch(object : PasswordInput.PasswordMatcher {
            override fun matches(retypePass: String) =
                etPassword.text == retypePass.also {
                    if (it == etPassword.text) {
                        etPassword.setErrorEnabled(false)
                    }
                }
        })
        // This mirrors the matcher above, so typing a matching value in either field clears the
        // other field's error.
        etPassword.setMatch(object : PasswordInput.PasswordMatcher {
            override fun matches(retypePass: String) =
                passwordCheck.text == retypePass.also {
                    if (it == passwordCheck.text) {
                        passwordCheck.setErrorEnabled(false)
                    }
                }
        })
        imgAvatar.setOnClickListener { showAvatarPicker() }
        avatar_text.setOnClickListener { showAvatarPicker() }

        // The separator shown between the date parts of the birthday picker.
        etDate.setSeparate("-")
        etDate.setValidListener(object : PickerInput.Validator {
            override fun validate(s: String): String? {
                // Returning null marks the date as valid; any string becomes the field's error,
                // and validateRequiredFields later reads that error through hasError.
                return if (!viewModel.isValidDateOfBirth(s)) {
                    getString(R.string.athlete_not_available_for_under_13)
                } else {
                    null
                }
            }
        })

        // Remembers the first visible frame bottom, then records the height once the frame changes
        findViewById<View>(android.R.id.content).viewTreeObserver.addOnGlobalLayoutListener {
            if (keyboardHeight == 0) {
                val r = Rect()
                window.decorView.getWindowVisibleDisplayFrame(r)
                // The first layout pass stores the baseline bottom; a later pass with a different
                // bottom is taken as the keyboard showing.
                if (initialWindowBottom == 0) {
                    initialWindowBottom = r.bottom
                } else {
                    if (initialWindowBottom != r.bottom) {
                        keyboardHeight = r.bottom - r.top
                    }
                }
            }
        }
        // The spinners are set up last; setupStateSpinner ends by starting the states load.
        setupTermsText()
        setupStateSpinner()
        setupCitySpinner()
    }

    private fun submitSignUp() {
        // A true result means at least one field is invalid, so the flag is reset and nothing is
        // sent.
        if (validateRequiredFields()) {
            isSubmitting = false
            return
        }
        val request = buildSignUpRequest()
        val signUpLiveData = viewModel.signUp(request)
        // A null LiveData from the view model means no request was made, and the user gets the
        // required-field message instead.
        if (signUpLiveData == null) {
            DialogHelper.showMessageDialog(this, R.string.app_name, R.string.sign_up_input_require_field)
            isSubmitting = false
            return
        }
        signUpLiveData.observeUntilLoaded(this) { resource ->
            when (resource.status) {
                Status.LOADING -> showLoadingDialog()
                Status.SUCCESS -> {
                    dismissLoadingDialog()
                    // Observers are removed as soon as a final status arrives, so a later emission
                    // on the same LiveData cannot run these handlers a second time.
                    signUpLiveData.removeObservers(this)
                    handleSignUpSuccess(resource)
                }
                Status.ERROR -> {
                    dismissLoadingDialog()
                    signUpLiveData.removeObservers(this)
                    showSignUpError(resource)
                    // Only the error path resets the flag here; a failure reported inside a
                    // successful response is reset in handleSignUpSuccess.
                    isSubmitting = false
                }
                else -> {}
            }
        }
    }

    private fun setupStateSpinner() {
        // The search runs on the view model's executors; it is cancelled in onDestroy.
        spinnerStates.subscribeSearch(viewModel.appExecutors)
        spinnerStates.setEndDrawable(R.drawable.ic_red_close)
        spinnerStates.setParentView(tilWrapState)
        spinnerStates.setFilter(viewModel.stateItems)
        spinnerStates.setDropDownListener(object : DropBoxCallback {
            override fun onSelected(item: Item) {
                // A new state invalidates any chosen city: the selection, the list and the text
                // are cleared before the new state's cities are fetched.
                tilWrapCity.setErrorEnabled(false)
                spinnerCities.clearSelection()
                // A selected item that is not a DropboxItem, or has no key3, leaves the state id
                // as an empty string.
                viewModel.selectedStateId = (item as? DropboxItem)?.key3 ?: ""
                spinnerCities.setInitList(ArrayList())
                spinnerCities.setTextNoHasEventChange("")
                loadCities(viewModel.selectedStateId)
            }
        })
        spinnerStates.setRequestDataListener(object : DropDownSearchSingleSelSpinner.RequestDataListener {
            // While the state spinner requests data, the city field is blanked and disabled;
            // loadCities re-enables it when a city list arrives.
            override fun onRequestData() {
                spinnerCities.setTextNoHasEventChange("")
                tilWrapCity.setErrorEnabled(false)
                tilWrapCity.setEnabled(false)
            }
        })
        loadStates()
    }

    private fun setupCitySpinner() {
        spinnerCities.subscribeSearch(viewModel.appExecutors)
        spinnerCities.setEndDrawable(R.drawable.ic_red_close)
        spinnerCities.setParentView(tilWrapCity)
        spinnerCities.setFilter(viewModel.stateItems)
        // The city callbacks do nothing; the chosen city is read only by validateRequiredFields
        // and buildSignUpRequest.
        spinnerCities.setDropDownListener(object : DropBoxCallback {
            override fun onSelected(item: Item) {
            }
        })
        spinnerCities.setRequestDataListener(object : DropDownSearchSingleSelSpinner.RequestDataListener {
            override fun onRequestData() {
            }
        })
    }

    private fun setupTermsText() {
        tvTerm.setOnClickListener {
            checkboxTerm.isChecked = !checkboxTerm.isChecked
        }
        val term = getString(R.string.athlete_term_and_condition)
        // The clickable and coloured span runs from the first occurrence of "terms" to the end of
        // the string.
        val start = term.indexOf("terms")
        val end = term.length
        tvTerm.setClickableSpan(term, start, end) {
            startActivity(viewModel.createUrlIntent("https://company.example/terms"))
        }
        tvTerm.setColoredText(null, start, end, R.color.colorPrimary)
        // Ticking the terms box brightens the check icon to full alpha, matching the terms
        // condition in onOptionsItemSelected.
        checkboxTerm.setOnCheckedChangeListener { _, isChecked ->
            checkMenuItem?.icon?.alpha = if (isChecked) 255 else 100
        }
    }

    private fun buildSignUpRequest(): SignUpRequestBody {
        val firstName = etFirstName.text
        val lastName = etLastName.text
        val date = etDate.text
        val email = etEmail.text
        val phone = etPhone.text
        val password = etPassword.text
        val androidId = (applicationContext as VelroTraApp).androidId
        // This is null when no city is selected, when the item is not a DropboxItem, or when key3
        // is not a valid integer.
        val cityId = (spinnerCities.getSelectedItem() as? DropboxItem)
            ?.key3
            ?.toIntOrNull()

        val request = SignUpRequestBody()
        request.apply {
            this.email = email
            this.password = password
            this.firstName = firstName
            this.lastName = lastName
            this.birthday = date
            // These fixed values are sent on every sign-up request.
            this.signupType = 1
            this.deviceID = androidId
            this.pushService = "AN"
            this.phone = phone
            this.userTypeID = 3
            this.retypePass = passwordCheck.text
            this.cityID = cityId
            this.avatarURL = viewModel.avatarFilePath

            // The partner and device fields are filled only when at least one partner id is
            // present; otherwise they keep the SignUpRequestBody defaults.
            if (viewModel.downloadPartnerId.isNotEmpty() || viewModel.signupPartnerId.isNotEmpty()) {
                this.downloadPartnerId = viewModel.downloadPartnerId
                val appVersion = (application as? VelroTraApp)?.getVersionName() ?: ""
                if (viewModel.signupPartnerId.isNotEmpty()) {
                    this.signupPartnerId = viewModel.signupPartnerId
                }
                // Example: downloadPartnerId "A" with an empty signupPartnerId takes the second
                // branch and calls signPartner("A", appVersion), while signupPartnerId stays
                // unset. With both ids set, the two ids and the version are signed together.
                val hash = when {
                    viewModel.signupPartnerId.isNotEmpty() && viewModel.downloadPartnerId.isNotEmpty() ->
                        Md5Signer.signWithDownloadPartner(viewModel.downloadPartnerId, viewModel.signupPartnerId, appVersion)
                    viewModel.downloadPartnerId.isNotEmpty() ->
                        Md5Signer.signPartner(viewModel.downloadPartnerId, appVersion)
                    viewModel.signupPartnerId.isNotEmpty() ->
                        Md5Signer.signPartner(viewModel.signupPartnerId, appVersion)
                    else -> ""
                }
                this.trackingHash = hash
                this.hashAlg = "1.0"
                this.deviceModel = DeviceName.getDeviceName()
                this.deviceOs = "android"
                this.appVersion = appVersion
            }
        }
        return request
    }

    // Returns true when a visible required field is empty or invalid, or state/city is not chosen
    private fun validateRequiredFields(): Boolean {
        val layout = formLayout
        var hasInvalid = false
        // Only direct children of formLayout are checked, and every field is visited, so all
        // errors are shown at once instead of stopping at the first.
        for (i in 0 until layout.childCount) {
            val v = layout.getChildAt(i)
            // The when takes only the first matching branch, so a view that matches several of
            // these types is checked by the earliest one.
            when {
                v.visibility == View.VISIBLE && v is BirthdayPickerInput -> {
                    // A birthday that already shows a validator error counts as invalid, but its
                    // message is kept rather than replaced by the generic one.
                    if (!v.hasError()) {
                        if (v.text.isEmpty()) {
                            hasInvalid = true
                            v.setErrorEnabled(true)
                            v.setError(getString(R.string.error_field_text))
                        }
                    } else {
                        hasInvalid = true
                    }
                }
                v.visibility == View.VISIBLE && v is PickerInput -> {
                    if (v.text.isEmpty()) {
                        hasInvalid = true
                        v.setErrorEnabled(true)
                        v.setError(getString(R.string.error_field_text))
                    }
                }
                v.visibility == View.VISIBLE && v is RollingPickerInput -> {
                    if (v.text.isEmpty()) {
                        hasInvalid = true
                        v.setErrorEnabled(true)
                        v.setError(getString(R.string.error_field_text))
                    }
                }
                v.visibility == View.VISIBLE && v is TextInputRequire -> {
                    if (v.text.isEmpty()) {
                        hasInvalid = true
                        v.setErrorEnabled(true)
                        v.setError(getString(R.string.error_field_text))
                    }
                }
                v.visibility == View.VISIBLE && v is MentionInputLayout -> {
                    // Here the field is valid only when a suggestion has been picked, not just
                    // when text has been typed.
                    if (!v.isTextPicked()) {
                        hasInvalid = true
                        v.setErrorEnabled(true)
                        v.setError(getString(R.string.error_field_text))
                    }
                }
            }
        }

        // The city is checked only after a state is chosen, so a form with neither marks only the
        // state field.
        if (spinnerStates.getSelectedItem() == null) {
            tilWrapState.setErrorEnabled(true)
            tilWrapState.setError(getString(R.string.error_field_text))
            hasInvalid = true
        } else {
            if (spinnerCities.getSelectedItem() == null) {
                tilWrapCity.setErrorEnabled(true)
                tilWrapCity.setError(getString(R.string.error_field_text))
                hasInvalid = true
            }
        }
        return hasInvalid
    }

    private fun openInviteFriendScreen(isAutoLogin: Boolean) {
        startActivity(InviteFriendActivity.createIntent(this, etFirstName.text, etLastName.text))
        // finishAffinity closes this activity and the ones below it in the task, so Back does not
        // return to the form.
        finishAffinity()
    }

    private fun showSignUpError(resource: Resource<SignUpResponse>) {
        // An empty or null server message is replaced with the generic "not defined" text.
        val msg = if (TextUtils.isEmpty(resource.message)) {
            getString(R.string.dialog_error_not_define)
        } else {
            resource.message
        }
        DialogHelper.showConfirmDialog(this, R.string.dialog_error_title, msg ?: getString(R.string.dialog_error_not_define))
    }

    private fun handleSignUpSuccess(resource: Resource<SignUpResponse>) {
        val signUpData = resource.data
        val dataSign = signUpData?.dataSign
        // When the response allows auto-login, the typed email and password are passed to login
        // and the rest of this method is skipped.
        if (dataSign != null && dataSign.isAutoLoginAllowed) {
            val email = etEmail.text
            val password = etPassword.text
            startActivity(LoginActivity.createIntent(this, email, password))
            return
        }
        val data = resource.data
        // The response counts as a failure when it is missing, when success is not 1, or when its
        // data field is an ArrayList.
        if (data == null || data.success != 1 || data.data is ArrayList<*>) {
            val msg = if (TextUtils.isEmpty(data?.message)) {
                getString(R.string.dialog_error_not_define)
            } else {
                data?.message
            }
            DialogHelper.showConfirmDialog(this, R.string.dialog_error_title, msg ?: getString(R.string.dialog_error_not_define))
            isSubmitting = false
        } else {
            // The dialog cannot be cancelled, so the user leaves only by confirming, which opens
            // the invite-friend screen.
            DialogHelper.showConfirmDialog(
                this, R.string.app_name, data.message,
                { _ -> openInviteFriendScreen(resource.data?.dataSign?.isAutoLoginAllowed == true) },
                cancelable = false
            )
            // The form and session state are cleared once the success dialog is showing, while the
            // typed names are still read from the views.
            viewModel.resetFormState()
            viewModel.clearSignUpSession()
        }
    }

    private fun showAvatarPicker() {
        // A new sheet is created on each tap, replacing the earlier reference that
        // onActivityResult forwards to.
        imagePicker = AvatarChangeSheet(this, R.style.BaseBottomSheetDialog)
        imagePicker?.bindOptions(
            viewModel.getImagePicker(),
            viewModel.getImageUploader(),
            isAvatarEmpty = viewModel.avatarFilePath.isEmpty()
        )
        imagePicker?.setListener(object : AvatarChangeSheet.AvatarListener {
            override fun onImageReady(uri: Uri?) {
                loadAvatar(uri)
                // The stored path becomes avatarURL in the sign-up request.
                viewModel.avatarFilePath = uri?.path.toString()
            }

            override fun onImageRemoved() {
                // Removing the image empties the path, so the request carries no avatar and the
                // next sheet is told the avatar is empty.
                viewModel.avatarFilePath = ""
                imgAvatar.setImageResource(R.drawable.ic_camera)
            }
        })
        imagePicker?.show()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        imagePicker?.onActivityResult(requestCode, resultCode, data)
    }

    private fun loadAvatar(uri: Uri?) {
        // The image is cropped to a circle in the avatar view.
        Glide.with(this).load(uri).apply(RequestOptions.circleCropTransform())
            .into(imgAvatar)
    }

    private fun loadCities(stateId: String) {
        val fetchCities = viewModel.fetchCities(stateId)
        fetchCities.observeUntilLoaded(this) { resource ->
            when (resource.status) {
                Status.SUCCESS -> {
                    // A success with null data leaves the city list and the disabled state
                    // unchanged.
                    val items = resource.data ?: return@observeUntilLoaded
                    tilWrapCity.setEnabled(true)
                    // A result that is not an ArrayList installs an empty list, but the field is
                    // enabled either way.
                    spinnerCities.setInitList(items as? ArrayList<Item> ?: ArrayList())
                }
                else -> {}
            }
        }
    }

    private fun loadStates() {
        val fetchStates = viewModel.fetchStates()
        fetchStates.observeUntilLoaded(this) { resource ->
            when (resource.status) {
                Status.SUCCESS -> {
                    val items = resource.data ?: return@observeUntilLoaded
                    // An empty list leaves the state spinner's current list in place.
                    if (items.isNotEmpty()) {
                        spinnerStates.setInitList(items as? ArrayList<Item> ?: ArrayList())
                    }
                }
                else -> {}
            }
        }
    }

    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (ev.action == MotionEvent.ACTION_DOWN && currentFocus != null) {
            val v = currentFocus
            if (v != null && v.visibility == View.VISIBLE) {
                val outRect = Rect()
                currentFocus?.getGlobalVisibleRect(outRect)
                // Raw coordinates are screen-based, matching the global visible rectangle of the
                // focused view.
                if (!outRect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(currentFocus!!.windowToken, 0)
                }
            }
        }
        // The touch is always passed on, so hiding the keyboard never consumes it.
        return super.dispatchTouchEvent(ev)
    }

    companion object Launcher {
        /**
         * The intent carries no extras; the form starts empty.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, FanRegisterActivity::class.java)
        }
    }
}
