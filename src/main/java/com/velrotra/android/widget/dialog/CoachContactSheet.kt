/*
 * Shows a coach's name, phone and email in a bottom sheet whose call and email rows open the
 * dialer or an email composer. bindContact must be called after construction to fill the texts and
 * wire the rows.
 */
package com.velrotra.android.widget.dialog

import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.velrotra.android.R
import com.velrotra.android.base.BaseActivity
import com.velrotra.android.util.EmailIntents

class CoachContactSheet(activity: BaseActivity, theme: Int) : BottomSheetDialog(activity, theme) {

    init {
        initLayout()
    }

    private fun initLayout() {
        setContentView(R.layout.bottom_sheet_coach)
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in and places no call, so no call
     * permission is needed.
     */
    private fun dialPhone(phone: String?, sheet: CoachContactSheet, view: View) {
        val intent = Intent(Intent.ACTION_DIAL, Uri.fromParts("tel", phone, null))
        sheet.context.startActivity(intent)
    }

    /**
     * Passes the single address, the app name and an empty string; the address array holds null
     * when email is null.
     */
    private fun composeEmail(sheet: CoachContactSheet, email: String?, view: View) {
        sheet.context.startActivity(EmailIntents.buildEmailIntent(
            arrayOf(email),
            sheet.context.getString(R.string.app_name),
            "")
        )
    }

    fun bindContact(name: String?, phone: String?, email: String?) {
        val ctlCall = findViewById<ConstraintLayout>(R.id.ctlCall)
        val ctlEmail = findViewById<ConstraintLayout>(R.id.ctlEmail)
        val tvTitle = findViewById<TextView>(R.id.tvTitle)
        val tvPhone = findViewById<TextView>(R.id.tvCoachPhone)
        val tvEmail = findViewById<TextView>(R.id.tvCoachEmail)

        // Values are formatted into string resources, so a null argument appears as "null" in the
        // text.
        tvTitle?.text = context.getString(R.string.contact_coach_title, name)
        tvPhone?.text = context.getString(R.string.contact_coach_phone, phone)
        tvEmail?.text = context.getString(R.string.contact_coach_email, email)

        ctlCall?.setOnClickListener { dialPhone(phone, this@CoachContactSheet, it) }
        ctlEmail?.setOnClickListener { composeEmail(this@CoachContactSheet, email, it) }
    }

}
