package com.velrotra.android.h.intent

/**
 * The name some callers give to IntentContract.CaptureSource.
 */
typealias CaptureSource = IntentContract.CaptureSource

/**
 * The name some callers give to IntentContract.PhotoPicker.
 */
typealias PhotoPicker = IntentContract.PhotoPicker
