package com.sysabex.gollercepte.logging

import com.orhanobut.logger.Logger
import timber.log.Timber
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream

/**
 * Timber tree that passes every log to the orhanobut Logger, so Timber output also reaches the CSV
 * log files of [WxbCsvFormatStrategy].
 */
class GCTree : Timber.Tree() {

    override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
        // Timber and Logger both use the android.util.Log priority values, so priority passes
        // through unchanged.
        Logger.log(priority, tag, message, t)
    }

    companion object {
        private const val ZIP_NAME = "logs.zip"

        /**
         * The CSV log files zipped into one file beside the log folder, made afresh on each read.
         * Null when there is no log file yet or the zip cannot be written.
         */
        val zipFile: File?
            get() {
                val folder = WxbCsvFormatStrategy.getLogFolder() ?: return null
                val logs = folder.listFiles { file -> file.isFile && file.name.endsWith(".csv") }
                    ?.sortedBy { it.name }
                if (logs.isNullOrEmpty()) return null
                // The zip sits beside the folder, not in it, so it is never zipped itself. Each
                // read overwrites it.
                val zip = File(folder.parentFile, ZIP_NAME)
                return try {
                    ZipOutputStream(FileOutputStream(zip)).use { out ->
                        for (log in logs) {
                            out.putNextEntry(ZipEntry(log.name))
                            FileInputStream(log).use { it.copyTo(out) }
                            out.closeEntry()
                        }
                    }
                    zip
                } catch (e: Exception) {
                    // A partly written zip is removed, so no broken file is left for upload.
                    zip.delete()
                    null
                }
            }
    }
}
