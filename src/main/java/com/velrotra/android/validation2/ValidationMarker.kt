package com.velrotra.android.validation2

/**
 * Declares no members; implementations serve only to tag a type.
 */
interface ValidationMarker {
    // empty marker
}
