/*
 * Hosts the add-sport-profile screen: it applies a theme from the stored config, inflates one
 * container layout and, on first creation only, adds an AddSportProfileFragment built from the
 * launch extras. Activity results are passed on to whichever fragment currently sits in that
 * container.
 */
package com.velrotra.android.ui.memprofile.addsportprofile

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.velrotra.android.R
import com.velrotra.android.base.BaseActivity

class AddSportProfileActivity : BaseActivity() {

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Forwards the result to the fragment in layoutContainer. If the container is empty, the
        // safe call skips it.
        supportFragmentManager.findFragmentById(R.id.layoutContainer)
                ?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A themeMode of 1 selects the dark theme, and any other value selects the light one. The
        // theme is set before setContentView so that the inflated views use it.
        when(readThemeConfig().themeMode) {
            1 -> setTheme(R.style.DynamicTheme_Dark)
            else -> setTheme(R.style.DynamicTheme_Light)
        }

        setContentView(R.layout.activity_container)

        // getIntExtra() accepts -1 as the default value
        val gender = intent.getStringExtra("com.velrotra.android.ui.EXTRA_GENDER")
        val isParent = intent.getBooleanExtra("com.velrotra.android.ui.EXTRA_IS_PARENT", false)
        // If the extra is absent, memId is -1 and is passed on unchanged to newInstanceForParent.
        val memId: Int = intent.getIntExtra("com.velrotra.android.ui.EXTRA_MEM_ID", -1)

        // After recreation the fragment manager restores the fragment it already holds, so adding
        // one here would put a duplicate in the container.
        if (savedInstanceState == null) {
            val fragment = if (isParent) {
                AddSportProfileFragment.newInstanceForParent(memId, gender)
            } else AddSportProfileFragment.newInstance(gender)
            supportFragmentManager.beginTransaction()
                    .add(R.id.layoutContainer, fragment)
                    .commit()
        }
    }

    companion object {

        /**
         * Only the gender extra is set, so an activity started this way reads isParent as false
         * and builds its fragment with newInstance(gender).
         */
        fun createIntent(context: Context, gender: String): Intent = Intent(context, AddSportProfileActivity::class.java).apply {
            putExtra("com.velrotra.android.ui.EXTRA_GENDER", gender)
        }
    }
}
