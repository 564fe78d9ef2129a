package com.velrotra.android.ui.teamprofile.stats.adapter

/**
 * The view types of the stats list; each row item's key is one of them.
 */
const val TYPE_STATUS = 1
const val TYPE_TITLE = 2
const val TYPE_MEASURABLE = 3
const val TYPE_SEASON_CAREER_TITLE = 4
const val TYPE_SEASON_CAREER = 5
const val TYPE_SEASON_CAREER_CATEGORY = 6
const val TYPE_LINK = 7
