/*
 * Pairs a candidate mask with its score from computeCursorOffset.
 */
package text.mask

import masking.Mask

data class MaskAffinity(
    val mask: Mask?,
    val affinity: Int
)
