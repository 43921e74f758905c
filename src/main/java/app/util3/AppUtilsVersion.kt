package app.util3

/**
 * The member of AppUtils.kt (a class R8 merged from many helpers, out of the build until about
 * twenty classes it names are written) that the network client calls: the app's version for the
 * user agent. This file goes once AppUtils.kt compiles.
 */
abstract class AppUtils {
    companion object {
        /**
         * Keeps only the leading x.y.z part, which here gives "4.60.1".
         */
        @JvmStatic
        fun getVersion(): String =
            Regex("^\\d+[.]\\d+[.]\\d+").find("4.60.1")?.value ?: "4.45.0"
    }
}
