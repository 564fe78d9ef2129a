/*
 * Builds preferences, database and API service straight from AppModule and calls getUserProfile
 * against the local backend. The same preferences object is handed to the service, so each test's
 * setAccessToken decides the Authorization header of the calls that follow. await turns the
 * returned LiveData into a plain value by running the main looper. The last test wraps the same
 * call in NetworkBoundResource to see its LOADING start and the Resource it settles on.
 */
package com.velrotra.android.api

import androidx.lifecycle.LiveData
import com.velrotra.android.AppRun
import com.velrotra.android.db.AppDb
import com.velrotra.android.di.AppModule
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.storage.LruModelCache
import com.velrotra.android.vo.Resource
import com.velrotra.android.vo.Status
import com.velrotra.android.vo.response.UserProfileResponse
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The API layer as AppModule builds it (OkHttp with AuthInterceptor, Retrofit with LiveDataCallAdapterFactory)
 * against the stand-in backend: the token goes out, a success and a token-expiry answer are parsed, and
 * NetworkBoundResource turns them into Resources.
 */
@RunWith(RobolectricTestRunner::class)
class ApiLayerTest {
    private val backend = AppRun.backend
    private val app = RuntimeEnvironment.getApplication()
    private val module = AppModule()
    private val preferences = module.providePreferences(app)
    private val db: AppDb = module.provideDatabase(app)
    /**
     * JUnit creates a new instance for each test, so these fields, and the database, are built
     * again for every test.
     */
    private val api = module.provideApiService(preferences, AppExecutors(), app, LruModelCache(), db)

    /**
     * Waits until a value passes done, or at most 5 s.
     */
    private fun <T> LiveData<T>.await(done: (T) -> Boolean = { true }): T {
        var last: T? = null
        // observeForever keeps only the newest value, so a later emission replaces an earlier one.
        observeForever { last = it }
        val end = System.currentTimeMillis() + 5000
        // Runs the looper in 50 ms steps. If time runs out with a value that fails done, that
        // value is still returned; with no value at all, the !! below throws.
        while (last.let { it == null || !done(it) } && System.currentTimeMillis() < end) AppRun.idle(50)
        return last!!
    }

    @Test
    fun profileCallCarriesTheStoredTokenAndParsesTheBody() {
        val user = backend.addUser("ada@example.org", "secret", "Ada", "Lovelace", 1)
        preferences.setAccessToken(user.token)
        val response = api.getUserProfile().await()
        assertTrue(response is SuccessApiResponse)
        assertEquals("Ada", (response as SuccessApiResponse).body.userProfileData?.firstName)
        // The newest recorded call must carry the stored token unchanged as its Authorization
        // value.
        assertEquals(user.token, backend.calls().last().authorization)
    }

    @Test
    fun rejectedTokenGivesTheExpiryMessage() {
        preferences.setAccessToken("no-such-token")
        val response = api.getUserProfile().await()
        // A rejected token gives an ErrorApiResponse with the backend's expiry text in
        // tokenExpireMess, and it is not flagged as a network problem.
        assertEquals("Token is invalid or expired.", (response as ErrorApiResponse).tokenExpireMess)
        assertTrue(!response.isNetWorkProblem)
    }

    @Test
    fun networkBoundResourceGoesFromLoadingToTheProcessedResult() {
        val user = backend.addUser("grace@example.org", "secret", "Grace", "Hopper", 2)
        // Each fetch builds a fresh resource. Here loadFromDb returns the API's LiveData, and
        // processResponse maps a success to the profile's last name.
        fun fetch() = object : NetworkBoundResource<UserProfileResponse, String>() {
            override fun loadFromDb() = api.getUserProfile()
            override fun processResponse(response: SuccessApiResponse<UserProfileResponse>) =
                response.body.userProfileData?.lastName
        }.getResult()

        preferences.setAccessToken(user.token)
        val ok = fetch()
        // This is read right after getResult, before the looper has run, so the first value must
        // be LOADING.
        assertEquals(Status.LOADING, ok.value?.status)
        assertEquals(Resource.success("Hopper"), ok.await { it.status != Status.LOADING })

        preferences.setAccessToken("no-such-token")
        // With a bad token the resource ends in ERROR, and its message must contain the backend's
        // expiry text.
        val failed = fetch().await { it.status != Status.LOADING }
        assertEquals(Status.ERROR, failed.status)
        assertTrue(failed.message!!.contains("Token is invalid or expired."))
    }
}
