package com.velrotra.android.db

import android.app.Application
import androidx.room.Room
import com.velrotra.android.vo.entity.UserEntity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import java.util.concurrent.Executors

/**
 * Opens AppDb as AppModule.provideDatabase builds it (same name, version 8) and round-trips a user
 * through UserDaoImpl. AppModule's Migration classes are not in the build yet, so the database is
 * opened at the current version only, without addMigrations.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppDbTest {

    @Test
    fun userInsertedThroughUserDaoIsReadBackByLoadAll() {
        val app = RuntimeEnvironment.getApplication()
        // A file without a version that already holds a table (like a pre-populated copy) makes
        // RoomOpenHelper.onCreate run AppDb_Impl's onValidateSchema after createAllTables.
        app.openOrCreateDatabase("appDb.db", 0, null).apply {
            execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)")
            close()
        }
        val db = Room
            .databaseBuilder(app, AppDb::class.java, "appDb.db")
            .fallbackToDestructiveMigration()
            .build()
        // The app calls its DAOs on the disk executor; Room refuses queries on the main thread.
        val disk = Executors.newSingleThreadExecutor()
        val users = disk.submit<List<UserEntity>> {
            db.userDao().insert(UserEntity("tok-1", 7, 2, firstName = "Ada", isShowHintAthlete = true))
            db.userDao().loadAll()
        }.get()
        disk.shutdown()

        assertEquals(8, db.openHelper.readableDatabase.version)
        assertEquals(1, users.size)
        val user = users[0]
        assertEquals(listOf("tok-1", 7, 2, "Ada", true, 0),
            listOf(user.token, user.userID, user.userType, user.firstName, user.isShowHintAthlete, user.numberOpenApp))
        db.close()
    }
}
