/*
 * Hands back the LiveData from UserDao.observeAll unchanged, adding no filtering or caching of its
 * own.
 */
package com.velrotra.android.messages

import androidx.lifecycle.LiveData
import com.velrotra.android.db.UserDao
import com.velrotra.android.vo.entity.UserEntity

class UserQueryImpl : UserQuery {

    override fun getUsers(userDao: UserDao): LiveData<List<UserEntity>> {
        return userDao.observeAll()
    }
}
