// Stand-in for the channel reader behind ChannelHelper (imported as channel), not the real SDK: reads the
// distribution channel a packaging tool wrote into the installed APK's signing block (an ID-value pair,
// id 0x71777777, holding JSON with a "channel" key). Null when the APK carries none, as this build's does.
package channel

import android.content.Context
import org.json.JSONObject
import java.io.File
import java.io.RandomAccessFile
import java.nio.ByteBuffer
import java.nio.ByteOrder

object ChannelHelper {
    private const val CHANNEL_BLOCK_ID = 0x71777777
    private const val EOCD_SIZE = 22
    private const val EOCD_MAGIC = 0x06054b50
    private val SIG_BLOCK_MAGIC = "APK Sig Block 42".toByteArray(Charsets.US_ASCII)

    @Volatile
    private var cached: Result<String?>? = null

    fun getChannel(context: Context): String? {
        cached?.let { return it.getOrNull() }
        val result = runCatching { readChannel(File(context.applicationInfo.sourceDir)) }
        cached = result
        return result.getOrNull()
    }

    private fun readChannel(apk: File): String? {
        if (!apk.isFile) return null
        RandomAccessFile(apk, "r").use { file ->
            val centralDirOffset = centralDirectoryOffset(file) ?: return null
            if (centralDirOffset < 32) return null
            // The signing block ends right before the central directory: size (8) + magic (16).
            val footer = ByteArray(24)
            file.seek(centralDirOffset - 24)
            file.readFully(footer)
            if (!footer.copyOfRange(8, 24).contentEquals(SIG_BLOCK_MAGIC)) return null
            val blockSize = ByteBuffer.wrap(footer, 0, 8).order(ByteOrder.LITTLE_ENDIAN).long
            val pairsStart = centralDirOffset - blockSize
            val pairsEnd = centralDirOffset - 24
            if (blockSize <= 0 || pairsStart < 0 || pairsEnd <= pairsStart) return null
            val pairs = ByteArray((pairsEnd - pairsStart).toInt())
            file.seek(pairsStart)
            file.readFully(pairs)
            val buf = ByteBuffer.wrap(pairs).order(ByteOrder.LITTLE_ENDIAN)
            while (buf.remaining() >= 12) {
                val length = buf.long
                if (length < 4 || length > buf.remaining()) return null
                val id = buf.int
                val value = ByteArray((length - 4).toInt())
                buf.get(value)
                if (id == CHANNEL_BLOCK_ID) {
                    return JSONObject(String(value, Charsets.UTF_8)).optString("channel").ifEmpty { null }
                }
            }
            return null
        }
    }

    /** The central directory's offset from the end-of-central-directory record (no zip comment searched past 64 KiB). */
    private fun centralDirectoryOffset(file: RandomAccessFile): Long? {
        val length = file.length()
        if (length < EOCD_SIZE) return null
        val searchSize = minOf(length, EOCD_SIZE + 0xFFFFL).toInt()
        val tail = ByteArray(searchSize)
        file.seek(length - searchSize)
        file.readFully(tail)
        val buf = ByteBuffer.wrap(tail).order(ByteOrder.LITTLE_ENDIAN)
        for (i in searchSize - EOCD_SIZE downTo 0) {
            if (buf.getInt(i) == EOCD_MAGIC) return buf.getInt(i + 16).toLong() and 0xFFFFFFFFL
        }
        return null
    }
}
