/*
 * Room table row that stores one sticker list as text.
 */
package com.zalvaria.heloesolution.wastickers.Model

import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One stored sticker list row; stickerList holds the list as text.
 */
@Entity
class StickerArray(var stickerList: String?) {
    /**
     * Left at 0, Room assigns a new id on insert.
     */
    @PrimaryKey(autoGenerate = true)
    var id: Int = 0
}
