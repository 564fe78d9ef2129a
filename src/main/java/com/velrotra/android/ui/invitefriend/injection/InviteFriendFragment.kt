/*
 * Builds an invite message from the host activity's display name and a fixed string, and shows it.
 * On send, it appends the current tvAppendedText text and posts the message with the activity's
 * contacts through the view model. The progress bar shows only while the result is LOADING. An
 * EMPTY result opens a dialog whose action either closes the activity or moves on to sign-up.
 * onViewCreated must set activity and viewModel before setupContent, because setupContent and the
 * handlers it wires read both.
 */
package com.velrotra.android.ui.invitefriend.injection

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.velrotra.android.R
import com.velrotra.android.base.BaseFragment
import com.velrotra.android.ui.invitefriend.InviteFriendActivity
import com.velrotra.android.ui.signup.SignUpActivity
import com.velrotra.android.util.DialogHelper
import com.velrotra.android.util.observeUntilLoaded
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.Status
import javax.inject.Inject

class InviteFriendFragment : BaseFragment() {
    /* Get current activity */
    private var activity: InviteFriendActivity? = null
    /**
     * Must be injected before onViewCreated, which reads it to build the view model.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var viewModel: InviteFriendViewModel

    companion object {
        fun newInstance(): InviteFriendFragment {
            return InviteFriendFragment().also {
                it.arguments = Bundle()
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Without this, the two menu callbacks below are never called.
        setHasOptionsMenu(true)
        return inflater.inflate(R.layout.fragment_send_invite, container, false)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Clears every item already in the menu, so the toolbar shows none.
        menu.clear()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Home is the up arrow enabled in setupToolbar and acts like back. The event still goes to
        // super.
        if (item.itemId == android.R.id.home) {
            activity?.onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        activity?.supportActionBar?.show()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This is null if another activity hosts the fragment, so every later use is null-safe.
        activity = getActivity() as? InviteFriendActivity
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(InviteFriendViewModel::class.java)
        setupContent()
    }

    fun setupContent() {
        setupToolbar()
        // With display name "Ana" this gives "Ana " followed by invite_content. With no name, the
        // text starts with a single space.
        val content = StringBuilder().run {
            this.append("${activity?.getDisplayName() ?: ""} ")
            this.append(getString(R.string.invite_content))
            toString()
        }
        (findCachedView(R.id.tvSend) as TextView).setOnClickListener { onSendClick(content, it) }
        (findCachedView(R.id.clContent) as ConstraintLayout).setOnClickListener { onContentClick(it) }
        /* Get default content */
        (findCachedView(R.id.tvContent) as TextView).text = content
    }

    private fun onContentClick(view: View) {
    }

    private fun onSendClick(contentSend: String, view: View) {
        // The appended text is read at click time, so later edits to tvAppendedText are included.
        val content = contentSend + " ${(findCachedView(R.id.tvAppendedText) as TextView).text}"
        // Without an activity, an empty contact list is sent. Results go to onSendResult and are
        // scoped to viewLifecycleOwner.
        viewModel.sendInvites(content, activity?.contacts ?: ArrayList()).observeUntilLoaded(viewLifecycleOwner, { onSendResult(it) })
    }

    private fun onSendResult(it: Resource<Boolean>) {
        // Only EMPTY opens the dialog. Every status, this one included, updates the progress bar
        // below.
        if (it.status == Status.EMPTY) {
            DialogHelper.showMessageDialog(
                requireContext(),
                R.string.invites_send,
                R.string.invites_send_message
            ) { onSendRetry(it) }
        }
        (findCachedView(R.id.pbSendInvite) as ProgressBar).visibility = if (it.status == Status.LOADING) View.VISIBLE else View.GONE
    }

    /**
     * The view argument is ignored. From isFromScreen it simply closes. Otherwise it opens sign-up
     * and finishAffinity closes this task's activities below it.
     */
    private fun onSendRetry(view: View) {
        if(activity?.isFromScreen == true){
            activity?.finish()
        }else{
            startActivity(SignUpActivity.createIntent(requireContext()))
            activity?.finishAffinity()
        }
    }

    private fun setupToolbar() {
        activity?.supportActionBar?.setDisplayHomeAsUpEnabled(true)
        activity?.supportActionBar?.title = getString(R.string.send_invite_message)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops views from the destroyed hierarchy, so a recreated view is looked up fresh.
        clearViews()
    }

    fun clearViews() {
        viewCache.clear()
    }

    /**
     * A null view from getView() is not cached, and later calls retry the lookup.
     */
    fun findCachedView(id: Int): View? {
        return viewCache[id] ?: view?.findViewById<View>(id)?.also { viewCache[id] = it }
    }

    private val viewCache = mutableMapOf<Int, View>()

}
