/*
 * Contract for observing stored users through a UserDao passed on each call.
 */
package com.velrotra.android.messages

import androidx.lifecycle.LiveData
import com.velrotra.android.db.UserDao
import com.velrotra.android.vo.entity.UserEntity

interface UserQuery {
    fun getUsers(userDao: UserDao): LiveData<List<UserEntity>>
}
