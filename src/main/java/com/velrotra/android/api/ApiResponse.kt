/*
 * Turns Retrofit responses and thrown errors into one sealed result type with success, empty and
 * error cases. fromResponse sorts a Response by its success flag, its body and its status code.
 * fromException marks an error as a network problem only when it is an unknown-host or timeout
 * failure.
 */
package com.velrotra.android.api

import com.google.gson.Gson
import com.velrotra.android.vo.response.ExpireTokenResponse
import java.net.SocketTimeoutException
import java.net.UnknownHostException
import retrofit2.Response

/**
 * Common class used by API responses.
 * @param T the type of the response object
 */
sealed class ApiResponse<T> {
    companion object Companion {
        fun <T> fromException(error: Throwable): ErrorApiResponse<T> {
            return ErrorApiResponse(error.message ?: "unknown error", error is UnknownHostException || error is SocketTimeoutException)
        }
        fun <T> fromResponse(response: Response<T>): ApiResponse<T> {
            return if (response.isSuccessful) {
                val body = response.body()
                // A successful response counts as empty when its body is null or its status is
                // 204, even if a body is present.
                if (body == null || response.code() == 204 /* no content */) {
                    EmptyApiResponse()
                } else {
                    SuccessApiResponse(body)
                }
            } else {
                // The error body can be read only once, so it is read here and reused for the
                // message and for the token check below.
                val errorMsg = response.errorBody()?.string()
                val responseCode = response.code()
                val declaredErrMsg: String? = response.message()
                // Example: an empty error body with the status message "Forbidden" gives errMsg
                // "Forbidden".
                val errMsg: String = if (!errorMsg.isNullOrEmpty()) errorMsg else declaredErrMsg ?: "unknown error"

                // For 401 and 403 the body is parsed as a token response; a null body gives null
                // and a parse failure is ignored.
                if (responseCode == 401 || responseCode == 403) {
                    var responseTokenExpired: ExpireTokenResponse? = null
                    try {
                        responseTokenExpired = Gson().fromJson(errorMsg, ExpireTokenResponse::class.java)
                    } catch (ex: Exception) {
                        // the error body is not a token response
                    }
                    // Only these two exact texts put the expiry message into the third argument;
                    // any other 401 or 403 ends up as a plain error.
                    if (responseTokenExpired?.message == "Token has expired" || responseTokenExpired?.message == "Token is invalid or expired.") {
                        ErrorApiResponse(errorMsg ?: "unknown error", false, responseTokenExpired?.message)
                    } else {
                        ErrorApiResponse(errMsg, false, "")
                    }
                } else {
                    ErrorApiResponse(errMsg, false, "")
                }
            }
        }
    }
}
