package com.velrotra.android.db

import com.velrotra.android.di.AppModule
import com.velrotra.android.vo.entity.BasicSportProfileEntity
import com.velrotra.android.vo.entity.SportProfileEntity
import com.velrotra.android.vo.entity.UserEntity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.util.concurrent.Executors

/**
 * AppDb as AppModule.provideDatabase builds it: a user round-trips through UserDaoImpl, and a database left at an
 * older version still opens at the current one (AppDb_Impl's 10), its schema checked against the entities; the
 * wizard's draft rows are changed in place by their DAOs' update.
 */
@RunWith(RobolectricTestRunner::class)
class AppDbTest {
    private val app = RuntimeEnvironment.getApplication()

    // The app calls its DAOs on the disk executor; Room refuses queries on the main thread.
    private fun <T> onDisk(block: () -> T): T {
        val disk = Executors.newSingleThreadExecutor()
        try {
            return disk.submit<T> { block() }.get()
        } finally {
            disk.shutdown()
        }
    }

    @Test
    fun userInsertedThroughUserDaoIsReadBackByLoadAll() {
        val db = AppModule().provideDatabase(app)
        val users = onDisk {
            db.userDao().insert(UserEntity("tok-1", 7, 2, firstName = "Ada", isShowHintAthlete = true))
            db.userDao().loadAll()
        }
        assertEquals(listOf("tok-1", 7, 2, "Ada", true),
            users.map { listOf(it.token, it.userID, it.userType, it.firstName, it.isShowHintAthlete) }.single())
        db.close()
    }

    @Test
    fun databaseFromAnOlderVersionOpensAtTheCurrentOne() {
        app.openOrCreateDatabase("appDb.db", 0, null).apply {
            execSQL("CREATE TABLE UserEntity (userID INTEGER NOT NULL PRIMARY KEY, token TEXT)")
            version = 7
            close()
        }
        val db = AppModule().provideDatabase(app)
        val users = onDisk {
            db.userDao().insert(UserEntity("tok-2", 8, 1))
            db.userDao().loadAll()
        }
        assertEquals(10, db.openHelper.readableDatabase.version)
        assertEquals(listOf("tok-2"), users.map { it.token })
        db.close()
    }

    @Test
    fun theWizardsDraftRowsAreUpdatedNotDeleted() {
        val db = AppModule().provideDatabase(app)
        val rows = onDisk {
            db.sportProfileDao().insert(SportProfileEntity(5, sportName = "Soccer", checkNotPlaySeason = 0, isComplete = 0))
            db.basicSportProfileDao().insert(BasicSportProfileEntity(5, firstName = "Bea", isComplete = 0, createAt = 0))
            db.sportProfileDao().update(SportProfileEntity(5, sportName = "Tennis", checkNotPlaySeason = 0, isComplete = 0))
            db.basicSportProfileDao().update(BasicSportProfileEntity(5, firstName = "Ada", isComplete = 0, createAt = 0))
            listOf(db.sportProfileDao().loadByUserId(5).map { it.sportName }, db.basicSportProfileDao().loadByUserId(5).map { it.firstName })
        }
        assertEquals(listOf(listOf("Tennis"), listOf("Ada")), rows)
        db.close()
    }
}
