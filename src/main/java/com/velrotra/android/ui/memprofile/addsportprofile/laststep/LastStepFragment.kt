/*
 * Shows the final congratulation screen of the add-sport-profile flow and closes the host activity
 * with a result. On view creation it gets a view model from the injected factory and hands it the
 * sport and basic profile entities held by the host. It then wires the two buttons. Either button
 * asks the view model to mark the profile complete and save it. Once that callback arrives on the
 * main thread, the activity finishes with RESULT_OK and an intent carrying a completion flag plus
 * a flag naming the button pressed.
 */
package com.velrotra.android.ui.memprofile.addsportprofile.laststep

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.velrotra.android.R
import com.velrotra.android.base.BaseFragment
import com.velrotra.android.ui.memprofile.addsportprofile.AddSportProfileForAthleteActivity
import com.velrotra.android.ui.memprofile.addsportprofile.AddSportProfileView
import javax.inject.Inject

class LastStepFragment : BaseFragment(), AddSportProfileView {

    companion object {
        val TAG = "LastStepFragment"

        fun newInstance(): LastStepFragment {
            return LastStepFragment()
        }
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var viewModel: LastStepViewModel
    private var highlightPost: Boolean = false

    /**
     * Evaluated on each access. requireActivity throws when the fragment is not attached, and the
     * safe cast yields null when the host is another activity type, so every use below is
     * null-guarded.
     */
    private val parentActivity: AddSportProfileForAthleteActivity?
        get() = requireActivity() as? AddSportProfileForAthleteActivity

    override fun getGender(): String = TAG

    override fun isValid(): Boolean = true

    override fun getSportName(): String = ""

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_laststep_congratulation, container, false)
    }

    override fun setLoading(isLoading: Boolean) {
        // The isLoading flag is not read. Instead it stores on the sport entity the host's
        // completion percent (or an empty string when there is no matching host or percent) and
        // the getGender value, which here is TAG. It needs viewModel, so it works only after
        // onViewCreated.
        viewModel.updateProgress(parentActivity?.getCompletionPercent()?.toString() ?: "", getGender())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel = ViewModelProviders.of(this, viewModelFactory)[LastStepViewModel::class.java]

        // Entities are set only when the host provides them, and completeStep needs both set.
        parentActivity?.getSportProfile()?.let { viewModel.setSportEntity(it) }
        parentActivity?.getBasicProfile()?.let { viewModel.setBasicEntity(it) }

        view.findViewById<TextView>(R.id.postHighlight).setOnClickListener(::onHighlightClicked)
        view.findViewById<TextView>(R.id.continueAdding).setOnClickListener(::onContinueClicked)
        // Comparing with true treats a null host the same as not editing.
        if (parentActivity?.isEditing() == true) {
            viewModel.setSportProfileId(parentActivity?.profileId)
        }

        parentActivity?.hideLoading()
    }

    private fun onHighlightClicked(view: View) {
        highlightPost = true

        // The lambda runs only after both database updates finish, so the result is set once the
        // data is stored.
        viewModel.completeStep {
            val data = Intent()
            data.putExtra("com.velrotra.android.ADD_SPORT_PROFILE_COMP", true)
            data.putExtra("com.velrotra.android.EXTRA_ADD_SPORT_POST_HIGH_LIGHT", true)
            requireActivity().setResult(Activity.RESULT_OK, data)
            requireActivity().finish()
        }
    }

    private fun onContinueClicked(view: View) {
        highlightPost = false

        viewModel.completeStep{
            val data = Intent()
            data.putExtra("com.velrotra.android.ADD_SPORT_PROFILE_COMP", true)
            // This path uses the same completion flag as the highlight path; only the second extra
            // differs, which lets the caller tell the two exits apart.
            data.putExtra("com.velrotra.android.CONT_ADD_SPORT_PROFILE", true)
            requireActivity().setResult(Activity.RESULT_OK, data)
            requireActivity().finish()
        }
    }
}
