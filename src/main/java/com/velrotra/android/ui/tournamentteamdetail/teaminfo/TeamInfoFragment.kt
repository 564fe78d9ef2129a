/*
 * Shows one tournament team's details and lets the user edit them. On view creation it copies the
 * team and tournament ids from the hosting TournamentTeamDetailActivity into TeamInfoViewModel. It
 * then runs a chain of loads: states, tournament, levels, then team info, each started only from
 * the success callback of the step before. bindTeamInfo fills the form, stores the current gender,
 * name and level in the view model, and builds the pickers. The public saveTeam sends the edited
 * name with the stored gender and level, and finishes the activity on success.
 */
package com.velrotra.android.ui.tournamentteamdetail.teaminfo

import android.content.ClipData
import android.content.ClipboardManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.textfield.TextInputLayout
import com.velrotra.android.R
import com.velrotra.android.base.BaseFragment
import com.velrotra.android.search.adapter.model.SearchItem
import com.velrotra.android.ui.tournamentteamdetail.TournamentTeamDetailActivity
import com.velrotra.android.util.observeUntilLoaded
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.Status
import com.velrotra.android.vo.response.TeamInfoResponse
import com.velrotra.android.vo.response.TournamentByIDResponse
import com.velrotra.android.vo.response.UpdateTeamResponse
import com.velrotra.android.widget.picker.RollingPickerDialog
import com.velrotra.android.widget.picker.RollingPickerInput
import javax.inject.Inject

class TeamInfoFragment: BaseFragment() {

    companion object {
        fun newInstance(): TeamInfoFragment {
            return TeamInfoFragment()
        }
    }

    /**
     * Must be injected before onViewCreated passes it to ViewModelProviders, since reading an
     * unset lateinit throws.
     */
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    /**
     * Assigned in onViewCreated; every callback and saveTeam read it, so none of them may run
     * before the view exists.
     */
    private lateinit var viewModel: TeamInfoViewModel

    override fun onCreateView(inflater: LayoutInflater, containerView: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_team_info, containerView, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(TeamInfoViewModel::class.java)
        // The cast throws ClassCastException under any other activity, so this fragment works only
        // inside TournamentTeamDetailActivity.
        val teamId = (requireActivity() as TournamentTeamDetailActivity).teamId
        val tournamentId = (requireActivity() as TournamentTeamDetailActivity).tournamentId
        // Both ids are set before observeStates, because loadTournament and loadTeamInfo read them
        // at call time.
        viewModel.setTeamId(teamId)
        viewModel.setTournamentId(tournamentId)
        observeStates()
        // Pulling to refresh only clears the indicator; no data is requested again.
        requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).setOnRefreshListener {
            stopRefreshing()
        }
        requireView().findViewById<TextView>(R.id.copyUrlBtn).setOnClickListener {
            copyUrlOnClick(it)
        }
    }

    /**
     * Runs from bindTeamInfo after states, tournament and levels have loaded, because the level
     * picker's getItems filters the fetched levels by the tournament's level options.
     * defaultLevelId preselects the team's current level through withItemId.
     */
    private fun setupPickers(defaultLevelId: String) {
        val levelsPicker = requireView().findViewById<RollingPickerInput>(R.id.levelPicker)
        levelsPicker.setAdapter(object : RollingPickerDialog.PickerCallback<RollingPickerDialog.PickerOption> {

            override fun getItems(): MutableList<RollingPickerDialog.PickerOption> = viewModel.getLevelOptions()

            // A null pick blanks the text and stores "" in the view model, so a later save sends
            // an empty id.
            override fun onItemPicked(item: RollingPickerDialog.PickerOption?) {
                requireView().findViewById<RollingPickerInput>(R.id.levelPicker).setText(item?.name ?: "")
                viewModel.setLevel(item?.id ?: "")
            }

        })
        requireView().findViewById<RollingPickerInput>(R.id.levelPicker).useRedLayout()
        requireView().findViewById<RollingPickerInput>(R.id.levelPicker).withItemId(defaultLevelId)

        val genderPicker = requireView().findViewById<RollingPickerInput>(R.id.genderPicker)
        genderPicker.setAdapter(object : RollingPickerDialog.PickerCallback<RollingPickerDialog.PickerOption> {

            override fun getItems(): MutableList<RollingPickerDialog.PickerOption> = viewModel.getGenderOptions()

            override fun onItemPicked(item: RollingPickerDialog.PickerOption?) {
                requireView().findViewById<RollingPickerInput>(R.id.genderPicker).setText(item?.name ?: "")
                viewModel.setGender(item?.id ?: "")
            }

        })
        requireView().findViewById<RollingPickerInput>(R.id.genderPicker).useRedLayout()
        requireView().findViewById<RollingPickerInput>(R.id.genderPicker).setText(requireView().findViewById<RollingPickerInput>(R.id.genderPicker).getText())
    }

    private fun stopRefreshing() {
        requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = false
    }

    /**
     * Copies whatever the label shows; bindTeamInfo only writes the label when age verification is
     * on and a team code exists.
     */
    private fun copyUrlOnClick(view: View) {
        val url = requireView().findViewById<TextView>(R.id.teamUrlLabel).text.toString()
        copyToClipboard(url)
    }

    /**
     * Success closes the screen. The indicator stays on only while the save is LOADING; on ERROR
     * it turns off and the screen stays open with no message.
     */
    private fun handleSaveResult(resource: Resource<UpdateTeamResponse>) {
        if (resource.status == Status.SUCCESS) {
            requireActivity().finish()
        }
        requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = resource.status == Status.LOADING
    }

    private fun copyToClipboard(text: String) {
        try {
            // If the service lookup gives no ClipboardManager, the cast throws, and the catch
            // below shows the failure toast instead.
            val clipboard = ContextCompat.getSystemService(requireContext(), ClipboardManager::class.java) as ClipboardManager
            val clip = ClipData.newPlainText("Copied URL", text)
            clipboard.setPrimaryClip(clip)
            Toast.makeText(requireContext(), "Copied URL", Toast.LENGTH_SHORT).show()
        } catch (e: Exception) {
            Toast.makeText(requireContext(), "Can't copy URL", Toast.LENGTH_SHORT).show()
        }
    }

    private fun observeStates() {
        viewModel.loadStates().observeUntilLoaded(viewLifecycleOwner) { onStatesLoaded(it) }
    }

    private fun onStatesLoaded(resource: Resource<List<SearchItem>>) {
        // This runs on every emission, so the indicator stays on from the first state result until
        // bindTeamInfo turns it off, or until a step in the chain fails.
        requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = resource.status != Status.ERROR
        if (resource.status == Status.SUCCESS) {
            observeTournament()
        }
    }

    private fun observeTournament() {
        viewModel.loadTournament().observeUntilLoaded(viewLifecycleOwner) { onTournamentLoaded(it) }
    }

    /**
     * The levels load is nested here so the tournament resource is captured and handed on with the
     * levels result.
     */
    private fun onTournamentLoaded(resource: Resource<TournamentByIDResponse>) {
        if (resource.status == Status.SUCCESS) {
            viewModel.loadLevels().observeUntilLoaded(viewLifecycleOwner) { onVerifyAgeLoaded(resource, it) }
        } else if (resource.status == Status.ERROR) {
            stopRefreshing()
        }
    }

    /**
     * Only the tournament's verifyAge flag moves forward; null tournament data gives null, which
     * bindTeamInfo treats as false.
     */
    private fun onVerifyAgeLoaded(tournamentResource: Resource<TournamentByIDResponse>, levelsResource: Resource<List<RollingPickerDialog.PickerOption>>) {
        if (levelsResource.status == Status.SUCCESS) {
            observeTeamInfo(tournamentResource.data?.verifyAge)
        } else if (levelsResource.status == Status.ERROR) {
            stopRefreshing()
        }
    }

    private fun observeTeamInfo(verifyAge: Boolean?) {
        viewModel.loadTeamInfo().observeUntilLoaded(viewLifecycleOwner) { bindTeamInfo(verifyAge, it) }
    }

    /**
     * verifyAge is a nullable Boolean, so "== true" treats null like false. For example, verifyAge
     * true with teamCode "AB12" fills the URL label and shows the sign-up row and hint. verifyAge
     * true with no teamCode, or verifyAge false, hides both.
     */
    private fun bindTeamInfo(verifyAge: Boolean?, resource: Resource<TeamInfoResponse>) {
        if (resource.status == Status.SUCCESS) {
            (requireActivity() as? TournamentTeamDetailActivity)?.setVerifyAgeEnabled(verifyAge == true)
            if (verifyAge == true) {
                resource.data?.teamCode?.let { requireView().findViewById<TextView>(R.id.teamUrlLabel).text = "https://dev.rosterhub.example/signup-rosters/${resource.data?.teamCode}" }
                if (resource.data?.teamCode != null) {
                    requireView().findViewById<RelativeLayout>(R.id.signUpRow).visibility = View.VISIBLE
                    requireView().findViewById<TextView>(R.id.copyUrlHint).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<RelativeLayout>(R.id.signUpRow).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.copyUrlHint).visibility = View.GONE
                }
            } else {
                requireView().findViewById<RelativeLayout>(R.id.signUpRow).visibility = View.GONE
                requireView().findViewById<TextView>(R.id.copyUrlHint).visibility = View.GONE
            }
            // A missing organization or type id is passed as -1.
            val organizationTypeName = viewModel.getOrganizationTypeName(resource.data?.organization?.organizationTypeId ?: -1)
            requireView().findViewById<TextInputLayout>(R.id.organizationTypeLayout).editText?.setText(organizationTypeName)
            // Resolves the state id against the states fetched first in the chain; a missing id or
            // no match gives "".
            requireView().findViewById<TextInputLayout>(R.id.stateLayout).editText?.setText(viewModel.getStateName(resource.data?.organization?.city?.state ?: ""))
            requireView().findViewById<TextInputLayout>(R.id.cityLayout).editText?.setText(resource.data?.organization?.city?.name ?: "")
            requireView().findViewById<TextInputLayout>(R.id.organizationLayout).editText?.setText(resource.data?.organization?.name ?: "")
            requireView().findViewById<TextInputLayout>(R.id.fullNameLayout).editText?.setText(resource.data?.name)
            requireView().findViewById<TextInputLayout>(R.id.dateLayout).editText?.setText(resource.data?.sport)
            requireView().findViewById<RollingPickerInput>(R.id.levelPicker).editText?.setText(resource.data?.level)
            requireView().findViewById<TextInputLayout>(R.id.levelLayout).editText?.setText(resource.data?.division)
            requireView().findViewById<RollingPickerInput>(R.id.genderPicker).editText?.setText(viewModel.getGenderLabel(resource.data?.gender ?: ""))
            // Storing the loaded values means saveTeam resends them unchanged if the user never
            // picks a new gender or level.
            viewModel.setGender(resource.data?.gender ?: "")
            viewModel.setTeamName(resource.data?.name ?: "")
            viewModel.setLevel(resource.data?.levelId ?: "")
            // Runs again on each SUCCESS emission, rebinding both pickers.
            setupPickers(resource.data?.levelId ?: "")
        }
        // Both SUCCESS and ERROR end the chain here and clear the indicator that onStatesLoaded
        // turned on.
        if (resource.status != Status.LOADING) {
            requireView().findViewById<SwipeRefreshLayout>(R.id.refreshLayout).isRefreshing = false
        }
    }

    /**
     * The name comes from the full-name field, while gender and level come from the view model's
     * stored values. An empty name sets an error on the field and sends no request.
     */
    fun saveTeam() {
        val textInput = requireView().findViewById<TextInputLayout>(R.id.fullNameLayout)
        if (!textInput.editText?.text.isNullOrEmpty()) {
            viewModel.updateTeam(textInput.editText?.text.toString()).observeUntilLoaded(viewLifecycleOwner) { handleSaveResult(it) }
        } else {
            textInput.error = getString(R.string.error_field_text)
            textInput.isErrorEnabled = true
        }
    }

}
