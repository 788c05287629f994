/*
 * Supplies build properties and an app-level device identifier. getUniqueID looks for the
 * identifier in an in-memory field, then default SharedPreferences, then a text file in a cache
 * directory. If none has it, it tries ANDROID_ID and then a random UUID, and saves the result to
 * preferences. The private helpers return nothing and report through the shared uniqueID field.
 * They build file paths from uniqueIDDirPath, so they only work after getUniqueID has set it.
 */
package com.example.oxford.util

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.os.Environment
import android.preference.PreferenceManager
import android.provider.Settings
import android.util.Log
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.util.UUID

object DeviceUtil {
    /**
     * In-process cache of the identifier; it stays null until the first getUniqueID call and is
     * filled by whichever source succeeds.
     */
    private var uniqueID: String? = null
    private val uniqueIDFile = "unique.txt"
    private val uniqueKey = "unique_id"
    /**
     * Recomputed on every getUniqueID call, even when the cached value is returned, so the helpers
     * always see the current storage state.
     */
    private var uniqueIDDirPath: String? = null
    private val TAG = "UniqueIDUtils"

    fun getProduct(): String = Build.PRODUCT


    fun getBrand(): String = Build.BRAND


    fun getManufacturer(): String = Build.MANUFACTURER



    fun getUniqueID(context: Context): String? {
        // External cache is used when media is mounted or storage is built in; otherwise the app's
        // internal cache directory is used.
        uniqueIDDirPath = if (Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()
            || !Environment.isExternalStorageRemovable()
        ) {
            context.externalCacheDir?.path
        } else {
            context.cacheDir.path
        }
        if (!uniqueID.isNullOrEmpty()) {
            Log.e(TAG, "getUniqueID: 内存中获取$uniqueID")
            return uniqueID
        }
        // The default is an empty string, so a missing key falls through to the same empty check
        // as a stored blank value.
        uniqueID =
            PreferenceManager.getDefaultSharedPreferences(context).getString(uniqueKey, "")

        if (!uniqueID.isNullOrEmpty()) {
            Log.e(TAG, "getUniqueID: SP中获取$uniqueID")
            return uniqueID
        }

        // This only assigns uniqueID when the file exists and reads without an exception;
        // otherwise the field keeps the empty preference value.
        readUniqueFile(context)
        if (!uniqueID.isNullOrEmpty()) {
            Log.e(TAG, "getUniqueID: 外部存储中获取$uniqueID")
            return uniqueID
        }
        // ANDROID_ID is tried first, and createUniqueID returns at once if that filled the field.
        // So the file is written only for a generated UUID, while preferences get the value either
        // way.
        getAndroidID(context)
        createUniqueID(context)
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString(uniqueKey, uniqueID).apply()
        return uniqueID
    }

    @SuppressLint("HardwareIds")
    private fun getAndroidID(context: Context) {
        if (!uniqueID.isNullOrEmpty()) return
        // Any exception from the lookup leaves uniqueID unset, so the UUID fallback runs next.
        val id = try {
            Settings.Secure.getString(context.contentResolver, Settings.Secure.ANDROID_ID)
        }catch (e:Exception){
            e.printStackTrace()
            Log.e("DeviceUtil报错", "DeviceUtil.getAndroidID(), line: 90, errorMessage: ${e.message}")
            return
        }
        if (id.isNullOrEmpty()) return
        // Android ID shared by many devices, not usable as a unique ID
        val invalidAndroidId = "9774d56d682e549c"
        if (invalidAndroidId == id) return
        uniqueID = id
        Log.e(TAG, "getUniqueID: AndroidID获取成功${uniqueID}")

    }

    private fun createUniqueID(context: Context) {
        if (!uniqueID.isNullOrEmpty()) return
        uniqueID = UUID.randomUUID().toString()
        Log.e(TAG, "getUniqueID: UUID生成成功${uniqueID}")
        // For example, with a cache path of /x/cache the file becomes /x/cache/<package
        // name>/unique.txt, the same path readUniqueFile builds.
        val dirPath = uniqueIDDirPath + File.separator + context.applicationContext.packageName
        val dir = File(dirPath)
        // mkdir creates just the package-name level, relying on the cache directory already
        // existing.
        if (!dir.exists()) dir.mkdir()
        val uniqueIDFile = File(dir, uniqueIDFile)
        if (!uniqueIDFile.exists()) {
            try {
                uniqueIDFile.createNewFile()
            } catch (e: IOException) {
                e.printStackTrace()
                Log.e("创建文件报错", "DeviceUtil.createUniqueID(), line: 115, errorMessage: ${e.message}")            }
        }
        var fos: FileOutputStream? = null
        try {
            fos = FileOutputStream(uniqueIDFile)
            // The UUID is written with no newline, so readUniqueFile reading the whole file
            // returns the same string.
            fos.write(uniqueID!!.toByteArray())
        } catch (e: FileNotFoundException) {
            e.printStackTrace()
            Log.e("FileNotFoundException", "DeviceUtil.createUniqueID(), line: 124, errorMessage: ${e.message}")
        } catch (e: IOException) {
            e.printStackTrace()
            Log.e("IOException", "DeviceUtil.createUniqueID(), line: 127, errorMessage: ${e.message}")
        } finally {
            if (fos != null) {
                try {
                    fos.flush()
                    fos.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                    Log.e("IOException", "DeviceUtil.createUniqueID(), line: 135, errorMessage: ${e.message}")                }
            }
        }
    }

    private fun readUniqueFile(context: Context) {
        val dirPath = uniqueIDDirPath + File.separator + context.applicationContext.packageName
        val dir = File(dirPath)
        val uniqueIDFile = File(dir, uniqueIDFile)
        if (uniqueIDFile.exists()) {
            var fis: FileInputStream? = null
            try {
                fis = FileInputStream(uniqueIDFile)
                // The buffer is sized to the whole file and filled with a single read call.
                val bytes = ByteArray(uniqueIDFile.length().toInt())
                fis.read(bytes)
                uniqueID = String(bytes)
            } catch (e: FileNotFoundException) {
                e.printStackTrace()
                Log.e("FileNotFoundException", "DeviceUtil.readUniqueFile(), line: 154, errorMessage: ${e.message}")
            } catch (e: IOException) {
                e.printStackTrace()
                Log.e("IOException", "DeviceUtil.readUniqueFile(), line: 157, errorMessage: ${e.message}")
            } finally {
                if (fis != null) {
                    try {
                        fis.close()
                    } catch (e: IOException) {
                        e.printStackTrace()
                        Log.e("IOException", "DeviceUtil.readUniqueFile(), line: 162, errorMessage: ${e.message}")
                    }
                }
            }
        }
    }

    /**
     * 判断是否是爱学宝ipad
     * @return Boolean
     */
    fun isAixuebaoPad(): Boolean {
        val brand = Build.BRAND
        val model = Build.MODEL
        Log.e("Genise", "brand = $brand")
        Log.e("Genise", "model = $model")
        // Both fields must match exactly and case-sensitively; any other brand or model pair
        // returns false.
        return (brand == "unisoc" && model == "T10")
                || (brand == "unisoc" && model == "X20")
                || (brand == "unisoc" && model == "HW_A6")
    }

}
