/*
 * Holds one program entry as shown in the configurations list, with the gender letter that the
 * mappers assign. Equality and hashing cover all seven fields, so two entries that differ only in
 * their selected state are unequal. The list item relies on this hash for its own equality.
 */
package com.velrotra.android.ui.more.configurations

class ConfigurationItem(private val id: Int,
                        private val name: String,
                        private var selected: Boolean,
                        private val editable: Boolean,
                        private val iconURL: String,
                        private val program : String,
                        private val gender: String) {
    fun isEditable(): Boolean = editable
    fun getGender(): String = gender

    fun getId(): Int = id
    fun getProgram(): String = program

    fun isSelected(): Boolean = selected

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing javaClass, rather than using is, means an instance of a subclass is never
        // equal to a plain ConfigurationItem.
        if (javaClass != other?.javaClass) return false

        other as ConfigurationItem

        if (id != other.id) return false
        if (name != other.name) return false
        if (selected != other.selected) return false
        if (editable != other.editable) return false
        if (iconURL != other.iconURL) return false
        if (program != other.program) return false
        return gender == other.gender
    }

    override fun hashCode(): Int {
        var result = id
        result = 31 * result + name.hashCode()
        // Booleans contribute 1 or 0, matching the field-by-field checks in equals.
        result = 31 * result + (if (selected) 1 else 0)
        result = 31 * result + (if (editable) 1 else 0)
        result = 31 * result + iconURL.hashCode()
        result = 31 * result + program.hashCode()
        result = 31 * result + gender.hashCode()
        return result
    }

    override fun toString(): String {
        return "Configuration(id=$id, name=$name, selected=$selected, editable=$editable, iconURL=$iconURL, program=$program, gender=$gender)"
    }
}
