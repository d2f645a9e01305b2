/*
 * Declares the Room queries for the tab_shem_wmfile table: single-row insert, update and delete,
 * plus paged and full listings.
 */
package com.ralveza.jalbevo.data.db.dao

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Update
import com.ralveza.jalbevo.data.bean.WMFileEntity

@Dao
interface WMFileDao {

    /**
     * Resolves to the id of the new row.
     */
    @Insert
    suspend fun insert(wmFileEntity: WMFileEntity):Long?


    @Update
    suspend fun update(wmFileEntity: WMFileEntity)

    @Delete
    suspend fun delete(wmFileEntity: WMFileEntity)



    /**
     * Pages are fixed at ten rows, so pageIndex 0 gives the ten highest ids and pageIndex 2 skips
     * the first 20.
     */
    @Query("select * from tab_shem_wmfile where resType=:type order by id desc limit 10 offset :pageIndex*10")
    suspend fun getHandWMFileList(type: Int,pageIndex: Int): List<WMFileEntity>

    /**
     * Shares the paged query's name but returns every row, oldest id first.
     */
    @Query("select * from tab_shem_wmfile order by id asc")
    suspend fun getHandWMFileList(): List<WMFileEntity>

    /**
     * Returns `size` rows of one type, newest id first, skipping the first `offset` rows.
     */
    @Query("select * from tab_shem_wmfile where resType=:type order by id desc limit :size offset :offset")
    suspend fun getWMFileList(type: Int, offset: Int, size: Int): List<WMFileEntity>
}
