/*
 * Caches JSON-serializable objects in a shared map keyed by file name and stores them as Gson JSON
 * files in the app's internal files directory. init must run first, because it sets the directory
 * and creates the map. Until then getFile returns null and every cache access is skipped. save
 * updates the cache at once and writes the file in the background, so getIns sees the new object
 * before the file does.
 */
package com.sysabex.gollercepte.data

import android.content.Context
import android.os.AsyncTask
import java.io.File

abstract class JsonData {

    abstract fun save()
    abstract fun delete()

    /**
     * Drops the cached entry and then the file. getFile creates a missing file first, so delete
     * then removes that new empty file.
     */
    fun delete(fileName: String){
        hashMap?.remove(fileName)
        getFile(fileName)?.delete()
    }

    fun save(fileName: String) {
        hashMap?.put(fileName, this)
        // Serializes on the calling thread, so the JSON holds the fields as they are at this call,
        // even if the object changes before the worker runs.
        val myString = gson.toJson(this)
        val myFile = getFile(fileName)
        val worker = Worker()
        worker.myFile = myFile
        worker.myString = myString
        worker.execute()
    }

    // Writes the serialized JSON to its file off the main thread
    class Worker: AsyncTask<Void, Void, Void>() {
        var myString: String? = null
        var myFile: File? = null
        override fun doInBackground(vararg voids: Void): Void? {
            try {
                FileUtils.writeJson(myFile!!, myString!!)
            }catch (e: Exception){
                e.printStackTrace()
            }
            return null
        }
    }

    companion object {

        private var MY_DIR: String? = null

        fun init(mContext: Context) {
            MY_DIR = mContext.filesDir.absolutePath
            if (hashMap == null)
                hashMap = HashMap()
        }

        // Returns the cached instance, otherwise loads it from disk and caches it
        inline fun <reified T : JsonData> getIns(str: String): T?{
            val cachedData = hashMap?.get(str)
            if (cachedData != null)
                return cachedData as T

            val savedData: T? = getSaved(T::class.java, str)

            if (savedData != null)
                hashMap?.put(str, savedData)

            return savedData
        }

        fun getFile(fileName: String?) : File? {
            if (fileName == null)
                return null
            var file: File? = null
            val dir = MY_DIR
            if (dir != null) {
                file = File(dir, fileName)
                if (!file.exists())
                    try {
                        file.createNewFile()
                    }catch (exc: Exception){
                        exc.printStackTrace()
                        file = null
                    }
            }
            return file
        }
    }
}
