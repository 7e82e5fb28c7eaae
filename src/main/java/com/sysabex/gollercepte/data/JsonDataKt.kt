/*
 * Holds the cache map and Gson instance that JsonData shares, and loads a saved object from its
 * file. It returns null when the file is unavailable or parsing fails.
 */
@file:JvmName("JsonDataKt")

package com.sysabex.gollercepte.data

import com.google.gson.Gson

var hashMap: HashMap<String, JsonData>? = null

val gson = Gson()
fun <T> getSaved(tClass: Class<T>, fileName: String): T? {
    val file = JsonData.getFile(fileName) ?: return null
    var result: T? = null
    try {
        val string = FileUtils.readFileToString(file)
        result = gson.fromJson(string, tClass)
    } catch (exc: Exception) {
        exc.printStackTrace()
    }
    return result
}
