/*
 * Builds and shows AlertDialogs, then colors their buttons and titles with colorPrimary after
 * show(), when getButton returns the created buttons. Both showMessageDialog overloads forward to
 * showConfirmDialog. The resource overload resolves its message string first. The text overload
 * uses the not-defined error text in place of a null message. showConfirmDialog replaces the
 * positive button's click handler so that the caller's listener runs before the dialog closes.
 * showDeleteDialog and showSkipForNowDialog use the default theme and hand their listeners
 * straight to the builder.
 */
package com.velrotra.android.util

import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.velrotra.android.R
import com.velrotra.android.base.BaseActivity
import com.velrotra.android.ui.signup.SignUpActivity

/**
 * Shared dialog creation functions that apply consistent styling.
 */
object DialogHelper {

    /**
     * The helper itself, for callers that reach it as DialogHelper.instance.
     */
    val instance: DialogHelper
        get() = this

    /**
     * Shows a standard info/message dialog with specified title and message resource.
     */
    fun showMessageDialog(
        context: Context,
        @StringRes titleRes: Int,
        @StringRes messageRes: Int,
        positiveListener: View.OnClickListener? = null
    ) {
        // Every argument passed below equals the default of showConfirmDialog, and with
        // negativeListener null the dialog shows only the OK button.
        val message = context.getString(messageRes)
        showConfirmDialog(
            context = context,
            titleRes = titleRes,
            message = message,
            positiveListener = positiveListener,
            negativeListener = null,
            positiveTextRes = R.string.dialog_btn_ok,
            negativeTextRes = R.string.dialog_btn_cancel,
            colorRes = R.color.colorPrimary,
            colorOverride = null,
            cancelable = true
        )
    }

    /**
     * The same dialog with a message given as text; a null message shows the "not defined" error text.
     */
    fun showMessageDialog(
        context: Context,
        @StringRes titleRes: Int,
        message: String?,
        positiveListener: View.OnClickListener? = null
    ) {
        // Only the message source differs from the other overload; with no negativeListener the
        // dialog again has a single positive button.
        showConfirmDialog(
            context = context,
            titleRes = titleRes,
            message = message ?: context.getString(R.string.dialog_error_not_define),
            positiveListener = positiveListener
        )
    }

    /**
     * Shows a confirmation dialog with optional customizations.
     */
    fun showConfirmDialog(
        context: Context,
        @StringRes titleRes: Int,
        message: String,
        positiveListener: View.OnClickListener? = null,
        negativeListener: View.OnClickListener? = null,
        @StringRes positiveTextRes: Int = R.string.dialog_btn_ok,
        @StringRes negativeTextRes: Int = R.string.dialog_btn_cancel,
        @ColorRes colorRes: Int = R.color.colorPrimary,
        @ColorRes colorOverride: Int? = null,
        cancelable: Boolean = true
    ) {
        // The empty positive lambda still makes the builder create the button; its real click
        // handler is set on the Button after show().
        var builder = AlertDialog.Builder(context, R.style.DialogTheme)
            .setTitle(titleRes)
            .setMessage(message)
            .setCancelable(cancelable)
            .setPositiveButton(positiveTextRes) { _, _ ->
                // No-op; custom positive listener attached after creation
            }

        // A Cancel button is added only when a negative listener is given; that listener receives
        // a null view because the dialog click supplies no View.
        if (negativeListener != null) {
            builder.setNegativeButton(negativeTextRes) { di, _ ->
                negativeListener.onClick(null)
                di.dismiss()
            }
        }

        val dialog = builder.show()
        dialog.window?.findViewById<TextView>(android.R.id.message) as TextView
        dialog.window?.findViewById<TextView>(R.id.alertTitle) as TextView

        (dialog.getButton(DialogInterface.BUTTON_POSITIVE) as Button).let { positiveBtn ->
            positiveBtn.setTextColor(ContextCompat.getColor(context, colorRes))
            // A listener set on the Button itself replaces the builder's handler, which would
            // dismiss on its own; here the caller's listener gets the clicked view first, then the
            // dialog is dismissed.
            positiveBtn.setOnClickListener { v ->
                positiveListener?.onClick(v)
                dialog.dismiss()
            }
        }

        // When colorOverride is given it is applied after colorRes and wins, so colorRes primary
        // with an override of red gives red text.
        if (colorOverride != null) {
            (dialog.getButton(DialogInterface.BUTTON_POSITIVE) as Button).let { btn ->
                btn.setTextColor(ContextCompat.getColor(context, colorOverride))
            }
        }
    }

    /**
     * Uses the default dialog theme and passes deleteListener straight to the builder, so the
     * dialog dismisses itself after that listener runs; without a negativeListener, Cancel gets an
     * empty listener and only closes the dialog.
     */
    fun showDeleteDialog(
        context: Context,
        @StringRes titleRes: Int,
        message: String,
        deleteListener: DialogInterface.OnClickListener,
        negativeListener: DialogInterface.OnClickListener? = null
    ) {
        // The cancel listener fires only when the dialog is cancelled (back press or outside touch),
        // not after Delete or Cancel, and then calls negativeListener with which =
        // 0.
        val dialog = AlertDialog.Builder(context)
            .setTitle(titleRes)
            .setMessage(message)
            .setOnCancelListener { negativeListener?.onClick(it, 0) }
            .setPositiveButton(R.string.dialog_btn_delete, deleteListener)
            .setNegativeButton(
                R.string.dialog_btn_cancel,
                negativeListener ?: DialogInterface.OnClickListener { _, _ -> }
            )
            .show()

        dialog.window?.findViewById<TextView>(android.R.id.message) as TextView

        val cancelBtn = dialog.getButton(DialogInterface.BUTTON_NEGATIVE) as Button
        val deleteBtn = dialog.getButton(DialogInterface.BUTTON_POSITIVE) as Button
        val title = dialog.window?.findViewById<TextView>(R.id.alertTitle) as TextView

        // Delete, Cancel and the title all share colorPrimary, and this is set after show()
        // because the buttons exist only then.
        val primaryColorFlat = ContextCompat.getColor(context, R.color.colorPrimary)

        // Set color
        deleteBtn.setTextColor(primaryColorFlat)
        cancelBtn.setTextColor(primaryColorFlat)
        title.setTextColor(primaryColorFlat)
    }

    /**
     * Shows the skip-for-now dialog; confirming opens the sign-up screen.
     */
    fun showSkipForNowDialog(context: Context) {
        // Confirming starts the sign-up screen and, if the context is a BaseActivity, finishes it
        // with the activities below it in its task that share its affinity; any other context
        // leaves its activities open.
        val builder = AlertDialog.Builder(context)
            .setTitle(context.getString(R.string.dialog_skip_for_now_title))
            .setMessage(context.getString(R.string.dialog_skip_for_now_message))
            .setOnDismissListener { /* no-op */ }
            .setPositiveButton(R.string.dialog_skip_for_now_btn_yes) { _, _ ->
                context.startActivity(SignUpActivity.createIntent(context))
                (context as? BaseActivity)?.finishAffinity()
            }
            .setNegativeButton(R.string.dialog_skip_for_now_btn_cancel) { _, _ -> /* dismiss */ }

        val dialog = builder.show()

        // Style title and buttons
        val title = dialog.window?.findViewById<TextView>(R.id.alertTitle) as TextView
        val btnNeutral = dialog.getButton(DialogInterface.BUTTON_NEGATIVE) as Button
        val btnPrimary = dialog.getButton(DialogInterface.BUTTON_POSITIVE) as Button

        // Both buttons and the title get colorPrimary, read after show() when these views exist.
        val primaryColor = ContextCompat.getColor(context, R.color.colorPrimary)
        btnPrimary.setTextColor(primaryColor)
        btnNeutral.setTextColor(primaryColor)
        title.setTextColor(primaryColor)
    }
}
