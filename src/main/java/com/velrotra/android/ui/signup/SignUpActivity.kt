/*
 * Drives the sign-up landing screen, where the sign-up and login taps record an analytics event
 * through the view model before navigating. Sign up leads to the account-type choice, and the
 * login icon and the login button both lead to the login screen. Skip for now asks for a guest
 * session keyed by the device's Android ID and observes the returned LiveData. Loading shows a
 * dialog; success stores the token and a guest user and opens the dashboard; error shows a toast.
 * The terms text is underlined and opens a web page.
 */
package com.velrotra.android.ui.signup

import android.content.Context
import android.content.Intent
import android.graphics.Paint
import android.os.Bundle
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.velrotra.android.R
import com.velrotra.android.VelroTraApp
import com.velrotra.android.base.BaseActivity
import com.velrotra.android.ui.login.LoginActivity
import com.velrotra.android.ui.main.DashboardActivity
import com.velrotra.android.ui.selectaccount.SelectAccTypeActivity
import com.velrotra.android.vo.Status
import com.velrotra.android.vo.entity.UserEntity

class SignUpActivity : BaseActivity() {

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, SignUpActivity::class.java)
        }
    }

    lateinit var viewModel: SignUpViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set before setContentView so that the layout inflates with this theme.
        setTheme(R.style.DynamicTheme_Dark)

        setContentView(R.layout.activity_signup)

        viewModel = getViewModel(SignUpViewModel::class.java)
        hideToolbarNavigation()

        findViewById<ConstraintLayout>(R.id.signUpButton).setOnClickListener {
            viewModel.trackSignUp()
            startActivity(SelectAccTypeActivity.createIntent(this))
        }

        findViewById<ImageView>(R.id.loginIcon).setOnClickListener {
            viewModel.trackLogin()
            startActivity(LoginActivity.createIntent(this))
        }

        findViewById<ConstraintLayout>(R.id.loginButton).setOnClickListener {
            viewModel.trackLogin()
            startActivity(LoginActivity.createIntent(this))
        }

        findViewById<TextView>(R.id.skipForNowText).setOnClickListener {
            // The cast requires the application class to be VelroTraApp, or it throws
            // ClassCastException.
            val androidId = (applicationContext as VelroTraApp).androidId
            // Each tap calls fetchSkipLogin again and adds a new observer bound to this activity's
            // lifecycle, so results are delivered only while the activity is started.
            viewModel.fetchSkipLogin(androidId).observe(this, { resource ->
                when (resource.status) {
                    Status.LOADING -> showLoadingDialog()
                    Status.SUCCESS -> {
                        dismissLoadingDialog()
                        // The token is saved as received, possibly null, while the local copy
                        // below falls back to an empty string so it can be typed as String.
                        viewModel.saveToken(resource.data?.data?.token)
                        val token: String = resource.data?.data?.token ?: ""
                        // Guest user identified by the skip-login token
                        val user = UserEntity(token, -1, -1, null,
                            null, null, null,
                            null, null, null, null,
                            null, null, 0L,
                            token, "", null,
                            null, null, null, null, null
                        )
                        // The guest user goes both to the database writer and to the model cache
                        // before the dashboard opens.
                        viewModel.persistUser(user)
                        viewModel.saveUser(user)
                        startActivity(DashboardActivity.createIntent(this))
                    }
                    Status.ERROR -> {
                        dismissLoadingDialog()
                        showToast(getString(R.string.toast_error_skip_for_now))
                    }
                    else -> Unit
                }
            })
        }

        val textView: TextView = findViewById(R.id.termsText)
        textView.setOnClickListener {
            val url = "https://teamhub.example/terms"
            val intent = viewModel.createWebIntent(url)
            startActivity(intent)
        }
        // OR-ing in the underline flag keeps any paint flags that are already set.
        textView.paintFlags = textView.paintFlags or Paint.UNDERLINE_TEXT_FLAG
    }

    /**
     * Hides both the up arrow and the home icon in the action bar.
     */
    fun hideToolbarNavigation() {
        supportActionBar?.setDisplayHomeAsUpEnabled(false)
        supportActionBar?.setDisplayShowHomeEnabled(false)
    }
}
