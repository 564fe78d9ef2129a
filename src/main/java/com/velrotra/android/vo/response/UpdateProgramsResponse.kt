package com.velrotra.android.vo.response

/**
 * Reply to saving the sport programs selection. Callers only look at the call's status, not at its fields.
 */
class UpdateProgramsResponse
