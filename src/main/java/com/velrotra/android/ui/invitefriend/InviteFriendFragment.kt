/*
 * Shows the first invite screen and decides where the flow exits. setupViews styles the title and
 * subtitle and wires the contacts row and the skip link. The contacts row opens
 * SelectFriendFragment in the activity container on the back stack, and the skip link opens a
 * confirm dialog that can either run navigateBack or open contacts. navigateBack reads the host
 * activity's flags and credentials through a reference cached in onViewCreated, so it relies on
 * that having run.
 */
package com.velrotra.android.ui.invitefriend

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import androidx.fragment.app.FragmentTransaction
import com.velrotra.android.R
import com.velrotra.android.base.BaseFragment
import com.velrotra.android.ui.invitefriend.selectfriend.SelectFriendFragment
import com.velrotra.android.ui.login.LoginActivity
import com.velrotra.android.ui.signup.SignUpActivity
import com.velrotra.android.util.DialogHelper
import java.util.Locale

class InviteFriendFragment : BaseFragment() {
    /**
     * Set by a safe cast in onViewCreated. If the host is another class it stays null, the toolbar
     * calls are skipped and navigateBack falls through to sign-up.
     */
    private var activity: InviteFriendActivity? = null

    /**
     * Lifecycle
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        setHasOptionsMenu(false)
        return inflater.inflate(R.layout.fragment_invite_friend, container, false)
    }

    override fun onStart() {
        super.onStart()
        // onStart follows onViewCreated, so the bar ends up hidden on this screen even though
        // updateToolbar has just set its title.
        activity?.supportActionBar?.hide()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity = context as? InviteFriendActivity
        setupViews()
    }

    @Suppress("NestedBlockDepth")
    fun navigateBack() {
        val activity = activity
        if (activity?.isFromScreen == true) {
            activity?.finish()
        } else {
            val userName = activity?.userName
            val password = activity?.password
            if (!userName.isNullOrEmpty() && !password.isNullOrEmpty()) {
                if (activity?.isAutoLogin == true) {
                    val context = requireContext()
                    startActivity(LoginActivity.createIntent(context, userName, password))
                    activity?.finish()
                    return
                }
            }
            val context = requireContext()
            startActivity(SignUpActivity.createIntent(context))
            // finishAffinity closes this activity and those below it in the task with the same
            // affinity, so back from sign-up does not return here.
            activity?.finishAffinity()
        }
    }

    private fun updateToolbar() {
        val actionBar = activity?.supportActionBar
        actionBar?.setDisplayHomeAsUpEnabled(true)
        actionBar?.setTitle(getString(R.string.invite_your_friend))
    }

    private fun setupViews() {
        updateToolbar()
        requireView().findViewById<TextView>(R.id.titleText).setTypeface(
            ResourcesCompat.getFont(
                requireContext(),
                R.font.impact_font
            )
        )
        // Uppercases whatever text the layout supplied, using the default locale.
        requireView().findViewById<TextView>(R.id.titleText).text =
            requireView().findViewById<TextView>(R.id.titleText).text.toString().uppercase(Locale.getDefault())

        requireView().findViewById<TextView>(R.id.subtitleText).typeface =
            ResourcesCompat.getFont(requireContext(), R.font.avenir_black_font)

        requireView().findViewById<ConstraintLayout>(R.id.contactsLayout)
            .setOnClickListener(View.OnClickListener { this.openContactsScreen(it) })

        requireView().findViewById<TextView>(R.id.skipText)
            .setOnClickListener(View.OnClickListener { this.showSkipDialog(it) })

        requireView().findViewById<ConstraintLayout>(R.id.otherOptionLayout)
            .setOnClickListener(View.OnClickListener { this.onNoOpClick(it) })
    }

    private fun onNoOpClick(view: View) {
    }

    private fun openContactsScreen(v: View) {
        val transaction: FragmentTransaction = parentFragmentManager.beginTransaction()
        transaction.replace(
            R.id.layoutContainer, SelectFriendFragment.newInstance(),
            SelectFriendFragment::class.java.simpleName
        )
        // Adding to the back stack lets back return to this screen, and the activity hides the
        // action bar first when SelectFriendFragment is on screen.
        transaction.addToBackStack(SelectFriendFragment::class.java.simpleName)
        transaction.commit()
    }


    /**
     * Same transaction as openContactsScreen, reached from the dialog's second listener.
     */
    private fun openContactsFromDialog(v: View) {
        val transaction: FragmentTransaction = parentFragmentManager.beginTransaction()
        transaction.replace(
            R.id.layoutContainer, SelectFriendFragment.newInstance(),
            SelectFriendFragment::class.java.simpleName
        )
        transaction.addToBackStack(SelectFriendFragment::class.java.simpleName)
        transaction.commit()
    }

    private fun showSkipDialog(v: View) {
        DialogHelper.showConfirmDialog(requireContext(),
            R.string.invite_friend,
            getString(R.string.send_invite_friend_skip_message),
            View.OnClickListener { onSkipConfirmed(it) },
            View.OnClickListener { openContactsFromDialog(it) },
            R.string.invite_friend_skip,
            R.string.invite,
            R.color.colorPrimary,
            R.color.colorPrimary)
    }

    /**
     * Skipping through the dialog leaves the flow the same way a back press on this screen does.
     */
    private fun onSkipConfirmed(v: View) {
        navigateBack()
    }

    companion object {
        fun newInstance(): InviteFriendFragment {
            val fragment = InviteFriendFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }
}
