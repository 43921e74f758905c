package app.text

import java.nio.charset.Charset

object TextCharsets {
    /** Header values are ASCII. */
    @JvmField val DEFAULT: Charset = Charsets.US_ASCII
}
