/*
 * Width and height pair; ORIGINAL uses Dimensions.ORIGINAL for both sides.
 */
package app.size

import com.google.crypto.tink.internal.t_2

data class Size(
    val width: t_2,
    val height: t_2
) {
    companion object {
        val ORIGINAL = Size(Dimensions.ORIGINAL, Dimensions.ORIGINAL)
    }
}
