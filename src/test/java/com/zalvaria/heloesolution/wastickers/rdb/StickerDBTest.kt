package com.zalvaria.heloesolution.wastickers.rdb

import com.zalvaria.heloesolution.wastickers.Model.StickerArray
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class StickerDBTest {
    @Test
    fun storeReadsTheFirstRowUntilDeleted() {
        val dao = StickerDB.getDatabaseInstance(RuntimeEnvironment.getApplication()).stickerDao()
        assertNull(dao.getAllStickersArray())
        dao.insertStickersArrray(StickerArray("[\"a.webp\",\"b.webp\"]"))
        dao.insertStickersArrray(StickerArray("[\"c.webp\"]"))
        assertEquals("[\"a.webp\",\"b.webp\"]", dao.getAllStickersArray())
        dao.deleteStickersArray()
        assertNull(dao.getAllStickersArray())
    }
}
