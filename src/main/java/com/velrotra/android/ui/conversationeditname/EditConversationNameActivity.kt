/*
 * Lets the user rename a conversation whose id arrives as an intent extra. On creation it picks a
 * theme, loads the conversation details and copies the current name into the text field, then
 * loads an ad. Choosing the save action sends the new name and, once that succeeds, closes the
 * screen with RESULT_OK. Both requests use the same SwipeRefreshLayout as their loading indicator.
 */
package com.velrotra.android.ui.conversationeditname

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.Menu
import android.view.MenuItem
import androidx.lifecycle.LiveData
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.material.textfield.TextInputEditText
import com.velrotra.android.R
import com.velrotra.android.base.BaseActivity
import com.velrotra.android.util.DialogHelper
import com.velrotra.android.util.observeUntilLoaded
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.Status
import com.velrotra.android.vo.response.ConversationDetailsResponse
import com.velrotra.android.vo.response.EditConversationNameResponse

class EditConversationNameActivity : BaseActivity() {

	lateinit var viewModel: EditConversationNameViewModel

	/**
	 * Stays -1 when the intent has no extras. If extras exist without this key, Bundle.getInt
	 * gives 0.
	 */
	private var conversationId: Int = -1

	companion object {
		const val EXTRA_CONVERSATION_ID = "com.velrotra.android.ui.EXTRA_CONVERSATION_ID"

		/**
		 * Building the launch intent here stores the id under EXTRA_CONVERSATION_ID, the key
		 * onCreate reads.
		 */
		fun createIntent(context: Context, conversationId: Int): Intent{
			return Intent(context, EditConversationNameActivity::class.java).apply {
				putExtra(EXTRA_CONVERSATION_ID, conversationId)
			}
		}
	}

	private fun observeConversation() {
		val observer = viewModel.getConversation(conversationId)
		observeUntilLoaded(observer, this) {
			conversationLoaded(observer,it) {
				// A null response body or a null name leaves the field as it is.
				val data = it.data ?: return@conversationLoaded
				val name = data.data?.name ?: return@conversationLoaded

				// SpannableStringBuilder is used because the text property of the edit text
				// expects an Editable.
				findViewById<TextInputEditText>(R.id.TIE_CHAT_NAME).text = SpannableStringBuilder(name)
			}
		}
	}

	private fun setupActionBar() {
		supportActionBar?.setDisplayHomeAsUpEnabled(true)
		supportActionBar?.setTitle(getString(R.string.conversation_edit_name_hint))
	}

	private fun loadAd() {
		val adRequest = AdRequest.Builder().build()
		findViewById<AdView>(R.id.AdView).loadAd(adRequest)
	}

	private fun saveChatName() {
		val chatNameEditText = findViewById<TextInputEditText>(R.id.TIE_CHAT_NAME)
		val chatName = chatNameEditText.text.toString()
		// Only empty text is refused, so a name made only of spaces passes and is sent.
		if (chatName.isNotEmpty()) {
			val observer = viewModel.editConversationName(conversationId, chatName)
			observeUntilLoaded(observer, this) {
				nameSaved(it) {
					setResult(Activity.RESULT_OK)
					finish()
				}
			}
		} else {
			// An empty name shows an error dialog and keeps the screen open.
			DialogHelper.showMessageDialog(
					context = this,
					titleRes = R.string.dialog_error_title,
					messageRes = R.string.conversation_edit_chat_name_valid_dialog_message)
		}
	}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// The theme must be applied before setContentView inflates the layout. A theme mode of 1
		// selects dark, and any other value selects light.
		if (readThemeConfig().themeMode == 1) {
			setTheme(R.style.DynamicTheme_Dark)
		} else {
			setTheme(R.style.DynamicTheme_Light)
		}
		setContentView(R.layout.activity_edit_conversation_name)

		intent.extras?.let { bundle ->
			conversationId = bundle.getInt(EXTRA_CONVERSATION_ID)
		}

		// The view model is created before observeConversation, which uses it at once.
		viewModel = getViewModel(EditConversationNameViewModel::class.java)

		setupActionBar()
		observeConversation()
		loadAd()
	}

	override fun onCreateOptionsMenu(menu: Menu): Boolean {
		menuInflater.inflate(R.menu.activity_edit_conversation_name, menu)
		return true
	}

	override fun onOptionsItemSelected(item: MenuItem): Boolean {
		when (item.itemId) {
			android.R.id.home -> onBackPressed()
			R.id.actionChatNameSave -> saveChatName()
		}
		// The result from super is returned even for the items handled above.
		return super.onOptionsItemSelected(item)
	}

	/**
	 * On error or success, all of this activity's observers on the details LiveData are removed,
	 * so later emissions are ignored. Only success passes the resource on.
	 */
	private fun conversationLoaded(getConversationObserver: LiveData<Resource<ConversationDetailsResponse>>, resource: Resource<ConversationDetailsResponse>, onSuccess: (Resource<ConversationDetailsResponse>) -> Unit) {
		when(resource.status) {
			Status.LOADING -> findViewById<SwipeRefreshLayout>(R.id.SRL_ROOT).isRefreshing = true
			Status.ERROR -> {
				findViewById<SwipeRefreshLayout>(R.id.SRL_ROOT).isRefreshing = false
				getConversationObserver.removeObservers(this)
			}
			Status.SUCCESS -> {
				findViewById<SwipeRefreshLayout>(R.id.SRL_ROOT).isRefreshing = false
				getConversationObserver.removeObservers(this)
				onSuccess(resource)
			}
			else -> {}
		}
	}

	/**
	 * Unlike conversationLoaded, this keeps observing. An error only stops the spinner and leaves
	 * the screen open for another try.
	 */
	private fun nameSaved(resource: Resource<EditConversationNameResponse>, onSuccess: (Resource<EditConversationNameResponse>) -> Unit) {
		when(resource.status) {
			Status.LOADING -> findViewById<SwipeRefreshLayout>(R.id.SRL_ROOT).isRefreshing = true
			Status.ERROR -> findViewById<SwipeRefreshLayout>(R.id.SRL_ROOT).isRefreshing = false
			Status.SUCCESS ->{
				findViewById<SwipeRefreshLayout>(R.id.SRL_ROOT).isRefreshing = false
				onSuccess(resource)
			}
			else -> {}
		}
	}
}
