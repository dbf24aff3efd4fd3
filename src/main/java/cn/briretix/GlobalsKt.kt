/*
 * Copies an input stream into the file at a path, overwriting it, closes both, and returns the
 * number of bytes copied.
 */
@file:JvmName("GlobalsKt")

package cn.briretix

import java.io.File
import java.io.FileOutputStream
import java.io.InputStream

fun InputStream.saveToFile(file: String): Long {
    use { input ->
        FileOutputStream(File(file)).use { output ->
            return input.copyTo(output)
        }
    }
}
