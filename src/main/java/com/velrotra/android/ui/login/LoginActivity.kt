/*
 * Runs the login screen, from credentials to the dashboard. Credentials come from the text fields
 * or from intent extras. A login call that passes validation starts the request, and
 * handleLoginResult hands a successful result to handleLoginResponse. That method registers a
 * callback on viewModel.loginResult and then parses the response data. On success, onLoginSuccess
 * builds a UserEntity from stored rows and saves the token, then fetches the profile.
 * handleUserProfileResult merges the profile, stores the user and the username, reports user type
 * and sport, registers the device token and opens the dashboard. loginUsername is the state shared
 * between the login call and the profile step.
 */
package com.velrotra.android.ui.login

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.lifecycle.Observer
import com.velrotra.android.R
import com.velrotra.android.base.BaseActivity
import com.velrotra.android.login.LoginCallback
import com.velrotra.android.ui.main.DashboardActivity
import com.velrotra.android.ui.resetpassword.ResetPasswordActivity
import com.velrotra.android.util.DialogHelper
import com.velrotra.android.util.observeUntilLoaded
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.Status
import com.velrotra.android.vo.entity.UserEntity
import com.velrotra.android.vo.response.LoginData
import com.velrotra.android.vo.response.LoginResponse
import com.velrotra.android.vo.response.SaveTokenResponse
import com.velrotra.android.vo.response.UserProfileResponse
import kotlinx.android.synthetic.main.activity_login.*
import timber.log.Timber

class LoginActivity : BaseActivity() {

    /**
     * Assigned in onCreate before any listener or intent-driven login can reach it.
     */
    lateinit var viewModel: LoginViewModel

    /**
     * Set only when validation passes, and written to preferences only once the profile fetch
     * succeeds.
     */
    private var loginUsername: String = ""

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(R.style.DynamicTheme_Dark)
        setContentView(R.layout.activity_login)
        viewModel = getViewModel(LoginViewModel::class.java)
        setupActionBar()
        textView_back.setOnClickListener { onNoOpClick(it) }
        button_login.setOnClickListener { onLoginClick(this, it) }
        textView_forgot_password.setOnClickListener { onForgotPasswordClick(this, it) }
        textView_back.setOnClickListener { onBackClick(this, it) }
        // Fills the username field from the last saved login, so the field already holds it if the
        // intent login below runs at creation.
        textField_menu_username.editText?.setText(viewModel.getSavedUsername())

        // Must come after viewModel is assigned, since login calls into it.
        loadCredentialsFromIntent()
    }

    /**
     * Both extras must be present, and the keys must match those written by
     * createIntentWithCredentials; if either is missing, nothing happens and the user types
     * credentials.
     */
    private fun loadCredentialsFromIntent() {
        val prefilledUsername = intent.extras?.getString("com.velrotra.android.ui.EXTRA_USER_NAME")
        val prefilledPassword = intent.extras?.getString("com.velrotra.android.ui.EXTRA_PASSWORD")
        if (prefilledUsername != null && prefilledPassword != null) {
            login(prefilledUsername, prefilledPassword, true)
        }
    }

    /**
     * Each Resource delivered by the profile LiveData through observeUntilLoaded goes to
     * handleUserProfileResult.
     */
    private fun observeUserProfile() {
        observeUntilLoaded(
                liveData = viewModel.fetchUserProfile(),
                lifecycleOwner = this,
                observer = { this.handleUserProfileResult(this, it) }
        )
    }

    private fun handleUserProfileResult(
            activity: LoginActivity,
            resource: Resource<UserProfileResponse>
    ) {
        if (resource.status == Status.LOADING) {
            activity.showLoadingDialog()
        }

        if (resource.status == Status.SUCCESS) {
            val userEntity = viewModel.getCachedUser()

            // When no UserEntity is cached, the profile data is not merged or stored, but
            // username, analytics, device token and navigation still proceed.
            userEntity?.copyData(resource.data?.userProfileData)

            if (userEntity != null) {
                // Track app opens for the review prompt
                if ((userEntity.isShowReviewApp ?: 0) == 0) {
                    userEntity.numberOpenApp = (userEntity.numberOpenApp ?: 0) + 1
                    viewModel.logger?.log("review-app", "numberOpenApp at LoginScreen:" + userEntity.numberOpenApp)
                }
                // The merged entity goes to the database and the cache, and only then does
                // flushCache record the login time using that cache.
                viewModel.saveUserEntityToDb(userEntity)
                viewModel.saveUserEntity(userEntity)
                viewModel.flushCache()
            }
            viewModel.saveUsername(loginUsername)
            // A missing user type becomes -1. The sport uses primarySportName when it is
            // non-empty, otherwise profile.sportName, otherwise "". For example, a
            // primarySportName of "" with a sportName of "Tennis" gives "Tennis".
            viewModel.saveUserProfile(
                    resource.data?.userProfileData?.userTypeID ?: -1,
                    when {
                        resource.data != null &&
                                resource.data!!.userProfileData != null &&
                                resource.data!!.userProfileData!!.primarySportName != null &&
                                resource.data!!.userProfileData!!.primarySportName!!.isNotEmpty() ->
                            resource.data!!.userProfileData!!.primarySportName!!
                        else ->
                            resource.data?.userProfileData?.profile?.sportName ?: ""
                    }
            )
            // finishAffinity closes this screen together with the activities below it in the task,
            // so back does not return to login.
            saveDeviceToken()
            startActivity(DashboardActivity.createIntent(activity))
            finishAffinity()
            activity.dismissLoadingDialog()
        }

        // Covers ERROR and any other non-LOADING status, so the loading dialog is not left
        // showing.
        if (resource.status != Status.LOADING) {
            activity.dismissLoadingDialog()
        }
    }

    /**
     * The listener must be set before parse runs so the outcome reaches this screen; the error
     * dialog shows the server message, or an empty string when there is none.
     */
    private fun handleLoginResponse(resource: Resource<LoginResponse>) {
        viewModel.loginResult.setListener(object : LoginCallback<LoginData> {
            override fun onError() {
                DialogHelper.showConfirmDialog(
                        this@LoginActivity,
                        R.string.app_name,
                        resource.data?.message.orEmpty()
                )
            }

            override fun onSuccess(result: LoginData) {
                onLoginSuccess(result)
            }

        })

        // Whether onError or onSuccess fires is decided inside loginResult from this data.
        viewModel.loginResult.parse(resource.data?.data)
    }

    /**
     * Reads the stored rows for the user id once, then removes this screen's observers so later
     * database writes do not rerun the handler and start another profile fetch.
     */
    fun onLoginSuccess(result: LoginData) {
        val userEntities = viewModel.getUserEntities(result.userID)

        fun handleUserEntityList(list: List<UserEntity>?) {
            // With no stored row, the token fills both token and mainToken. Otherwise the hint,
            // welcome and review flags and the open count are copied from the first row, so they
            // survive a fresh login.
            val value =
                    if (list == null || list.isEmpty()) {
                        UserEntity(
                                userID = result.userID,
                                token = result.token,
                                userType = result.userType,
                                mainToken = result.token
                        )
                    } else {
                        UserEntity(
                                userID = result.userID,
                                token = result.token,
                                userType = result.userType,
                                mainToken = result.token,
                                isShowHintAthlete = list.first().isShowHintAthlete,
                                isShowWellCome = list.first().isShowWellCome,
                                isShowReviewApp = list.first().isShowReviewApp,
                                numberOpenApp = list.first().numberOpenApp
                        )
                    }
            // The token is saved and the entity cached before the profile fetch starts.
            viewModel.saveAccessToken(result.token)
            viewModel.saveUserEntity(value)
            observeUserProfile()
            userEntities.removeObservers(this)
        }

        userEntities.observe(
                this,
                Observer(::handleUserEntityList)
        )
    }

    companion object Navigator {
        fun createIntent(context: Context): Intent =
                Intent(context, LoginActivity::class.java)

        /**
         * The same as createIntentWithCredentials: the screen logs in at once with these credentials.
         */
        fun createIntent(context: Context, username: String, password: String): Intent =
                createIntentWithCredentials(context, username, password)

        /**
         * The bundle keys must match the ones loadCredentialsFromIntent reads.
         */
        fun createIntentWithCredentials(
                context: Context,
                username: String,
                password: String
        ): Intent {

            val intent = Intent(context, LoginActivity::class.java)
            val bundle = Bundle()
            bundle.putString("com.velrotra.android.ui.EXTRA_USER_NAME", username)
            bundle.putString("com.velrotra.android.ui.EXTRA_PASSWORD", password)
            intent.putExtras(bundle)

            return intent
        }
    }

    /**
     * Enables the up arrow, which onOptionsItemSelected handles as home.
     */
    fun setupActionBar() {
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
        }
        supportActionBar?.title = getString(R.string.login)
    }

    /**
     * A null logger skips the flush.
     */
    override fun onDestroy() {
        super.onDestroy()
        viewModel.logger?.flush()
    }

    /**
     * Home finishes the screen, and the item is still passed to super, whose result is returned.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                finish()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun onNoOpClick(view: View) {
    }

    private fun onLoginClick(activity: LoginActivity, view: View) {
        activity.login(
                activity.textField_username.text.toString(),
                activity.textField_password.text.toString()
        )
    }

    private fun onForgotPasswordClick(activity: LoginActivity, view: View) {
        activity.startActivity(
                ResetPasswordActivity.createIntent(activity)
        )
    }

    private fun onBackClick(activity: LoginActivity, view: View) {
        activity.onBackPressed()
    }

    /**
     * Invalid credentials show the required-field dialog and send no request; on valid input the
     * username is recorded before the request starts.
     */
    private fun login(userName: String, password: String, hasPrefilledCredentials: Boolean = false) {
        if (
                viewModel.validateCredentials(userName, password)
        ) {
            loginUsername = userName
            observeUntilLoaded(
                    liveData = viewModel.login(userName, password),
                    lifecycleOwner = this,
                    observer = { handleLoginResult(this, it) }
            )
        } else {
            DialogHelper.showMessageDialog(
                    this,
                    R.string.app_name,
                    R.string.sign_up_input_require_field
            )
        }
    }

    /**
     * On SUCCESS the session is marked logged in before the response is parsed, and ERROR only
     * closes the dialog without a message.
     */
    private fun handleLoginResult(activity: LoginActivity, resource: Resource<LoginResponse>) {
        when (resource.status) {
            Status.LOADING -> {
                activity.showLoadingDialog()
            }
            Status.SUCCESS -> {
                activity.dismissLoadingDialog()
                activity.viewModel.getUserSession()
                activity.handleLoginResponse(resource)
            }
            Status.ERROR -> {
                activity.dismissLoadingDialog()
            }
            else -> Unit
        }

    }

    /**
     * Sends the push token stored in preferences; the result is only logged, and only on success.
     */
    private fun saveDeviceToken() {
        val savedToken = viewModel.getSavedToken()
        observeUntilLoaded(
                liveData = viewModel.saveDeviceToken(savedToken),
                lifecycleOwner = this@LoginActivity
        ) { resource -> onDeviceTokenSaved(resource) }
    }

    private fun onDeviceTokenSaved(resource: Resource<SaveTokenResponse>) {
        if (resource.status == Status.SUCCESS) {
            Timber.e("You save Firebase token success.")
        }
    }
}
