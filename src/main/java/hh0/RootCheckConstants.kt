package hh0

/** What the root check looks for: system properties with their dangerous values, and system paths that must not be writable. */
object RootCheckConstants {
    val DANGEROUS_PROPS: Map<String, String> = mapOf("ro.debuggable" to "1", "ro.secure" to "0")

    val DANGEROUS_PATHS: List<String> = listOf(
        "/system", "/system/bin", "/system/sbin", "/system/xbin", "/vendor/bin", "/sbin", "/etc",
    )
}
