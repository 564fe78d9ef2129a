/*
 * Answers the Pusher client's channel authorization by sending the socket id and channel name to
 * the chat login endpoint in a blocking call, then returns the response body as JSON text. Any
 * exception is rethrown as AuthorizationFailureException.
 */
package com.velrotra.android.service

import com.google.gson.GsonBuilder
import com.pusher.client.AuthorizationFailureException
import com.pusher.client.Authorizer
import com.velrotra.android.api.ApiService
import com.velrotra.android.vo.request.LoginToChatBody

class PusherAuthorizer(private val api: ApiService) : Authorizer {
    override fun authorize(channelName: String, socketId: String): String {
        try {
            val gsonBuilder = GsonBuilder()
            gsonBuilder.setPrettyPrinting()
            val gson = gsonBuilder.create()
            val response = api.loginToChat(LoginToChatBody(socketId, channelName)).execute()
            return gson.toJson(response.body())
        } catch (e: Exception) {
            throw AuthorizationFailureException(e)
        }
    }
}
