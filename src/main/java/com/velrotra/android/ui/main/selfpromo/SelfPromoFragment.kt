/*
 * Shows a screen whose button either opens the skip-for-now dialog for an anonymous user or
 * fetches a token and opens a link built from it, and it loads a banner ad into the layout.
 * onViewCreated gets SelfPromoViewModel from the injected factory, then setupListeners wires the
 * button and requests the ad. A tap goes through onShareClick to loadData, which observes the
 * LiveData from fetchPromo and passes each Resource to handleResource; on SUCCESS that starts the
 * view intent from createShareIntent.
 */
package com.velrotra.android.ui.main.selfpromo

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.velrotra.android.R
import com.velrotra.android.base.BaseFragment
import com.velrotra.android.util.DialogHelper
import com.velrotra.android.util.observeUntilLoaded
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.Status
import javax.inject.Inject

class SelfPromoFragment : BaseFragment() {

    private lateinit var viewModel: SelfPromoViewModel

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.fragment_self_promo, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Assigned before setupListeners runs because the click handler reads viewModel, and
        // viewModelFactory must already be injected when this line runs.
        viewModel = ViewModelProviders.of(this, viewModelFactory).get(SelfPromoViewModel::class.java)
        setupListeners()
    }

    companion object {
        fun newInstance() = SelfPromoFragment()
    }

    fun setupListeners() {
        // requireView() has a view here because setupListeners is only called from onViewCreated
        // in this class.
        requireView().findViewById<TextView>(R.id.selfPromoButton).setOnClickListener {
            onShareClick(it)
        }
        loadAd()
    }

    private fun onShareClick(it: View) {
        val isAnonymous = viewModel.isAnonymous()
        if (isAnonymous) {
            DialogHelper.instance.showSkipForNowDialog(requireContext())
        } else {
            loadData()
        }
    }

    private fun loadData() {
        val tempLiveData = viewModel.fetchPromo()
        // Passing viewLifecycleOwner ties the observation to the fragment's view rather than to
        // the fragment itself.
        tempLiveData.observeUntilLoaded(viewLifecycleOwner) { like ->
            handleResource(like);
        }
    }

    /**
     * LOADING shows the loading indicator and SUCCESS starts the share. Any other status hides the
     * loading indicator.
     */
    private fun handleResource(res: Resource<String>) {
        if (res?.status == Status.LOADING) showLoading() else if (res?.status != Status.SUCCESS) hideLoading()
        if (res?.status == Status.SUCCESS) {
            hideLoading()
            // A SUCCESS with null data still shares, using an empty token.
            val token = res?.data ?: ""
            val shareIntent = viewModel.createShareIntent(token)
            startActivity(shareIntent)
        }
    }

    private fun loadAd() {
        val adRequest = AdRequest.Builder().build()
        val adView = requireView().findViewById<AdView>(R.id.adView)
        adView.loadAd(adRequest)
    }
}
