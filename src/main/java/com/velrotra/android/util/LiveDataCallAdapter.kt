/*
 * Adapts a Retrofit Call into LiveData that runs the request when the LiveData first gains an
 * active observer. It posts either the response or the failure, wrapped as ApiResponse. Later
 * activations keep the posted value and do not repeat the request.
 */
package com.velrotra.android.util

import androidx.lifecycle.LiveData
import com.velrotra.android.api.ApiResponse
import java.lang.reflect.Type
import java.util.concurrent.atomic.AtomicBoolean
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Callback
import retrofit2.Response

/**
 * A Retrofit adapter that converts the Call into a LiveData of ApiResponse.
 */
class LiveDataCallAdapter<R>(private val responseType: Type) : CallAdapter<R, LiveData<ApiResponse<R>>> {

    override fun responseType() = responseType

    override fun adapt(call: Call<R>): LiveData<ApiResponse<R>> {
        return CallLiveData(call)
    }

    class CallLiveData<R>(private val call: Call<R>) : LiveData<ApiResponse<R>>() {
        private val started = AtomicBoolean(false)

        override fun onActive() {
            super.onActive()
            // compareAndSet lets only the first activation enqueue the call, since a Retrofit Call
            // can run once; observers that return later receive the stored value instead.
            if (started.compareAndSet(false, true)) {
                call.enqueue(object : Callback<R> {
                    override fun onFailure(call: Call<R>, throwable: Throwable) {
                        postValue(ApiResponse.fromException(throwable))
                    }

                    override fun onResponse(
                        call: Call<R>,
                        response: Response<R>
                    ) {
                        postValue(ApiResponse.fromResponse(response))
                    }

                })
            }
        }
    }
}
