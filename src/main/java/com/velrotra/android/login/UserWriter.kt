/*
 * Saves a user by queuing an insert through the database's user DAO on the disk I/O executor. A
 * null entity is ignored and nothing is queued.
 */
package com.velrotra.android.login

import com.velrotra.android.db.AppDb
import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.vo.entity.UserEntity

class UserWriter(private val db: AppDb): UserSaver {

    override fun saveUser(entity: UserEntity?, executor: AppExecutors) {
        entity?.run {
            executor.diskIO().execute {
                insertUser(entity)
            }
        }
    }

    private fun insertUser(entity: UserEntity) {
        db.userDao().insert(entity)
    }
}
