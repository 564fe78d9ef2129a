/*
 * Binds one profile form row of a RecyclerView to a mutable ProfileFormItem and writes the user's
 * edits back into that same item. bind passes items with key 1 to bindBasicItem, which restores
 * text, selections, files and photo, then sets each field's error or normal state from the item's
 * boolean flags. The edit listeners update the item's value fields and clear the matching flag, so
 * a later rebind shows the edited state. The validate, show and set methods are called from
 * outside after bind. Every view lookup goes through findCachedView.
 */
package com.velrotra.android.ui.memprofile.addsportprofile.basic.list

import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.velrotra.android.R
import com.velrotra.android.paging.Item
import com.velrotra.android.ui.memprofile.addsportprofile.basic.list.items.ProfileFormItem
import com.velrotra.android.util.loadImage
import com.velrotra.android.vo.entity.TranscriptFileEntity
import com.velrotra.android.widget.spiner.dropbox.DROPBOX_ITEM_SINGLE_VIEW_TYPE
import com.velrotra.android.widget.spiner.dropbox.DropboxItem
import com.velrotra.android.widget.sportprofile.SPDataFileInputView
import com.velrotra.android.widget.sportprofile.SPDataOptionInputView
import com.velrotra.android.widget.sportprofile.SPInputViewDateTime
import com.velrotra.android.widget.sportprofile.SPInputViewEditText
import com.velrotra.android.widget.sportprofile.SPOptionInputView2Component
import com.velrotra.android.widget.sportprofile.picker.KeyedPickerItem
import kotlinx.android.extensions.LayoutContainer
import kotlin.math.roundToInt

/**
 * Every view id used below must exist under containerView: a missing id yields null, and the
 * non-null casts at the call sites then throw.
 */
class AddSportBasicViewHolder(
    override val containerView: View
) : RecyclerView.ViewHolder(containerView), LayoutContainer {

    /**
     * Keyed by view id; only views that were found are stored, so a lookup that fails is tried
     * again on the next call.
     */
    private val views: MutableMap<Int, View?> = mutableMapOf()

    /**
     * Runs on every bind, so listeners are replaced each time and the closures always point at the
     * item being shown now.
     */
    private fun bindBasicItem(item: ProfileFormItem, listener: View.OnClickListener) {
        val h = item.height
        val feet: String
        val inches: String

        if (h.isNullOrEmpty()) {
            feet = "0"
            inches = "0"
        } else {
            val height = h.replace(containerView.context.getString(R.string.member_profile_height_inches_text), "")
            // "5F10" splits into ["5", "10"]. With no foot unit in the text, the list has one
            // element, so feet and inches both get the whole text.
            val p = height.split(containerView.context.getString(R.string.member_profile_height_foot_text))
            feet = p.firstOrNull() ?: ""
            inches = p.lastOrNull() ?: ""
        }

        // Twelve inch choices, 0 through 11, with the same string used as key and label.
        val inchesItems = arrayListOf<KeyedPickerItem>()
        for (i in 0..11) {
            inchesItems.add(KeyedPickerItem(i.toString(), i.toString()))
        }

        // Ten foot choices, 0 through 9.
        val feetItems = arrayListOf<KeyedPickerItem>()
        for (i in 0..9) {
            feetItems.add(KeyedPickerItem(i.toString(), i.toString()))
        }

        val heightInputViewBuilder = SPOptionInputView2Component.Builder()
        heightInputViewBuilder.withTitle(containerView.context.getString(R.string.member_profile_edit_my_profile_height_hint))
        heightInputViewBuilder.withListOne(feetItems)
        heightInputViewBuilder.withListTwo(inchesItems)
        heightInputViewBuilder.withValueOne(feet)
        heightInputViewBuilder.withValueTwo(inches)
        heightInputViewBuilder.withUnitOne(containerView.context.getString(R.string.member_profile_height_foot_text))
        heightInputViewBuilder.withUnitTwo(containerView.context.getString(R.string.member_profile_height_inches_text))
        // Reads the combined text back from the view, not from the lambda argument, and stores it
        // in item.height. It then clears isActEnabled and the visible error, so a rebind does not
        // show the error again.
        heightInputViewBuilder.withListener { _ ->
            run {
                val twoVal = findCachedView(R.id.tvHeight) as SPOptionInputView2Component
                item.height = twoVal.getValueText()
                // close error if have
                item.isActEnabled = false
                (findCachedView(R.id.tvHeight) as SPOptionInputView2Component).clearError()
            }
        }

        (findCachedView(R.id.tvHeight) as SPOptionInputView2Component).setBuilder(heightInputViewBuilder)

        // The file descriptions, the restored field values and the photo are all taken from the
        // item's current state.
        configGradYearDropdown(item)

        updateTranscriptFile(item.transcript)
        updateAcademicFile(item.academic)

        restoreUi(item)
        // An empty originalFile shows the camera drawable, so a recycled row never keeps another
        // item's photo.
        if (item.originalFile.isNotEmpty()) {
            val photoView = findCachedView(R.id.ivCamera) as ImageView
            val path = item.originalFile
            photoView.loadImage(path)
        } else {
            showCameraPlaceholder()
        }

        // Each flag controls one field's error state. isActEnabled controls tvHeight, isSatEnabled
        // controls etWeight, isGpaEnabled controls tvFirstName, isTranscriptEnabled controls
        // tvLastName and isAcademicOnly controls tvBirthday. The listeners below reset each flag.
        if (item.isActEnabled) {
            (findCachedView(R.id.tvHeight) as SPOptionInputView2Component).showError()
        } else {
            (findCachedView(R.id.tvHeight) as SPOptionInputView2Component).clearError()
        }

        if (item.isSatEnabled) {
            (findCachedView(R.id.etWeight) as SPInputViewEditText).showErrorState()
        } else {
            (findCachedView(R.id.etWeight) as SPInputViewEditText).showNormalState()
        }

        if (item.isGpaEnabled) {
            (findCachedView(R.id.tvFirstName) as SPInputViewEditText).showErrorState()
        } else {
            (findCachedView(R.id.tvFirstName) as SPInputViewEditText).showNormalState()
        }

        if (item.isTranscriptEnabled) {
            (findCachedView(R.id.tvLastName) as SPInputViewEditText).showErrorState()
        } else {
            (findCachedView(R.id.tvLastName) as SPInputViewEditText).showNormalState()
        }

        if (item.isAcademicOnly) {
            (findCachedView(R.id.tvBirthday) as SPInputViewDateTime).showErrorState()
        } else {
            (findCachedView(R.id.tvBirthday) as SPInputViewDateTime).showNormalState()
        }

        (findCachedView(R.id.tvBirthday) as SPInputViewDateTime).setText3(item.birthday)
        (findCachedView(R.id.tvBirthday) as SPInputViewDateTime).setSeparate("/")
        (findCachedView(R.id.tvBirthday) as SPInputViewDateTime).setFormatDate("MM/dd/yyyy")
        (findCachedView(R.id.tvBirthday) as SPInputViewDateTime).setClickListener(View.OnClickListener {
            // The flag is cleared before the click is forwarded. The shared listener receives the
            // birthday view as its argument.
            item.isAcademicOnly = false
            listener.onClick(findCachedView(R.id.tvBirthday) as SPInputViewDateTime)
        }, "birthday")

        (findCachedView(R.id.ivCamera) as ImageView).setOnClickListener(listener)
        (findCachedView(R.id.tvPhoto) as TextView).setOnClickListener(listener)
        (findCachedView(R.id.btnBack) as ImageView).setOnClickListener(listener)
        (findCachedView(R.id.btnClose) as ImageView).setOnClickListener(listener)

        (findCachedView(R.id.tvUploadTrans) as SPDataFileInputView).setActionListener(listener, "tvUploadTrans")
        (findCachedView(R.id.tvUploadAcademic) as SPDataFileInputView).setActionListener(listener, "tvUploadAcademic")
    }

    private fun configGradYearDropdown(item: ProfileFormItem) {
        val selectedYear = item.classOf
        val gradYears = arrayListOf<DropboxItem>()
        // Offsets 1 to 61 give 61 years, 1971 through 2031.
        val range = 1..61
        range.forEach {
            val year = it + 1970
            gradYears.add(DropboxItem(DROPBOX_ITEM_SINGLE_VIEW_TYPE, year.toString(), year.toString()))
        }

        (findCachedView(R.id.tvGradYear) as SPDataOptionInputView).apply {
            val builder = SPDataOptionInputView.OptionBuilder().apply {
                    // The selection is written straight into item.classOf, using the chosen
                    // entry's key3.
                    setOnSelected { selected ->
                        (selected as? DropboxItem)?.let {
                            item.classOf = it.key3
                        }
                    }
                    // item.classOf is passed as the preselected value, so the dropdown shows the
                    // year stored on the item.
                    setItems(gradYears, selectedYear)
                }
            // The builder is installed before refreshSpinner runs, so the refresh uses the new
            // items and selection.
            setBuilder(builder)
        }
        (findCachedView(R.id.tvGradYear) as SPDataOptionInputView).refreshSpinner()
    }

    /**
     * A local file wins over the server copy, and both its path and name must be non-empty. If
     * neither source is complete, the description is cleared.
     */
    private fun updateAcademicFile(file: TranscriptFileEntity) {
        if (!file.absolutePathLocal.isNullOrEmpty() && !file.fileNameFromLocal.isNullOrEmpty()) {
            (findCachedView(R.id.tvUploadAcademic) as SPDataFileInputView).setDescription(file.fileNameFromLocal ?: "")
        } else if (!file.urlFromServer.isNullOrEmpty() && !file.fileNameFromServer.isNullOrEmpty()) {
            (findCachedView(R.id.tvUploadAcademic) as SPDataFileInputView).setDescription(file.fileNameFromServer ?: "")
        } else {
            (findCachedView(R.id.tvUploadAcademic) as SPDataFileInputView).setDescription("")
        }
    }

    /**
     * Uses the same local-then-server order as updateAcademicFile, applied to the transcript
     * field.
     */
    private fun updateTranscriptFile(file: TranscriptFileEntity) {
        if (!file.absolutePathLocal.isNullOrEmpty() && !file.fileNameFromLocal.isNullOrEmpty()) {
            (findCachedView(R.id.tvUploadTrans) as SPDataFileInputView).setDescription(file.fileNameFromLocal ?: "")
        } else if (!file.urlFromServer.isNullOrEmpty() && !file.fileNameFromServer.isNullOrEmpty()) {
            (findCachedView(R.id.tvUploadTrans) as SPDataFileInputView).setDescription(file.fileNameFromServer ?: "")
        } else {
            (findCachedView(R.id.tvUploadTrans) as SPDataFileInputView).setDescription("")
        }
    }

    /**
     * The checkbox and radio group listeners are set to null before their checked state is set.
     * Otherwise, on a recycled row, the old listener would fire and write this item's values into
     * the previously bound item.
     */
    private fun restoreUi(item: ProfileFormItem) {
        (findCachedView(R.id.etWeight) as SPInputViewEditText).setText4(item.weight)
        (findCachedView(R.id.tvGpa) as SPInputViewEditText).setText4(item.gpa)
        (findCachedView(R.id.tvAct) as SPInputViewEditText).setText4(item.act)
        (findCachedView(R.id.tvSat) as SPInputViewEditText).setText4(item.sat)
        (findCachedView(R.id.cbVerified) as CheckBox).setOnCheckedChangeListener(null)
        (findCachedView(R.id.cbVerified) as CheckBox).isChecked = item.isVerified
        (findCachedView(R.id.cbVerified) as CheckBox).setOnCheckedChangeListener { _, isChecked ->
            run {
                item.isVerified = isChecked
            }
        }
        (findCachedView(R.id.tvUpdateSat) as TextView).text = item.updateSat
        (findCachedView(R.id.tvUpdateAct) as TextView).text = item.updateAct
        (findCachedView(R.id.tvUpdateGpa) as TextView).text = item.updateGpa

        (findCachedView(R.id.tvFirstName) as SPInputViewEditText).setText4(item.firstName)
        (findCachedView(R.id.tvLastName) as SPInputViewEditText).setText4(item.lastName)

        (findCachedView(R.id.rgGender) as RadioGroup).setOnCheckedChangeListener(null)
        if ("m" == item.gender) {
            (findCachedView(R.id.rbMale) as RadioButton).isChecked = true
        } else if ("f" == item.gender) {
            (findCachedView(R.id.rbFemale) as RadioButton).isChecked = true
        } else {
            (findCachedView(R.id.rbMale) as RadioButton).isChecked = true
            item.gender = "m"
        }
        (findCachedView(R.id.rgGender) as RadioGroup).setOnCheckedChangeListener { _, checkedId ->
            run {
                // Every checked id other than rbFemale is stored as "m".
                item.gender = if (checkedId == R.id.rbFemale) {
                    "f"
                } else {
                    "m"
                }
            }
        }

        // One handler is shared by all six text fields and chooses its branch by the id of the
        // field that lost focus. Ids it does not match are ignored.
        val handleValues: (clickedViewId: Int) -> Unit = {
            when (it) {
                R.id.etWeight -> {
                    // The weight is rounded to a whole number: "150.6" is stored as "151". Text
                    // that does not parse, including empty text, is stored as "".
                    item.weight = (findCachedView(R.id.etWeight) as SPInputViewEditText).getText().toFloatOrNull()
                        ?.roundToInt()?.toString() ?: ""
                    item.isSatEnabled = false
                }
                // GPA, ACT and SAT are stored as raw text with no parsing, and no flag is cleared.
                R.id.tvGpa -> item.gpa = (findCachedView(R.id.tvGpa) as SPInputViewEditText).getText()
                R.id.tvAct -> item.act = (findCachedView(R.id.tvAct) as SPInputViewEditText).getText()
                R.id.tvSat -> item.sat = (findCachedView(R.id.tvSat) as SPInputViewEditText).getText()
                R.id.tvFirstName -> {
                    item.firstName = (findCachedView(R.id.tvFirstName) as SPInputViewEditText).getText()
                    item.isGpaEnabled = false
                }
                R.id.tvLastName -> {
                    item.lastName = (findCachedView(R.id.tvLastName) as SPInputViewEditText).getText()
                    item.isTranscriptEnabled = false
                }
            }
        }

        (findCachedView(R.id.etWeight) as SPInputViewEditText).lostFocus = handleValues
        (findCachedView(R.id.tvGpa) as SPInputViewEditText).lostFocus = handleValues
        (findCachedView(R.id.tvAct) as SPInputViewEditText).lostFocus = handleValues
        (findCachedView(R.id.tvSat) as SPInputViewEditText).lostFocus = handleValues
        (findCachedView(R.id.tvFirstName) as SPInputViewEditText).lostFocus = handleValues
        (findCachedView(R.id.tvLastName) as SPInputViewEditText).lostFocus = handleValues

    }

    /**
     * Only puts the birthday field into its normal state.
     */
    fun hideBirthdayPicker() {
        (findCachedView(R.id.tvBirthday) as SPInputViewDateTime).showNormalState()
    }

    /**
     * Changes only the shown description. item.transcript is not touched, so the next bind shows
     * whatever that entity holds.
     */
    fun setTranscriptFile(newFile: String) {
        (findCachedView(R.id.tvUploadTrans) as SPDataFileInputView).setDescription(newFile)
    }

    /**
     * Like setTranscriptFile, but for the academic field and item.academic.
     */
    fun setAcademicFile(newFile: String) {
        (findCachedView(R.id.tvUploadAcademic) as SPDataFileInputView).setDescription(newFile)
    }

    fun bind(item: Item, listener: View.OnClickListener) {
        // Any other key, or a key-1 item that is not a ProfileFormItem, leaves the row as it is.
        if (item.key == 1) {
            bindBasicItem(item as? ProfileFormItem ?: return, listener)
        }
    }

    fun validateFirstName(): Boolean {
        // The predicate returns true for empty text. SPInputViewEditText.validate decides how that
        // result becomes the returned Boolean.
        return (findCachedView(R.id.tvFirstName) as SPInputViewEditText).validate {
            (it.isEmpty())
        }
    }

    fun validateHeight(): Boolean {
        return (findCachedView(R.id.tvHeight) as SPOptionInputView2Component).validate {
            // The predicate returns true unless the combined text equals "0'0''" exactly.
            it != "0'0''"
        }
    }

    fun validateLastName(): Boolean {
        return (findCachedView(R.id.tvLastName) as SPInputViewEditText).validate {
            (it.isEmpty())
        }
    }

    fun validateWeight(): Boolean {
        return (findCachedView(R.id.etWeight) as SPInputViewEditText).validate {
            (it.isEmpty())
        }
    }

    /**
     * Replaces any loaded photo with the camera drawable.
     */
    fun showCameraPlaceholder() {
        (findCachedView(R.id.ivCamera) as ImageView).setImageResource(R.drawable.ic_white_camera)
    }

    /**
     * Updates only the image. item.originalFile is not changed here.
     */
    fun showPhoto(path: String) {
        val photoView = (findCachedView(R.id.ivCamera) as ImageView)
        photoView.loadImage(path)
    }

    /**
     * Only puts the birthday field into its error state.
     */
    fun showBirthdayPicker() {
        (findCachedView(R.id.tvBirthday) as SPInputViewDateTime).showErrorState()
    }

    /**
     * Searches the container only when the cache has no entry for the id, and stores the view only
     * when it was found.
     */
    private fun findCachedView(viewId: Int): View? {
        var viewObj: View? = this.views[viewId]
        if (viewObj == null) {
            viewObj = containerView.findViewById(viewId)
            if (viewObj != null) {
                this.views[viewId] = viewObj
            }
        }
        return viewObj
    }

}
