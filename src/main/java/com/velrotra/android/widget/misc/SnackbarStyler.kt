package com.velrotra.android.widget.misc

import android.view.Gravity
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import com.google.android.material.snackbar.Snackbar
import com.velrotra.android.R

import d.g.j.u

class SnackbarStyler(private val snackbar: Snackbar) {

     fun style(): Snackbar {
        // The layout params are changed and then assigned back at the end so the bottom gravity
        // takes effect.
        val params = snackbar.B().layoutParams as FrameLayout.LayoutParams
        params.gravity = Gravity.BOTTOM
        u.q0(snackbar.B(), 8f)

        snackbar.B().background = ContextCompat.getDrawable(snackbar.B().context, R.drawable.contianer_snackbar)

        snackbar.B().layoutParams = params
        return snackbar
    }
}
