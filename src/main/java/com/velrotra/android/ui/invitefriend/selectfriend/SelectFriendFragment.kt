/*
 * Lets the user pick contacts to invite. onViewCreated finds the host activity and view model,
 * then asks for READ_CONTACTS. On grant it observes the loaded contacts. The first non-null list
 * builds the adapter, sticky headers and alphabet index, hands the list to the view model and
 * starts search. Later lists only replace the adapter data. Search results come back through
 * applyContacts. The Next menu item gathers the checked contacts and either opens login with
 * stored credentials or adds InviteFriendFragment on top.
 */
package com.velrotra.android.ui.invitefriend.selectfriend

import android.Manifest
import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.Toast
import androidx.appcompat.widget.SearchView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import com.velrotra.android.R
import com.velrotra.android.base.BaseFragment
import com.velrotra.android.search.adapter.model.SearchItem
import com.velrotra.android.ui.invitefriend.contacts.ContactItem
import com.velrotra.android.ui.invitefriend.InviteFriendActivity
import com.velrotra.android.ui.invitefriend.injection.InviteFriendFragment
import com.velrotra.android.ui.invitefriend.contacts.ContactListAdapter
import com.velrotra.android.ui.login.LoginActivity
import com.velrotra.android.ui.more.tournaments.tournamentdetails.standings.list.StickyHeaderDecoration
import com.velrotra.android.util.DialogHelper
import com.velrotra.android.widget.AlphabetIndicator
import com.tbruyelle.rxpermissions2.RxPermissions
import javax.inject.Inject
import kotlinx.android.synthetic.main.fragment_select_friend.*

class SelectFriendFragment : BaseFragment() {

    companion object {
        fun newInstance() = SelectFriendFragment().apply {
            arguments = Bundle()
        }
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    lateinit var viewModel: ContactViewModel

    private var activity: InviteFriendActivity? = null
    private var adapter: ContactListAdapter? = null
    private var rxPermissions: RxPermissions? = null

    // The SearchItem list is read as alphabet labels, so its elements must also be
    // AlphabetIndicator.Label values.
    private inner class ContactHeaderProvider(private val labels: List<SearchItem>) : AlphabetIndicator.LabelProvider {
        override fun getLabels(): List<AlphabetIndicator.Label> {
            return labels as List<AlphabetIndicator.Label>
        }
    }

    private fun setupToolbar() {
        activity?.supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            title = getString(R.string.select_friends)
        }
    }

    // Runs once, from the first showContacts, after updateContacts has handed the items to the
    // search store. A null query text is sent as an empty query. Both callbacks return false, so
    // SearchView keeps its default handling.
    private fun setupSearch() {
        viewModel.scheduleSearch()
        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(text: String?): Boolean {
                return false
            }

            override fun onQueryTextChange(text: String?): Boolean {
                viewModel.submitSearch(text ?: "")
                return false
            }
        })
        viewModel.getSearchResults().observe(viewLifecycleOwner, Observer { applyContacts(it) })
    }

    // Headers and the alphabet index show only when the result is as long as the full loaded list,
    // so an empty query that returns all 120 items shows them and a filtered 7 hides them. The
    // adapter data is then replaced wholesale.
    private fun applyContacts(contacts: List<SearchItem>) {
        if (viewModel.hasSelectedCount(contacts.size)) {
            adapter?.setHeaderShown(true)
            alphabetIndicator.visibility = View.VISIBLE
        } else {
            adapter?.setHeaderShown(false)
            alphabetIndicator.visibility = View.GONE
        }
        adapter?.setContacts(contacts as List<ContactItem>)
        adapter?.notifyDataSetChanged()
    }

    private fun showPermissionDenied() {
        Toast.makeText(context, context?.resources?.getString(R.string.select_friends_not_permission), Toast.LENGTH_SHORT).show()
    }

    // A null list is ignored. Whether the adapter exists decides between the one-time setup and a
    // plain data refresh.
    private fun showContacts(contacts: List<SearchItem>?) {
        if (contacts == null) return
        val adt = adapter
        if (adt == null) {
            val newAdapter = ContactListAdapter(contacts)
            adapter = newAdapter
            rcvContact.layoutManager = LinearLayoutManager(requireContext())
            val headerItemDecoration = StickyHeaderDecoration(newAdapter, requireContext())
            rcvContact.addItemDecoration(headerItemDecoration)
            rcvContact.adapter = adapter
            // Must come before setupSearch so the recorded count and the search items exist before
            // any search result is applied.
            viewModel.updateContacts(contacts)
            alphabetIndicator.attachTo(rcvContact, ContactHeaderProvider(contacts))
            setupSearch()
        } else {
            adt.setContacts(contacts as List<ContactItem>)
            adt.notifyDataSetChanged()
        }
    }

    private fun requestContactPermission() {
        // Created lazily once and reused when permission is asked for again.
        if (rxPermissions == null) {
            rxPermissions = RxPermissions(requireActivity())
        }
        rxPermissions?.request(Manifest.permission.READ_CONTACTS)
                ?.subscribe { onPermissionResult(it) }
    }

    // A denial shows a message and then asks again while the system still prompts; once the user
    // chose not to be asked again, only the message shows.
    private fun onPermissionResult(isGranted: Boolean) {
        if (isGranted) {
            // The observation is tied to the view lifecycle. Each emission goes through
            // onContactsLoaded.
            viewModel.getContacts().observe(viewLifecycleOwner, Observer { onContactsLoaded(it) })
        } else {
            showPermissionDenied()
            if (shouldShowRequestPermissionRationale(Manifest.permission.READ_CONTACTS)) requestContactPermission()
        }
    }

    private fun onContactsLoaded(contacts: List<SearchItem>?) {
        showContacts(contacts)
        // The progress bar is hidden even when the emitted list is null.
        pbContact.visibility = View.GONE
    }

    private fun setupViews() {
        setupToolbar()
        requestContactPermission()
        searchView.setOnTouchListener { view, motionEvent -> onSearchTouch(view, motionEvent) }
        // The container consumes clicks without reacting to them.
        mainLayout.setOnClickListener { }
    }

    // On a press anywhere on the SearchView this clicks its search icon if that icon is visible.
    // Returning true consumes every touch event, so the view itself never receives them.
    private fun onSearchTouch(view: View?, event: MotionEvent?): Boolean {
        if (event?.action == MotionEvent.ACTION_DOWN) {
            val searchBtn = searchView.findViewById<ImageView>(R.id.search_button)
            searchBtn?.apply {
                if (searchBtn.visibility == View.VISIBLE) {
                    searchBtn.performClick()
                }
            }
        }
        return true
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        // Clearing first leaves only this menu's items, so index 0 is the first item of
        // menu_select_friend, whose whole title is then tinted with colorPrimary.
        menu.clear()
        inflater.inflate(R.menu.menu_select_friend, menu)
        val item0 = menu.getItem(0)
        val spannable = SpannableString(getString(R.string.select_friend_next))
        val selectedColor = ContextCompat.getColor(requireContext(), R.color.colorPrimary)
        spannable.setSpan(ForegroundColorSpan(selectedColor), 0, spannable.length, 0)
        item0.title = spannable
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Without this call onCreateOptionsMenu and onOptionsItemSelected are not invoked for this
        // fragment.
        setHasOptionsMenu(true)
        return inflater.inflate(R.layout.fragment_select_friend, container, false)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                // When the fragment is not added, the call falls through to super without going
                // back.
                if (isAdded) {
                    activity?.onBackPressed()
                    return true
                }
            }
            R.id.menuNext -> {
                // The keyboard is hidden before any dialog or navigation.
                val imm = activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                imm?.hideSoftInputFromWindow(view?.windowToken, 0)
                val contacts = viewModel.getSelectedContacts()
                if (contacts.isEmpty()) {
                    DialogHelper.showMessageDialog(requireContext(), R.string.warning, R.string.send_empty_friend)
                } else {
                    val userName = activity?.userName
                    val password = activity?.password
                    // With a non-empty user name and password and auto-login on, the user goes to
                    // LoginActivity and the host finishes. The selection is not stored in that
                    // case.
                    if (!userName.isNullOrEmpty() && !password.isNullOrEmpty()
                            && activity?.isAutoLogin == true) {
                        val intent = LoginActivity.createIntent(requireContext(), userName!!, password!!)
                        startActivity(intent)
                        activity?.finish()
                        return super.onOptionsItemSelected(item)
                    }
                    // The selection is handed to the host activity. The next fragment is added
                    // rather than swapped in and is put on the back stack, so Back returns to this
                    // list with its state intact.
                    activity?.contacts = contacts
                    val fragment = InviteFriendFragment.newInstance()
                    parentFragmentManager.beginTransaction()
                            .add(R.id.layoutContainer, fragment, "javaClass")
                            .addToBackStack(InviteFriendFragment::class.java.simpleName)
                            .commit()
                }
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onStart() {
        super.onStart()
        // The action bar is shown again on every start.
        activity?.supportActionBar?.show()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // When the host is not an InviteFriendActivity this is null, and the toolbar setup, back,
        // login and selection hand-off steps do nothing.
        activity = context as? InviteFriendActivity
        // Must be assigned before setupViews, because the permission callback and touch handling
        // use viewModel.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(ContactViewModel::class.java)
        setupViews()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
