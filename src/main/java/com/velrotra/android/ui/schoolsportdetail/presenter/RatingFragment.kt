/*
 * Shows the rating breakdown for one school, sport and gender. The fragment reads its ids from the
 * arguments built by newInstance and asks RatingViewModel for the ratings. On success it flattens
 * the response into a single list of header, group, question and option rows for a RecyclerView.
 * Arguments are read before observeRatings because the request uses them, and the adapter is
 * attached before any data arrives.
 */
package com.velrotra.android.ui.schoolsportdetail.presenter

import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.IItem
import com.mikepenz.fastadapter.adapters.ItemAdapter

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.velrotra.android.R
import com.velrotra.android.base.BaseFragment
import com.velrotra.android.base.SearchTextItem
import com.velrotra.android.util.observeUntilLoaded
import com.velrotra.android.vo.Status
import com.velrotra.android.vo.response.RatingData

import javax.inject.Inject

class RatingFragment : BaseFragment() {
    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    private lateinit var viewModel: RatingViewModel
    /**
     * Holds the rows themselves; setupRecyclerView wraps it in a FastAdapter, and bindRatingData
     * replaces its contents.
     */
    private val adapter = ItemAdapter<IItem<*>>()
    private var schoolId: Int = -1
    private var sportId: Int = -1
    private lateinit var gender: String
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_school_sport_rating, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(RatingViewModel::class.java)
        // Read scoped arguments
        arguments?.let { bundle ->
            schoolId = bundle.getInt("com.velrotra.android.ui.ARG_SCHOOL_ID")
            val schoolName: String = bundle.getString("com.velrotra.android.ui.ARG_SCHOOL_NAME", getString(R.string.school_profile_title))
            sportId = bundle.getInt("com.velrotra.android.ui.ARG_SPORT_ID")
            gender = bundle.getString("com.velrotra.android.ui.ARG_GENDER", "")
        }
        setupRecyclerView()
        observeRatings()
    }

    private fun observeRatings() {
        val live = viewModel.loadRatings(
            schoolId,
            sportId,
            gender
        )
        observeUntilLoaded(live, viewLifecycleOwner) { res ->
            when (res.status) {
                // Only a success with non-null nested data fills the list; loading and error
                // results change nothing on screen.
                Status.SUCCESS -> res.data?.data?.let { bindRatingData(it) }
                else -> {}
            }
        }
    }

    private fun setupRecyclerView() {
        // This local FastAdapter shadows the ItemAdapter field; the RecyclerView gets the
        // FastAdapter, which renders whatever the field holds.
        val adapter = FastAdapter.with(adapter)
        requireView().findViewById<RecyclerView>(R.id.ratingRecyclerView).apply {
            layoutManager = LinearLayoutManager(this@RatingFragment.context)
            this.adapter = adapter
        }
    }

    private fun bindRatingData(data: RatingData) {
        val items = mutableListOf<IItem<*>>()

        with(data) {
            val percentage = getString(R.string.school_rankings_percent)
            val percent = "<sup><small>$percentage</small></sup>"

            // The rating gets the percent string appended inside sup and small tags, so rating 72
            // becomes 72 followed by that markup; sportId goes through as campusVisible, so sport
            // 0 hides the campus views.
            items.add(
                HeaderItem(
                    rankOverAll = rankOverAll,
                    rankInConference = rankInConference,
                    rating = "$rating$percent",
                    campusVisible = sportId
                )
            )

            // Rows follow the response order: each group row, then for each question its name row
            // followed by its option rows. Two groups, each with one question of three options,
            // give 1 + 2 × 5 = 11 rows.
            groups.forEach { group ->
                items.add(GroupItem(group))

                group.questions.forEach { question ->
                    items.add(SearchTextItem(question.name))

                    items.addAll(
                        question.options.map { option ->
                            OptionItem(option)
                        }
                    )
                }
            }
        }
        adapter.setNewList(items)
    }

    companion object {
        fun newInstance(
            schoolId: Int,
            schoolName: String,
            sportId: Int,
            gender: String
        ): RatingFragment {
            val fragment = RatingFragment()
            val args = Bundle()
            // onViewCreated reads the same key strings; renaming a key on one side only leaves the
            // other side reading defaults.
            args.putInt("com.velrotra.android.ui.ARG_SCHOOL_ID", schoolId)
            args.putString("com.velrotra.android.ui.ARG_SCHOOL_NAME", schoolName)
            args.putInt("com.velrotra.android.ui.ARG_SPORT_ID", sportId)
            args.putString("com.velrotra.android.ui.ARG_GENDER", gender)
            fragment.arguments = args
            return fragment
        }
    }
}
