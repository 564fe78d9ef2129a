/*
 * Shows a form for adding a team member or, when the launch intent carries an item, for editing
 * that member; memberItem being null selects create mode. onCreate stores the tournament id, team
 * id and a using-camera flag (true only in create mode) in AddMemberViewModel, and initForm then
 * fills, limits and wires the fields. The birthday watcher sets the view model's ready flag, which
 * decides whether the member email or the three parent fields are required when validateForm runs.
 * A picked photo goes to the view model as a path and mime, after which observeViewModel follows
 * upload progress and stores the returned url as the photo path. The check menu item runs
 * validateForm and then submitForm, which copies every field into the view model's member data
 * source and observes submitMember until it finishes.
 */
package com.velrotra.android.ui.addmemteam

import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.InputFilter
import android.text.InputType
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Patterns
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.EditText
import android.widget.ProgressBar
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.AdRequest
import com.google.android.material.textfield.TextInputLayout
import com.velrotra.android.R
import com.velrotra.android.base.BaseActivity
import com.velrotra.android.ui.tournamentteamdetail.athleteinfo.list.MemTournamentItem
import com.velrotra.android.util.DialogHelper
import com.velrotra.android.util.FileUtils
import com.velrotra.android.util.observeUntilLoaded
import com.velrotra.android.util.underline
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.Status
import com.velrotra.android.vo.response.AddMemberResponse
import com.velrotra.android.vo.response.InfoUploadResponse
import com.velrotra.android.widget.dialog.NewPostSheet
import com.velrotra.android.widget.picker.BirthdayPickerInput
import com.velrotra.android.widget.picker.YearPickerPresentInput
import com.velrotra.android.widget.textinput.EmailInput
import com.velrotra.android.widget.textinput.PhoneInput
import com.velrotra.android.widget.textinput.TextInputRequire
import java.io.File
import java.util.Calendar

class AddNewMemTeamActivity : BaseActivity() {
    /**
     * Kept as a field so onActivityResult can pass results with any request code other than 8 to
     * the sheet; each showPhotoPicker call replaces it with a new sheet.
     */
    private var photoDialog: NewPostSheet? = null
    /**
     * Filled by bindRequiredFields and walked in insertion order by validateForm, so the first
     * empty layout in that order is the one reported and focused.
     */
    private val requiredInputLayouts = ArrayList<TextInputLayout>()
    /**
     * Set by validateForm or focusInvalidField just before an error dialog is shown, and focused
     * when that dialog is dismissed; validateForm clears it at the start of each run.
     */
    private var focusTarget: TextInputLayout? = null
    /**
     * Null in create mode; in edit mode it supplies the initial field values and its isCaptain
     * flag locks the form.
     */
    private var memberItem: MemTournamentItem? = null


    /**
     * Adds five layouts: first name, last name, birthday, year and jersey number. initForm calls
     * this once, and a second call would add each layout again.
     */
    private fun bindRequiredFields() {
        requiredInputLayouts.add(findViewById(R.id.inputFirstName))
        requiredInputLayouts.add(findViewById(R.id.inputLastName))
        requiredInputLayouts.add(findViewById(R.id.inputBirthday))
        requiredInputLayouts.add(findViewById(R.id.inputYear))
        requiredInputLayouts.add(findViewById(R.id.inputJerseyNumber))
    }
    /**
     * Reached only from the remove confirmation. It observes the view model's fetchUploadUrl
     * result until loaded and passes each resource to handleSubmitResult.
     */
    private fun observeSubmitResult() {
        observeUntilLoaded(viewModel.fetchUploadUrl(), this) { resource ->
            handleSubmitResult(resource) }
    }
    /**
     * EMPTY closes the screen. LOADING shows the loading dialog, and every other status
     * dismisses it.
     */
    private fun handleSubmitResult(resource: Resource<*>) {
        if (resource.status == Status.EMPTY) {
            finish()
        } else if (resource.status == Status.LOADING) {
            showLoadingDialog()
        } else {
            dismissLoadingDialog()
        }
    }
    /**
     * Used for captain items in edit mode. It turns off every input, the open link and the upload
     * button, and initForm also hides the check item for this case.
     */
    private fun disableInputs() {
        findViewById<TextInputRequire>(R.id.inputFirstName).isEnabled = false
        findViewById<TextInputRequire>(R.id.inputLastName).isEnabled = false
        findViewById<BirthdayPickerInput>(R.id.inputBirthday).isEnabled = false
        findViewById<YearPickerPresentInput>(R.id.inputYear).isEnabled = false
        findViewById<TextInputRequire>(R.id.inputJerseyNumber).isEnabled = false
        findViewById<RadioGroup>(R.id.rgGender).isEnabled = false
        findViewById<RadioButton>(R.id.rbFemale).isEnabled = false
        findViewById<RadioButton>(R.id.rbMale).isEnabled = false

        findViewById<TextInputLayout>(R.id.inputEmail).isEnabled = false
        findViewById<PhoneInput>(R.id.inputPhone).isEnabled = false
        findViewById<TextView>(R.id.tvOpen).isEnabled = false

        findViewById<TextInputRequire>(R.id.inputParentName).isEnabled = false
        findViewById<EmailInput>(R.id.inputParentEmail).isEnabled = false
        findViewById<PhoneInput>(R.id.inputParentPhone).isEnabled = false

        findViewById<Button>(R.id.btnUpload).isEnabled=false

    }
    /**
     * The listener ignores an empty path. A non-empty path and its mime are stored in the view
     * model before observeViewModel starts following the upload.
     */
    private fun showPhotoPicker() {
        photoDialog = NewPostSheet(this, R.style.BaseBottomSheetDialog)
        photoDialog?.bindOptions(viewModel.createLocalStore(), viewModel.createFileSource())
        photoDialog?.setListener(object : NewPostSheet.PostImageListener {
            override fun onImageReady(file: String, mime: String) {
                if (file.isNotEmpty()) {
                    viewModel.setFilePath(file)
                    viewModel.setMime(mime)
                    observeViewModel()
                }
            }
        })
        photoDialog?.show()
    }
    /**
     * Does nothing when buildPreviewIntent returns null. The clicked view is not used.
     */
    private fun launchTeamIntent(view: View) {
        val intent = viewModel.buildPreviewIntent() ?: return
        startActivity(intent)
    }
    /**
     * The dialog's callback passes its view to onConfirmDialog, which starts observeSubmitResult.
     */
    private fun showConfirmDialog(activity: AddNewMemTeamActivity, view: View) {
        val message = getString(R.string.tournament_details_are_you_sure)
        DialogHelper.showConfirmDialog(activity, R.string.warning, message, { view -> onConfirmDialog(view) })
    }
    /**
     * Confirming starts the submit-result observer. The clicked view is not used.
     */
    private fun onConfirmDialog(view: View) {
        observeSubmitResult()
    }
    /**
     * Loads an ad request with default settings into the layout's AdView; initForm calls this as
     * its last step.
     */
    private fun loadAd() {
        val adRequest = AdRequest.Builder().build()
        val adView = findViewById<AdView>(R.id.adView)
        adView.loadAd(adRequest)
    }
    /**
     * Nothing is sent unless validateForm passes. Every value is then read from the views at this
     * moment, not from any earlier cached state.
     */
    private fun submitForm() {
        if (!validateForm()) {
            return
        }
        //********submit
        val calendar = Calendar.getInstance()
        // The current calendar year is sent as the end year when the year picker shows the present
        // label.
        val endYear = calendar.get(Calendar.YEAR)
        val yearPick = findViewById<YearPickerPresentInput>(R.id.inputYear)
        val perYear = yearPick.text == getString(R.string.present)
        // Picker text "2015" gives 2015, the present label gives the current year, and any other
        // non-numeric text gives null.
        val year = if (perYear) endYear else yearPick.text.toIntOrNull()
        // An empty email string is turned into null at the setEmail call instead of being sent as
        // "".
        val email = findViewById<TextInputLayout>(R.id.inputEmail).editText?.text.toString()

        //********model
        val memberDto = viewModel.getMemberDataSource()
        memberDto.setFirstName(findViewById<TextInputRequire>(R.id.inputFirstName).text)
        memberDto.setLastName(findViewById<TextInputRequire>(R.id.inputLastName).text)
        memberDto.setBirthday(findViewById<BirthdayPickerInput>(R.id.inputBirthday).text)
        memberDto.setEndYear(year)
        // The jersey field accepts at most three digits (see initForm), so a value parsed here is
        // at most 999; empty text gives null.
        memberDto.setJerseyNumber(findViewById<TextInputRequire>(R.id.inputJerseyNumber).text.toIntOrNull())
        // Gender is "m" only when the male button is checked, so any other state sends "f".
        memberDto.setGender(if (findViewById<RadioButton>(R.id.rbMale).isChecked) "m" else "f")
        memberDto.setEmail(if(email!="")email else null)
        memberDto.setPhone(findViewById<PhoneInput>(R.id.inputPhone).text)

        // The photo path is the url from a finished upload, the item's stored url in edit mode, or
        // "" while an upload is loading.
        memberDto.setBirthCertificate(viewModel.getPhotoPath())
        memberDto.setParentName(findViewById<TextInputRequire>(R.id.inputParentName).text)
        memberDto.setParentEmail(findViewById<EmailInput>(R.id.inputParentEmail).text)
        memberDto.setParentPhone(findViewById<PhoneInput>(R.id.inputParentPhone).text)
        // build must come after every setter and before submitMember, or the submitted body
        // misses fields.
        memberDto.build()
        // SUCCESS closes the screen, and ERROR shows the response's errorMess. The loading dialog
        // is handled separately, so it is shown for LOADING and dismissed for every other status.
        observeUntilLoaded(viewModel.submitMember(), this) { resources ->
            val status = resources.status

            if (status == Status.SUCCESS) {
                finish()

            } else if (status == Status.ERROR) {
                DialogHelper.showMessageDialog(this, R.string.app_name,
                    resources.data?.errorMess)
            }

            if (status == Status.LOADING) {
                showLoadingDialog()
            } else {
                dismissLoadingDialog()
            }
        }
    }
    /**
     * Registers observers for the upload result and its progress. This is called after each photo
     * pick, from both the sheet listener and onActivityResult.
     */
    private fun observeViewModel() {
        viewModel.uploadInfo().observe(this) { resources ->
            this.handleUploadStatus(resources)
        }
        viewModel.getProgress().observe(this) { float ->
            this.onProgressChanged(float)
        }
    }
    /**
     * Only values above 0 and up to 96 are drawn, and they are truncated, so 50.7 shows as 50.
     * Larger values leave the bar at its last value until onUploadComplete hides it.
     */
    private fun onProgressChanged(float: Float) {
        if (float> 0f&& float<=96f) {
            val progressBar: ProgressBar = findViewById<ProgressBar>(R.id.progressUpload)
            progressBar.visibility = View.VISIBLE
            progressBar.progress = float.toInt()
        }
    }
    /**
     * LOADING clears the stored photo path so a half-finished upload is not submitted. SUCCESS
     * passes the response's uploadUrl, or "" when the data is null, to validateUrl and observes
     * that result.
     */
    private fun handleUploadStatus(resource: Resource<*>) {
        var status = resource.status
        if (status == Status.LOADING) {
            // While the upload is loading, the uploaded photo url is blanked. It is set again only
            // when validateUrl reports EMPTY.
            viewModel.setPhotoPath("")
        } else if (resource.status == Status.SUCCESS) {
            viewModel.validateUrl((resource.data as InfoUploadResponse?)?.uploadUrl ?: "").observe(this) {
                this.onUploadComplete(resource, it) }

        }
    }
    /**
     * resource is the upload response and resource1 the validateUrl result. Only an EMPTY
     * validateUrl result stores the response url as the photo path, hides the progress bar and
     * shows the open link.
     */
    private fun onUploadComplete(resource: Resource<*>, resource1: Resource<*>) {
        if (resource1.status == Status.EMPTY) {
            viewModel.setPhotoPath((resource.data as InfoUploadResponse?)?.url ?: "")
            val progressBar: ProgressBar = findViewById(R.id.progressUpload)
            progressBar.visibility = View.GONE

            findViewById<TextView>(R.id.tvOpen).visibility = View.VISIBLE
        }
    }

    /**
     * Checks only the parent email against the platform email pattern. On a mismatch it shows the
     * error on that field, focuses it and returns false.
     */
    private fun validateEmail(): Boolean {
        val email = findViewById<EmailInput>(R.id.inputParentEmail).text
        if (!android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
            findViewById<EmailInput>(R.id.inputParentEmail).isErrorEnabled = true
            findViewById<EmailInput>(R.id.inputParentEmail).error = getString(R.string.error_email_pattern)
            findViewById<EmailInput>(R.id.inputParentEmail).requestFocus()
            return false
        }
        return true
    }

    /**
     * Used when the ready flag is off. All three parent fields must be non-empty and the parent
     * email must match the pattern; otherwise a message dialog appears, and dismissing it focuses
     * the first empty parent field.
     */
    private fun validateFallbackFields(): Boolean {
        // All parent contact fields must be filled in
        if (!TextUtils.isEmpty(findViewById<TextInputRequire>(R.id.inputParentName).editText?.text) &&
            !TextUtils.isEmpty(findViewById<EmailInput>(R.id.inputParentEmail).editText?.text) &&
            !TextUtils.isEmpty(findViewById<PhoneInput>(R.id.inputParentPhone).editText?.text)
        ) {
            return validateEmail()
        }

        DialogHelper.showMessageDialog(
            this,
            R.string.dialog_error_title,
            getString(R.string.tournament_team_athlete_age_is_under_13),
            { focusInvalidField() }
        )
        return false
    }

    /**
     * Checks name, then email, then phone. If the first two are filled, phone is chosen even when
     * it is filled too.
     */
    private fun focusInvalidField() {
        val layout: TextInputLayout =
            if (TextUtils.isEmpty(findViewById<TextInputRequire>(R.id.inputParentName).editText?.text)) {
                findViewById(R.id.inputParentName)
            } else if (TextUtils.isEmpty(findViewById<EmailInput>(R.id.inputParentEmail).editText?.text)) {
                findViewById(R.id.inputParentEmail)
            } else {
                findViewById(R.id.inputParentPhone)
            }
        focusTarget = layout
        layout.requestFocus()
    }

    /**
     * Checks run in this order: the five required layouts, then either the member email rules
     * (ready) or the parent fields (not ready). The first failure returns false.
     */
    private fun validateForm(): Boolean {
        focusTarget = null

        for (layout in requiredInputLayouts) {
            if (TextUtils.isEmpty(layout.editText?.text)) {
                focusTarget = layout
                DialogHelper.showMessageDialog(
                    this,
                    R.string.app_name,
                    getString(R.string.sign_up_input_require_field),
                    { focusFirstInvalidField() }
                )
                return false
            }
        }

        // The ready flag follows the last isValidDate result on the birth date. When it is set,
        // the member email is required. If the parent email has any text, it must also pass
        // validateEmail.
        if (viewModel.isReady()) {
            val email = findViewById<TextInputLayout>(R.id.inputEmail).editText?.text
            if (TextUtils.isEmpty(email)) {
                findViewById<TextInputLayout>(R.id.inputEmail).isErrorEnabled = true
                findViewById<TextInputLayout>(R.id.inputEmail).error =
                    getString(R.string.sign_up_input_require_field)
                findViewById<TextInputLayout>(R.id.inputEmail).requestFocus()
                return false
            }
            if (findViewById<EmailInput>(R.id.inputParentEmail).text.isNotEmpty() && !validateEmail()) {
                return false
            }
            if (!android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                findViewById<TextInputLayout>(R.id.inputEmail).isErrorEnabled = true
                findViewById<TextInputLayout>(R.id.inputEmail).error = getString(R.string.error_email_pattern)
                findViewById<TextInputLayout>(R.id.inputEmail).requestFocus()
                return false
            }
            return true
        }

        // Ready is off, so the member email is optional and the parent contact fields decide the
        // result.
        return validateFallbackFields()
    }

    private fun focusFirstInvalidField() {
        focusTarget?.requestFocus()
    }

    /**
     * viewModel is lateinit and only assigned in onCreate, so an earlier call throws
     * UninitializedPropertyAccessException.
     */
    override fun provideViewModel(): AddMemberViewModel {
        return viewModel
    }
    lateinit var viewModel: AddMemberViewModel
    /**
     * Request code 8 is handled here. Any other code goes to the photo sheet, which is skipped if
     * no sheet has been created.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 8) {
            if (resultCode == RESULT_OK && data != null) {
                // Returns without storing anything when FileUtils.resolve cannot map the returned
                // uri to a file.
                val resolve: File = FileUtils.resolve(this, data.data) ?: return
                viewModel.setFilePath(resolve.toString())
                // The mime is "" when the result has no uri or the content resolver reports no
                // type.
                viewModel.setMime(contentResolver.getType(data.data?:Uri.EMPTY)?:"")
                observeViewModel()

            }
        } else {
            photoDialog?.onActivityResult(requestCode, resultCode, data)
        }
    }
    /**
     * The theme is applied after super.onCreate but before setContentView, so the layout inflates
     * with it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(R.style.DynamicTheme_Dark)
        setContentView(R.layout.activity_add_new_mem_team)
        viewModel = getViewModel(AddMemberViewModel::class.java)

        // Both ids default to -1 when the extra is missing, and the view model receives that value
        // unchanged.
        val id = intent.getIntExtra("com.velrotra.android.ui.EXTRA_TOURNAMENT_ID", -1)
        val teamId = intent.getIntExtra("com.velrotra.android.ui.EXTRA_TEAM_ID", -1)
        memberItem = intent.getParcelableExtra("com.velrotra.android.ui.EXTRA_ITEM")
        val isFresh = memberItem == null
        // The using-camera flag is the view model's record of create mode (true) versus edit mode
        // (false); initForm, the menu handler and the title all read it.
        if(isFresh) viewModel.setUsingCamera(true) else viewModel.setUsingCamera(false)
        viewModel.setTournamentId(id)
        viewModel.setTeamId(teamId)
        initForm()
    }
    /**
     * Kept so the check item can be looked up again after the menu is built.
     */
    private var checkMenuItem: MenuItem? = null
    /**
     * Set by initForm and applied only when onCreateOptionsMenu runs; changing it later does not
     * update an item that already exists.
     */
    private var checkMenuVisible = true

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_add_member, menu)
        checkMenuItem = menu.findItem(R.id.menuCheck)
        checkMenuItem?.isVisible = checkMenuVisible
        return super.onCreateOptionsMenu(menu)
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home ->{
                onBackPressed()
            }
            R.id.menuCheck -> {
                // In edit mode a captain item cannot be submitted, so the click is consumed
                // without running submitForm.
                if(!viewModel.isUsingCamera() && memberItem?.isCaptain==true) return true
                submitForm()
            }
        }
        return true
    }
    override fun shouldFillCache(): Boolean {
        return true
    }
    /**
     * Edit mode fills the fields from the item and sets up the required state. Create mode only
     * makes the parent fields optional and hides the remove link. Both modes then set limits and
     * listeners.
     */
    fun initForm() {
        findViewById<PhoneInput>(R.id.inputPhone).setRequireEnabled(false)
        findViewById<TextView>(R.id.tvOpen).underline()
        findViewById<TextInputRequire>(R.id.inputFirstName).setLimitSize(250)
        findViewById<TextInputRequire>(R.id.inputLastName).setLimitSize(250)
        findViewById<TextInputRequire>(R.id.inputParentName).setLimitSize(250)
        if (!viewModel.isUsingCamera()) { // editing
            findViewById<TextView>(R.id.tvRemove).visibility = View.VISIBLE
            if (memberItem?.isCaptain == true) {
                disableInputs()
                checkMenuVisible = false
            } else {
                checkMenuVisible = true
            }
            // The item's properties are copied into the fields exactly as paired here; submitForm
            // later reads the same fields back.
            findViewById<TextInputRequire>(R.id.inputFirstName).setText(memberItem?.role ?: "")
            findViewById<TextInputRequire>(R.id.inputLastName).setText(memberItem?.nationality ?: "")
            findViewById<BirthdayPickerInput>(R.id.inputBirthday).setText(memberItem?.birthDate ?: "")
            findViewById<YearPickerPresentInput>(R.id.inputYear).setText(memberItem?.height ?: "")
            findViewById<TextInputRequire>(R.id.inputJerseyNumber).setText(memberItem?.weight ?: "")
            if (memberItem?.jerseyNumber == "m") {
                findViewById<RadioButton>(R.id.rbMale).isChecked = true
                findViewById<RadioButton>(R.id.rbFemale).isChecked = false
            } else {
                findViewById<RadioButton>(R.id.rbMale).isChecked = false
                findViewById<RadioButton>(R.id.rbFemale).isChecked = true
            }
            val email = memberItem?.club
            if (!email.isNullOrEmpty()) {
                findViewById<TextInputLayout>(R.id.inputEmail).editText?.setText(email)
            }
            // The birthday text was set before the watcher is attached, so the watcher does not
            // fire for it. This block applies the same ready and required logic itself. For
            // captain items it is skipped, and the ready flag keeps its earlier value.
            if (memberItem?.isCaptain != true) {
                val birthDate = memberItem?.birthDate ?: ""
                val isMinor = viewModel.isValidDate(birthDate)
                viewModel.setReady(isMinor)
                if (isMinor) {
                    findViewById<TextInputLayout>(R.id.inputEmail).isEnabled = true
                    findViewById<TextInputRequire>(R.id.inputParentName).setRequireEnabled(false)
                    findViewById<EmailInput>(R.id.inputParentEmail).setRequireEnabled(false)
                    findViewById<PhoneInput>(R.id.inputParentPhone).setRequireEnabled(false)
                } else {
                    findViewById<TextInputLayout>(R.id.inputEmail).isEnabled = false
                    findViewById<TextInputRequire>(R.id.inputParentName).setRequireEnabled(true)
                    findViewById<EmailInput>(R.id.inputParentEmail).setRequireEnabled(true)
                    findViewById<PhoneInput>(R.id.inputParentPhone).setRequireEnabled(true)
                }
            }

            // The email text is set again here whether or not the earlier non-empty check ran, so
            // a null club leaves the field empty.
            findViewById<TextInputLayout>(R.id.inputEmail).editText?.setText(memberItem?.club ?: "")
            findViewById<PhoneInput>(R.id.inputPhone).setText(memberItem?.photoUrl ?: "")
            // The open link is shown only when the item has a stored photo url.
            viewModel.setPhotoPath(memberItem?.email ?: "")
            if (memberItem?.email.isNullOrEmpty()) {
                findViewById<TextView>(R.id.tvOpen).visibility = View.GONE
            } else {
                findViewById<TextView>(R.id.tvOpen).visibility = View.VISIBLE
            }
            if (!memberItem?.phone.isNullOrEmpty()) {
                findViewById<TextInputRequire>(R.id.inputParentName).setText(memberItem?.phone ?: "")
            }
            if (!memberItem?.address.isNullOrEmpty()) {
                findViewById<EmailInput>(R.id.inputParentEmail).setText(memberItem?.address ?: "")
            }
            if (!memberItem?.remark.isNullOrEmpty()) {
                findViewById<PhoneInput>(R.id.inputParentPhone).setText(memberItem?.remark ?: "")
            }
            // The player id is -1 when the item has no memberId.
            viewModel.setPlayerId(memberItem?.memberId?:-1)
        } else { // create
            findViewById<TextInputRequire>(R.id.inputParentName).setRequireEnabled(false)
            findViewById<EmailInput>(R.id.inputParentEmail).setRequireEnabled(false)
            findViewById<PhoneInput>(R.id.inputParentPhone).setRequireEnabled(false)
            findViewById<TextView>(R.id.tvRemove).visibility = View.GONE
        }
        //min-max
        findViewById<YearPickerPresentInput>(R.id.inputYear).setYearAdapter(object : YearPickerPresentInput.YearRange {
            // The picker range runs from 1970 to ten years past the view model's current year.
            override fun getMaxYear(): Int = viewModel.getCurrentYear() + 10
            override fun getActiveYear(): String = findViewById<YearPickerPresentInput>(R.id.inputYear).text
            override fun getMinYear(): Int = 1970
        })
        //number input
        findViewById<TextInputRequire>(R.id.inputJerseyNumber).editText?.filters = arrayOf<InputFilter>(InputFilter.LengthFilter(3))
        findViewById<TextInputRequire>(R.id.inputJerseyNumber).editText?.inputType = InputType.TYPE_CLASS_NUMBER

        //onClick
        findViewById<Button>(R.id.btnUpload).setOnClickListener{ view -> showPhotoPicker() }
        findViewById<TextView>(R.id.tvOpen).setOnClickListener { view->launchTeamIntent(view)}
        // Registers the required layouts after the fields are configured. initForm runs once from
        // onCreate, so the list is not filled twice.
        bindRequiredFields()
        // Empty text enables the member email field and returns without changing the ready flag.
        // Other text sets ready from isValidDate, which controls whether the member email or the
        // parent fields are required.
        findViewById<BirthdayPickerInput>(R.id.inputBirthday).editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                if (editable == null || editable.isEmpty()) {
                    findViewById<TextInputLayout>(R.id.inputEmail).isEnabled = true
                    return
                }

                val birthDate = editable.toString()
                val isValid = viewModel.isValidDate(birthDate)
                viewModel.setReady(isValid)
                findViewById<TextInputLayout>(R.id.inputEmail).isEnabled = isValid
                // The parent fields become optional and are cleared, so values typed under the
                // other state are not submitted.
                if (isValid) {
                    findViewById<TextInputLayout>(R.id.inputEmail).hint = getString(R.string.tournament_team_email_require)
                    findViewById<TextInputRequire>(R.id.inputParentName).hint = getString(R.string.tournament_team_parent_name)
                    findViewById<EmailInput>(R.id.inputParentEmail).hint = getString(R.string.tournament_team_parent_email)
                    findViewById<PhoneInput>(R.id.inputParentPhone).hint = getString(R.string.tournament_team_parent_phone)

                    findViewById<TextInputRequire>(R.id.inputParentName).setRequireEnabled(false)
                    findViewById<EmailInput>(R.id.inputParentEmail).setRequireEnabled(false)
                    findViewById<PhoneInput>(R.id.inputParentPhone).setRequireEnabled(false)

                    findViewById<TextInputRequire>(R.id.inputParentName).setText("")
                    findViewById<EmailInput>(R.id.inputParentEmail).setText("")
                    findViewById<PhoneInput>(R.id.inputParentPhone).setText("")
                } else {
                    // The email field was just disabled, so the email watcher returns early for
                    // this clear and shows no required error.
                    findViewById<TextInputLayout>(R.id.inputEmail).editText?.setText("")
                    findViewById<TextInputLayout>(R.id.inputEmail).hint = getString(R.string.tournament_team_email)
                    findViewById<TextInputRequire>(R.id.inputParentName).hint = getString(R.string.tournament_team_parent_name_require)
                    findViewById<EmailInput>(R.id.inputParentEmail).hint = getString(R.string.tournament_team_parent_email_require)
                    findViewById<PhoneInput>(R.id.inputParentPhone).hint = getString(R.string.tournament_team_parent_phone_require)

                    findViewById<TextInputRequire>(R.id.inputParentName).setRequireEnabled(true)
                    findViewById<EmailInput>(R.id.inputParentEmail).setRequireEnabled(true)
                    findViewById<PhoneInput>(R.id.inputParentPhone).setRequireEnabled(true)
                }
            }
        })

        // Validates as the user types, but only while the field is enabled. Empty text gets the
        // required error, a pattern match clears the error, and anything else gets the pattern
        // error.
        findViewById<TextInputLayout>(R.id.inputEmail).editText?.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(editable: Editable?) {
                if (!findViewById<TextInputLayout>(R.id.inputEmail).isEnabled) return

                val email = editable.toString()
                if (TextUtils.isEmpty(email)) {
                    findViewById<TextInputLayout>(R.id.inputEmail).isErrorEnabled = true
                    findViewById<TextInputLayout>(R.id.inputEmail).error = getString(R.string.sign_up_input_require_field)
                } else if (android.util.Patterns.EMAIL_ADDRESS.matcher(email).matches()) {
                    findViewById<TextInputLayout>(R.id.inputEmail).isErrorEnabled = false
                } else {
                    findViewById<TextInputLayout>(R.id.inputEmail).isErrorEnabled = true
                    findViewById<TextInputLayout>(R.id.inputEmail).error = getString(R.string.error_email_pattern)
                }
            }
        })
        // The remove link needs a confirmation before observeSubmitResult starts.
        findViewById<TextView>(R.id.tvRemove).setOnClickListener { view ->
            showConfirmDialog(this, view)
        }
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // The title follows the using-camera flag, so a launch without an item shows the add
        // title.
        if(viewModel.isUsingCamera()) {
            supportActionBar?.title = getString(R.string.tournament_team_add_member)
        }else{
            supportActionBar?.title = getString(R.string.tournament_team_edit_member)
        }
        loadAd()
    }
    /**
     * createIntent leaves out the item, so the screen opens in create mode. newIntent adds the
     * item, which onCreate reads back with getParcelableExtra to open edit mode.
     */
    companion object{
        fun createIntent(tournamentId:Int,teamId:Int,context: Context): Intent {
            val intent = Intent(context, AddNewMemTeamActivity::class.java)
            intent.putExtra("com.velrotra.android.ui.EXTRA_TOURNAMENT_ID", tournamentId)
            intent.putExtra("com.velrotra.android.ui.EXTRA_TEAM_ID", teamId)
            return intent
        }
        fun newIntent(tournamentId:Int,teamId:Int,item: MemTournamentItem,context: Context): Intent {
            val intent = Intent(context, AddNewMemTeamActivity::class.java)
            intent.putExtra("com.velrotra.android.ui.EXTRA_TOURNAMENT_ID", tournamentId)
            intent.putExtra("com.velrotra.android.ui.EXTRA_TEAM_ID", teamId)
            intent.putExtra("com.velrotra.android.ui.EXTRA_ITEM", item)
            return intent
        }
    }
}
