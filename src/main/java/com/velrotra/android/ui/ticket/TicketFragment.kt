/*
 * Shows the tickets of a user profile that reaches the fragment as a JSON string in its arguments.
 * create serializes the profile with toJson, and onCreate parses it back with a lenient Gson and
 * UserProfileTypeToken. onViewCreated then gives the ticket list to a TicketAdapter on
 * ticketRecycler. A null profile, or one without profile data or tickets, gives an empty list
 * instead of an error.
 */
package com.velrotra.android.ui.ticket

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.google.gson.GsonBuilder
import com.velrotra.android.R
import com.velrotra.android.util.toJson
import com.velrotra.android.vo.response.UserProfileResponse
import java.lang.reflect.Type

/**
 * The [TicketFragment] presents the tickets of a user profile.
 *
 */
class TicketFragment : Fragment() {

    private var userProfile: UserProfileResponse? = null

    private lateinit var ticketAdapter: TicketAdapter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val profileJson = arguments?.getString(EXTRA_KEY_USER_PROFILE)
        // The type token gives fromJson the full UserProfileResponse type; a missing string, as
        // when create gets null, leaves userProfile null.
        userProfile = if (profileJson != null) {
            val type: Type = UserProfileTypeToken().type
            // Lenient mode accepts slightly malformed JSON; serializeNulls and disableHtmlEscaping
            // only affect writing, so they do not change this read.
            val gson = GsonBuilder().setLenient()
                .serializeNulls()
                .disableHtmlEscaping()
                .create()
            gson.fromJson<UserProfileResponse>(profileJson, type)
        } else
            null
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_ticket, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Image requests are tied to this context, and all rows share them through the adapter.
        val requestManager = Glide.with(requireContext())
        ticketAdapter = TicketAdapter(requestManager)
        ticketAdapter.setItems(userProfile?.userProfileData?.tickets ?: arrayListOf())

        requireView().findViewById<RecyclerView>(R.id.ticketRecycler).apply {
            this.adapter = ticketAdapter
        }
    }

    companion object {
        private const val EXTRA_KEY_USER_PROFILE =
            "com.velrotra.android.ui.ticket.USER_PROFILE_EXTRA_KEY"

        /**
         * Create a new instance of [TicketFragment] using a bundle of argument
         */
        fun create(userProfileResponse: UserProfileResponse?): TicketFragment {
            // The profile is stored as a string in the Bundle, so after the fragment is recreated
            // it can be rebuilt from its arguments.
            return TicketFragment().apply {
                val bundle = Bundle()
                bundle.putString(
                    EXTRA_KEY_USER_PROFILE,
                    userProfileResponse?.toJson()
                )
                arguments = bundle
            }
        }
    }
}
