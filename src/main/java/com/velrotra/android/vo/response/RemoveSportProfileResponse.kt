package com.velrotra.android.vo.response

/**
 * Reply to removing a sport profile. Callers only look at the call's status, not at its fields.
 */
class RemoveSportProfileResponse
