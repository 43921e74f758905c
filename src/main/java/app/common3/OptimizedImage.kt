package app.common3

import java.io.Serializable

/**
 * primary is always present. secondary may be null.
 */
data class OptimizedImage(
    val primary: String,
    val secondary: String?,
): Serializable
