/*
 * Room access to BasicSportProfileEntity rows: insert, update and delete by primary key, plus a
 * lookup by user.
 */
package com.velrotra.android.db

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update

import com.velrotra.android.vo.entity.BasicSportProfileEntity

@Dao
interface BasicSportProfileDao {
    /**
     * Uses Room's default ABORT conflict strategy, so inserting a second row with an existing
     * userID throws instead of replacing; returns the new row id.
     */
    @Insert
    fun insert(basicProfile: BasicSportProfileEntity): Long

    @Update
    fun update(basicProfile: BasicSportProfileEntity): Int

    /**
     * In the table Migration6To7 creates, userID is the primary key, so the list has at most one
     * element and is empty when the user has none.
     */
    @Query("SELECT * FROM BasicSportProfileEntity where userID=:userId")
    fun loadByUserId(userId: Int): List<BasicSportProfileEntity>

    /**
     * Removes the row of the entity's userID.
     */
    @Delete
    fun delete(basicProfile: BasicSportProfileEntity): Int
}
