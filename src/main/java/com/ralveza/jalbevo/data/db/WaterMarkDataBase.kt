/*
 * Provides one process-wide Room database holding WMFileEntity rows, reached through getDataBase
 * and its WMFileDao. The first call builds it with double-checked locking and takes the
 * application Context from Koin, so Koin must already be started.
 */
package com.ralveza.jalbevo.data.db

import android.app.Application
import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import com.ralveza.jalbevo.data.bean.WMFileEntity
import com.ralveza.jalbevo.data.db.dao.WMFileDao
import org.koin.java.KoinJavaComponent

@Database(entities = [WMFileEntity::class], version = 2)
abstract class WaterMarkDataBase : RoomDatabase() {

    abstract fun getWMFileDao(): WMFileDao

    companion object {
        @Volatile
        private var INSTANCE: WaterMarkDataBase? = null

        fun getDataBase(): WaterMarkDataBase {
            if (INSTANCE == null) {
                synchronized(WaterMarkDataBase::class.java) {
                    if (INSTANCE == null) {
                        // Because of fallbackToDestructiveMigration, opening a file from an older
                        // schema version that has no migration drops and recreates the tables, and
                        // the stored rows are lost.
                        INSTANCE = Room.databaseBuilder(
                            KoinJavaComponent.inject<Context>(Application::class.java).value,
                            WaterMarkDataBase::class.java,
                            "shem_database_wmfile_v2"
                        ).fallbackToDestructiveMigration()
                            .build()
                    }
                }
            }
            return INSTANCE!!
        }
    }
}
