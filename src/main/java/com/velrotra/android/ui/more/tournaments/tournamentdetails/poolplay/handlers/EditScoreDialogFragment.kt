/*
 * A dialog for editing one match's two scores and its winner, then sending the result through
 * EditScoreDialogViewModel. The factory methods pack the match data into the arguments, and
 * onViewCreated reads them back, fills the views, preselects the winner and wires the click
 * handlers. The team and tie buttons update the shared winnerId field and their styles.
 * submitScore checks the scores, derives a bracket winner when none was picked, submits, and
 * routes each result to observeSaveResult. The activity's soft-input mode is saved in onCreate and
 * restored in onDestroy.
 */
package com.velrotra.android.ui.more.tournaments.tournamentdetails.poolplay.handlers

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.TextView

import androidx.appcompat.app.AppCompatDialogFragment
import androidx.core.content.ContextCompat
import androidx.fragment.app.DialogFragment
import androidx.lifecycle.ViewModelProvider

import com.google.android.gms.ads.AdRequest
import com.velrotra.android.R
import com.velrotra.android.di.Injectable
import com.velrotra.android.util.DialogHelper
import com.velrotra.android.util.observeUntilLoaded
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.Status
import com.velrotra.android.vo.response.EditScoreResponseV3

import javax.inject.Inject

import kotlinx.android.synthetic.main.diaglog_fragment_edit_score.*

/**
 * A simple [DialogFragment] subclass.
 * Use the [EditScoreDialogFragment.newInstance] factory method to
 * create an instance of this fragment.
 */
class EditScoreDialogFragment : AppCompatDialogFragment(), Injectable {
    // Injected before onViewCreated, which needs it to build the view model.
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var viewModel: EditScoreDialogViewModel
    // Set only through setListener and not kept in the arguments, so a recreated fragment has no
    // listener until it is set again, and success results are then dropped.
    private var listener: OnScoreEditedListener? = null
    // Holds the picked team id, or null for a tie or no pick; onViewCreated sets it and the three
    // choice buttons change it.
    private var winnerId: Int? = null

    companion object {
        /**
         * Use this factory method to create a new instance of
         * this fragment using the provided parameters.
         *
         * @return A new instance of fragment EditScoreDialogFragment.
         */
        fun newInstance(
            matchId: Int,
            opponentId1: Int,
            opponentId2: Int,
            winnerId: Int,
            teamName1: String,
            teamName2: String,
            winLosses1: String,
            winLosses2: String,
            score1: String,
            score2: String,
            status: String?
        ): EditScoreDialogFragment {
            // The argument keys must match the ones onViewCreated reads; this pool-play variant
            // stores the match status and leaves the bracket flag unset.
            val fragment = EditScoreDialogFragment()
            val args = Bundle()
            args.putInt("match_id", matchId)
            args.putInt("opponent_id1", opponentId1)
            args.putInt("opponent_id2", opponentId2)
            args.putInt("winnerID", winnerId)
            args.putString("team_name1", teamName1)
            args.putString("team_name2", teamName2)
            args.putString("win_losses_1", winLosses1)
            args.putString("win_losses_2", winLosses2)
            args.putString("score_1", score1)
            args.putString("score_2", score2)
            // A null status is stored as null and read back as "".
            args.putString("status_match", status)
            fragment.arguments = args
            return fragment
        }

        /**
         * Same arguments as newInstance, but with no status and with the bracket flag set.
         */
        fun newInstanceForBracket(
            matchId: Int,
            opponentId1: Int,
            opponentId2: Int,
            winnerId: Int,
            teamName1: String,
            teamName2: String,
            winLosses1: String,
            winLosses2: String,
            score1: String,
            score2: String
        ): EditScoreDialogFragment {
            val fragment = EditScoreDialogFragment()
            val args = Bundle()
            args.putInt("match_id", matchId)
            args.putInt("opponent_id1", opponentId1)
            args.putInt("opponent_id2", opponentId2)
            args.putInt("winnerID", winnerId)
            args.putString("team_name1", teamName1)
            args.putString("team_name2", teamName2)
            args.putString("win_losses_1", winLosses1)
            args.putString("win_losses_2", winLosses2)
            args.putString("score_1", score1)
            args.putString("score_2", score2)
            // Bracket mode hides the tie choice and the win/loss labels, and submitScore derives a
            // winner from the scores when none is picked.
            args.putBoolean("for_bracket", true)
            fragment.arguments = args
            return fragment
        }
    }

    // The activity's mode from before this dialog, restored in onDestroy; null if there was no
    // activity window to read.
    private var previousSoftInputMode: Int? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Captured before it is overridden on the next line, so the original can be put back.
        previousSoftInputMode = activity?.window?.attributes?.softInputMode
        activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)
        // setStyle only takes effect before the dialog is created, so it must run here rather than
        // in a view callback.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogThemeHasToolBar)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val v = inflater.inflate(R.layout.diaglog_fragment_edit_score, container, false)
        return v
    }

    fun setListener(listener: OnScoreEditedListener) {
        this.listener = listener
    }

    override fun onStart() {
        super.onStart()

        // The dialog's window exists by onStart, so window animations are set here.
        dialog?.window?.setWindowAnimations(R.style.DialogThemeHasToolBar)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to this fragment, so the same view model is returned when the view is recreated.
        viewModel = ViewModelProvider(this, viewModelFactory).get(EditScoreDialogViewModel::class.java)
        // getInt already yields 0 for a missing key; the elvis only covers missing arguments.
        val matchId = arguments?.getInt("match_id") ?: 0
        val opponentId1 = arguments?.getInt("opponent_id1") ?: 0
        val opponentId2 = arguments?.getInt("opponent_id2") ?: 0
        val winnerId = arguments?.getInt("winnerID") ?: 0
        // A winner id of 0 or below means none, so it maps to null; for example, 0 becomes null
        // and 17 stays 17.
        this.winnerId = if (winnerId > 0) winnerId else null
        val teamName1 = arguments?.getString("team_name1") ?: ""
        val teamName2 = arguments?.getString("team_name2") ?: ""
        val winLosses1 = arguments?.getString("win_losses_1") ?: ""
        val winLosses2 = arguments?.getString("win_losses_2") ?: ""
        val score1 = arguments?.getString("score_1") ?: ""
        val score2 = arguments?.getString("score_2") ?: ""
        val matchStatus = arguments?.getString("status_match") ?: ""

        val hasBracket = arguments?.getBoolean("for_bracket") ?: false

        if (hasBracket) {
            tvTie.visibility = View.GONE
        }

        btnClose.setOnClickListener{ onCloseClicked(it)}

        // The ids and bracket flag are captured from the arguments when the view is created.
        btnUpdate.setOnClickListener {
            submitScore(
                hasBracket,
                opponentId1,
                opponentId2,
                matchId,
                it
            )
        }

        tvTeam1Win.text = teamName1
        tvTeam1Win.setOnClickListener { onTeam1Clicked(opponentId1, it) }
        tvTeam2Win.text = teamName2
        tvTeam2Win.setOnClickListener { onTeam2Clicked(opponentId2, it) }
        tvTie.setOnClickListener { onTieClicked(it) }

        tvTeam1.text = teamName1
        tvTeam2.text = teamName2

        // In bracket mode the win/loss text is hidden instead of filled.
        if (hasBracket) {
            tvWinLosses1.visibility = View.GONE
            tvWinLosses2.visibility = View.GONE
        } else {
            tvWinLosses1.text = winLosses1
            tvWinLosses2.text = winLosses2
        }

        etScore1.setText(score1)
        etScore2.setText(score2)

        // Worked example: winnerId 12 with opponentId1 12 selects team 1. A null winnerId matches
        // neither id. In bracket mode all buttons then keep the layout's look. Otherwise both
        // teams are deselected, and tie is selected only when the status is "f".
        if (this.winnerId == opponentId1) {
            setSelected(tvTeam1Win)
            setDeselected(tvTeam2Win)
            setDeselected(tvTie)
        } else if (this.winnerId == opponentId2) {
            setDeselected(tvTeam1Win)
            setSelected(tvTeam2Win)
            setDeselected(tvTie)
        } else if (!hasBracket) {
            setDeselected(tvTeam1Win)
            setDeselected(tvTeam2Win)
            if (matchStatus == "f") {
                setSelected(tvTie)
            }
        }

        // This watcher and the next mirror each other: the update button is opaque only when both
        // fields have text, and half-transparent otherwise. The scores are set before the watchers
        // are attached, so the initial alpha comes from the layout. The alpha is only visual,
        // because submitScore does its own empty check.
        etScore1.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().isNotEmpty() && etScore2.text.toString().isNotEmpty()) {
                    btnUpdate.alpha = 1f
                } else {
                    btnUpdate.alpha = 0.5f
                }
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        etScore2.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                if (s.toString().isNotEmpty() && etScore1.text.toString().isNotEmpty()) {
                    btnUpdate.alpha = 1f
                } else {
                    btnUpdate.alpha = 0.5f
                }
            }
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        setupAdView()
    }

    // Loads a default ad request into the layout's ad view.
    private fun setupAdView() {
        val adRequest = AdRequest.Builder().build()
        adView.loadAd(adRequest)
    }

    private fun onCloseClicked(v: View) {
        // Closes without submitting; any typed scores are discarded.
        dismiss()
    }

    private fun submitScore(
        hasBracket: Boolean,
        opponentId1: Int,
        opponentId2: Int,
        matchId: Int,
        v: View
    ) {
        // An empty score ends the submit silently, with no message.
        val score1 = etScore1.text.toString()
        if (score1.isEmpty()) {
            return
        }
        val score2 = etScore2.text.toString()
        if (score2.isEmpty()) {
            return
        }

        // a bracket match needs a winner: derive it from the scores when none was picked
        var submitWinnerId = winnerId
        if (hasBracket && submitWinnerId == null) {
            // The derived winner is used for this submit only, so a later submit derives it again
            // from the current scores. Scores that are not numbers count as 0.
            submitWinnerId = viewModel.calculateWinner(
                score1.toIntOrNull() ?: 0,
                score2.toIntOrNull() ?: 0,
                opponentId1,
                opponentId2
            )
            // No winner could be derived from these scores, so a warning is shown and nothing is
            // sent.
            if (submitWinnerId == null) {
                DialogHelper.showMessageDialog(
                    requireContext(),
                    R.string.warning,
                    R.string.pool_play_edit_score_error
                )
                return
            }
        }
        // Scores that are not numbers are sent as 0, for example "21" and "abc" become 21 and 0. A
        // null winner, as for a pool-play tie, is sent as 0.
        val liveData = viewModel.submitScoreEdit(
            matchId, score1.toIntOrNull() ?: 0, score2.toIntOrNull() ?: 0, submitWinnerId ?: 0
        )
        // Each resource emitted is handled by observeSaveResult while the view lifecycle is
        // active.
        observeUntilLoaded(
            liveData,
            viewLifecycleOwner
        ) { resource ->
            observeSaveResult(resource)
        }
    }

    // LOADING shows the progress overlay, and any other status hides it. SUCCESS reaches the
    // listener before the overlay is hidden. ERROR shows the response's error message, or a
    // generic text when there is none.
    private fun observeSaveResult(resource: Resource<EditScoreResponseV3>) {
        if (resource.status == Status.LOADING) {
            cslProcess.visibility = View.VISIBLE
        }
        if (resource.status == Status.SUCCESS) {
            // The dialog does not dismiss itself; the listener gets the fragment so that it can.
            listener?.onScoreEdited(resource.data, this)
        }
        if (resource.status != Status.LOADING) {
            cslProcess.visibility = View.GONE
        }
        if (resource.status == Status.ERROR) {
            val message = resource.data?.errorMessage
                ?: getString(R.string.dialog_error_not_define)
            DialogHelper.showConfirmDialog(
                requireContext(),
                R.string.app_name,
                message
            )
        }
    }

    // Exactly one of the three choice buttons looks selected after any click.
    private fun onTeam1Clicked(teamId: Int, v: View) {
        winnerId = teamId
        setSelected(tvTeam1Win)
        setDeselected(tvTeam2Win)
        setDeselected(tvTie)
    }

    private fun onTeam2Clicked(teamId: Int, v: View) {
        winnerId = teamId
        setDeselected(tvTeam1Win)
        setSelected(tvTeam2Win)
        setDeselected(tvTie)
    }

    private fun onTieClicked(v: View) {
        // A tie clears the winner. In bracket mode the tie button is hidden, so this cannot run
        // there.
        winnerId = null
        setDeselected(tvTeam1Win)
        setDeselected(tvTeam2Win)
        setSelected(tvTie)
    }

    // Red border with primary-colored text marks an unselected choice.
    private fun setDeselected(btn: TextView) {
        btn.setBackgroundResource(R.drawable.ripple_red_border)
        btn.setTextColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
    }

    // Red fill with white text marks the selected choice.
    private fun setSelected(btn: TextView) {
        btn.setBackgroundResource(R.drawable.ripple_red_bg)
        btn.setTextColor(ContextCompat.getColor(requireContext(), R.color.white))
    }

    override fun onDestroy() {
        // Restored only if a mode was captured in onCreate. This runs in onDestroy, so the mode
        // stays changed while the view is recreated.
        previousSoftInputMode?.let { activity?.window?.setSoftInputMode(it) }
        super.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // The second parameter is the dialog itself, so the receiver can dismiss it or read its state.
    interface OnScoreEditedListener {
        fun onScoreEdited(response: EditScoreResponseV3?, dialogFragment: DialogFragment)
    }
}
