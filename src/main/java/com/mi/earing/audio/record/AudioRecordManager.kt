/*
 * Resolves and creates folders under the external storage root for mp3, pcm, wav and background
 * audio, builds file paths inside them, empties them, adjusts the music stream volume and
 * estimates loudness from sample buffers. Methods that build a folder or file path throw when
 * storage is not mounted, while getPcmFile returns null instead. The background folder is the only
 * location that can be changed: setBackgroundPath redirects getBackgroundFilePath and
 * clearBackgroundDir. The volume is written to preferences by saveCurrentSystemVolume and read
 * back by restoreSystemVolume, so saving has to happen first.
 */
package com.mi.earing.audio.record

import android.content.Context
import android.media.AudioManager
import android.os.Environment
import android.text.TextUtils
import com.mi.earing.base.log.Logger
import com.mi.earing.base.utils.PreferenceHelper
import java.io.File
import kotlin.math.abs
import kotlin.math.log10

object AudioRecordManager {

    private var tag: String = "AudioRecordUtils"

    private var recordDirName: String = "audiorecord"

    private var rootFolderName: String = "erting_record"

    private fun isSdCardMounted(): Boolean = Environment.MEDIA_MOUNTED == Environment.getExternalStorageState()

    /**
     * Relative folders start and end with a slash because they are joined straight after the
     * storage root, and file names are joined straight after them.
     */
    private var mp3Path: String = "/$rootFolderName/mp3/"
    private var pcmPath: String = "/$rootFolderName/pcm/"
    private var wavPath: String = "/$rootFolderName/wav/"
    private var backgroundPath: String = "/$rootFolderName/background/"

    fun getBackgroundPath() = backgroundPath

    /**
     * Returns the absolute folder path and creates any missing folders first; an empty relative
     * path or unmounted storage throws instead.
     */
    fun getOrCreateDir(basePath: String): String {
        if (TextUtils.isEmpty(basePath)) throw NullPointerException("fileDir is empty")
        if(isSdCardMounted().not()) throw IllegalStateException("sd card not found")
        val _file = "${Environment.getExternalStorageDirectory().absolutePath}${basePath}"
        val file = File(_file)
        if (file.exists().not()) {
            file.mkdirs()
        }
        return _file
    }

    fun getMp3Dir(): String = getOrCreateDir(mp3Path)

    fun getMp3FilePath(fileNameParam: String): String = buildFilePath(fileNameParam, mp3Path, ".mp3")

    /**
     * Adds the suffix only when it is missing, so "take1" and "take1.mp3" both give
     * <root>/erting_record/mp3/take1.mp3. The folder is created if needed, but the file itself is
     * not.
     */
    fun buildFilePath(
        fileNameParam: String,
        basePath: String,
        suffix: String,
    ): String {
        if (TextUtils.isEmpty(fileNameParam)) throw NullPointerException("fileName is empty")
        if(isSdCardMounted().not()) throw IllegalStateException("sd card not found")
        var _fileName = fileNameParam
        if (_fileName.endsWith(suffix).not()) {
            _fileName += suffix
        }
        val dir = "${Environment.getExternalStorageDirectory().absolutePath}${basePath}"
        val file = File(dir)
        if (file.exists().not()) file.mkdirs()
        return "$dir${_fileName}"
    }

    fun getPcmDir(): String = getOrCreateDir(pcmPath)

    fun getPcmFilePath(fileNameParam: String): String = buildFilePath(fileNameParam, pcmPath, ".pcm")

    /**
     * Looks up an existing pcm file without creating anything: it returns null when storage is
     * unmounted or the file is absent, but an empty name still throws.
     */
    fun getPcmFile(fileNameParam: String): File? {
        if (TextUtils.isEmpty(fileNameParam)) throw NullPointerException("fileName is empty")
        if (isSdCardMounted().not()) return null
        var _fileName = fileNameParam
        if (_fileName.endsWith(".pcm").not()) {
            _fileName += ".pcm"
        }
        val _file = "${Environment.getExternalStorageDirectory().absolutePath}${pcmPath}$_fileName"
        val file = File(_file)
        return if (file.exists()) file else null
    }

    fun getWavDir(): String = getOrCreateDir(wavPath)

    fun getWavFilePath(fileNameParam: String): String = buildFilePath(fileNameParam, wavPath, ".wav")

    /**
     * The new value is joined to the storage root and to file names as is, so it needs the same
     * leading and trailing slashes as the defaults.
     */
    fun setBackgroundPath(path: String) {
        this.backgroundPath = path
    }

    /**
     * Empties only the background and wav folders; mp3 and pcm files stay.
     */
    fun clearAllDirs() {
        clearBackgroundDir()
        clearWavDir()
    }

    fun clearMp3Dir() {
        deleteFilesInDir(getMp3Dir())
    }

    /**
     * Deletes only the direct children of a folder, because File.delete does not recurse and a
     * nested folder is removed only if it is already empty. A plain file at the path is deleted
     * itself.
     */
    private fun deleteFilesInDir(pathDir: String) {
        val file = File(pathDir)
        if (file.isDirectory) {
            val files: Array<File> = file.listFiles()
            files.forEach { element ->
                Logger.log(tag, "delete file name ${element.name}")
                element.delete()
            }
        } else if (file.exists()) { //不是文件夹，直接删除
            file.delete()
        }
    }

    fun clearBackgroundDir() {
        deleteFilesInDir(getOrCreateDir(backgroundPath))
    }

    fun clearWavDir() {
        deleteFilesInDir(getWavDir())
    }

    fun getTag(): String {
        return this.tag
    }

    fun getRecordDir(): String {
        return recordDirName
    }


    /**
     * 音量
     */
    fun getMediaVolume(context: Context): Float {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val audioCurrentVolume =
            audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        val audioMaxVolume =
            audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        // Gives a fraction of the maximum from 0 to 1; for example, level 7 of 15 gives about
        // 0.47.
        val volume = audioCurrentVolume.toFloat() / audioMaxVolume
        Logger.log(tag, "mediaVolume $volume")
        return volume
    }

    fun setSystemVolumeProgress(context: Context, progress: Int, failedBackVolume: Boolean) {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val streamMaxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC)
        // Maps progress 0..150 onto the stream range using integer division: progress 75 with a
        // maximum of 15 gives 75*15/150 = 7.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, progress * streamMaxVolume / 150, 1024)
        Logger.log(tag, "streamMaxVolume $streamMaxVolume  progress $progress")
    }

    fun getCurrentSystemVolume(context: Context): Int {
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        val streamVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)
        Logger.log(tag, "getCurrentSystemVolume $streamVolume")
        return streamVolume
    }

    fun saveCurrentSystemVolume(context: Context) {
        val volume = getCurrentSystemVolume(context)
        // Stored under the same key that restoreSystemVolume reads.
        PreferenceHelper.putInt("currentSystemVolume", volume)
        Logger.log(tag, "saveCurrentSystemVolume $volume")
    }

    fun restoreSystemVolume(context: Context) {
        val volume: Int = PreferenceHelper.getInt("currentSystemVolume")
        val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // Applies the saved level with no UI flags.
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0)
    }

    /**
     * With the default argument this resolves to background.mp3 inside the current background
     * folder.
     */
    fun getBackgroundFilePath(fileNameParam: String = "background"): String = buildFilePath(fileNameParam, backgroundPath, ".mp3")

    /**
     * The target name comes first. Both names resolve inside the mp3 folder, and nothing happens
     * if the source file is missing.
     */
    fun renameMp3File(toName: String, fromName: String) {
        val fromPath = getMp3FilePath(fromName)
        val toPath = getMp3FilePath(toName)
        val fromFile = File(fromPath)
        if (fromFile.exists()) {
            val toFile = File(toPath)
            fromFile.renameTo(toFile)
        }
    }

    /**
     * 分贝
     */
    fun computeShortDb(buffer: ShortArray, readSize: Int): Int {
        // Returns 100 times (20·log10 of the mean absolute sample) minus 3700, floored at 0; for
        // example, a mean of 1000 gives 20*3*100-3700 = 2300.
        val BASE = 3700
        val K = 20f
        val N = 100f
        // DECIBELS FULL SCALE
        var dbfs = 0
        if (readSize <= 0) return dbfs
        var v = 0.0
        for (i in 0 until readSize) {
            var shortValue = buffer[i]
            if (shortValue >= 32768) {
                shortValue = (65535 - shortValue).toShort()
            }
            v += abs(shortValue.toFloat()).toDouble()
        }
        v /= readSize.toDouble()
        val d = K * log10(v) * N - BASE
        // An all-zero buffer gives log10(0) = negative infinity, so d is negative and the result
        // is 0.
        dbfs = if (d > 0) {
            d.toInt()
        } else {
            0
        }
        return dbfs
    }

    /**
     * 分贝
     */
    fun computeByteDb(buffer: ByteArray, readSize: Int): Int {
        // Uses the same formula as computeShortDb, but reads 16-bit little-endian samples from
        // byte pairs.
        val BASE = 3700
        val K = 20f
        val N = 100f
        // DECIBELS FULL SCALE
        var dbfs = 0
        if (readSize <= 0) return dbfs
        var v = 0.0
        var i = 0
        while (i + 1 < readSize) {
            // Low byte first: for example, bytes 0x10, 0x27 give 0x2710 = 10000.
            var intValue = (buffer[i].toInt() and 0xFF) + ((buffer[i + 1].toInt() and 0xFF) shl 8)
            // Values at or above 32768 are negative samples read as unsigned, and 65535 minus the
            // value gives roughly their magnitude; for example, 0xFFFF (-1) becomes 0.
            if (intValue >= 32768) {
                intValue = 65535 - intValue
            }
            v += abs(intValue.toFloat()).toDouble()
            i += 2
        }
        // readSize counts bytes, so there are readSize/2 samples and the mean is v / (readSize/2).
        v = 2 * v / readSize.toDouble()
        val d = K * log10(v) * N - BASE
        dbfs = if (d > 0) {
            d.toInt()
        } else {
            0
        }
        return dbfs
    }
}
