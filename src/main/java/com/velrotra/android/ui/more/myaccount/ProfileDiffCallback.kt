package com.velrotra.android.ui.more.myaccount

import com.mikepenz.fastadapter.diff.DiffCallback

/**
 * Treats two rows as the same setting when their notifyId matches, and as unchanged when name and
 * checked state match. The non-null payload reaches bindView, which ignores it and rebinds the
 * whole row.
 */
class ProfileDiffCallback : DiffCallback<NotifyItem> {
    override fun areContentsTheSame(oldItem: NotifyItem, newItem: NotifyItem): Boolean {
        return oldItem.name == newItem.name
                && oldItem.checked == newItem.checked
    }

    override fun areItemsTheSame(oldItem: NotifyItem, newItem: NotifyItem): Boolean {
        return oldItem.notifyId == newItem.notifyId
    }

    override fun getChangePayload(oldItem: NotifyItem, oldItemPosition: Int, newItem: NotifyItem, newItemPosition: Int): Any? {
        return true
    }
}
