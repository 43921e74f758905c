package app.common3

import java.io.Serializable

/**
 * primary is always present. secondary may be null.
 */
data class OptimizedImage(
    val primary: String,
    val secondary: String?,
): Serializable {
    /** The image to show: the primary one. */
    val url: String get() = primary

    /** What shows when the primary image fails: the secondary one. */
    val fallbackUrl: String? get() = secondary
}
