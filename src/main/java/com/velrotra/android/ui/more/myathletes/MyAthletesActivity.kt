/*
 * Lists the athletes returned by the view model in a RecyclerView with pull-to-refresh, and lets
 * the user add an athlete, open a profile, edit an account and toggle following. onStart and each
 * swipe call refreshAthletes, which switches the cached user to its main token and observes a
 * fresh athletes load. Loaded data goes to showAthletes, which builds the adapter and click hook
 * once and later only swaps the items. Follow or unfollow results flip the row's isActive flag and
 * redraw that row, and an add flow started with request code 21 opens the new athlete's profile on
 * RESULT_OK.
 */
package com.velrotra.android.ui.more.myathletes

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.velrotra.android.R
import com.velrotra.android.base.BaseActivity
import com.velrotra.android.base.BaseViewModel
import com.velrotra.android.paging.Item
import com.velrotra.android.ui.memprofile.MemProfileActivity
import com.velrotra.android.ui.more.myathletes.addmyathlete.AddMyAthleteActivity
import com.velrotra.android.ui.more.myathletes.editmyacount.EditAccountActivity
import com.velrotra.android.ui.more.myathletes.adapter.MyAthleteItem
import com.velrotra.android.util.observeUntilLoaded
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.Status
import com.mikepenz.fastadapter.FastAdapter
import com.mikepenz.fastadapter.adapters.ItemAdapter
import com.mikepenz.fastadapter.listeners.ClickEventHook
import kotlinx.android.synthetic.main.activity_my_athletes.*

class MyAthletesActivity : BaseActivity() {

    // Kept for the activity's lifetime so later loads refill this same adapter instead of creating
    // a new one.
    private val itemAdapter = ItemAdapter<MyAthleteItem>()
    lateinit var viewModel: MyAthletesViewModel

    // Returns the lateinit field set in onCreate, so a call before that assignment throws
    // UninitializedPropertyAccessException.
    override fun provideViewModel(): BaseViewModel {
        return viewModel
    }

    override fun shouldFillCache() = true

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Theme mode 1 selects the dark theme; any other value falls back to light.
        if (readThemeConfig().themeMode == 1) {
            setTheme(R.style.DynamicTheme_Dark)
        } else {
            setTheme(R.style.DynamicTheme_Light)
        }
        setContentView(R.layout.activity_my_athletes)
        viewModel = getViewModel(MyAthletesViewModel::class.java)
        setupListeners()
    }

    private fun setupListeners() {
        setupToolbar()
        swipeRefresh.setOnRefreshListener { onSwipeRefresh() }
        tvAddAnAthlete.setOnClickListener { view ->
            onAddClicked(view)
        }
    }

    private fun onAddClicked(view: View) {
        // Request code 21 must match the check in onActivityResult, or the new athlete's profile
        // will not open.
        startActivityForResult(AddMyAthleteActivity.createIntent(this), 21)
    }

    private fun onSwipeRefresh() {
        refreshAthletes()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 21) {
            if (resultCode == Activity.RESULT_OK) {
                data?.let {
                    // A result without this extra yields -1, which is passed to the profile screen
                    // unchanged.
                    val userId = it.getIntExtra("com.velrotra.android.ui.EXTRA_USER_ID", -1)
                    startActivity(MemProfileActivity.createIntent(this, userId, isParent = true))
                }
            }
        }
    }

    override fun onStart() {
        super.onStart()
        // Reloading on every start also refreshes the list after returning from the add, profile
        // or edit screens.
        refreshAthletes()
    }

    private fun refreshAthletes() {
        // Called before athletes is read, because each read of that property starts a new load, so
        // the load begins after the cached user is switched to its main token.
        viewModel.applyMainToken()
        viewModel.athletes.observeUntilLoaded(this) {
            onAthletesLoaded(it)
        }
    }

    private fun onAthletesLoaded(it: Resource<List<Item>>) {
        // The spinner stays on only while loading; an error hides it and keeps the current rows.
        swipeRefresh.isRefreshing = it.status == Status.LOADING
        if (it.status == Status.SUCCESS) {
            showAthletes(it.data)
        }
    }

    private fun setupToolbar() {
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(getString(R.string.my_athletes))
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            onBackPressed()
        }
        return super.onOptionsItemSelected(item)
    }

    fun showAthletes(it: List<Item>?) {
        // Because of type erasure the cast only checks that the data is a List, so its elements
        // are assumed to be MyAthleteItem; null data returns without touching the list.
        val myAthletesItems = it as? List<MyAthleteItem> ?: return
        rvAthletes.also {
            // A non-null adapter means an earlier load already did the setup, so only the items
            // are replaced and the divider and click hook are not added twice.
            if (it.adapter != null) {
                itemAdapter.set(myAthletesItems)
                it.adapter?.notifyDataSetChanged()
            } else {
                it.layoutManager = LinearLayoutManager(this)
                itemAdapter.set(myAthletesItems)
                it.adapter = FastAdapter.with(itemAdapter)
                it.addItemDecoration(DividerItemDecoration(this, DividerItemDecoration.VERTICAL))
                itemAdapter.fastAdapter?.addEventHook(object : ClickEventHook<MyAthleteItem>() {

                    // Binds the hook to the avatar, edit and whole-row views of each athlete
                    // holder; other holder types get no click binding.
                    override fun onBindMany(viewHolder: RecyclerView.ViewHolder): List<View>? {
                        if (viewHolder is MyAthleteItem.MyAthleteViewHolder) {
                            return ArrayList<View>().also {
                                it.add(viewHolder.getAvatarView())
                                it.add(viewHolder.getEditView())
                                it.add(viewHolder.getItemLayout())
                            }
                        }
                        return null


                    }

                    override fun onClick(
                        v: View,
                        i: Int,
                        fastAdapter: FastAdapter<MyAthleteItem>,
                        item: MyAthleteItem
                    ) {
                        // Taps are told apart by view id; an item without an id sends -1 to the
                        // profile or edit screen.
                        when (v.id) {
                            R.id.cslItem -> {
                                startActivity(MemProfileActivity.createIntent(this@MyAthletesActivity, item.id ?: -1, isParent = true))
                            }
                            R.id.tvEdit -> {
                                startActivity(EditAccountActivity.createIntent(item.id ?: -1, this@MyAthletesActivity))
                            }
                            R.id.ivFan -> {
                                // An active athlete is unfollowed and an inactive one followed, so
                                // the same view toggles the state.
                                if (item.isActive) {
                                    unfollowAthlete(item, i)
                                } else {
                                    followAthlete(item, i)
                                }
                            }
                        }
                    }
                })
            }


        }
    }

    private fun followAthlete(item: MyAthleteItem, i: Int) {
        viewModel.followAthlete(item.id ?: -1).observeUntilLoaded(this) {
            onFollowResult(item, i, it)
        }
    }

    // On success isActive is flipped locally and only position i is rebound; the list is not
    // reloaded.
    private fun onFollowResult(item: MyAthleteItem, i: Int, result: Resource<Boolean>) {
        swipeRefresh.isRefreshing = result.status == Status.LOADING
        if (result.status == Status.SUCCESS) {
            item.isActive = !item.isActive
            rvAthletes.also {
               it.adapter?.notifyItemChanged(i)
            }
        }
    }

    private fun unfollowAthlete(item: MyAthleteItem, i: Int) {
        viewModel.unfollowAthlete(item.id ?: -1).observeUntilLoaded(this) {
            onUnfollowResult(item, i, it)
        }
    }

    // Same as onFollowResult: the spinner tracks loading, and success flips isActive and rebinds
    // position i.
    private fun onUnfollowResult(item: MyAthleteItem, i: Int, result: Resource<Boolean>) {
        swipeRefresh.isRefreshing = result.status == Status.LOADING
        if (result.status == Status.SUCCESS) {
            item.isActive  = !item.isActive
            rvAthletes.also {
                it.adapter?.notifyItemChanged(i)
            }
        }
    }

    companion object {
        fun createIntent(context: Context): Intent {
            return Intent(context, MyAthletesActivity::class.java)
        }
    }
}
