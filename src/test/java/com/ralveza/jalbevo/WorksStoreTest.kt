/*
 * Checks the DAO's paging directly against the database. Twelve type-0 rows and one type-1 row go
 * in, and getHandWMFileList(type, page) returns only that type's rows, last inserted first, ten
 * per page, with pages counted from 0.
 */
package com.ralveza.jalbevo

import com.ralveza.jalbevo.data.bean.WMFileEntity
import com.ralveza.jalbevo.data.db.WaterMarkDataBase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test

class WorksStoreTest : AppTest() {
    @Test
    fun rowsOfOneTypeComeBackNewestFirstTenAPage() = runBlocking {
        val dao = WaterMarkDataBase.getDataBase().getWMFileDao()
        for (i in 1..12) dao.insert(WMFileEntity("v$i", "/p$i", "1KB", "t", 0, 1111))
        dao.insert(WMFileEntity("a", "/a", "1KB", "t", 1, 3333))
        assertEquals((12 downTo 3).map { "v$it" }, dao.getHandWMFileList(0, 0).map { it.name })
        assertEquals(listOf("v2", "v1"), dao.getHandWMFileList(0, 1).map { it.name })
        assertEquals(listOf("a"), dao.getHandWMFileList(1, 0).map { it.name })
    }
}
