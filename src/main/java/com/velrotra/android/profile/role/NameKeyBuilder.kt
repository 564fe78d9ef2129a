/*
 * Builds a lowercase key from the first four non-space characters of a name: "Ann Lee" gives
 * "annl".
 */
package com.velrotra.android.profile.role

import java.util.Locale

internal class NameKeyBuilder {
    fun buildKey(name: String) = name
        .replace(" ", "")
        .let { if (it.length >= 4) it.slice(0..3) else it }
        .lowercase(Locale.getDefault())
}
