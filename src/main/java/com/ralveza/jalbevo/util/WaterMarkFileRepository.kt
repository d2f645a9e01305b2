package com.ralveza.jalbevo.util

import com.ralveza.jalbevo.data.bean.WMFileEntity
import com.ralveza.jalbevo.data.db.WaterMarkDataBase
import com.ralveza.jalbevo.data.db.dao.WMFileDao
import kotlinx.coroutines.runBlocking

/**
 * The store of the user's works (the older screens' FileBeanHelper). Rows live in the Room table
 * of WaterMarkDataBase; each call waits for the database, so callers get the result at once.
 */
class WaterMarkFileRepository {

    private val dao: WMFileDao
        get() = WaterMarkDataBase.getDataBase().getWMFileDao()

    /** Adds the row and gives it the id the table chose, so it can be updated or deleted later. */
    fun insertFileBean(entity: WMFileEntity) {
        runBlocking {
            val id = dao.insert(entity)
            if (id != null) {
                entity.id = id
            }
        }
    }

    fun updateFileBean(entity: WMFileEntity) {
        runBlocking { dao.update(entity) }
    }

    /** Removes the row only; the file it names stays where it is. */
    fun deleteFileBean(entity: WMFileEntity) {
        runBlocking { dao.delete(entity) }
    }

    /**
     * One page of the rows of one type (0 videos, 1 audios), newest first. Pages count from 1.
     */
    fun findFileList(type: Int, page: Int, size: Int): List<WMFileEntity> {
        val offset = (maxOf(page, 1) - 1) * size
        return runBlocking { dao.getWMFileList(type, offset, size) }
    }

    companion object {
        @JvmStatic
        fun save(entity: WMFileEntity) {
            WaterMarkFileRepository().insertFileBean(entity)
        }
    }
}
