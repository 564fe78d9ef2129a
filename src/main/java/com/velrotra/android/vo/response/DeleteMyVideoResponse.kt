package com.velrotra.android.vo.response

/**
 * Reply to deleting one of the user's videos. Callers only look at the call's status, not at its fields.
 */
class DeleteMyVideoResponse
