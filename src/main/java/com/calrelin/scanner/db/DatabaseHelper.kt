/*
 * Declares the Room database for the favorite and history tables and hands out one lazily built
 * shared instance, from which callers obtain both DAOs.
 */
package com.calrelin.scanner.db

import android.content.Context

import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(
    entities = [ScanFavoriteItem::class, ScanHistoryItem::class],
    version = 1,
    exportSchema = false
)
abstract class DatabaseHelper : RoomDatabase() {
    abstract fun historyDao(): ScanHistoryDao

    abstract fun favoriteDao(): ScanFavoriteDao

    companion object {
        const val DATABASE_NAME: String = "qr_scanner.db"

        @Volatile
        private var INSTANCE: DatabaseHelper? = null

        fun getDatabase(context: Context): DatabaseHelper {
            // Once the database is built, the volatile read returns it without taking the lock.
            return INSTANCE ?: synchronized(this) {
                // The application context keeps the database from being tied to a short-lived
                // Activity.
                val applicationContext = context.applicationContext
                Room.databaseBuilder(
                    applicationContext,
                    DatabaseHelper::class.java,
                    DATABASE_NAME
                ).build().also { INSTANCE = it }
            }
        }
    }
}
