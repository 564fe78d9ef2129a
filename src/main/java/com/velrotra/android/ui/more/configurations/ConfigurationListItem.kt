/*
 * Wraps a ConfigurationItem as a FastAdapter row with one switch: the switch is labelled with the
 * program and is enabled according to editable. A user toggle records the new state in the item
 * and reports it to the ProgramSelectListener set by withListener. On later binds the item shows
 * that recorded state instead of the one from the server.
 */
package com.velrotra.android.ui.more.configurations

import android.view.View
import android.widget.CompoundButton
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.items.AbstractItem
import com.velrotra.android.R
import java.util.Objects
import kotlinx.android.extensions.LayoutContainer
import kotlinx.android.synthetic.main.item_configuration.*

class ConfigurationListItem(private val configuration: ConfigurationItem) :
    AbstractItem<ConfigurationListItem.ViewHolder>() {

    private var listener: ProgramSelectListener? = null

    // Null until the user toggles the switch. After that, it overrides configuration.isSelected()
    // whenever the row is rebound, for example after scrolling away and back.
    private var checked: Boolean? = null

    class ViewHolder(override val containerView: View) :
        FastAdapter.ViewHolder<ConfigurationListItem>(containerView),
        LayoutContainer {

        override fun bindView(item: ConfigurationListItem, payloads: List<Any>) {
            val configuration = item.configuration

            configurationSwitch.isChecked = item.checked ?: configuration.isSelected()
            configurationSwitch.text = configuration.getProgram()
            configurationSwitch.isEnabled = configuration.isEditable()

            configurationSwitch.setOnCheckedChangeListener { buttonView, isChecked ->
                onCheckedChanged(
                    item,
                    configuration,
                    buttonView,
                    isChecked
                )
            }
        }

        // Only user toggles are reported; the key is the gender prefix followed by the program id.
        private fun onCheckedChanged(
            item: ConfigurationListItem,
            configuration: ConfigurationItem,
            buttonView: CompoundButton,
            isChecked: Boolean
        ) {
            // isPressed filters out programmatic changes. When a recycled view is rebound, setting
            // isChecked in bindView fires the listener left over from the previous bind, which
            // would otherwise write to that older item and report it.
            if (buttonView.isPressed) {
                item.checked = isChecked
                item.listener?.onSettingChanged(configuration.getGender() + configuration.getId(), if (isChecked) "1" else "0")
            }
        }

        override fun unbindView(item: ConfigurationListItem) {
            // The checked-change listener stays attached after unbind; the next bindView replaces
            // it.
            configurationSwitch.text = null
        }

    }

    fun withListener(onProgramSelect: ProgramSelectListener): ConfigurationListItem {
        listener = onProgramSelect
        return this
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || ConfigurationListItem::class.java != other.javaClass) return false
        val that = other as ConfigurationListItem
        // Two rows are equal when their wrapped configurations produce the same hash, which keeps
        // equals consistent with hashCode below.
        return configuration.hashCode() == that.configuration.hashCode()
    }

    override fun hashCode(): Int {
        return Objects.hash(configuration)
    }

    override val type: Int get() {
        return R.id.configurationItem
    }

    override val layoutRes: Int get() {
        return R.layout.item_configuration
    }

    override fun getViewHolder(v: View): ViewHolder = ViewHolder(v)
}
