/*
 * Restyles a Snackbar in place: it pins the Snackbar to the bottom, raises its elevation to 8,
 * swaps its background drawable, and returns the same instance for chaining. The cast requires the
 * Snackbar's view to have FrameLayout.LayoutParams.
 */
package com.velrotra.android.widget.misc

import android.view.Gravity
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import com.google.android.material.snackbar.Snackbar
import com.velrotra.android.R

import androidx.core.view.ViewCompat

class SnackbarStyler(private val snackbar: Snackbar) {

     fun style(): Snackbar {
        val params = snackbar.view.layoutParams as FrameLayout.LayoutParams
        params.gravity = Gravity.BOTTOM
        ViewCompat.setElevation(snackbar.view, 8f)

        snackbar.view.background = ContextCompat.getDrawable(snackbar.view.context, R.drawable.contianer_snackbar)

        snackbar.view.layoutParams = params
        return snackbar
    }
}
