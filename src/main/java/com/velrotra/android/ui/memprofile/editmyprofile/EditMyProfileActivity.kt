/*
 * Hosts the own-profile edit form. onCreate picks a dark or light theme, inflates one container
 * and, on first creation only, adds an EditMyProfileFragment built from the intent's user id and
 * parent flag. Activity results are passed on to whatever fragment sits in that container.
 */
package com.velrotra.android.ui.memprofile.editmyprofile

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.velrotra.android.R
import com.velrotra.android.base.BaseActivity

class EditMyProfileActivity: BaseActivity() {
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Without this forward the fragment would not see results of requests started through the
        // activity; the ?. call makes it a no-op while the container is empty.
        supportFragmentManager.findFragmentById(R.id.layoutContainer)?.onActivityResult(requestCode, resultCode, data)
    }

    companion object {
        fun createIntent(context: Context, userId: Int): Intent {
            val intent = Intent(context, EditMyProfileActivity::class.java)
            // Only the user id is set here, so the parent flag read in onCreate stays false and
            // the plain instance is built.
            intent.putExtra("com.velrotra.android.ui.EXTRA_USER_ID", userId)
            return intent
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // mode 1 selects the dark theme
        val theme = readThemeConfig()
        if(theme.themeMode == 1)
            // setTheme has to run before setContentView so the views inflate with the chosen
            // theme.
            setTheme(R.style.DynamicTheme_Dark)
        else
            setTheme(R.style.DynamicTheme_Light)

        setContentView(R.layout.activity_container)

        // A missing user id becomes -1 and is handed to the fragment unchanged.
        val userId = intent.getIntExtra("com.velrotra.android.ui.EXTRA_USER_ID", -1)
        val isParent = intent.getBooleanExtra("com.velrotra.android.ui.EXTRA_IS_PARENT", false)

        // On recreation the fragment manager restores the fragment already in the container;
        // adding again would stack a second one.
        if(savedInstanceState == null) {

            val fragment = if(isParent) {
                EditMyProfileFragment.newParentInstance(userId)
            } else {
                EditMyProfileFragment.newInstance(userId)
            }

            supportFragmentManager.beginTransaction()
                .add(R.id.layoutContainer, fragment)
                .commit()
        }
    }
}
