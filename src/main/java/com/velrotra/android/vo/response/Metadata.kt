package com.velrotra.android.vo.response

/**
 * Extra data of a ticket. No caller reads its fields yet.
 */
class Metadata
