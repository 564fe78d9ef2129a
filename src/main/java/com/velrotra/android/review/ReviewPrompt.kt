/*
 * Decides whether a review prompt should appear and records that it appeared.
 */
package com.velrotra.android.review

interface ReviewPrompt {

    fun shouldShowReview(): Boolean

    fun markReviewShown()
}
