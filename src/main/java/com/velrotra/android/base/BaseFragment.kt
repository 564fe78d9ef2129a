package com.velrotra.android.base

import androidx.fragment.app.Fragment
import com.velrotra.android.di.Injectable
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * The fragment every screen part extends. It is Injectable, so its @Inject fields are set when it
 * is created; the loading dialog is the hosting BaseActivity's.
 */
open class BaseFragment : Fragment(), Injectable {
    private val disposables = CompositeDisposable()

    /**
     * Does nothing when the fragment is not hosted by a BaseActivity.
     */
    fun showLoading() {
        (activity as? BaseActivity)?.showLoadingDialog()
    }

    fun hideLoading() {
        (activity as? BaseActivity)?.dismissLoadingDialog()
    }

    /**
     * The subscription is disposed with the fragment.
     */
    fun addDisposable(disposable: Disposable) {
        disposables.add(disposable)
    }

    override fun onDestroy() {
        disposables.clear()
        super.onDestroy()
    }
}
