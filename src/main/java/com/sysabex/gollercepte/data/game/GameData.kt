/*
 * Holds the vibration and sound switches, both on by default, and saves or deletes them under one
 * JSON file name; ins is a getter, so each read calls getSaved again and falls back to a fresh
 * default.
 */
package com.sysabex.gollercepte.data.game

import com.sysabex.gollercepte.data.JsonData
import com.sysabex.gollercepte.data.getSaved

class GameData(
    var isVibrate: Boolean = true,
    var isSound: Boolean = true
) : JsonData() {

    companion object {
        const val FILE_NAME = "game_data_v1.json"
        val ins: GameData
            get() = getSaved(GameData::class.java, FILE_NAME) ?: GameData()
    }

    override fun save() {
        save(FILE_NAME)
    }

    override fun delete() {
        delete(FILE_NAME)
    }

}
