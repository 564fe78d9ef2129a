/*
 * Contract for saving an optional user entity using the supplied executors.
 */
package com.velrotra.android.login

import com.velrotra.android.executor.AppExecutors
import com.velrotra.android.vo.entity.UserEntity

interface UserSaver {
    fun saveUser(entity: UserEntity?, appExecutors: AppExecutors)
}
