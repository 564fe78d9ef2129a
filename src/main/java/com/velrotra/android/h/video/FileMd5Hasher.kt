package com.velrotra.android.h.video

import java.io.File
import java.io.FileInputStream
import java.security.MessageDigest
import kotlin.experimental.and

/**
 * Computes a hex checksum string from the MD5 digest of a file,
 * or an empty string on failure.
 */
class FileMd5Hasher {
    /**
     * Returns an empty string if the file can't be opened or read, or if the digest is
     * unavailable.
     */
    fun computeMd5(file: File): String {
        return try {
            val digest = MessageDigest.getInstance("md5")
            val inputStream = FileInputStream(file)
            val buffer = ByteArray(8192)
            var len: Int
            // read() returns -1 only at end of stream. A 0-byte read adds nothing and the loop
            // continues.
            do {
                len = inputStream.read(buffer)
                if (len > 0) {
                    digest.update(buffer, 0, len)
                }
            } while (len != -1)
            inputStream.close()

            //converting byte array to Hexadecimal String
            val sb = StringBuilder()
            // Each digest byte becomes two lowercase hex characters.
            for (token in digest.digest()) {
                sb.append(((token.toInt() and 0xff) + 0x100).toString(16).substring(1))
            }
            sb.toString()
        } catch (e: Exception) {
            ""
        }
    }
}
