package com.velrotra.android.vo

/**
 * The state of a [Resource]: loaded, failed, under way, or loaded with no content.
 */
enum class Status {
    SUCCESS,
    ERROR,
    LOADING,
    EMPTY
}
