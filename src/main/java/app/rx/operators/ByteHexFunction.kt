package app.rx.operators

import app.util4.GeneralUtils

// Formats a byte as two hex digits, padding with a leading zero.
object ByteHexFunction : (Byte) -> String {
    override fun invoke(it: Byte): String {
        // Masking maps negative bytes to 128..255, e.g. -1 becomes 255, "ff".
        val value: Int = it.toInt() and 0xFF
        return GeneralUtils.concatStrings(
            if (value < 16) "0" else "",
            Integer.toHexString(value)
        )
    }
}
