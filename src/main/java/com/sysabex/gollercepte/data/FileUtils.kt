/*
 * Reads a whole file into a string, or overwrites a file with the given text, using Kotlin's UTF-8
 * default.
 */
package com.sysabex.gollercepte.data

import java.io.File

class FileUtils {
    companion object {
        fun readFileToString(file: File): String {
            return file.readText()
        }

        fun writeJson(file: File, json: String) {
            file.writeText(json)
        }
    }
}
