package com.velrotra.android

/**
 * The code's other name for the attribute arrays of R.styleable.
 */
typealias StyleableAttrs = R.styleable
