package com.velrotra.android.core.search

/**
 * The drawer's search screen: the dashboard opens it by this name; the screen itself is search3's SearchFragment (one
 * class under two names).
 */
typealias SearchFragmentV2 = com.velrotra.android.search3.SearchFragment
