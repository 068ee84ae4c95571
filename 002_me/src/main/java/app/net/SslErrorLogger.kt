/*
 * Appends SSL error text to a file in the app's files directory and keeps that file bounded. On
 * each appendError call, the file is fetched or created, deleted first if it is over 5 MB, and
 * then a timestamped block is appended. trimLogFile then rereads the whole file and keeps only the
 * last 1000 lines. Every I/O failure is caught and dropped, so logging never throws to the caller.
 */
package app.net

import android.content.Context
import java.io.File
import java.io.FileWriter
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * SSL 错误日志工具类
 * 用于将 SSL 错误记录到文件中
 * 日志文件位置：应用 files 目录下的 SSLErrorLogging.txt
 */
object SslErrorLogger {
    private const val TAG = "SSLErrorFileLogger"
    private const val LOG_FILE_NAME = "SSLErrorLogging.txt"
    private const val MAX_LOG_LINES = 1000 // 最多保留的行数
    private const val MAX_FILE_SIZE = 5 * 1024 * 1024 // 5MB

    /**
     * SimpleDateFormat is not thread-safe, so the format call in appendError locks on this shared
     * instance.
     */
    private val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.getDefault())

    /**
     * 获取日志文件，不存在时创建
     */
    fun getLogFile(context: Context): File? {
        return try {
            val filesDir = context.filesDir
            val logFile = File(filesDir, LOG_FILE_NAME)
            if (!logFile.exists()) {
                // This runs only when the file is missing; any exception makes the method return
                // null instead of a file.
                logFile.createNewFile()
            }
            logFile
        } catch (e: Exception) {
            null
        }
    }

    /**
     * 获取日志文件路径字符串
     */
    fun getLogFilePath(context: Context?): String? {
        if (context == null) return null
        val filesDir = context.filesDir
        return File(filesDir, LOG_FILE_NAME).absolutePath
    }

    /**
     * 追加错误日志到文件
     */
    fun appendError(context: Context?, errorInfo: String) {
        if (context == null) {
            return
        }

        try {
            // When the file can't be obtained, the error is silently not logged.
            val logFile = getLogFile(context) ?: return

            // 检查文件大小，如果太大则删除
            if (logFile.exists() && logFile.length() > MAX_FILE_SIZE) {
                // After the delete, the FileWriter below creates the file again, so the file
                // restarts with just the new entry.
                logFile.delete()
            }

            // The true flag opens the file in append mode. A one-line errorInfo produces four
            // lines: the timestamp, the text, 80 '=' signs and a blank line.
            FileWriter(logFile, true).use { writer ->
                val timestamp = synchronized(dateFormat) { dateFormat.format(Date()) }
                writer.append("[$timestamp]\n")
                writer.append(errorInfo)
                writer.append("\n")
                writer.append("=".repeat(80))
                writer.append("\n\n")
                writer.flush()
            }

            // 检查并清理旧日志
            trimLogFile(logFile)

        } catch (e: Exception) {
        }
    }


    /**
     * 裁剪日志文件，只保留最新的 MAX_LOG_LINES 行
     */
    fun trimLogFile(logFile: File) {
        try {
            val lines = logFile.readLines()
            if (lines.size > MAX_LOG_LINES) {
                // The 1000 kept lines are counted from the end, so the cut can fall inside an
                // entry. With four-line entries, about 250 entries survive.
                val newContent = lines.takeLast(MAX_LOG_LINES).joinToString("\n")
                logFile.writeText(newContent)
            }
        } catch (e: Exception) {

        }
    }
}
