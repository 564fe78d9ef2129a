/*
 * Room access to SportProfileEntity rows: insert, update and delete by primary key, plus a lookup
 * by user.
 */
package com.velrotra.android.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

import com.velrotra.android.vo.entity.SportProfileEntity

@Dao
interface SportProfileDao {
    @Insert
    fun insert(sportProfile: SportProfileEntity): Long

    /**
     * Matches the row by primary key and returns how many rows changed, 0 when no row with that
     * userID exists yet, so a profile not yet stored needs insert instead.
     */
    @Update
    fun update(sportProfile: SportProfileEntity): Int

    @Query("SELECT * FROM SportProfileEntity where userID=:userId")
    fun loadByUserId(userId: Int): List<SportProfileEntity>

    /**
     * Removes the row of the entity's userID.
     */
    @Delete
    fun delete(sportProfile: SportProfileEntity): Int
}
