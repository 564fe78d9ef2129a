/*
 * Room access to the UserEntity table: one blocking read of all rows, two LiveData queries that
 * re-emit whenever the table changes, an insert that overwrites by primary key, and a delete.
 */
package com.velrotra.android.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

import com.velrotra.android.vo.entity.UserEntity

@Dao
interface UserDao {
    /**
     * Runs synchronously on the caller's thread and has no ORDER BY, so with several stored users
     * the row AuthInterceptor takes as first follows SQLite's scan order, not any column.
     */
    @Query("SELECT * FROM UserEntity")
    fun loadAll(): List<UserEntity>

    @Query("SELECT * FROM UserEntity ORDER BY firstName ASC ")
    fun observeAll(): LiveData<List<UserEntity>>

    @Query("SELECT * FROM UserEntity where id=:userId")
    fun observeById(userId: Int): LiveData<List<UserEntity?>?>?

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(user: UserEntity): Long

    /**
     * Deletes the row with the user's userID (the logout clears the signed-in user).
     */
    @Delete
    fun delete(user: UserEntity)
}
