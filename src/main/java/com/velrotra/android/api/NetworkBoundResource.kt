package com.velrotra.android.api

import androidx.annotation.CallSuper
import androidx.annotation.MainThread
import androidx.annotation.WorkerThread
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import com.velrotra.android.R
import com.velrotra.android.VelroTraApp
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.vo.Resource

/**
 * Turns the ApiResponse stream from loadFromDb into Resource values exposed by getResult().
 */
abstract class NetworkBoundResource<RequestType, ResponseType> {

  /**
   * The same LiveData as getResult() and asLiveData(); callers use all three names. Its JVM getter
   * is renamed so that it does not clash with getResult().
   */
  @get:JvmName("resultLiveData")
  val result: MediatorLiveData<Resource<ResponseType>>
    get() {
      // Started on first use rather than in the constructor: a subclass's constructor properties
      // (the api, ids and bodies loadFromDb reads) are only assigned after this constructor ran.
      if (!started) {
        started = true
        initialize()
      }
      return liveResult
    }
  private val liveResult = MediatorLiveData<Resource<ResponseType>>()
  private var started = false
  /**
   * When set, success and error results are processed on its response executor; otherwise inline.
   */
  private var appExecutor: AppExecutors? = null

  @MainThread
  constructor()

  @MainThread
  constructor(appExecutor: AppExecutors) {
    this.appExecutor = appExecutor
  }

  private fun initialize() {
    val dbSource = loadFromDb()
    // Loading is emitted only when a fetch is expected; otherwise the first value comes from
    // dbSource.
    if (shouldFetch()) {
      result.value = Resource.loading(null)
    }
    result.addSource(dbSource) { newData ->
      dispatchResponse(dbSource, newData)
    }
  }

  /**
   * The source is removed first, so only its first emission is handled.
   */
  private fun dispatchResponse(
    apiResponse: LiveData<ApiResponse<RequestType>>,
    response: ApiResponse<RequestType>
  ) {
    // stop observing the API service
    result.removeSource(apiResponse)

    when (response) {
      is EmptyApiResponse -> {
        // no new data to be set
        result.value = Resource.empty("", null)
      }
      is SuccessApiResponse -> {
        if (appExecutor != null) {
          appExecutor?.responseExecutor()?.execute {
            runSuccessOnExecutor(response)
          }
        } else {
          result.value = Resource.success(processResponse(response))
        }
      }
      is ErrorApiResponse -> {
        if (appExecutor != null) {
          appExecutor?.responseExecutor()?.execute {
            runErrorOnExecutor(response)
          }
        } else {
          result.value = Resource.error(
            response.errorMessage,
            processErrorResponse(response)
          )
        }

        // Dialog priority: network problem, then token-expiry message, then the default error if
        // allowed.
        val expireMessage = response.tokenExpireMess
        if (response.isNetWorkProblem) {
          // No dialog appears when no activity has been registered.
          VelroTraApp.instance.getCurrentActivity()?.showErrorDialog (VelroTraApp.instance.getString(R.string.dialog_error_network))
        } else if (!expireMessage.isNullOrEmpty()) {
          VelroTraApp.instance.getCurrentActivity()?.showMessageDialog(expireMessage)
        } else if (shouldShowDefaultError()) {
          VelroTraApp.instance.getCurrentActivity()?.showErrorDialog (VelroTraApp.instance.getString(R.string.dialog_error_not_define))
        }
      }
    }
  }

  private fun runSuccessOnExecutor(response: SuccessApiResponse<RequestType>) {
    result.value = Resource.success(processResponse(response))
  }

  private fun runErrorOnExecutor(response: ErrorApiResponse<RequestType>) {
    result.value = Resource.error(
      response.errorMessage,
      processErrorResponse(response)
    )
  }

  fun getResult(): LiveData<Resource<ResponseType>> = result

  fun asLiveData(): LiveData<Resource<ResponseType>> = result

  @MainThread
  protected abstract fun loadFromDb(): LiveData<ApiResponse<RequestType>>

  @WorkerThread
  protected abstract fun processResponse(response: SuccessApiResponse<RequestType>): ResponseType?

  @CallSuper
  @WorkerThread
  protected open fun processErrorResponse(response: ErrorApiResponse<RequestType>): ResponseType? = null

  @MainThread
  protected open fun shouldFetch(): Boolean = true

  @MainThread
  protected open fun shouldShowDefaultError(): Boolean = true
}
