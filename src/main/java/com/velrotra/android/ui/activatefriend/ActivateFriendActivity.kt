/*
 * Redeems an invite hash passed in the launching intent and then routes the user onward. onCreate
 * asks ActivateFriendViewModel to activate the hash and shows a loading dialog while the status is
 * LOADING. Any other status shows a confirm dialog. Its button passes the response's full name to
 * navigateNext, which chooses the next screen by comparing class simple names.
 */
package com.velrotra.android.ui.activatefriend

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.velrotra.android.R
import com.velrotra.android.base.BaseActivity
import com.velrotra.android.ui.invitefriend.InviteFriendActivity
import com.velrotra.android.ui.main.DashboardActivity
import com.velrotra.android.util.DialogHelper
import com.velrotra.android.util.observeUntilLoaded
import com.velrotra.android.vo.Status

class ActivateFriendActivity : BaseActivity() {

    companion object {

        private const val EXTRA_HASH_INVITE = "com.velrotra.android.ui.EXTRA_HASH_INVITE"
        private const val EXTRA_NEXT_SCREEN = "com.velrotra.android.ui.EXTRA_NEXT_SCREEN"

        /**
         * Both extras are read back in onCreate. nextScreen is compared against the simpleName of
         * DashboardActivity or InviteFriendActivity; any other value only closes this screen after
         * confirmation.
         */
        fun newIntent(context: Context, hash: String, nextScreen: String): Intent {
            val intent = Intent(context, ActivateFriendActivity::class.java)
            intent.putExtra(EXTRA_HASH_INVITE, hash)
            intent.putExtra(EXTRA_NEXT_SCREEN, nextScreen)
            return intent
        }
    }

    lateinit var viewModel: ActivateFriendViewModel

    override fun onCreate(savedInstanceState: Bundle?) {

        super.onCreate(savedInstanceState)
        // The theme is set before setContentView so that the inflated layout picks it up.
        setTheme(R.style.DynamicTheme_Dark)
        viewModel = getViewModel(ActivateFriendViewModel::class.java)
        setContentView(R.layout.activity_actvate_friend)

        val hash = intent.getStringExtra(EXTRA_HASH_INVITE)
        val screen = intent.getStringExtra(EXTRA_NEXT_SCREEN)

        // A null or empty hash skips activation entirely, so no dialog is shown and the screen
        // stays open.
        if (!hash.isNullOrEmpty()) {

            viewModel.activateInviteCode(hash)
                .observeUntilLoaded(this) { resource ->
                    if (resource.status == Status.LOADING) {
                        showLoadingDialog()
                    }
                    else {
                        dismissLoadingDialog()

                        val message = when (resource.status) {
                            Status.SUCCESS -> { getString(R.string.activation_code_success) }
                            Status.ERROR -> {
                                // On error, the message carried in the response data is preferred;
                                // a generic string is used when the data or its message is null.
                                resource.data?.message?:getString(R.string.dialog_error_not_define)
                            }
                            else -> { getString(R.string.activation_code_success) }
                        }

                        DialogHelper.showConfirmDialog(
                            this,
                            R.string.activation_code, message,
                            View.OnClickListener {
                                val fullName = resource.data?.fullName?:""
                                navigateNext(screen, fullName)
                            }
                        )
                    }
                }
        }
    }

    private fun navigateNext(nextScreen: String?, fullName: String) {

        // Dashboard is started with CLEAR_TOP and this activity is not finished here. The invite
        // branch finishes after starting its screen, and a null or unknown name only finishes.
        if (DashboardActivity::class.java.simpleName == nextScreen) {
            val intent = DashboardActivity.createIntent(this)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            startActivity(intent)
        } else if (InviteFriendActivity::class.java.simpleName == nextScreen) {
            val intent = InviteFriendActivity.createFullNameIntent(this, fullName)
            startActivity(intent)
            finish()
        } else {
            finish()
        }
    }

    override fun onResume() {
        super.onResume()
        supportActionBar?.hide()
    }
}
