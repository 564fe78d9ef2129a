/*
 * Shows and edits the signed-in user's account: it loads the profile through MyAccountViewModel,
 * fills the email or user-name view, the parent section and a list of notification checkboxes, and
 * sends an update from the action bar. onCreate sets up the view model and views before loading,
 * so the notification RecyclerView already has its adapter when bindProfile replaces its items.
 * Two flags set by the views steer submitUpdate: isChildAccount, which blocks the update, and
 * isPasswordChangeOpen, which adds the password fields to the request. buildUpdateRequest merges
 * the edited email, passwords and checked notification ids with the other fields of the profile
 * held by the view model.
 */
package com.velrotra.android.ui.more.myaccount

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.mikepenz.fastadapter.diff.FastAdapterDiffUtil
import com.velrotra.android.R
import com.velrotra.android.base.BaseActivity
import com.velrotra.android.ui.memprofile.MemProfileActivity
import com.velrotra.android.util.loadAvatar
import com.velrotra.android.util.observeUntilLoaded
import com.velrotra.android.util.parseDateTime
import com.velrotra.android.util.setClickListenerOnGroup
import com.velrotra.android.vo.Status
import com.velrotra.android.vo.request.UserProfileRequestBody
import com.velrotra.android.vo.response.Parent
import com.velrotra.android.vo.response.UserProfileData
import timber.log.Timber

class MyAccountActivity : BaseActivity() {
    /**
     * Assigned in onCreate before any method that reads it runs.
     */
    lateinit var viewModel : MyAccountViewModel
    /**
     * True while the password and retype fields are shown; it decides whether passwords are
     * checked and sent.
     */
    private var isPasswordChangeOpen = false
    /**
     * Set to true only in bindProfile, when the loaded profile has no email; nothing here sets it
     * back to false.
     */
    private var isChildAccount = false
    /**
     * A var because bindProfile replaces it with the adapter returned by FastAdapterDiffUtil.set.
     */
    private var notifyItems = ItemAdapter<NotifyItem>()

    /**
     * Both factories only build the Intent; the caller must start it.
     */
    companion object Launcher {
        fun launch(context: Context) : Intent {
            return Intent(context, MyAccountActivity::class.java)
        }

        fun createIntent(context: Context): Intent = launch(context)
    }

    // Looks up a view of this activity's layout by its id
    private fun <T : View> viewId(id: Int): T = findViewById(id)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is set before setContentView so the layout inflates with it.
        setTheme(R.style.DynamicTheme_Dark)
        setContentView(R.layout.activity_my_account)
        viewModel = getViewModel(MyAccountViewModel::class.java)

        setupActionBar()
        setupViews()
        // Runs last, because bindProfile fills the views and adapter wired up above.
        loadProfile()
    }

    private fun loadProfile() {
        // LOADING shows the dialog, SUCCESS binds the profile if one is present, and ERROR only
        // closes the dialog without a message.
        viewModel.fetchUserProfile().observeUntilLoaded(this) {
            when (it.status) {
                Status.LOADING -> showLoadingDialog()
                Status.SUCCESS -> {
                    dismissLoadingDialog()
                    it.data?.userProfileData?.let {
                        bindProfile(it)
                    }
                }
                Status.ERROR -> {
                    dismissLoadingDialog()
                }
                else -> Unit
            }
        }
    }

    private fun setupViews() {
        // Opening the password panel shows both fields and Cancel and hides this button; tvCancel
        // below undoes each step.
        viewId<Button>(R.id.btnChangePassword).setOnClickListener {
            isPasswordChangeOpen = true
            viewId<TextInputLayout>(R.id.tilPassword).visibility = View.VISIBLE
            viewId<TextInputLayout>(R.id.tilRetypePassword).visibility = View.VISIBLE
            viewId<TextView>(R.id.tvCancel).visibility = View.VISIBLE
            viewId<Button>(R.id.btnChangePassword).visibility = View.GONE
        }

        viewId<TextView>(R.id.tvCancel).setOnClickListener {
            isPasswordChangeOpen = false
            viewId<TextInputLayout>(R.id.tilPassword).visibility = View.GONE
            viewId<TextInputLayout>(R.id.tilRetypePassword).visibility = View.GONE
            viewId<TextView>(R.id.tvCancel).visibility = View.GONE
            viewId<Button>(R.id.btnChangePassword).visibility = View.VISIBLE
        }

        // The RecyclerView gets this adapter now with an empty list; bindProfile supplies the rows
        // later.
        val adapter: FastAdapter<NotifyItem> = FastAdapter.with(notifyItems)
        viewId<RecyclerView>(R.id.rvNotifySettings).layoutManager = LinearLayoutManager(this)
        viewId<RecyclerView>(R.id.rvNotifySettings).adapter = adapter

        loadAd()
    }

    private fun loadAd() {
        val adRequest = AdRequest.Builder().build()
        viewId<AdView>(R.id.adView).loadAd(adRequest)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_my_account, menu)
        return true
    }

    /**
     * Home closes the screen and actionUpdate validates and submits, and in both cases the item
     * still goes on to the superclass handler.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> finish()
            R.id.actionUpdate -> submitUpdate()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Checks run in order: child account, then email, then passwords, and each failure shows its
     * own toast and stops there.
     */
    private fun submitUpdate() {
        if (!isChildAccount) {
            if (viewModel.isEmailValid(viewId<TextInputEditText>(R.id.etEmail).text.toString())) {
                // This works out to "panel open and passwords not confirmed", so closed-panel
                // updates skip the password check.
                if (isPasswordChangeOpen && (!isPasswordChangeOpen || !viewModel.isPasswordConfirmed(viewId<TextInputEditText>(R.id.etPassword).text.toString(), viewId<TextInputEditText>(R.id.etRetypePassword).text.toString()))) {
                    showToast(getString(R.string.my_account_error_passwords_not_equal))
                } else {
                    // If the profile has not loaded yet, buildUpdateRequest returns null and
                    // nothing is sent.
                    buildUpdateRequest()?.let { request ->
                        viewModel.updateUserProfile(request).observeUntilLoaded(this) {
                            when (it.status) {
                                Status.LOADING -> showLoadingDialog()
                                Status.SUCCESS -> {
                                    dismissLoadingDialog()
                                    // A success with no profile data in the response is treated as
                                    // a failed update.
                                    if (it.data?.userProfileData != null) {
                                        goBack()
                                    } else {
                                        showToast(getString(R.string.my_account_error_update_account))
                                    }
                                }
                                Status.ERROR -> {
                                    dismissLoadingDialog()
                                    showToast(getString(R.string.my_account_error_update_account))
                                }
                                else -> Unit
                            }
                        }
                    }
                }
            } else {
                showToast(getString(R.string.my_account_email_is_incorrect))
            }
        } else {
            showToast(getString(R.string.my_account_error_child_account))
        }
    }

    /**
     * Returns null when the view model holds no profile; otherwise name, birthday, gender and
     * phone are copied unchanged from it.
     */
    private fun buildUpdateRequest(): UserProfileRequestBody? {
        val notifySettings = mutableListOf<Int>()
        // Collects the ids of checked rows in list order, e.g. rows 3 (checked), 5 (not checked)
        // and 7 (checked) give [3, 7].
        notifyItems.adapterItems.map {
            if (it.checked) {
                notifySettings.add(it.notifyId)
            }
        }
        viewModel.getUserProfileData()?.let {
            val firstName = it.firstName
            val lastName = it.lastName
            val email = viewId<TextInputEditText>(R.id.etEmail).text.toString()
            // Both password values are null unless the password panel is open, so a closed panel
            // sends no password change.
            val oldPassword = if (isPasswordChangeOpen) viewId<TextInputEditText>(R.id.etPassword).text.toString() else null
            val newPassword = if (isPasswordChangeOpen) viewId<TextInputEditText>(R.id.etRetypePassword).text.toString() else null
            val birthday = it.birthday
            val gender = it.gender
            val phone = it.phone

            return UserProfileRequestBody(firstName, lastName, birthday, gender, phone, email, oldPassword, newPassword, notifySettings)
        }
        return null
    }

    private fun goBack() {
        this.onBackPressed()
    }

    private fun openParentProfile(userId: Int) {
        startActivity(MemProfileActivity.createIntent(this, userId))
    }

    private fun setupActionBar() {
        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = getString(R.string.my_account_title)
            setHomeAsUpIndicator(R.drawable.ic_close_white)
        }
    }

    /**
     * An empty or null email marks a child account: the user name shows in place of the email
     * field and the parent row opens that parent's profile.
     */
    private fun bindProfile(userProfileData: UserProfileData) {
        val notifyTypes = userProfileData.notifyTypeList
        val notifySettings = userProfileData.notifySettings
        val email = userProfileData.email

        if (email.isNullOrEmpty()) {
            viewId<TextView>(R.id.tvUserName).text = userProfileData.userName
            viewId<TextView>(R.id.tvUserName).visibility = View.VISIBLE
            viewId<TextInputEditText>(R.id.etEmail).visibility = View.GONE
            isChildAccount = true

            // The click does nothing when the parent or its userID is null.
            viewId<Group>(R.id.parentGroup).setClickListenerOnGroup {
                userProfileData.parent?.userID?.let {
                    openParentProfile(it)
                }
            }
            viewId<Group>(R.id.parentGroup).visibility = View.VISIBLE

        } else {
            viewId<TextInputEditText>(R.id.etEmail).setText(userProfileData.email)
            viewId<TextInputEditText>(R.id.etEmail).visibility = View.VISIBLE
            viewId<TextView>(R.id.tvUserName).visibility = View.GONE
            viewId<Group>(R.id.parentGroup).visibility = View.GONE
        }

        // withChecked returns IItem<*>, so the mapped list is cast back; a null notifyTypes leaves
        // items null and the current rows stay.
        @Suppress("UNCHECKED_CAST")
        val items = notifyTypes?.map {
            val item = NotifyItem(it.key, it.value)
            item.withChecked(notifySettings.contains(item.notifyId))
        } as? List<NotifyItem>

        // This runs after the email branch, so a parent in the data shows parentGroup even when
        // the email branch hid it.
        userProfileData.parent?.let { parent: Parent ->
            viewId<Group>(R.id.parentGroup).visibility = View.VISIBLE
            viewId<View>(R.id.bottomView).visibility = View.VISIBLE
            val fullName = "${parent.lastName} ${parent.firstName}"
            viewId<TextView>(R.id.tvParentName).text = fullName
            // A date that fails to parse is only logged, and the last-login text is left as it
            // was.
            parent.lastLogined?.let {
                try {
                    val date = it.parseDateTime("MM/dd/yyyy HH:mm:ss", false)
                    viewId<TextView>(R.id.tvParentLastLogin).text = getString(R.string.my_account_parent_last_login, date?.toString("MM/dd/yy"), date?.toString("hh:mm a"))
                } catch (ex: Exception) {
                    Timber.e(ex)
                }
            }
            parent.avatarURL?.let {
                viewId<ImageView>(R.id.ivParent).loadAvatar(it, fullName)
            }
        }

        // The diff uses ProfileDiffCallback, so rows with the same notifyId are updated in place
        // instead of being recreated.
        items?.let { items1 ->
            notifyItems = FastAdapterDiffUtil.set(notifyItems, items1, ProfileDiffCallback())
        }
    }
}
