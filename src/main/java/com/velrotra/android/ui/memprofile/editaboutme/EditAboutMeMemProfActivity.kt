/*
 * Hosts EditAboutMeFragment in a container layout and picks its theme from the stored theme mode.
 * It forwards the user id and the parent flag from its launch intent into the fragment's
 * arguments. Callers build that intent through the companion factory, and the fragment later
 * finishes this activity with the edited text as its result.
 */
package com.velrotra.android.ui.memprofile.editaboutme

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.velrotra.android.R
import com.velrotra.android.base.BaseActivity

class EditAboutMeMemProfActivity : BaseActivity() {
    companion object IntentFactory {
        /**
         * Omits the parent flag, which onCreate then reads as false.
         */
        fun createIntent(context: Context, userId: Int): Intent {
            val intent = Intent(context, EditAboutMeMemProfActivity::class.java)
            intent.putExtra("com.velrotra.android.ui.EXTRA_USER_ID", userId)
            return intent
        }

        fun createParentIntent(context: Context, userId : Int): Intent {
            val intent = Intent(context, EditAboutMeMemProfActivity::class.java)
            intent.putExtra("com.velrotra.android.ui.EXTRA_USER_ID", userId)
            // Request intent to capture purpose
            intent.putExtra("com.velrotra.android.ui.EXTRA_IS_PARENT", true)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A themeMode of 1 selects the dark theme and any other value selects light. The theme is
        // applied before setContentView so the inflated layout uses it.
        if(readThemeConfig().themeMode == 1) {
            setTheme(R.style.DynamicTheme_Dark)
        }else {
            setTheme(R.style.DynamicTheme_Light)
        }
        setContentView(R.layout.activity_container)

        // Check PARENT request intent to filter request type
        val userId = intent.getIntExtra("com.velrotra.android.ui.EXTRA_USER_ID", -1)
        val isParent = intent.getBooleanExtra("com.velrotra.android.ui.EXTRA_IS_PARENT", false)

        // The fragment is added only on first creation; after recreation the fragment manager
        // restores the existing one, so no second copy is stacked.
        if (savedInstanceState == null) {
            val fragment = if(isParent) {
                EditAboutMeFragment.newParentInstance(userId)
            }else {
                EditAboutMeFragment.newInstance(userId)
            }
            supportFragmentManager.beginTransaction()
                .add(R.id.layoutContainer, fragment)
                .commit()
        }
    }
}
