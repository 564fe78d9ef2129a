/*
 * Stats editor screen with two tabbed pages, one for stat links and one for game logs, both built
 * for the same profile id. Saving from the menu requires every game log to be complete and then a
 * zero URL check value. Only then are both pages' data sent through StatsViewModel. The returned
 * LiveData drives a loading indicator and, on success, a dialog whose OK closes the host activity
 * with RESULT_OK. The two page fragments are created in onViewCreated, so the menu and
 * onActivityResult depend on that having run.
 */
package com.velrotra.android.ui.memprofile.stats

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.viewpager.widget.ViewPager
import com.google.android.material.tabs.TabLayout
import com.velrotra.android.R
import com.velrotra.android.base.BaseActivity
import com.velrotra.android.base.BaseFragment
import com.velrotra.android.ui.main.event.EventsPagerAdapter
import com.velrotra.android.ui.memprofile.stats.editurls.EditUrlsFragment
import com.velrotra.android.ui.memprofile.stats.gamelog.GameLogsFragment
import com.velrotra.android.util.observeUntilLoaded
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.Status
import com.velrotra.android.vo.response.SaveProfileStatsResponse
import javax.inject.Inject

class EditStatsFragment : BaseFragment() {

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Stays -1 until onViewCreated reads the argument; -1 also means the argument was missing.
     */
    private var profileId = -1

    private lateinit var viewModel: StatsViewModel

    /**
     * Both pages are assigned in setupViewPager and read by the save action and by result
     * forwarding.
     */
    private lateinit var urlsFragment: EditUrlsFragment
    private lateinit var gameLogsFragment: GameLogsFragment

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_edit_stats, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProviders.of(this, viewModelFactory)[StatsViewModel::class.java]
        // Must be read before setupViews, since setupViewPager passes this id to both page
        // fragments.
        profileId = arguments?.getInt("com.velrotra.android.ui.ARG_PROFILE_ID") ?: -1
        setupViews()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.fragment_edit_my_profile, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.actionSaveAboutMe -> {
                // Incomplete game logs stop the save before the URLs are checked. The dialog's OK
                // does nothing, which leaves the user on the screen.
                if (!gameLogsFragment.allGameLogsComplete) {
                    AlertDialog.Builder(requireContext())
                        .setTitle(getString(R.string.dialog_error_title))
                        .setMessage(getString(R.string.edit_stats_invalid_games_message))
                        .setPositiveButton(R.string.dialog_btn_ok, ::onInvalidGamesDialogOk)
                        .show()
                } else {
                    // 0 means the URLs are valid, otherwise it is the error message resource
                    val urlErr = urlsFragment.getItemCount()
                    if (urlErr == 0) {
                        // Sends the current URLs and game logs together. Each resource emitted by
                        // the returned LiveData goes to handleSaveStatus, observed against the
                        // view lifecycle.
                        viewModel.saveProfileStats(
                            profileId,
                            urlsFragment.getStatsUrls(),
                            gameLogsFragment.gameLogs
                        )
                            .observeUntilLoaded(viewLifecycleOwner) { resource ->
                                handleSaveStatus(resource)
                            }
                    } else {
                        // The non-zero check value is used directly as the string resource for the
                        // message.
                        AlertDialog.Builder(requireContext())
                            .setTitle(getString(R.string.dialog_error_title))
                            .setMessage(getString(urlErr))
                            .setPositiveButton(R.string.dialog_btn_ok, ::onErrorDialogOk)
                            .show()
                    }
                }
            }
            // The toolbar up arrow, enabled in setupViews, behaves like the back button.
            android.R.id.home -> {
                requireActivity().onBackPressed()
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun handleSaveStatus(resource: Resource<SaveProfileStatsResponse>) {
        // ERROR only hides the loader, so the user stays on the screen with no message. SUCCESS
        // shows a confirmation whose OK finishes the activity.
        when (resource.status) {
            Status.LOADING -> {
                showLoading()
            }
            Status.ERROR -> {
                hideLoading()
            }
            Status.SUCCESS -> {
                AlertDialog.Builder(requireContext())
                    .setMessage(getString(R.string.edit_stats_save_data_success_message))
                    .setPositiveButton(R.string.dialog_btn_ok, ::onSaveSuccessOk)
                    .show()
                hideLoading()
            }
            else -> {}
        }
    }

    private fun setupViewPager() {
        // Page order follows the addFragment calls: links first, game logs second. The titles
        // become the tab labels once setupTabs links the tabs to this pager.
        val adapter = EventsPagerAdapter(childFragmentManager)

        urlsFragment = EditUrlsFragment.newInstance(profileId)
        gameLogsFragment = GameLogsFragment.newInstance(profileId)

        adapter.addFragment(
            fragment = urlsFragment,
            title = getString(R.string.edit_stats_urls_title)
        )

        adapter.addFragment(
            fragment = gameLogsFragment,
            title = getString(R.string.edit_stats_game_log_title)
        )

        requireView().findViewById<ViewPager>(R.id.pager).also { pager ->
            pager.adapter = adapter
        }
    }

    private fun setupViews() {
        // Enables this fragment's save menu. The up arrow goes on the host's action bar only when
        // the host is a BaseActivity.
        setHasOptionsMenu(true)
        val appCompatActivity = requireActivity() as? BaseActivity
        appCompatActivity?.supportActionBar?.also { actionBar ->
            actionBar.setDisplayHomeAsUpEnabled(true)
        }
        // The pager needs its adapter before setupTabs, which builds the tabs from it.
        setupViewPager()
        setupTabs()
    }

    fun setupTabs() {
        requireView().findViewById<TabLayout>(R.id.tabs).setupWithViewPager(requireView().findViewById(R.id.pager))

        requireView().findViewById<TabLayout>(R.id.tabs).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab?) {

            }

            override fun onTabUnselected(tab: TabLayout.Tab?) {

            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }
        })
    }

    private fun onSaveSuccessOk(dialog: DialogInterface, which: Int) {
        // RESULT_OK tells the caller of EditStatsActivity that the stats were saved.
        requireActivity().setResult(Activity.RESULT_OK)
        requireActivity().finish()
    }

    private fun onErrorDialogOk(dialog: DialogInterface, which: Int) {

    }

    private fun onInvalidGamesDialogOk(dialog: DialogInterface, which: Int) {

    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        // Every request code falls into else, so all results go to the game log page.
        when (requestCode) {
            else -> {
                gameLogsFragment.onActivityResult(requestCode, resultCode, intent)
            }
        }
    }
    
    companion object {
        /**
         * Stores the profile id under the argument key that onViewCreated reads back.
         */
        fun newInstance(profileId: Int): EditStatsFragment {
            return EditStatsFragment().also { frag ->
                frag.setArguments(Bundle().also { args ->
                    args.putInt("com.velrotra.android.ui.ARG_PROFILE_ID", profileId)
                })
            }
        }
    }
}
