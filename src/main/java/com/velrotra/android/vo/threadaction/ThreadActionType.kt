/*
 * Lists four thread actions, each paired with a lowercase string key.
 */
package com.velrotra.android.vo.threadaction

enum class ThreadActionType(val key: String) {
    LIKE("like"), SHARE("share"), COMMENT("comment"), FAN("fan")
}
