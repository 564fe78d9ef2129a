/*
 * Shows a sport profile form step as a RecyclerView with a profile form row and an about/NCAA row,
 * both built from view model entities, plus sheets for picking a photo or a file. On view creation
 * it copies the host activity's basic and sport profiles into the view model, builds the list and
 * subscribes to a debounced school search. loadAthleteData starts a chain of requests: profile
 * fetch, academics update, academics fetch and profile save, then a view model save after which
 * the host activity picks the next screen. isValid checks the form row's view holder at position 0
 * and keeps a message that getSportName returns, while setLoading copies the edited rows back into
 * the view model.
 */
package com.velrotra.android.ui.memprofile.addsportprofile.basic

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrotra.android.R
import com.velrotra.android.paging.Item
import com.velrotra.android.base.BaseActivity
import com.velrotra.android.base.BaseFragment
import com.velrotra.android.ui.memprofile.addsportprofile.AddSportProfileForAthleteActivity
import com.velrotra.android.ui.memprofile.addsportprofile.AddSportProfileView
import com.velrotra.android.ui.memprofile.addsportprofile.basic.list.AddSportBasicAdapter
import com.velrotra.android.ui.memprofile.addsportprofile.basic.list.AddSportBasicViewHolder
import com.velrotra.android.ui.memprofile.addsportprofile.basic.list.AddSportSchoolViewHolder
import com.velrotra.android.ui.memprofile.addsportprofile.basic.list.items.AboutNcaaItem
import com.velrotra.android.ui.memprofile.addsportprofile.basic.list.items.ProfileFormItem
import com.velrotra.android.ui.memprofile.addsportprofile.basic.list.items.SearchFilterItem
import com.velrotra.android.ui.memprofile.addsportprofile.teaminfo.AthleteTeamInfoFragment
import com.velrotra.android.ui.memprofile.addsportprofile.tips.AddSportTipsDialog
import com.velrotra.android.util.DialogHelper
import com.velrotra.android.util.observeUntilLoaded
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.Status
import com.velrotra.android.vo.response.AcademicsResponse
import com.velrotra.android.vo.response.EditUserProfileResponse
import com.velrotra.android.widget.dialog.AvatarChangeSheet
import com.velrotra.android.widget.dialog.NewPostSheet
import com.velrotra.android.widget.spiner.DropDownSearchSingleSelOptSpinner
import com.velrotra.android.widget.spiner.dropbox.DropboxItem
import com.velrotra.android.widget.sportprofile.SPInputViewDateTime
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import io.reactivex.subjects.PublishSubject
import java.util.concurrent.TimeUnit
import javax.inject.Inject

/**
 * Implements AddSportProfileView for the host activity and AddSportBasicAdapter.Listener for row
 * clicks, so both the activity and the list call into this fragment.
 */
class AddSportBasicInfoFragment : BaseFragment(), AddSportProfileView, AddSportBasicAdapter.Listener {

    companion object {
        private val TAG = "AddSportBasicInfoFragment"
        /**
         * Returns the same string the fragment passes to setCurrentScreen in setLoading.
         */
        fun getTag() = TAG
        fun newInstance() = AddSportBasicInfoFragment()
    }

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory
    /**
     * Created in onViewCreated, so any method that reads it must run after that point.
     */
    private lateinit var viewModel: BasicSportProfileViewModel
    private var photoDialog: AvatarChangeSheet? = null
    private var fileDialog: NewPostSheet? = null
    private var adapter: AddSportBasicAdapter? = null
    /**
     * The adapter pushes school search events into this subject, and setupRecycler subscribes to
     * it.
     */
    private val searchSubject = PublishSubject.create<DropDownSearchSingleSelOptSpinner.SearchEvent>()
    /**
     * Holds the search subscription so setupRecycler and onDestroy can dispose it.
     */
    private var disposable: Disposable? = null
    /**
     * Set by setLoading and read after a successful save to decide whether to move on to the team
     * info screen and update the progress percent.
     */
    private var isAthleteFlow = false
    /**
     * Filled lazily by findCachedViewById and emptied in onDestroyView.
     */
    val viewCache: MutableMap<Int, View> = LinkedHashMap()
    /**
     * Decides which sheet gets onActivityResult: showPhotoOptions sets it to true and
     * showFileChooser sets it to false.
     */
    private var isPhotoPickerActive = true
    /**
     * Holds the message from the last failed isValid check, and getSportName returns it.
     */
    private var errorMessage: String = ""

    /**
     * Stores the picked file on the transcript entity and shows a generated name in the form row.
     */
    private val firstFileCallback = object : NewPostSheet.PostImageListener {
        override fun onImageReady(file: String, mime: String) {
            if (file.isNotEmpty()) {
                viewModel.transcriptEntity.absolutePathLocal = file
                // The new name keeps only the text after the last dot, so "scan.v2.pdf" becomes
                // unofficial_transcript_<millis>.pdf, while a path with no dot such as "scan"
                // gives a name ending in ".scan".
                file.split(".").let { list ->
                    if (list.isNotEmpty()) {
                        val fml = "unofficial_transcript_%d.%s".format(System.currentTimeMillis(), list.last())
                        viewModel.transcriptEntity.fileNameFromLocal = fml
                        // The form row is always at adapter position 0. If it is off screen,
                        // findViewHolderForAdapterPosition returns null and only the entity is
                        // updated.
                        if ((adapter?.itemCount ?: 0) > 0) {
                            ((findCachedViewById(R.id.recyclerView) as RecyclerView).findViewHolderForAdapterPosition(0) as? AddSportBasicViewHolder)?.setTranscriptFile(fml)
                        }
                    }
                }
            }
        }
    }

    private val secondFileCallback = object : NewPostSheet.PostImageListener {
        override fun onImageReady(file: String, mime: String) {
            if (file.isNotEmpty()) {
                // Same flow as the first callback, but it stores the file on the academic document
                // and shows it with setAcademicFile.
                viewModel.getAcademicEntity().absolutePathLocal = file
                file.split(".").let { list ->
                    if (list.isNotEmpty()) {
                        val fml = "unofficial_transcript_%d.%s".format(System.currentTimeMillis(), list.last())
                        viewModel.getAcademicEntity().fileNameFromLocal = fml
                        if ((adapter?.itemCount ?: 0) > 0) {
                            ((findCachedViewById(R.id.recyclerView) as RecyclerView).findViewHolderForAdapterPosition(0) as? AddSportBasicViewHolder)?.setAcademicFile(fml)
                        }
                    }
                }
            }
        }
    }

    /**
     * Runs only after a successful academics update in handleSaveStatus, and its result in turn
     * triggers the profile save.
     */
    private fun observeAcademics() {
        val liveData = viewModel.fetchAcademics(viewModel.basicEntity.userID)
        liveData.observeUntilLoaded(viewLifecycleOwner) { resource -> handleAcademicsResponse(this, resource) }
    }

    /**
     * Any final status (success or error) hides the host container. Only a success applies the
     * data and goes on to save the basic profile, so an error ends the chain here.
     */
    private fun handleAcademicsResponse(fragment: AddSportBasicInfoFragment, resource: Resource<AcademicsResponse>) {
        if (resource.status == Status.SUCCESS) {
            resource.data?.let { response ->
                fragment.viewModel.applyAcademics(response)
            }
            fragment.createOrUpdateBasicProfile()
        }
        if (resource.status != Status.LOADING) {
            fragment.getProfileActivity()?.hideContainer()
        }
    }

    /**
     * The position i lets the result reach the school row that raised the search.
     */
    private fun observeSearchResults(query: String, i: Int) {
        val liveData = viewModel.searchSchools(query)
        liveData.observeUntilLoaded(viewLifecycleOwner) { resource -> handleSearchResults(this, i, query, resource) }
    }

    /**
     * Only success is handled, and nothing happens when the row at i is no longer bound to an
     * AddSportSchoolViewHolder.
     */
    private fun handleSearchResults(fragment: AddSportBasicInfoFragment, i: Int, query: String, resource: Resource<List<Item>>) {
        if (resource.status == Status.SUCCESS) {
            ((fragment.findCachedViewById(R.id.recyclerView) as RecyclerView).findViewHolderForAdapterPosition(i) as? AddSportSchoolViewHolder)?.let { holder ->
                val items = resource.data ?: arrayListOf()
                val first = items.firstOrNull() as? DropboxItem
                // When the spinner has lost focus, the typed text is accepted only if the search
                // returns exactly one item equal to the query, ignoring case and surrounding
                // spaces. For example, " Lincoln High " with the single result "lincoln high"
                // keeps "Lincoln High" along with that item's key3, but two results or one
                // different result clears the row.
                if (!holder.isSpinnerFocused()) {
                    if (items.size == 1) {
                        if (first != null && first.text.trim().toString().equals(query.trim().toString(), true)) {
                            holder.setSpinnerText(query.trim().toString())
                            (fragment.adapter?.getItem(i) as? SearchFilterItem)?.schoolKey = first.key3
                            (fragment.adapter?.getItem(i) as? SearchFilterItem)?.search = first.text
                        } else {
                            fragment.resetSpinner(i, holder)
                        }
                    } else {
                        fragment.resetSpinner(i, holder)
                    }
                } else {
                    // While the spinner still has focus, the whole result list is shown for the
                    // user to choose from.
                    holder.setSearchResults(resource.data ?: arrayListOf())
                }
            }
        }
    }

    /**
     * Clears both the stored key and the search text, so a school is saved only when a key comes
     * from a matching search result.
     */
    private fun resetSpinner(i: Int, holder: AddSportSchoolViewHolder) {
        (adapter?.getItem(i) as? SearchFilterItem)?.schoolKey = ""
        (adapter?.getItem(i) as? SearchFilterItem)?.search = ""
        holder.setSpinnerText("")
    }

    /**
     * Returns null when the fragment sits in a different activity, and every caller uses a safe
     * call, so those steps are skipped.
     */
    private fun getProfileActivity(): AddSportProfileForAthleteActivity? {
        return requireActivity() as? AddSportProfileForAthleteActivity
    }

    /**
     * The sheet is created once and kept, but its options and listener are bound again on every
     * call so they point at the row that was tapped.
     */
    private fun showPhotoOptions(item: Item) {
        isPhotoPickerActive = true
        if (photoDialog == null) {
            photoDialog = AvatarChangeSheet(
                requireContext(), (requireActivity() as? BaseActivity)?.readThemeConfig()?.getThemeMode()?.let {
                    when (it) {
                        1 -> R.style.BaseDarkBottomSheetDialog
                        else -> R.style.BaseBottomSheetDialog
                    }
                } ?: R.style.BaseBottomSheetDialog
            )
        }
        // The last flag is true when no avatar is stored yet.
        photoDialog?.bindOptions(viewModel.createFileRepository(), viewModel.createFileLoader(), true, viewModel.basicEntity.orgAvatar.isEmpty())
        photoDialog?.setListener(
            object : AvatarChangeSheet.AvatarListener {
                override fun onImageReady(uri: Uri?) {
                    uri?.let {
                        if ((adapter?.itemCount ?: 0) > 0) {
                            ((findCachedViewById(R.id.recyclerView) as RecyclerView).findViewHolderForAdapterPosition(0) as? AddSportBasicViewHolder)?.showPhoto(uri.toString())
                        }
                    }
                    // A null uri stores the literal text "null", because the string template
                    // formats the null path.
                    viewModel.basicEntity.orgAvatar = "${uri?.path}"
                    (item as? ProfileFormItem)?.originalFile = "${uri?.path}"
                }

                override fun onImageRemoved() {
                    if ((adapter?.itemCount ?: 0) > 0) {
                        ((findCachedViewById(R.id.recyclerView) as RecyclerView).findViewHolderForAdapterPosition(0) as? AddSportBasicViewHolder)?.showCameraPlaceholder()
                    }
                    viewModel.basicEntity.orgAvatar = ""
                    (item as? ProfileFormItem)?.originalFile = ""
                }
            }
        )
        // Showing a dialog from a detached fragment would fail, so the sheet is shown only while
        // the fragment is added.
        if (isAdded) {
            photoDialog?.show()
        }
    }

    /**
     * Disposing the old subscription first keeps repeated calls from leaving several subscribers
     * on the same subject.
     */
    private fun setupRecycler() {
        val executors = viewModel.getAppExecutor()
        disposable?.dispose()
        // Each event starts its own timer, and a newer event that arrives before the timer ends
        // drops the older one. For example, typing "ab" 500 ms after "a" sends only "ab", 1000 ms
        // after it arrived.
        disposable = searchSubject
            .debounce { searchDebounce(it) }
            .observeOn(Schedulers.from(executors.mainThread()))
            .subscribeOn(Schedulers.from(executors.networkIO()))
            .subscribe { event ->
                onSearchQuery(this, event)
            }

        val list = buildBasicItems()
        // The adapter gets the subject so its rows can post search events, plus the view model's
        // spinner items for their options.
        adapter = AddSportBasicAdapter(list, searchSubject, viewModel.getSpinnerItems()).also {
            it.setListener(this)
        }
        (findCachedViewById(R.id.recyclerView) as RecyclerView).layoutManager = LinearLayoutManager(requireContext())
        (findCachedViewById(R.id.recyclerView) as RecyclerView).adapter = adapter
        (findCachedViewById(R.id.recyclerView) as RecyclerView).post {
            onListReady(this)
        }
    }

    // An empty query is passed on after a short delay, a typed one waits longer.
    private fun searchDebounce(it: DropDownSearchSingleSelOptSpinner.SearchEvent) =
        if (it.search.isEmpty()) {
            Observable.timer(100, TimeUnit.MILLISECONDS)
        } else {
            Observable.timer(1000, TimeUnit.MILLISECONDS)
        }

    private fun onSearchQuery(fragment: AddSportBasicInfoFragment, event: DropDownSearchSingleSelOptSpinner.SearchEvent) {
        // The query is set on the shared spinner items before the search runs.
        fragment.viewModel.getSpinnerItems().setQuery(event.search)
        fragment.observeSearchResults(event.search, event.position)
    }

    private fun onListReady(fragment: AddSportBasicInfoFragment) {
        AddSportTipsDialog.newInstance().show(fragment.childFragmentManager, AddSportTipsDialog.getTag())
    }

    /**
     * Despite the name, it returns whatever viewModel.isInvalidDate gives, and it skips the check
     * (returns false) for a parent or a parent team.
     */
    private fun isUnderThirteen(s: String): Boolean {
        if (getProfileActivity()?.isParent() == true) return false
        if (getProfileActivity()?.hasParentTeam() == true) return false
        return viewModel.isInvalidDate(s)
    }

    /**
     * Unlike the photo sheet, the file sheet binds its options only when first created; each call
     * only swaps the callback, so the two upload buttons share one sheet.
     */
    private fun showFileChooser(callback: NewPostSheet.PostImageListener) {
        isPhotoPickerActive = false
        if (fileDialog == null) {
            fileDialog = NewPostSheet(this, R.style.BaseBottomSheetDialog)
            fileDialog?.bindOptions(viewModel.createFileRepository(), viewModel.createFileLoader())
        }
        fileDialog?.setListener(callback)
        if (isAdded) {
            fileDialog?.show()
        }
    }

    /**
     * Builds exactly two rows: the profile form at index 0 and the about/NCAA row last. The view
     * holder lookups at position 0 and getLastItem in setLoading rely on this order.
     */
    private fun buildBasicItems(): List<Item> {
        val list = arrayListOf<Item>()
        val entity = viewModel.basicEntity
        val transcript = viewModel.transcriptEntity
        val academic = viewModel.getAcademicEntity()
        list.add(
            ProfileFormItem(
                entity.firstName,
                entity.lastName,
                entity.birthday,
                entity.gender,
                entity.orgAvatar,
                entity.height,
                entity.weight,
                entity.gradYear,
                entity.gpa,
                entity.act,
                entity.sat,
                if (entity.updateGpa.isEmpty()) "Updated -" else "Updated: ${entity.updateGpa}",
                if (entity.updateAct.isEmpty()) "Updated -" else "Updated: ${entity.updateAct}",
                if (entity.updateSat.isEmpty()) "Updated -" else "Updated: ${entity.updateSat}",
                transcript,
                academic,
                entity.checkCandidateFinancial == 1
            )
        )
        // About text and NCAA id live in their own row, and setLoading reads them back from the
        // last item.
        list.add(AboutNcaaItem(entity.aboutMe, entity.ncaaIdNumber))
        return list
    }

    /**
     * Entry point of the load and save chain. The user id is the member id only for a parent and
     * null otherwise.
     */
    fun loadAthleteData() {
        getProfileActivity()?.showLoading()
        val userId = if (getProfileActivity()?.isParent() == true) getProfileActivity()?.getMemberId() else null
        val getProfileLive = viewModel.fetchUserProfile(userId)

        getProfileLive.observeUntilLoaded(viewLifecycleOwner) { resource -> handleSaveStatus(this, resource) }
    }

    /**
     * This handles the profile fetch, not a save. A success sends the step's academics and files,
     * then moves on to the academics fetch, and an error hides the container. Loading does nothing
     * here, because loadAthleteData already showed the loading state.
     */
    private fun handleSaveStatus(fragment: AddSportBasicInfoFragment, resource: Resource<Any>) {
        // The academics update is sent for the member id when the host is a parent or has a parent
        // team, which is a wider case than the one used for the profile fetch in loadAthleteData.
        if (resource.status == Status.SUCCESS) {
            // sent for the member the profile save names (a parent's or a parent team's member)
            val host = fragment.getProfileActivity()
            val memberId = if (host?.isParent() == true || host?.hasParentTeam() == true) host.getMemberId() else null
            fragment.viewModel.updateAcademics(memberId).observeUntilLoaded(fragment.viewLifecycleOwner) { saved ->
                if (saved.status == Status.SUCCESS) fragment.observeAcademics()
                if (saved.status == Status.ERROR) fragment.getProfileActivity()?.hideContainer()
            }
        }
        if (resource.status == Status.ERROR) {
            fragment.getProfileActivity()?.hideContainer()
        }
    }

    /**
     * Both the member id and the sport profile id are taken only for a parent or a parent team.
     */
    private fun createOrUpdateBasicProfile() {
        val teamMemberId = when {
            getProfileActivity()?.isParent() == true -> getProfileActivity()?.getMemberId()
            getProfileActivity()?.hasParentTeam() == true -> getProfileActivity()?.getMemberId()
            else -> null
        }
        val sportToUse = when {
            getProfileActivity()?.isParent() == true -> getProfileActivity()?.getSportProfileId()
            getProfileActivity()?.hasParentTeam() == true -> getProfileActivity()?.getSportProfileId()
            else -> null
        }
        // The profile body has no sport profile field: its first argument is the email override,
        // left null so the cached email is sent.
        val saveLive = viewModel.updateUserProfile(null, teamMemberId)
        // updateUserProfile may return null, and then no save runs and this step shows no result.
        saveLive?.let {
            it.observeUntilLoaded(viewLifecycleOwner) { resource -> handleSaveResponse(this, resource) }
        }
    }

    /**
     * Final step of the chain. Loading shows the host spinner again, an error shows the server
     * message, and a success saves locally and moves the wizard on.
     */
    private fun handleSaveResponse(fragment: AddSportBasicInfoFragment, resource: Resource<EditUserProfileResponse>) {
        if (resource.status == Status.LOADING) {
            fragment.getProfileActivity()?.showLoading()
        }
        if (resource.status == Status.SUCCESS) {
            resource.data?.let {
                // A success body with code "EC108" is treated as a refusal: its message is shown
                // and the local save and navigation are skipped.
                if (it.code == "EC108") {
                    fragment.getProfileActivity()?.hideContainer()
                    DialogHelper.showConfirmDialog(fragment.requireActivity(), R.string.app_name, it.message)
                    return
                }
                val url = fragment.viewModel.extractAvatarUrl(it)
                // Only an absolute http or https avatar from the response replaces the local path,
                // so the form row keeps the picked file when none comes back.
                if (url.startsWith("http")) {
                    fragment.viewModel.basicEntity.orgAvatar = url
                    (fragment.adapter?.getFirstItem() as? ProfileFormItem)?.originalFile = url
                }
            }
            // The branch below runs in the save callback. A complete profile goes to the next
            // step, editing returns RESULT_OK and closes, and any other case commits and advances.
            fragment.viewModel.save {
                if (fragment.getProfileActivity()?.isProfileComplete() == true) {
                    fragment.getProfileActivity()?.onStepNext()
                } else if (fragment.getProfileActivity()?.isEditing() == true) {
                    fragment.getProfileActivity()?.setResult(Activity.RESULT_OK, fragment.getProfileActivity()?.createResultIntent())
                    fragment.getProfileActivity()?.finish()
                } else {
                    if (fragment.isAthleteFlow) {
                        fragment.getProfileActivity()?.setCurrentScreen(AthleteTeamInfoFragment.getTag())
                        // The percent comes from computeProgress(true), or an empty string when
                        // there is no host activity.
                        fragment.viewModel.getProfileEntity().percent = fragment.getProfileActivity()?.computeProgress(true)?.toString() ?: ""
                    }
                    fragment.getProfileActivity()?.commitToDbAndNextStep()
                }
            }
        }
        if (resource.status == Status.ERROR) {
            fragment.getProfileActivity()?.hideContainer()
            DialogHelper.showConfirmDialog(fragment.requireActivity(), R.string.app_name, resource.message ?: "")
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Both sheets use the same activity result path, so the flag set when a sheet was opened
        // decides which one gets the result.
        if (isPhotoPickerActive) {
            photoDialog?.onActivityResult(requestCode, resultCode, data)
        } else {
            fileDialog?.onActivityResult(requestCode, resultCode, data)
        }
    }

    override fun getGender(): String {
        return TAG
    }

    override fun onBack() {
        requireActivity().onBackPressed()
    }

    override fun onCreateView(inflater: LayoutInflater, viewGroup: ViewGroup?, bundle: Bundle?): View {
        return inflater.inflate(R.layout.fragment_add_sport_profilev3, viewGroup, false)
    }

    /**
     * Cancels and drops both sheets and stops the search subscription, so no debounced event
     * reaches this fragment after it is destroyed.
     */
    override fun onDestroy() {
        fileDialog?.cancel()
        photoDialog?.cancel()
        fileDialog = null
        photoDialog = null
        if (disposable?.isDisposed == false) {
            disposable?.dispose()
        }
        super.onDestroy()
    }

    override fun getSportName() = errorMessage

    /**
     * The host's entities are copied into the view model before setupRecycler, because
     * buildBasicItems reads them.
     */
    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        viewModel = ViewModelProvider(this, viewModelFactory)[BasicSportProfileViewModel::class.java]
        getProfileActivity()?.getBasicProfile()?.let {
            viewModel.setBasicEntity(it)
        }
        getProfileActivity()?.getSportProfile()?.let {
            viewModel.setProfileEntity(it)
        }
        setupRecycler()
    }

    /**
     * Checks run in a fixed order, and the first branch whose condition holds stores its message
     * in errorMessage and returns false. The result is also false when the form row or its view
     * holder at position 0 is missing.
     */
    override fun isValid(): Boolean {
        ((findCachedViewById(R.id.recyclerView) as RecyclerView).findViewHolderForAdapterPosition(0) as? AddSportBasicViewHolder)?.let { holder ->
            (adapter?.getFirstItem() as? ProfileFormItem)?.let { entity ->
                return when {
                    !holder.validateHeight() -> {
                        entity.isActEnabled = true
                        errorMessage = getString(R.string.add_sport_height_require)
                        return false
                    }
                    holder.validateWeight() -> {
                        entity.isSatEnabled = true
                        errorMessage = getString(R.string.add_sport_weight_require)
                        return false
                    }
                    holder.validateFirstName() -> {
                        entity.isGpaEnabled = true
                        errorMessage = getString(R.string.add_sport_first_name_require)
                        return false
                    }
                    holder.validateLastName() -> {
                        entity.isTranscriptEnabled = true
                        errorMessage = getString(R.string.add_sport_last_name_require)
                        return false
                    }
                    // Both birthday checks open the picker again so the user can correct the date
                    // at once.
                    viewModel.isEmpty(entity.birthday) -> {
                        holder.showBirthdayPicker()
                        entity.isAcademicOnly = true
                        errorMessage = getString(R.string.add_sport_birthday_require)
                        return false
                    }
                    isUnderThirteen(entity.birthday) -> {
                        holder.showBirthdayPicker()
                        entity.isAcademicOnly = true
                        errorMessage = getString(R.string.add_sport_birthday_less_13)
                        return false
                    }
                    // Gender is checked last, only on the form item, and without a view holder
                    // call.
                    entity.gender.isEmpty() -> {
                        errorMessage = getString(R.string.add_sport_gender_require)
                        return false
                    }
                    else -> {
                        true
                    }
                }
            }
        }
        return false
    }

    override fun onClose() {
        requireActivity().finish()
    }

    /**
     * The flag becomes isAthleteFlow, which the save response reads later. When it is false, the
     * progress value is sent and this screen is recorded as the current one.
     */
    override fun setLoading(loading: Boolean) {
        isAthleteFlow = loading
        adapter?.getFirstItem()?.let { ite ->
            (ite as? ProfileFormItem)?.let { entity ->
                viewModel.updateProfileFields(
                    firstName = entity.firstName,
                    lastName = entity.lastName,
                    weight = entity.weight,
                    gradYear = entity.classOf,
                    height = entity.height,
                    gpa = entity.gpa,
                    isAgree = entity.isVerified,
                    uprofId = if (!loading) getProfileActivity()?.computeProgress()?.toString() else null,
                    sat = entity.sat,
                    act = entity.act,
                    birthday = entity.birthday,
                    gender = entity.gender,
                    pathAvatar = entity.originalFile
                )
                if (!loading) {
                    getProfileActivity()?.setCurrentScreen(TAG)
                }
            }
        }
        // About text and NCAA id are copied only when the last row is an AboutNcaaItem.
        adapter?.getLastItem()?.let {
            if (it is AboutNcaaItem) {
                viewModel.setAboutMe(it.about)
                viewModel.setNcaaIdNumber(it.ncaaID)
            }
        }
    }

    /**
     * The picked date is written into the item from the picker callback, while the holder's picker
     * is hidden right away.
     */
    override fun onBirthdayClick(input: SPInputViewDateTime?, item: Item, pos: Int) {
        input?.showDatePicker(requireActivity()) { str ->
            (item as? ProfileFormItem)?.birthday = str
        }
        ((findCachedViewById(R.id.recyclerView) as RecyclerView).findViewHolderForAdapterPosition(pos) as? AddSportBasicViewHolder)?.hideBirthdayPicker()
    }

    override fun uploadTranscript(item: Item) {
        showFileChooser(firstFileCallback)
    }

    /**
     * A selected search row collapses and gets an empty row after it, and a click on any other row
     * removes that row.
     */
    override fun onItemClick(item: Item, i: Int) {
        when {
            (item is SearchFilterItem) && item.selected -> {
                (item as? SearchFilterItem)?.expanded = false
                // Once an item is selected, its list collapses and the adapter adds an empty school row
                // after it.
                adapter?.insertEmptyItem(i + 1)
            }
            else -> {
                adapter?.removeItem(i)
            }
        }
    }

    override fun uploadAcademicFile(item: Item) {
        showFileChooser(secondFileCallback)
    }

    override fun onPhotoClick(item: Item) {
        showPhotoOptions(item)
    }

    /**
     * Views from the destroyed view tree must not be returned later, so the cache is cleared with
     * them.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        clearViews()
    }

    fun clearViews() {
        viewCache.clear()
    }

    /**
     * Returns null before the view exists or after it is destroyed, and callers cast the result
     * without a check.
     */
    fun findCachedViewById(id: Int): View? {
        val cached = viewCache[id]
        if (cached != null) return cached
        val found = view?.findViewById<View>(id) ?: return null
        viewCache[id] = found
        return found
    }

}
