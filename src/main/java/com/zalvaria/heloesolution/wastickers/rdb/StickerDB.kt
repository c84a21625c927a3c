/*
 * Room database of StickerArray rows, built on the first getDatabaseInstance call and shared
 * afterwards; the rows are read and written through stickerDao.
 */
package com.zalvaria.heloesolution.wastickers.rdb

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.zalvaria.heloesolution.wastickers.Model.StickerArray

/**
 * A stored database at another version is dropped and recreated empty, because no migrations are
 * given.
 */
@Database(entities = [StickerArray::class], version = 19, exportSchema = false)
abstract class StickerDB : RoomDatabase() {

    abstract fun stickerDao(): StickerDao

    companion object {

        private var mInstance: StickerDB? = null
        private val DATABASE_NAME = "DilStickerDB"

        /**
         * Synchronized so that concurrent first calls build only one instance.
         */
        @Synchronized
        fun getDatabaseInstance(context: Context): StickerDB {
            if (mInstance == null) {
                mInstance = Room.databaseBuilder(
                    context.applicationContext,
                    StickerDB::class.java,
                    DATABASE_NAME
                )
                    .allowMainThreadQueries()
                    .fallbackToDestructiveMigration()
                    .build()
            }
            return mInstance!!
        }
    }

}
