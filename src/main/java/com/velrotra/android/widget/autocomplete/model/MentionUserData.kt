package com.velrotra.android.widget.autocomplete.model

import com.velrotra.android.paging.Item

data class MentionUserData(val id: Int,
                           val displayNameUser: String,
                           val avatar: String?,
                           val typeUser: String?,
                           val type: Int) : Item {
    /**
     * Index is the user id, and key is the type, so key is not unique per user.
     */
    override val index: Int
        get() = id
    override val key: Int
        get() = type

    /**
     * The name and id a picked mention is written and tagged with.
     */
    val displayName: String
        get() = displayNameUser
    val userId: Int
        get() = id
}
