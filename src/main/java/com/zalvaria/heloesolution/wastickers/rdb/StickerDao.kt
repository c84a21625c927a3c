/*
 * Inserts, clears and reads StickerArray rows, where the stickerList column is read back as a
 * single string.
 */
package com.zalvaria.heloesolution.wastickers.rdb

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import com.zalvaria.heloesolution.wastickers.Model.StickerArray

@Dao
interface StickerDao {

    @Insert
    fun insertStickersArrray(stickerArray: StickerArray)

    @Query("DELETE FROM StickerArray")
    fun deleteStickersArray()

    /**
     * Returns null when the table is empty.
     */
    @Query("SELECT stickerList FROM StickerArray Limit 1")
    fun getAllStickersArray(): String?

}
