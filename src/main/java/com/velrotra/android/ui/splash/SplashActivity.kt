/*
 * Runs the launch screen: it reads an optional referral hash from the launch intent, refreshes the
 * cached user's profile when one exists, and resolves any Firebase dynamic link before choosing
 * the next screen. onDataReady starts both the profile path and the link path. The profile path
 * ends in scheduleNavigation, which later posts to navigationState. The link path ends in
 * proceedToNext, which starts observing navigationState and apiResult. onAuthState then acts once,
 * sending a logged-in user to the dashboard and anyone else to sign-up, or first to
 * ActivateFriendActivity when a referral hash was captured.
 */
package com.velrotra.android.ui.splash

import android.net.Uri
import android.os.Bundle
import android.util.Log
import android.widget.Toast
import androidx.lifecycle.Observer
import com.google.android.gms.tasks.Task
import com.google.firebase.dynamiclinks.PendingDynamicLinkData
import com.google.firebase.dynamiclinks.ktx.dynamicLinks
import com.google.firebase.ktx.Firebase
import com.velrotra.android.R
import com.velrotra.android.VelroTraApp
import com.velrotra.android.base.BaseActivity
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.ui.activatefriend.ActivateFriendActivity
import com.velrotra.android.ui.invitefriend.InviteFriendActivity
import com.velrotra.android.ui.main.DashboardActivity
import com.velrotra.android.ui.signup.SignUpActivity
import com.velrotra.android.util.observeUntilLoaded
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.Status
import com.velrotra.android.vo.response.UserProfileResponse

class SplashActivity : BaseActivity() {

    lateinit var viewModel: SplashViewModel

    /**
     * Set by the first call to onAuthState, so later deliveries from the repeated observer
     * registrations in proceedToNext don't start another screen.
     */
    private var navigated = false
    /**
     * Empty means no referral; any non-empty value routes the next screen through
     * ActivateFriendActivity.
     */
    private var pendingReferralHash: String = ""

    override fun provideViewModel(): BaseViewModel = viewModel

    override fun shouldFillCache(): Boolean = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTheme(R.style.DynamicTheme_Dark_NoActionBar)
        setContentView(R.layout.activity_splash)
        viewModel=getViewModel(SplashViewModel::class.java)

        val uri = intent.data
        // Only the hash query parameter is read, e.g. a data URI ending in ?hash=x gives x; a
        // missing or empty parameter leaves pendingReferralHash empty.
        val hash = uri?.getQueryParameter("hash")

        if (!hash.isNullOrEmpty()) {
            pendingReferralHash = uri?.getQueryParameter("hash").orEmpty()
        }

    }

    override fun onDataReady() {
        // A cached user first refreshes its profile and navigates after the result; without one,
        // navigation is scheduled at once. The dynamic link is handled in both cases, alongside
        // this.
        if (viewModel.isUserCached()) {
            val profileLiveData = viewModel.fetchProfile()
            profileLiveData.observeUntilLoaded(this) { onProfileResult(it) }
        } else {
            viewModel.scheduleNavigation()
        }
        handleDynamicLink()
    }

    private fun onProfileResult(resource: Resource<UserProfileResponse>) {
        when (resource.status) {
            // Loading results do nothing; error results schedule navigation without updating the
            // cached user.
            Status.SUCCESS -> {
                viewModel.getCachedUser()?.apply {
                    copyData(resource.data?.userProfileData)
                    val showReviewApp = isShowReviewApp ?: 0
                    // The open count grows only while isShowReviewApp is null or 0; e.g. a null
                    // numberOpenApp becomes 1, and 3 becomes 4.
                    if (showReviewApp == 0) {
                    numberOpenApp = (numberOpenApp ?: 0) + 1
                    viewModel.eventTracker?.log("review-app", "numberOpenApp at SplashScreen:${numberOpenApp}")
                    }
                    // The updated entity is both persisted and put back in the in-memory cache
                    // before syncUser runs against that cache.
                    viewModel.saveUserEntity(this)
                    viewModel.cacheUserEntity(this)
                    viewModel.syncUser()
                }
                // Prefers primarySportName, falls back to profile.sportName, and ends as an empty
                // string when both are missing.
                val sportName = if (!resource.data?.userProfileData?.primarySportName.isNullOrEmpty()) {
                    resource.data?.userProfileData?.primarySportName.orEmpty()
                } else resource.data?.userProfileData?.profile?.sportName.orEmpty()
                // A missing userTypeID is passed on as -1.
                val roleCode = resource.data?.userProfileData?.userTypeID ?: -1
                viewModel.updateAnalyticsProfile(roleCode, sportName)

                viewModel.scheduleNavigation()
            }
            Status.LOADING -> Unit
            else -> viewModel.scheduleNavigation()
        }
    }

    private fun handleDynamicLink() {
        Log.d("DynamicLinkPartner", intent.toString())
        // The success listener is tied to this activity and only saves the link into the cache;
        // the complete listener runs whether or not the lookup succeeds and drives the routing.
        Firebase.dynamicLinks
            .getDynamicLink(intent)
            .addOnSuccessListener(this, ::onDynamicLinkSuccess)
            .addOnCompleteListener(::onDynamicLinkComplete)
    }

    private fun onDynamicLinkSuccess(data: PendingDynamicLinkData?) {
        data?.link?.let { viewModel.saveDynamicLink(it) }
    }

    private fun onDynamicLinkComplete(task: Task<PendingDynamicLinkData>) {
        if (task.isSuccessful) {
            val linkData = task.result
            Log.d("DynamicLinkPartner", linkData?.toString().orEmpty())
            handleDeepLink(linkData?.link)
        } else {
            // A failed lookup ignores links and falls through to normal navigation.
            proceedToNext(false)
        }
    }

    private fun handleDeepLink(link: Uri?) {
        val linkStr = link?.toString().orEmpty()
        // With no link, a saved referral code is used instead, but only when hasPendingActivation
        // is false.
        if (linkStr.isEmpty()) {
            val cachedCode = viewModel.getSavedReferralCode()
            if (!viewModel.hasPendingActivation() && !cachedCode.isNullOrEmpty()) {
                activatePartnerLink(cachedCode!!)
            } else {
                proceedToNext(false)
            }
        } else {
            val pathSegments = link?.pathSegments
            // A link needs at least two path segments, e.g. /partner-link/ABC gives [partner-link,
            // ABC]; shorter paths navigate normally.
            if (pathSegments != null && pathSegments.size > 1) {
                handlePartnerPath(pathSegments)
            } else {
                proceedToNext(false)
            }
        }
    }

    private fun handlePartnerPath(pathSegments: List<String>) {
        if (pathSegments[0] == "partner-link") {
            activatePartnerLink(pathSegments[1])
        } else {
            proceedToNext(false)
        }
    }

    private fun activatePartnerLink(partnerCode: String) {
        // activateUser returns null when the code is empty or the first-run flag is set, so
        // nothing is observed and navigation proceeds directly.
        val data = viewModel.activateUser(partnerCode, (application as? VelroTraApp)?.getVersionName().orEmpty())
        data?.let {
            it.observeUntilLoaded(this) { resource ->
                onPartnerActivationResult(resource)
            }
        } ?: proceedToNext(false)
    }


    /**
     * hasDynamicLink true skips getSessionFlow and is passed only after a failed partner
     * activation. Each call adds new observers, so onAuthState relies on navigated to act once.
     */
    private fun proceedToNext(hasDynamicLink: Boolean) {
        observeViewModel(viewModel)
        if (!hasDynamicLink) {
            viewModel.getSessionFlow()
        }
        viewModel.navigationState.observe(this, Observer(::onAuthState))
        viewModel.apiResult.observe(this, Observer(::onApiResult))
    }

    private fun onAuthState(loggedIn: Boolean?) {
        if (!navigated) {
            when (loggedIn) {
                true -> {
                    // A referral hash takes precedence over the normal destination, with the
                    // dashboard's class name passed along.
                    if (pendingReferralHash.isNotEmpty()) {
                        startActivity(ActivateFriendActivity.newIntent(this, pendingReferralHash,
                            DashboardActivity::class.java.simpleName
                        ))
                    } else {
                        startActivity(
                            DashboardActivity.createIntent(this, isNotificationsTab = intent.action == "open_notification")
                        )
                    }
                    finish()
                }
                false -> {
                    if (pendingReferralHash.isNotEmpty()) {
                        startActivity(ActivateFriendActivity.newIntent(this, pendingReferralHash, InviteFriendActivity::class.java.simpleName))
                    } else {
                        startActivity(SignUpActivity.createIntent(this))
                    }
                    finish()
                }
                else -> {}
            }
            navigated = true
        }
    }

    private fun onApiResult(status: Int?) {
        when (status) {
            // Only 200 and 400 show a toast; other codes and null are ignored.
            200 -> Toast.makeText(this, "Call API successful", Toast.LENGTH_SHORT).show()
            400 -> Toast.makeText(this, "Error: ${viewModel.partnerCode}", Toast.LENGTH_SHORT).show()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // eventTracker may be null, in which case nothing is flushed.
        viewModel.eventTracker?.flush()
    }

    private fun onPartnerActivationResult(resource: Resource<Any>) {
        when(resource.status){
            Status.LOADING -> showLoadingDialog()
            Status.SUCCESS ->{
                // Success sets the session flow and then navigates normally, which calls
                // getSessionFlow once more; any other non-loading status dismisses the dialog and
                // navigates with hasDynamicLink true, skipping that call.
                viewModel.getSessionFlow()
                dismissLoadingDialog()
                proceedToNext(false)
            }
            else -> {
                dismissLoadingDialog()
                proceedToNext(true)
            }
        }
    }
}
