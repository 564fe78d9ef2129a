package com.velrotra.android.vo.response

/**
 * Reply to saving a profile's stats URLs and game logs. Callers only look at the call's status, not at its fields.
 */
class SaveProfileStatsResponse
