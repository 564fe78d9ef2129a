/*
 * Hosts the sport-profile edit form. onCreate applies the theme, inflates the container and, on
 * first creation, adds an EditSportProfileFragment chosen from four intent extras. A parent edit
 * passes the athlete's user id and the profile id, a token-change edit passes the profile id with
 * a true flag, and any other edit passes the profile id alone. Activity results received here are
 * handed to the fragment in the container.
 */
package com.velrotra.android.ui.memprofile.editsportprofile

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.velrotra.android.R
import com.velrotra.android.base.BaseActivity

class EditSportProfileActivity: BaseActivity() {

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        supportFragmentManager.findFragmentById(R.id.layoutContainer)?.onActivityResult(requestCode, resultCode, data)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // mode 1 selects the dark theme
        val theme = readThemeConfig()
        if(theme.themeMode == 1)
            setTheme(R.style.DynamicTheme_Dark)
        else
            setTheme(R.style.DynamicTheme_Light)

        setContentView(R.layout.activity_container)

        // Missing int extras default to -1 and missing flags to false, so an intent from
        // createIntent, which sets only the profile id, reaches the else branch.
        val profileId = intent.getIntExtra("com.velrotra.android.ui.EXTRA_PROFILE_ID", -1)
        val isChangeToken = intent.getBooleanExtra("com.velrotra.android.ui.EXTRA_IS_CHANGE_TOKEN", false)
        val userId = intent.getIntExtra("com.velrotra.android.ui.EXTRA_USER_ID", -1)
        val isParent = intent.getBooleanExtra("com.velrotra.android.ui.EXTRA_IS_PARENT", false)

        // Skipped on recreation because the fragment manager restores the existing fragment;
        // adding again would stack a second one.
        if(savedInstanceState == null) {

            // Branch order settles ties: when both the parent and the token-change extras are
            // true, the parent instance is built and the token flag is not passed.
            val fragment = when {
                isParent -> EditSportProfileFragment.newParentInstance(userId, profileId)
                isChangeToken -> EditSportProfileFragment.newInstance(profileId, true)
                else -> EditSportProfileFragment.newInstance(profileId)
            }

            supportFragmentManager.beginTransaction()
                .add(R.id.layoutContainer, fragment)
                .commit()

        }
    }

    companion object {
        /**
         * Opens the single form on one sport profile of the signed-in member.
         */
        fun createIntent(context: Context, profileId: Int): Intent =
            Intent(context, EditSportProfileActivity::class.java).putExtra("com.velrotra.android.ui.EXTRA_PROFILE_ID", profileId)
    }
}
