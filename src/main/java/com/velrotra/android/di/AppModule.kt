/*
 * Supplies app-wide objects to the Dagger graph: executors, an in-memory model cache, preferences,
 * the Room database with its migrations, the HTTP client and the Retrofit ApiService. A request
 * made through ApiService passes the logging interceptor and then AuthInterceptor, which adds
 * platform headers and a token from the cached user, else the first stored user, else the saved
 * access token. Retrofit then delivers callbacks on the main thread. provideApiService also stores
 * its client on VelroTraApp, where VelroTraGlideModule reads it, so images share that client only
 * if ApiService was created before Glide registered its components.
 */
package com.velrotra.android.di

import android.app.Application
import android.content.Context

import androidx.preference.PreferenceManager
import androidx.room.Room
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase

import com.velrotra.android.VelroTraApp
import com.velrotra.android.analytics.AnalyticsTracker
import com.velrotra.android.analytics.AnalyticsTracker2
import com.velrotra.android.api.ApiService
import com.velrotra.android.config.PageSize
import com.velrotra.android.db.AppDb
import com.velrotra.android.db.UserDao
import com.velrotra.android.callback.BufferedLogger
import com.velrotra.android.callback.FileLogSink
import com.velrotra.android.callback.Logger
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.storage.CacheEntity
import com.velrotra.android.storage.LruModelCache
import com.velrotra.android.storage.ModelCache
import com.velrotra.android.util.LiveDataCallAdapterFactory
import com.velrotra.android.util.PreferenceStore
import com.velrotra.android.vo.entity.UserEntity

import dagger.Module
import dagger.Provides

import java.io.IOException
import java.util.concurrent.TimeUnit

import javax.inject.Singleton

import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.Interceptor
import okhttp3.OkHttpClient
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit

/**
 * The backend's base URL: the system property velrotra.api.url when set (the stand-in backend's address), else the
 * app's own server. AuthInterceptor adds its headers to calls to this host only.
 */
fun apiBaseUrl(): String = System.getProperty("velrotra.api.url") ?: "https://appserver.example/api/"

@Module()
class AppModule {
    /**
     * Singleton, so every injection point shares the same executors, including the main-thread
     * executor that Retrofit posts callbacks on.
     */
    @Singleton
    @Provides
    fun provideExecutors(): AppExecutors {
        return AppExecutors()
    }

    /**
     * One shared LruModelCache; AuthInterceptor reads the current user from it under the
     * UserEntity class key, so whatever is stored there decides the token first.
     */
    @Singleton
    @Provides
    fun provideCache(): ModelCache<CacheEntity> {
        return LruModelCache()
    }

    /**
     * Not scoped, so each injection gets a new PreferenceStore, but all of them wrap the app's
     * default SharedPreferences, so their reads and writes agree.
     */
    @Provides
    fun providePreferences(context : Context) : PreferenceStore {
        var preferenceStore = PreferenceStore()
        preferenceStore.setPreferences(PreferenceManager.getDefaultSharedPreferences(context))
        return preferenceStore
    }

    /**
     * Room opens appDb.db at version 8 and chains the migrations from the stored version; for
     * example, a version 6 file runs Migration6To7 and then Migration7To8. A file with no path,
     * such as version 3, has its tables dropped and recreated by fallbackToDestructiveMigration,
     * losing their rows.
     */
    @Singleton
    @Provides
    fun provideDatabase(app: Application): AppDb {

        val holderReport = Migration4To5()
        val userInfo = Migration5To6()
        val profileAll = Migration6To7()
        val notifyReview = Migration7To8()

        return Room
            .databaseBuilder(app, AppDb::class.java, "appDb.db")
            .addMigrations(
                holderReport,
                userInfo,profileAll,notifyReview
            )
            .fallbackToDestructiveMigration()
            .build()
    }

    /**
     * Any failure while building is rethrown as a RuntimeException, so Dagger's provider surfaces
     * it unchecked.
     */
    @Singleton
    @Provides
    fun provideOkHttpClient( pref : PreferenceStore, cache : ModelCache<CacheEntity>, db : AppDb): OkHttpClient {
        try {
            val loggingInterceptor = HttpLoggingInterceptor()
            loggingInterceptor.setLevel(HttpLoggingInterceptor.Level.BASIC)

            val builder = OkHttpClient.Builder()

            // Timeouts of 180 seconds
            builder.connectTimeout(180, TimeUnit.SECONDS)
            builder.readTimeout(180, TimeUnit.SECONDS)
            builder.writeTimeout(180, TimeUnit.SECONDS)

            // Application interceptors run in the order added, so logging sees the request before
            // AuthInterceptor adds headers; at BASIC level only request and response lines are
            // printed.
            builder.addInterceptor(loggingInterceptor)
            builder.addInterceptor(AuthInterceptor(pref, cache,db))
            // Restricts connections to HTTP/1.1, so HTTP/2 is never negotiated; OkHttp requires
            // HTTP_1_1 to be in this list.
            builder.protocols(listOf(Protocol.HTTP_1_1))
            builder.build()

            return builder.build()
        } catch (ex: Exception) {
            throw RuntimeException(ex)
        }
    }

    @Singleton
    @Provides
    fun provideUserDao(db: AppDb): UserDao {
        return db.userDao()
    }

    /**
     * Not scoped, so each injection gets a new AnalyticsTracker, exposed through the
     * AnalyticsTracker2 type.
     */
    @Provides
    fun provideDataSource(): AnalyticsTracker2? {
        return AnalyticsTracker()
    }

    /**
     * Calls provideOkHttpClient directly rather than through Dagger, so this Retrofit instance
     * gets its own client with the same interceptors, and that client is the one Glide later
     * reuses.
     */
    @Singleton
    @Provides

    fun provideApiService(pref : PreferenceStore, appExecutor : AppExecutors, context : Context, cache : ModelCache<CacheEntity>, db : AppDb): ApiService {
        // The client is stored on VelroTraApp so that Glide's module can reuse it.
        val client = provideOkHttpClient(pref, cache, db)

        // Set the okClient to be used when creating images called by Glide
        if (context is VelroTraApp) {
            // If Glide sets up its components before this provider runs, the field is still null
            // there and Glide builds a separate client without AuthInterceptor.
            context.okHttpClient = client
        }

        val builder = Retrofit.Builder()
        // Retrofit's baseUrl throws IllegalArgumentException unless the URL's path ends in a
        // slash, so a velrotra.api.url value needs one too.
        builder.baseUrl(apiBaseUrl())
        builder.addConverterFactory(retrofit2.converter.gson.GsonConverterFactory.create())
        // Asynchronous callbacks are posted through this executor, so responses reach callers on
        // the main thread.
        builder.callbackExecutor(appExecutor.mainThread())
        builder.addCallAdapterFactory(LiveDataCallAdapterFactory())
        builder.client(client)
        return builder.build().create(ApiService::class.java)
    }

    /**
     * Returns the Application itself, and DaggerInjector.initialize binds a VelroTraApp, so the is
     * VelroTraApp check in provideApiService holds.
     */
    @Singleton
    @Provides
    fun provideContext(app: Application): Context {
        return app
    }

    @Provides
    @Singleton
    fun provideDebugTools(context: Context, executor: AppExecutors): Logger? {
        // The log is kept only when the build flavor is "dev"; this build is "prod"
        if ("prod".equals("dev", ignoreCase = false)) {
            val loggerInstance = BufferedLogger(FileLogSink(context), executor.diskIO())
            loggerInstance.start()
            return loggerInstance
        }
        return null
    }

    /**
     * Reads the theme mode once; as a singleton, the PageSize keeps that value even if the
     * preference changes later.
     */
    @Singleton
    @Provides
    fun provideSessionInfo(pref : PreferenceStore): PageSize {
        val mode = pref.getThemeMode()
        return PageSize(mode)
    }


    /**
     * The match on the backend's host (apiBaseUrl) is exact and case-sensitive. Anything else proceeds
     * unchanged, with no extra headers and no token.
     */
    inner class AuthInterceptor(
        private val preferences: PreferenceStore,
        private val cache : ModelCache<CacheEntity>,
        private val database : AppDb
    ) : Interceptor {
        private val authHeaderName = "Authorization"


        @Throws(IOException::class)
        override fun intercept(chain: Interceptor.Chain): Response {
            // newBuilder copies the request; the original stays untouched and is what the else
            // branch forwards.
            val requestBuilder = chain.request().newBuilder()
            // apiBaseUrl() is parsed again for every request, so the system property is read per
            // call, and a malformed value makes toHttpUrl throw IllegalArgumentException here.
            if (chain.request().url.host.equals(apiBaseUrl().toHttpUrl().host)) {
                requestBuilder.addHeader("App-Platform", "android")
                requestBuilder.addHeader("App-Version", "6.4.0")

                // Token from the cached user, else the first stored user, else the preferences
                var user = cache.get(UserEntity::class) as? UserEntity
                // A cache miss, or a cached value that is not a UserEntity after the safe cast,
                // falls back to a synchronous Room query on the thread running the call; an empty
                // table leaves user null.
                if (user == null) {
                    val users = database.userDao().loadAll()
                    if (!users.isNullOrEmpty()) {
                        user = users.first()
                    }
                }
                // Example: a cached user whose token is null falls through to the saved access
                // token, while one whose token is an empty string stops the elvis chain there;
                // with no user and no saved token the result is an empty string and no
                // Authorization header is sent.
                val token: String = user?.token ?: preferences.getAccessToken().orEmpty()

                if (token.isNotEmpty()) {
                    val parts= chain.request().url.toUri().getPath()
                    // The path match is exact: /api/v3/users/informed goes out without the token,
                    // while /api/v3/users/informed/ with a trailing slash would carry it; the
                    // query string is not part of the path.
                    if (chain.request().url.host.equals(apiBaseUrl().toHttpUrl().host) && parts != "/api/v3/users/informed") {
                        requestBuilder.addHeader(authHeaderName, token)
                    }
                }

                return chain.proceed(requestBuilder.build())
            } else {
                return chain.proceed(chain.request())
            }
        }
    }

    /**
     * For migrating database to [4,5]
     */
    class Migration4To5 : Migration(4, 5) {
        /**
         * Added INTEGER columns are nullable, so existing user rows read NULL in them until
         * written.
         */
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE UserEntity ADD COLUMN isShowHintAthlete INTEGER")
            database.execSQL("ALTER TABLE UserEntity ADD COLUMN timeLogin INTEGER")
        }
    }

    /**
     * For migrating database to [5,6]
     */
    class Migration5To6 : Migration(5, 6) {
        /**
         * Runs only for files at version 5, adding one nullable column that existing rows hold as
         * NULL.
         */
        override fun migrate(database: SupportSQLiteDatabase) {
            database.execSQL("ALTER TABLE UserEntity ADD COLUMN isShowWellCome INTEGER")
        }
    }

    /**
     * For migrating database to [6,7]
     */
    class Migration6To7 : Migration(6, 7) {
        /**
         * After migrating, Room checks the tables against UserEntity, SportProfileEntity and
         * BasicSportProfileEntity, so every column name, type and NOT NULL here must match those
         * entities, or opening the database throws IllegalStateException.
         */
        override fun migrate(database: SupportSQLiteDatabase) {
        //user
            var sqlLine = "ALTER TABLE UserEntity ADD COLUMN birthday TEXT"
            database.execSQL(sqlLine)


        //profile
            sqlLine = "CREATE TABLE IF NOT EXISTS SportProfileEntity(userID INTEGER NOT NULL PRIMARY KEY"
            // SQLite accepts the comma with or without a following space; each appended column
            // must keep its leading comma and go before the closing parenthesis.
            sqlLine = "$sqlLine, profileID TEXT NOT NULL"
            sqlLine = "$sqlLine,sportName TEXT NOT NULL"
            sqlLine = "$sqlLine,sportId TEXT NOT NULL"
            sqlLine = "$sqlLine, typeOrgId TEXT NOT NULL"
            sqlLine = "$sqlLine, orgId TEXT NOT NULL"
            sqlLine = "$sqlLine, orgName TEXT NOT NULL"
            sqlLine = "$sqlLine, stateId TEXT NOT NULL"
            sqlLine = "$sqlLine,cityId TEXT NOT NULL"
            sqlLine = "$sqlLine, startYear TEXT NOT NULL"
            sqlLine = "$sqlLine, endYear TEXT NOT NULL"
            sqlLine = "$sqlLine, genderTeam TEXT NOT NULL"
            sqlLine = "$sqlLine, teamId TEXT NOT NULL"
            sqlLine = "$sqlLine, teamNameOrNickName TEXT NOT NULL"
            sqlLine = "$sqlLine, levelID TEXT NOT NULL"
            sqlLine = "$sqlLine,divisionID TEXT NOT NULL"
            sqlLine = "$sqlLine,leagueRecord TEXT NOT NULL"
            sqlLine = "$sqlLine, overallRecord TEXT NOT NULL"
            sqlLine = "$sqlLine, jersey TEXT NOT NULL"

            sqlLine = "$sqlLine, position TEXT NOT NULL"
            sqlLine = "$sqlLine, positionId TEXT NOT NULL"
            sqlLine = "$sqlLine, secondaryPosition TEXT NOT NULL"
            sqlLine = "$sqlLine,secondaryPositionId TEXT NOT NULL"
            sqlLine = "$sqlLine, gameSchedule TEXT NOT NULL"
            sqlLine = "$sqlLine, coachName TEXT NOT NULL"
            sqlLine = "$sqlLine, coachPhone TEXT NOT NULL"
            sqlLine = "$sqlLine, coachEmail TEXT NOT NULL"
            sqlLine = "$sqlLine, measurableStats TEXT NOT NULL"
            sqlLine = "$sqlLine, checkNotPlaySeason INTEGER NOT NULL"
            sqlLine = "$sqlLine, seasonStats TEXT NOT NULL"
            sqlLine = "$sqlLine, careerStats TEXT NOT NULL"
            sqlLine = "$sqlLine, schools TEXT NOT NULL"
            sqlLine = "$sqlLine, isComplete INTEGER NOT NULL"
            sqlLine = "$sqlLine, screenAt TEXT NOT NULL"
            sqlLine = "$sqlLine, percent TEXT NOT NULL"
            sqlLine = "$sqlLine, isNeedLoadFromDb INTEGER NOT NULL)"
            // IF NOT EXISTS makes this a no-op when the table is already present, leaving its
            // existing columns as they are.
            database.execSQL(sqlLine)



        //basic-info
            sqlLine = "CREATE TABLE IF NOT EXISTS BasicSportProfileEntity(userID INTEGER NOT NULL PRIMARY KEY"

            sqlLine = "$sqlLine, firstName TEXT NOT NULL"
            sqlLine = "$sqlLine, lastName TEXT NOT NULL"
            sqlLine = "$sqlLine, birthday TEXT NOT NULL"
            sqlLine = "$sqlLine, gender TEXT NOT NULL"
            sqlLine = "$sqlLine, orgAvatar TEXT NOT NULL"
            sqlLine = "$sqlLine, height TEXT NOT NULL"
            sqlLine = "$sqlLine, weight TEXT NOT NULL"
            sqlLine = "$sqlLine, gradYear TEXT NOT NULL"
            sqlLine = "$sqlLine, gpa TEXT NOT NULL"
            sqlLine = "$sqlLine, act TEXT NOT NULL"
            sqlLine = "$sqlLine, sat TEXT NOT NULL"
            sqlLine = "$sqlLine, updateGpa TEXT NOT NULL"
            sqlLine = "$sqlLine, updateAct TEXT NOT NULL"
            sqlLine = "$sqlLine, updateSat TEXT NOT NULL"
            sqlLine = "$sqlLine, transcript TEXT NOT NULL"
            sqlLine = "$sqlLine, academicDoc TEXT NOT NULL"
            sqlLine = "$sqlLine, checkCandidateFinancial INTEGER NOT NULL"
            sqlLine = "$sqlLine, aboutMe TEXT NOT NULL"

            sqlLine = "$sqlLine,ncaaIdNumber TEXT NOT NULL"
            sqlLine = "$sqlLine,isComplete INTEGER NOT NULL"
            sqlLine = "$sqlLine, createAt INTEGER NOT NULL)"
            database.execSQL(sqlLine)

        }

    }

    /**
     * For migrating database to [7,8]
     */
    class Migration7To8 : Migration(7, 8) {
        /**
         * As in the earlier steps, both columns are nullable INTEGER, so users carried over from
         * version 7 hold NULL in them.
         */
        override fun migrate(database: SupportSQLiteDatabase) {

            //user
            var sqlLine = "ALTER TABLE UserEntity ADD COLUMN numberOpenApp INTEGER"
            database.execSQL(sqlLine)
            sqlLine = "ALTER TABLE UserEntity ADD COLUMN isShowReviewApp INTEGER"
            database.execSQL(sqlLine)


        }

    }

}
