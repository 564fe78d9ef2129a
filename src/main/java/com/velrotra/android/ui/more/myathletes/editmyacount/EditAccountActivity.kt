/*
 * Shows and edits one user's account. The target user id arrives as an intent extra and is stored
 * in the view model as its page. The profile fetched for that id fills either the email field or
 * the user-name and parent section, plus a list of notification switches. The update menu action
 * checks an optional password change, builds a request from the loaded profile data and the
 * current field values, and closes the screen when the response carries profile data.
 * isChangingPassword and isChildAccount carry state from view setup and binding into submitUpdate.
 */
package com.velrotra.android.ui.more.myathletes.editmyacount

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
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import com.velrotra.android.R
import com.velrotra.android.base.BaseActivity
import com.velrotra.android.ui.memprofile.MemProfileActivity
import com.velrotra.android.ui.more.myaccount.NotifyItem
import com.velrotra.android.util.loadAvatar
import com.velrotra.android.util.observeUntilLoaded
import com.velrotra.android.util.parseDateTime
import com.velrotra.android.util.setClickListenerOnGroup
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.Status
import com.velrotra.android.vo.request.UserProfileRequestBody
import com.velrotra.android.vo.response.EditUserProfileResponse
import com.velrotra.android.vo.response.UserProfileData
import com.velrotra.android.vo.response.UserProfileResponse
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.mikepenz.fastadapter.diff.DiffCallback
import com.mikepenz.fastadapter.diff.FastAdapterDiffUtil
import timber.log.Timber

class EditAccountActivity : BaseActivity() {
    companion object {
        /**
         * Used by FastAdapterDiffUtil.set in bindProfile. Rows match by notifyId and their
         * contents by name and checked flag. The constant true payload reports changed rows with a
         * non-null payload.
         */
        fun createDiffCallback(): DiffCallback<NotifyItem> {
            return object : DiffCallback<NotifyItem> {
                // Same content: name and selection state match
                override fun areContentsTheSame(
                    oldItem: NotifyItem, newItem: NotifyItem
                ): Boolean {
                    return oldItem.name == newItem.name && oldItem.checked == newItem.checked
                }

                // Same item: ids match
                override fun areItemsTheSame(oldItem: NotifyItem, newItem: NotifyItem): Boolean {
                    return oldItem.notifyId == newItem.notifyId
                }

                // Change payload
                override fun getChangePayload(
                    oldItem: NotifyItem, oldItemPosition: Int, newItem: NotifyItem,
                    newItemPosition: Int
                ): Any = true
            }
        }

        fun createIntent(usserId: Int, context: Context): Intent {
            val intent = Intent(context, EditAccountActivity::class.java)
            // The key must match the one read in onCreate; a missing extra reads back as -1.
            intent.putExtra("com.velrotra.android.ui.EXTRA_USER_ID", usserId)
            return intent
        }
    }

    lateinit var viewModel: EditMyAccountViewModel

    private var isChangingPassword = false

    private var notifyItems = ItemAdapter<NotifyItem>()

    private var isChildAccount = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val theme = readThemeConfig().themeMode

        // A themeMode of 1 selects the dark style and any other value the light one. setTheme runs
        // before setContentView so the inflated layout uses it.
        if (theme == 1) {
            setTheme(R.style.DynamicTheme_Dark)
        } else {
            setTheme(R.style.DynamicTheme_Light)
        }

        setContentView(R.layout.activity_my_account)
        viewModel = getViewModel(EditMyAccountViewModel::class.java)
        // The id becomes the view model's page, which buildRequestBody later sends as userID.
        intent.getIntExtra("com.velrotra.android.ui.EXTRA_USER_ID", -1).let { viewModel.setPage(it) }

        // setupViews attaches the notification adapter that bindProfile fills once the profile
        // arrives.
        setupActionBar()
        setupViews()
        observeProfile()
    }

    private fun observeProfile() {
        val act = this
        viewModel.fetchUserProfile().observeUntilLoaded(this) { onProfileResource(act, it) }
    }

    /**
     * A success without userProfileData only dismisses the dialog, and statuses other than the
     * three listed do nothing.
     */
    private fun onProfileResource(
        act: EditAccountActivity, resource: Resource<UserProfileResponse>
    ) {
        when (resource.status) {
            Status.LOADING -> {
                act.showLoadingDialog()
            }

            Status.SUCCESS -> {
                act.dismissLoadingDialog()
                resource.data?.userProfileData?.let { act.bindProfile(it) }
            }

            Status.ERROR -> {
                act.dismissLoadingDialog()
            }

            else -> {
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu): Boolean {
        menuInflater.inflate(R.menu.menu_my_account, menu)
        return true
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Both branches fall through to super, so the return value comes from the base class.
            android.R.id.home -> finish()
            R.id.actionUpdate -> submitUpdate()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun submitUpdate() {
        // Child accounts are refused first. When a password change is open, a failed
        // changePassword check shows a toast; otherwise the request is sent. A null body from
        // buildRequestBody sends nothing.
        if (!isChildAccount) {
            if (isChangingPassword && !viewModel.changePassword(
                    findViewById<TextInputEditText>(R.id.etPassword).text.toString(),
                    findViewById<TextInputEditText>(R.id.etRetypePassword).text.toString()
                )
            ) {
                showToast(getString(R.string.my_account_error_passwords_not_equal))
            } else {
                buildRequestBody()?.let { viewModel.updateUserProfile(it) }
                    ?.observeUntilLoaded(this) { onUpdateResource(this, it) }
            }
        } else showToast(getString(R.string.my_account_error_child_account))
    }

    private fun onUpdateResource(
        act: EditAccountActivity, resource: Resource<EditUserProfileResponse>
    ) {
        when (resource.status) {
            Status.LOADING -> act.showLoadingDialog()
            Status.SUCCESS -> {
                act.dismissLoadingDialog()
                // A successful status without profile data is treated as a failed update.
                if (resource.data?.userProfileData != null) {
                    act.closeAfterUpdate()
                } else act.showToast(act.getString(R.string.my_account_error_update_account))
            }

            Status.ERROR -> {
                act.dismissLoadingDialog()
                act.showToast(act.getString(R.string.my_account_error_update_account))
            }

            else -> {
            }
        }
    }

    private fun buildRequestBody(): UserProfileRequestBody? {
        // Only switches left checked are sent, by their notifyId.
        val items = ArrayList<Int>()
        notifyItems.adapterItems.forEach {
            if (it.checked) items.add(it.notifyId)
        }
        // Returns null, so no request is made, when the view model holds no profile data.
        val data = viewModel.getUserProfileData() ?: return null

        return with(data) {
            // An empty email field, as for accounts bound without email, falls back to the user
            // name shown in tvUserName.
            val emailEditText = findViewById<TextInputEditText>(R.id.etEmail).text.toString()

            // Name, birthday, gender and phone are copied unchanged from the loaded profile. Both
            // password values are sent only while the change-password fields are open, and are
            // null otherwise.
            UserProfileRequestBody(
                firstName, lastName, birthday, gender, phone,
                if (emailEditText.isEmpty())
                    findViewById<TextView>(R.id.tvUserName).text.toString()
                else emailEditText,
                if (isChangingPassword) findViewById<TextInputEditText>(R.id.etPassword).text.toString() else null,
                if (isChangingPassword) findViewById<TextInputEditText>(R.id.etRetypePassword).text.toString() else null,
                items, userID = viewModel.getPage()
            )


        }
    }

    private fun setupViews() {
        findViewById<Button>(R.id.btnChangePassword).setOnClickListener {

            changePassword()
        }
        findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            cancelChangePassword()
        }

        FastAdapter.with(notifyItems).let {
            findViewById<RecyclerView>(R.id.rvNotifySettings).layoutManager =
                LinearLayoutManager(this)
            findViewById<RecyclerView>(R.id.rvNotifySettings).adapter = it
        }
    }

    /**
     * Shows both password fields and Cancel and hides the button; submitUpdate reads
     * isChangingPassword to decide whether to check and send them.
     */
    private fun changePassword() {
        isChangingPassword = true
        findViewById<TextInputLayout>(R.id.tilPassword).visibility = View.VISIBLE
        findViewById<TextInputLayout>(R.id.tilRetypePassword).visibility = View.VISIBLE
        findViewById<TextView>(R.id.tvCancel).visibility = View.VISIBLE
        findViewById<Button>(R.id.btnChangePassword).visibility = View.GONE
    }

    /**
     * Reverses changePassword, so no password is checked or sent.
     */
    private fun cancelChangePassword() {
        isChangingPassword = false
        findViewById<TextInputLayout>(R.id.tilPassword).visibility = View.GONE
        findViewById<TextInputLayout>(R.id.tilRetypePassword).visibility = View.GONE
        findViewById<TextView>(R.id.tvCancel).visibility = View.GONE
        findViewById<Button>(R.id.btnChangePassword).visibility = View.VISIBLE
    }

    private fun closeAfterUpdate() {
        onBackPressed()
    }

    private fun openParentProfile(userId: Int) {
        startActivity(MemProfileActivity.createIntent(this, userId))
    }

    private fun setupActionBar() {
        val actionBar = supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.setTitle(getString(R.string.my_account_title))
        actionBar?.setHomeAsUpIndicator(R.drawable.ic_close_white)
    }

    private fun bindProfile(data: UserProfileData) {
        val optionsMap = data.notifyTypeList
        // Without an email, the user name replaces the email field and the parent group is shown.
        // isChildAccount becomes true whenever the parent's userID differs from the view model's
        // user id, which includes a missing parent. Nothing here sets it back to false.
        if (data.email.isNullOrEmpty()) {
            findViewById<TextView>(R.id.tvUserName).text = data.userName
            findViewById<TextView>(R.id.tvUserName).visibility = View.VISIBLE
            findViewById<TextInputEditText>(R.id.etEmail).visibility = View.GONE
            if (data.parent?.userID != viewModel.getUserId()) isChildAccount = true
            findViewById<Group>(R.id.parentGroup).setClickListenerOnGroup {

                onParentClick(data)
            }
            findViewById<Group>(R.id.parentGroup).visibility = View.VISIBLE
        } else {
            findViewById<TextInputEditText>(R.id.etEmail).setText(data.email)
            findViewById<TextInputEditText>(R.id.etEmail).visibility = View.VISIBLE
            findViewById<TextView>(R.id.tvUserName).visibility = View.GONE
            findViewById<Group>(R.id.parentGroup).visibility = View.GONE
        }
        // Keys are string ids parsed with toInt, which throws on non-numeric text; an item starts
        // checked when notifySettings contains its id.
        val items = optionsMap?.mapTo(ArrayList(optionsMap.entries.size)) {
            NotifyItem(it.key.toInt(), it.value).apply {
                withChecked(data.notifySettings.contains(it.key.toInt()))
            }
        }

        // Runs after the email branch, so a present parent shows parentGroup even when that branch
        // hid it.
        data.parent?.let { parent ->
            findViewById<Group>(R.id.parentGroup).visibility = View.VISIBLE
            findViewById<View>(R.id.bottomView).visibility = View.VISIBLE
            "${parent.lastName} ${parent.firstName}".let {
                // The text is last name then first name, and the same string is passed to
                // loadAvatar below.
                findViewById<TextView>(R.id.tvParentName).text = it

                // The string is parsed with MM/dd/yyyy HH:mm:ss and shown as a MM/dd/yy date and a
                // 12-hour hh:mm a time. A null parse result passes null for both, and a thrown
                // exception is logged, leaving the text unchanged.
                parent.lastLogined?.let { loginDateStr ->
                    try {
                        val loginDate =
                            (loginDateStr.parseDateTime("MM/dd/yyyy HH:mm:ss"))

                        findViewById<TextView>(R.id.tvParentLastLogin).text =
                            getString(
                                R.string.my_account_parent_last_login,
                                loginDate?.toString("MM/dd/yy"),

                                loginDate?.toString("hh:mm a")
                            )
                    } catch (e: Exception) {
                        Timber.e(e)
                    }
                }

                parent.avatarURL?.let { av ->
                    findViewById<ImageView>(R.id.ivParent).loadAvatar(av, it)
                }
            }
        }
        // Diffing against the current adapter items updates only the rows whose id, name or
        // checked state changed.
        items?.let {
            FastAdapterDiffUtil.set(notifyItems, it, createDiffCallback())
        }
    }


    /**
     * Does nothing when the profile has no parent or the parent has no userID.
     */
    private fun onParentClick(data: UserProfileData) {
        data.parent?.userID?.let { openParentProfile(it) }
    }
}
