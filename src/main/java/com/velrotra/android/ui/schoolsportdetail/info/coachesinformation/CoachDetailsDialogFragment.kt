/*
 * Shows one staff member's details in a full-screen dialog. The caller passes a JSON-encoded
 * StaffDetail and a header title as arguments, and onCreate copies them into fields. onCreateView
 * inflates the layout, and onViewCreated then calls bindDetails to parse the JSON and fill the
 * views. Each field and its label are shown only when the field has a value. Taps on the Twitter,
 * email, profile, URL, phone, linked-coach and back views go to private handlers that start other
 * activities or dismiss the dialog.
 */
package com.velrotra.android.ui.schoolsportdetail.info.coachesinformation

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.appcompat.app.AppCompatDialogFragment

import com.google.gson.Gson

import com.velrotra.android.R
import com.velrotra.android.di.Injectable
import com.velrotra.android.ui.memprofile.MemProfileActivity
import com.velrotra.android.util.EmailIntents
import com.velrotra.android.util.loadCircleImage
import com.velrotra.android.vo.response.StaffDetail

class CoachDetailsDialogFragment : AppCompatDialogFragment(), Injectable {

    /**
     * Both fields are set only in onCreate from the arguments bundle. Without arguments they stay
     * uninitialized and reading them in bindDetails throws, so instances should come from
     * newInstance.
     */
    private lateinit var title: String
    private lateinit var description: String

    /**
     * Must run after the view exists, because every lookup goes through requireView, which throws
     * before onCreateView has returned a view; onViewCreated is its shown caller. The click
     * listeners capture the staffDetail parsed here, so they act on the values from this bind.
     */
    fun bindDetails() {
        requireView().findViewById<TextView>(R.id.tvHeaderTitle).text = title

        val staffDetail = Gson().fromJson(description, StaffDetail::class.java)

        // Only values beginning with "http" go to the image loader, so "/img/a.png" shows the
        // placeholder icon. A null image gives null == true, which is false, so it also gets the
        // placeholder.
        if (staffDetail.image?.startsWith("http") == true) {
            requireView().findViewById<ImageView>(R.id.iv)
                    .loadCircleImage(staffDetail.image, R.drawable.ic_account_circle)
        } else {
            requireView().findViewById<ImageView>(R.id.iv)
                    .setImageResource(R.drawable.ic_account_circle)
        }

        // Each field below follows one pattern. A non-empty value sets the text and shows the view
        // and its label, while null or "" hides both with GONE so no blank row takes space.
        if (!staffDetail.title.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.tvTitle).text = staffDetail.title
            requireView().findViewById<TextView>(R.id.tvTitle).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvTitleTitle).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.tvTitle).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tvTitleTitle).visibility = View.GONE
        }
        if (!staffDetail.name.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.tvName).text = staffDetail.name
            requireView().findViewById<TextView>(R.id.tvNameTitle).visibility = View.VISIBLE

            requireView().findViewById<TextView>(R.id.tvName).text = staffDetail.name
        } else {
            requireView().findViewById<TextView>(R.id.tvName).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tvNameTitle).visibility = View.GONE
        }

        if (!staffDetail.university.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.tvUniversity).text = staffDetail.university
            requireView().findViewById<TextView>(R.id.tvUniversityTitle).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvUniversity).text = staffDetail.university
        } else {
            requireView().findViewById<TextView>(R.id.tvUniversity).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tvUniversityTitle).visibility = View.GONE
        }

        if (!staffDetail.category.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.tvCategory).text = staffDetail.category
            requireView().findViewById<TextView>(R.id.tvCategory).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvCategoryTitle).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.tvCategory).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tvCategoryTitle).visibility = View.GONE
        }
        // Without a primary category, fall back to the secondary one
        if (staffDetail.category.isNullOrEmpty() && !staffDetail.category2.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.tvCategory).text = staffDetail.category2
            requireView().findViewById<TextView>(R.id.tvCategory).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvCategoryTitle).visibility = View.VISIBLE
        } else if (staffDetail.category.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.tvCategory).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tvCategoryTitle).visibility = View.GONE
        }
        if (!staffDetail.department.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.tvDepartment).text = staffDetail.department
            requireView().findViewById<TextView>(R.id.tvDepartment).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvDepartmentTitle).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.tvDepartment).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tvDepartmentTitle).visibility = View.GONE
        }

        if (!staffDetail.jobTitle.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.tvJobTitle).text = staffDetail.jobTitle
            requireView().findViewById<TextView>(R.id.tvJobTitle).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvJobTitleLabel).visibility = View.VISIBLE
        } else {
            requireView().findViewById<TextView>(R.id.tvJobTitle).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tvJobTitleLabel).visibility = View.GONE
        }
        if (!staffDetail.twitter.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.tvTwitter).text = staffDetail.twitter
            requireView().findViewById<TextView>(R.id.tvTwitter).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvTwitterTitle).visibility = View.VISIBLE

            requireView().findViewById<TextView>(R.id.tvTwitter).setOnClickListener {
                onTwitterClick(staffDetail, this, it)
            }
        } else {
            requireView().findViewById<TextView>(R.id.tvTwitter).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tvTwitterTitle).visibility = View.GONE
        }
        // Email and phone toggle a whole LinearLayout group instead of separate text and label
        // views. The !! inside the listener is covered by the non-empty check.
        if (!staffDetail.email.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.tvEmail).text = staffDetail.email
            requireView().findViewById<LinearLayout>(R.id.layoutEmailGroup).visibility = View.VISIBLE

            requireView().findViewById<LinearLayout>(R.id.layoutEmailGroup).setOnClickListener {
                onEmailClick(this, staffDetail.email!!, it)
            }
        } else {
            requireView().findViewById<LinearLayout>(R.id.layoutEmailGroup).visibility = View.GONE
        }
        if (!staffDetail.profile.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.tvProfileLink).text = staffDetail.profile
            requireView().findViewById<TextView>(R.id.tvProfileLink).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvProfileLinkTitle).visibility = View.VISIBLE

            requireView().findViewById<TextView>(R.id.tvProfileLink).setOnClickListener {
                this.onProfileClick(staffDetail, this, it)
            }
        } else {
            requireView().findViewById<TextView>(R.id.tvProfileLink).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tvProfileLinkTitle).visibility = View.GONE
        }
        if (!staffDetail.url.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.tvUrl).text = staffDetail.url
            requireView().findViewById<TextView>(R.id.tvUrl).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvUrlTitle).visibility = View.VISIBLE

            requireView().findViewById<TextView>(R.id.tvUrl).setOnClickListener {
                this.onUrlClick(this, staffDetail, it)
            }
        } else {
            requireView().findViewById<TextView>(R.id.tvUrl).visibility = View.GONE
            requireView().findViewById<TextView>(R.id.tvUrlTitle).visibility = View.GONE
        }
        if (!staffDetail.phone.isNullOrEmpty()) {
            requireView().findViewById<TextView>(R.id.tvPhone).text = staffDetail.phone
            requireView().findViewById<LinearLayout>(R.id.layoutPhoneGroup).visibility = View.VISIBLE

            requireView().findViewById<LinearLayout>(R.id.layoutPhoneGroup).setOnClickListener {
                this.onPhoneClick(staffDetail.phone!!, this, it)
            }
        } else {
            requireView().findViewById<LinearLayout>(R.id.layoutPhoneGroup).visibility = View.GONE
        }
        // The back icon is wired on every bind whatever the data.
        requireView().findViewById<ImageView>(R.id.ivBack)
                .setOnClickListener {
                    onBackClick(this, it)
                }
        // linkedCoachId is only null-checked, so any non-null id shows the link; the same id goes
        // to MemProfileActivity.createIntent when tapped.
        if (staffDetail.linkedCoachId != null) {
            requireView().findViewById<TextView>(R.id.tvLinkedCoach).visibility = View.VISIBLE
            requireView().findViewById<TextView>(R.id.tvLinkedCoach)
                    .setOnClickListener {
                        onLinkedCoachClick(this, staffDetail, it)
                    }

        } else {
            requireView().findViewById<TextView>(R.id.tvLinkedCoach).visibility = View.GONE
        }

    }

    /**
     * The view parameter here and in the other handlers is not read. Each handler gets the
     * fragment passed in and starts activities through it.
     */
    private fun onLinkedCoachClick(dialogFragment: CoachDetailsDialogFragment, staffDetail: StaffDetail, view: View) {
        dialogFragment.startActivity(
                MemProfileActivity.createIntent(dialogFragment.requireContext(), staffDetail.linkedCoachId!!)
        )
    }

    private fun onTwitterClick(staffDetail: StaffDetail, dialogFragment: CoachDetailsDialogFragment, view: View) {
        if (staffDetail.twitter!!.startsWith("http"))
            dialogFragment.openUrl(staffDetail.twitter!!)
    }

    /**
     * Started through the nullable context, so the call is skipped if the fragment has no context.
     * The single address, the app name string and an empty string are passed to
     * EmailIntents.buildEmailIntent.
     */
    private fun onEmailClick(dialogFragment: CoachDetailsDialogFragment, email: String, view: View) {
        dialogFragment.context?.startActivity(
                EmailIntents.buildEmailIntent(
                        arrayOf(email),
                        dialogFragment.context?.getString(R.string.app_name),
                        ""
                )
        )
    }

    /**
     * The profile text is shown whenever it is non-empty, but a tap opens the member profile only
     * when linkedCoachId is set. The profile text itself is not used as a link.
     */
    private fun onProfileClick(staffDetail: StaffDetail, dialogFragment: CoachDetailsDialogFragment, view: View) {
        if (staffDetail.linkedCoachId != null) {
            dialogFragment.startActivity(
                    MemProfileActivity.createIntent(dialogFragment.requireContext(), staffDetail.linkedCoachId!!)
            )
        }
    }

    private fun onUrlClick(dialogFragment: CoachDetailsDialogFragment, staffDetail: StaffDetail, view: View) {
        if (staffDetail.url!!.startsWith("http"))
            dialogFragment.openUrl(staffDetail.url!!)
    }

    /**
     * ACTION_DIAL opens the dialer with the number filled in but does not place the call;
     * Uri.fromParts escapes characters such as spaces in the number.
     */
    private fun onPhoneClick(phone: String, dialogFragment: CoachDetailsDialogFragment, view: View) {
        dialogFragment.context?.startActivity(
                Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null))
        )
    }

    private fun onBackClick(dialogFragment: CoachDetailsDialogFragment, view: View) {
        dialogFragment.dismiss()
    }

    /**
     * setStyle has to run before the dialog is created, which happens after onCreate. The
     * arguments must also be read here, before onViewCreated calls bindDetails.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        this.activity?.window?.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN)

        // STYLE_NO_FRAME drops the default dialog frame, so the layout fills the window with its
        // own header and back icon. The soft-input line above acts on the hosting activity's
        // window, not the dialog's.
        setStyle(STYLE_NO_FRAME, R.style.DialogThemeHasToolBar)
        // Missing keys default to "", so when arguments are present both lateinit fields are set.
        this.arguments?.let {
            description = it.getString(ARG_DESCRIPTION, "")
            title = it.getString(ARG_TITLE, "")
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_fragment_coach_details, container, false)
    }

    override fun onStart() {
        super.onStart()
        // The dialog window exists only once the dialog is shown, so the animation style is set
        // here rather than in onCreate; the theme resource also serves as the animation style.
        dialog?.window?.setWindowAnimations(R.style.DialogThemeHasToolBar)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        bindDetails()

    }

    private fun openUrl(url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
        startActivity(intent)
    }

    companion object {
        /**
         * newInstance stores the arguments under these keys and onCreate reads them back, so both
         * sides must use the same constants.
         */
        private const val ARG_DESCRIPTION = "com.velrotra.android.ui.ARG_DESCRIPTION"
        private const val ARG_TITLE = "com.velrotra.android.ui.ARG_TITLE"

        /**
         * description must be a StaffDetail serialized as JSON, because bindDetails parses it with
         * Gson; title is shown unchanged in the header.
         */
        fun newInstance(description: String, title: String): CoachDetailsDialogFragment {
            return CoachDetailsDialogFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_DESCRIPTION, description)
                    putString(ARG_TITLE, title)
                }
            }
        }
    }
}
