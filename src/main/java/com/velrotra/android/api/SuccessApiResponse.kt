/*
 * Holds the body of a successful response that returned one with a status other than 204.
 */
package com.velrotra.android.api

data class SuccessApiResponse<T>(val body: T) : ApiResponse<T>()
