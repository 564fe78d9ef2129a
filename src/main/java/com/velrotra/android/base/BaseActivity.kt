package com.velrotra.android.base

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelProviders
import com.velrotra.android.R
import com.velrotra.android.config.PageSize
import com.velrotra.android.db.AppDb
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.util.PreferenceStore
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import javax.inject.Inject

/**
 * The activity every screen extends. It is injected when created (DaggerInjector) and injects its
 * Injectable fragments; it builds the screen's view model from the injected factory, shows the
 * shared loading and message dialogs, and hands out the theme mode the app started with.
 *
 * A screen whose shouldFillCache() is true has the stored user put into the cache by its view
 * model (provideViewModel) before onDataReady() runs; other screens get onDataReady() right after
 * onCreate.
 */
open class BaseActivity : AppCompatActivity(), HasSupportFragmentInjector {
    @Inject
    lateinit var appDb: AppDb

    @Inject
    lateinit var appExecutorForExpire: AppExecutors

    @Inject
    lateinit var appPreferences: PreferenceStore

    @Inject
    lateinit var cache: ModelCache<CacheEntity>

    @Inject
    lateinit var fragmentInjector: DispatchingAndroidInjector<Fragment>

    @Inject
    lateinit var themeConfig: PageSize

    @Inject
    lateinit var viewModelFactory: ViewModelProvider.Factory

    private var loadingDialog: Dialog? = null

    /**
     * Shows the loading dialog while the model's loading value is true.
     */
    fun observeViewModel(viewModel: BaseViewModel) {
        viewModel.loading.observe(this, Observer { if (it == true) showLoadingDialog() else dismissLoadingDialog() })
    }
    private val disposables = CompositeDisposable()

    override fun supportFragmentInjector(): AndroidInjector<Fragment> = fragmentInjector

    /**
     * The theme mode read when the app started.
     */
    fun readThemeConfig(): PageSize = themeConfig

    fun <T : ViewModel> getViewModel(modelClass: Class<T>): T =
        ViewModelProviders.of(this, viewModelFactory).get(modelClass)

    /**
     * The screen's view model, which fills the cache when shouldFillCache() is true.
     */
    open fun provideViewModel(): BaseViewModel? = null

    open fun shouldFillCache(): Boolean = false

    /**
     * Runs once after onCreate; when shouldFillCache() is true, only after the cache is filled.
     */
    open fun onDataReady() {
    }

    override fun onPostCreate(savedInstanceState: Bundle?) {
        super.onPostCreate(savedInstanceState)
        val model = if (shouldFillCache()) provideViewModel() else null
        if (model == null) {
            onDataReady()
            return
        }
        val filled = model.fillCache(appExecutorForExpire)
        filled.observe(this, object : Observer<Boolean> {
            override fun onChanged(t: Boolean?) {
                filled.removeObserver(this)
                onDataReady()
            }
        })
    }

    /**
     * One dialog at a time: showing it again while it is up does nothing.
     */
    fun showLoadingDialog() {
        if (loadingDialog?.isShowing == true || isFinishing) {
            return
        }
        val dialog = Dialog(this)
        dialog.setContentView(ProgressBar(this))
        dialog.setCancelable(false)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.show()
        loadingDialog = dialog
    }

    fun dismissLoadingDialog() {
        loadingDialog?.dismiss()
        loadingDialog = null
    }

    open fun showErrorDialog(message: String) {
        showDialog(R.string.dialog_error_title, message)
    }

    fun showMessageDialog(message: String) {
        showDialog(R.string.app_name, message)
    }

    private fun showDialog(titleRes: Int, message: String) {
        if (isFinishing) {
            return
        }
        AlertDialog.Builder(this)
            .setTitle(titleRes)
            .setMessage(message)
            .setPositiveButton(R.string.dialog_btn_ok, null)
            .show()
    }

    fun showToast(message: String) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show()
    }

    /**
     * Replaces what containerId holds with fragment, under tag; with addToBackStack, back returns
     * to the fragment it replaced.
     */
    fun pushFragment(fragment: Fragment, containerId: Int, tag: String, addToBackStack: Boolean) {
        val transaction = supportFragmentManager.beginTransaction()
            .replace(containerId, fragment, tag)
        if (addToBackStack) {
            transaction.addToBackStack(tag)
        }
        transaction.commit()
    }

    /**
     * Pops every fragment on the back stack.
     */
    fun clearFragments() {
        val fragmentManager = supportFragmentManager
        if (fragmentManager.backStackEntryCount > 0) {
            fragmentManager.popBackStackImmediate(null, androidx.fragment.app.FragmentManager.POP_BACK_STACK_INCLUSIVE)
        }
    }

    /**
     * The subscription is disposed with the activity.
     */
    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    override fun onDestroy() {
        dismissLoadingDialog()
        disposables.clear()
        super.onDestroy()
    }
}
