/*
 * Plain holder for three nullable strings set and read through CredentialStore: setUserName stores
 * hudlId, setRefreshToken youtubeId, setAuthToken url, and each getter returns its field, null
 * until set.
 */
package com.velrotra.android.comments2

class VideoInfo : CredentialStore{

    private var hudlId : String? = null
    private var youtubeId : String? = null
    private var url : String? = null
    override fun setAuthToken(url: String?) {
        this.url = url
    }

    override fun setRefreshToken(youtubeId: String?) {
        this.youtubeId = youtubeId
    }

    override fun setUserName(hudlId: String?) {
        this.hudlId = hudlId
    }

    override fun getAuthToken(): String? = this.url

    override fun getRefreshToken(): String? = this.youtubeId

    override fun getUserName(): String? = hudlId
}
