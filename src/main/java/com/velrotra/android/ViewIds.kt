package com.velrotra.android

/**
 * The code's other name for the view ids of R.
 */
typealias ViewIds = R.id
