/*
 * An ApiResponse holding an error message, a network-problem flag and an optional token-expiry
 * message.
 */
package com.velrotra.android.api

data class ErrorApiResponse<T>(var errorMessage: String, var isNetWorkProblem: Boolean, var tokenExpireMess: String? = null) : ApiResponse<T>()
