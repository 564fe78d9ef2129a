package com.velrotra.android.vo.response

/**
 * Schools matching a keyword (v1/search). No caller reads its fields yet.
 */
class SearchResponse
