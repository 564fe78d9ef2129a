/*
 * Declares the Room database over the user, sport profile and basic sport profile tables and hands
 * out one DAO per table. Room generates the implementation, and AppModule builds the single
 * instance with its migration chain.
 */
package com.velrotra.android.db

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import com.velrotra.android.vo.entity.BasicSportProfileEntity
import com.velrotra.android.vo.entity.SportProfileEntity
import com.velrotra.android.vo.entity.UserEntity

/**
 * Version 8 must equal the end version of the newest migration registered in AppModule; raising it
 * without a matching Migration lets the destructive fallback drop and recreate every table.
 * exportSchema = false means no schema JSON is written at build time.
 */
@Database(
    entities = [UserEntity::class, SportProfileEntity::class, BasicSportProfileEntity::class],
    version = 8, exportSchema = false
)
@TypeConverters(
    Converters::class, Converters1::class, Converters2::class, Converters3::class,
    Converters4::class, Converters5::class, Converters6::class, Converters7::class,
    Converters8::class, Converters9::class, Converters10::class, ConvertersNoScore::class
)
abstract class AppDb : RoomDatabase()  {

    abstract fun userDao() : UserDao
    abstract fun sportProfileDao() : SportProfileDao
    abstract fun basicSportProfileDao() : BasicSportProfileDao
}
