package com.velrotra.android.vo.response

/**
 * Reply to a tournament team update. Callers only look at the call's status, not at its fields.
 */
class UpdateTeamResponse
