/*
 * Hosts the invite-friend flow in one container. onCreate picks a theme, copies name, credential
 * and flag extras into fields, and places InviteFriendFragment in layoutContainer only on first
 * creation. Fragments read userName, password, isAutoLogin and isFromScreen, whose setters are
 * private. The Launcher companion builds the intents that carry the name and fromScreen extras.
 * Back presses are routed by the fragment on screen, and touches outside a focused search field
 * clear the focus and hide the keyboard.
 */
package com.velrotra.android.ui.invitefriend

import android.content.Context
import android.content.Intent
import android.graphics.Rect
import android.os.Bundle
import android.view.MotionEvent
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.SearchView
import com.velrotra.android.R
import com.velrotra.android.base.BaseActivity
import com.velrotra.android.ui.invitefriend.selectfriend.SelectFriendFragment
import com.velrotra.android.ui.invitefriend.injection.InviteFriendFragment as SendInviteFragment
import com.velrotra.android.vo.request.ContactBody

class InviteFriendActivity : BaseActivity()  {
    private var firstName: String? = null
    private var lastName: String? = null
    private var fullName: String? = null
    var contacts: List<ContactBody>? = null
    var userName: String? = null
        private set
    var password: String? = null
        private set
    var isAutoLogin = false
        private set
    var isFromScreen = false
        private set

    /**
     * fullName wins when present. Otherwise the trimmed first and last names are joined by a
     * space, and a missing part becomes empty, so " Ann " with no last name gives "Ann ".
     */
    fun getDisplayName(): String {
        return fullName ?: "${firstName?.trim() ?: ""} ${lastName?.trim() ?: ""}"
    }
    /**
     * Only ACTION_DOWN is checked. The global visible rect is in screen coordinates, which match
     * rawX and rawY. The event always goes on to super, so the tapped view still receives it.
     */
    override fun dispatchTouchEvent(ev: MotionEvent?): Boolean {
        if (ev != null && ev.action == MotionEvent.ACTION_DOWN) {
            if (currentFocus is SearchView.SearchAutoComplete) {
                val v = currentFocus
                val outRect = Rect()
                v?.getGlobalVisibleRect(outRect)
                if (!outRect.contains(ev.rawX.toInt(), ev.rawY.toInt())) {
                    v?.clearFocus()
                    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                    imm.hideSoftInputFromWindow(v?.windowToken, 0)
                }
            }
        }
        return super.dispatchTouchEvent(ev)
    }
    override fun onBackPressed() {
        val fragmentWeak = supportFragmentManager.findFragmentById(R.id.layoutContainer)
        // Returns without calling super, so the fragment's navigateBack alone decides what back
        // does.
        if (fragmentWeak is InviteFriendFragment) {
            fragmentWeak.navigateBack()
            return
        } else if (fragmentWeak is SelectFriendFragment) {
            // The other two cases adjust the action bar before super pops the back stack.
            // SendInviteFragment is the aliased injection InviteFriendFragment, a different class
            // from the one checked above.
            supportActionBar?.hide()
        } else if (fragmentWeak is SendInviteFragment) {
            supportActionBar?.setTitle(getString(R.string.select_friends))
        }
        super.onBackPressed()
    }
    /**
     * Lifecycle
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Theme mode 1 selects the dark theme, and any other value selects the light one.
        val isNightMode = readThemeConfig().getThemeMode() == 1
        if (isNightMode) {
            setTheme(R.style.DynamicTheme_Dark)
        } else {
            setTheme(R.style.DynamicTheme_Light)
        }
        setContentView(R.layout.activity_container)
        // These keys must match those written by Launcher. Absent string extras stay null, and
        // absent boolean extras default to false.
        firstName = intent.getStringExtra("com.velrotra.android.ui.EXTRA_FIRST_NAME")
        lastName = intent.getStringExtra("com.velrotra.android.ui.EXTRA_LAST_NAME")
        fullName = intent.getStringExtra("com.velrotra.android.ui.EXTRA_FULL_NAME")
        userName = intent.getStringExtra("com.velrotra.android.ui.EXTRA_USER_NAME")
        password = intent.getStringExtra("com.velrotra.android.ui.EXTRA_PASSWORD")
        isAutoLogin = intent.getBooleanExtra("com.velrotra.android.ui.EXTRA_AUTO_LOGIN", false)
        isFromScreen = intent.getBooleanExtra("com.velrotra.android.ui.EXTRA_FROM_SCREEN", false)
        // Skipped after recreation because the fragment manager restores the existing fragment,
        // and adding it again would stack a duplicate.
        if (savedInstanceState == null) {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(
                R.id.layoutContainer,
                InviteFriendFragment.newInstance(),
                InviteFriendFragment::class.java.name
            )
            transaction.commit()
        }
    }

    /**
     * createIntent and newIntent send the first and last names, and createFullNameIntent sends the
     * full name that getDisplayName prefers. None of them set the user name, password or
     * auto-login extras.
     */
    companion object Launcher {
        fun createIntent(
            context: Context,
            firstName: String,
            lastName: String,
            fromScreen:Boolean = false,
        ): Intent {
            val intent = Intent(context, InviteFriendActivity::class.java)
            intent.putExtra("com.velrotra.android.ui.EXTRA_FIRST_NAME", firstName)
            intent.putExtra("com.velrotra.android.ui.EXTRA_LAST_NAME", lastName)
            intent.putExtra("com.velrotra.android.ui.EXTRA_FROM_SCREEN", fromScreen)
            return intent
        }

        /**
         * The same as createIntent.
         */
        fun newIntent(context: Context, firstName: String, lastName: String, fromScreen: Boolean = false): Intent =
            createIntent(context, firstName, lastName, fromScreen)

        fun createFullNameIntent(
            context: Context,
            fullName: String,
            fromScreen:Boolean = false,
        ): Intent {
            val intent = Intent(context, InviteFriendActivity::class.java)
            intent.putExtra("com.velrotra.android.ui.EXTRA_FULL_NAME", fullName)
            intent.putExtra("com.velrotra.android.ui.EXTRA_FROM_SCREEN", fromScreen)
            return intent
        }
    }
}
