/*
 * Shows the account-type choice screen, where three tappable layouts each open a separate flow:
 * athlete, coach or fan registration. Each flow is started on top of this activity, which is not
 * finished and so stays in the back stack. The action bar shows an up arrow and a title, and
 * tapping up closes the screen.
 */
package com.velrotra.android.ui.selectaccount

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.constraintlayout.widget.ConstraintLayout
import com.velrotra.android.R
import com.velrotra.android.base.BaseActivity
import com.velrotra.android.ui.athlete.AthleteActivity
import com.velrotra.android.ui.coach.CoachActivity
import com.velrotra.android.ui.fanregister.FanRegisterActivity

class SelectAccTypeActivity : BaseActivity() {

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, SelectAccTypeActivity::class.java)
        }
    }

    lateinit var viewModel: SelectAccTypeViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The theme is set before setContentView so that the inflated layout takes its styles from
        // it.
        setTheme(R.style.DynamicTheme_Dark)
        setContentView(R.layout.activity_select_account_type)
        viewModel = getViewModel(SelectAccTypeViewModel::class.java)
        setupToolbar()

        findViewById<ConstraintLayout>(R.id.accountTypeAthlete).setOnClickListener {
            startActivity(AthleteActivity.createIntent(this))
        }

        findViewById<ConstraintLayout>(R.id.accountTypeCoach).setOnClickListener {
            startActivity(CoachActivity.createIntent(this))
        }

        findViewById<ConstraintLayout>(R.id.accountTypeFan).setOnClickListener {
            startActivity(FanRegisterActivity.createIntent(this))
        }
    }

    fun setupToolbar() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.title = getString(R.string.select_account_title)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            // Up closes this screen, but the call still falls through, and the superclass result
            // is what gets returned.
            android.R.id.home -> finish()
        }
        return super.onOptionsItemSelected(item)
    }
}
