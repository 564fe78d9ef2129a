/*
 * Shows a dark-themed form, with the action bar hidden, where the user enters a username to reset
 * a password. The reset button checks the text with ResetPasswordViewModel. A valid name starts
 * the request, and its LiveData is observed with this activity, turning LOADING, ERROR and SUCCESS
 * into a loading dialog, an error dialog or a success dialog. An invalid name sets an error on the
 * input instead. Typing clears that error, and confirming the success dialog opens the login
 * screen.
 */
package com.velrotra.android.ui.resetpassword

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.widget.Button
import android.widget.TextView

import androidx.appcompat.app.AlertDialog

import com.google.android.material.textfield.TextInputEditText
import com.velrotra.android.R
import com.velrotra.android.base.BaseActivity
import com.velrotra.android.ui.login.LoginActivity
import com.velrotra.android.util.observeWith
import com.velrotra.android.vo.Status

class ResetPasswordActivity : BaseActivity() {

    lateinit var viewModel: ResetPasswordViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(R.style.DynamicTheme_Dark)
        setContentView(R.layout.activity_reset_password)

        viewModel = getViewModel(ResetPasswordViewModel::class.java)

        setupActionBar()

        findViewById<TextView>(R.id.backText).setOnClickListener {
            onBackPressed()
        }

        findViewById<Button>(R.id.resetButton).setOnClickListener {
            val username = findViewById<TextInputEditText>(R.id.usernameInput).text.toString()
            if (viewModel.isUsernameValid(username)) {
                viewModel.requestPasswordReset(username)
                    .observeWith(this) { resource ->
                        when (resource.status) {
                            Status.LOADING -> {
                                showLoadingDialog()
                            }
                            Status.ERROR -> {
                                dismissLoadingDialog()
                                showErrorDialog(getString(R.string.reset_password_error_reset))
                            }
                            Status.SUCCESS -> {
                                dismissLoadingDialog()
                                val response = resource.data
                                // A SUCCESS whose response data is a List is still shown as a
                                // reset error, while any other data, including null, counts as
                                // success.
                                if (response?.data is List<*>) {
                                    showErrorDialog(getString(R.string.reset_password_error_reset))
                                } else {
                                    showSuccessDialog()
                                }
                            }
                            else -> {
                            }
                        }
                    }
            } else {
                findViewById<TextInputEditText>(R.id.usernameInput).error =
                    getString(R.string.reset_password_username_invalid)
            }

        }

        findViewById<TextInputEditText>(R.id.usernameInput).addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable) {
                // Clears the invalid-username error on every edit, so it shows only until the user
                // types again.
                findViewById<TextInputEditText>(R.id.usernameInput).error = null
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

        })
    }

    private fun setupActionBar() {
        supportActionBar?.hide()
    }

    /**
     * Shows the message in a plain dialog with an OK button that only dismisses it.
     */
    override fun showErrorDialog(message: String) {
        AlertDialog.Builder(this)
            .setMessage(message)
            .setPositiveButton(R.string.dialog_btn_ok) { dialog, _ ->
                dialog.dismiss()
            }
            .show()
    }

    private fun showSuccessDialog() {
        AlertDialog.Builder(this)
            .setMessage(R.string.reset_password_dialog_message)
            .setPositiveButton(R.string.dialog_btn_ok) { dialog, _ ->
                dialog.dismiss()
                // The login screen opens only when the user confirms this dialog.
                startActivity(LoginActivity.createIntent(this))
            }
            .show()
    }

    companion object {
        /**
         * Builds an explicit intent for this activity with no extras.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, ResetPasswordActivity::class.java)
        }
    }
}
