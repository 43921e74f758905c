/*
 * Decides whether a source holds an SVG image and, if so, creates an ImageDecoder for it. A
 * declared SVG MIME type is accepted without reading anything. Otherwise the buffer is sniffed for
 * a signature prefix at offset 0 and then for a tag near the start. When either check fails, null
 * is returned.
 */
package app.imaging

import app.viewtarget.ViewTargetOptions
import fetch.ImageSource

class ImageDecoderFactory : EmptyReviewsUiModel {

    val enabled = true

    override fun createDecoder(imageSource: ImageSource, options: ViewTargetOptions): BaseQuestViewHolder? {
        val source = imageSource.source
        var isApplicable = true

        // Any other MIME type value leads to content sniffing through openBuffer.
        if (imageSource.mimeType != "image/svg+xml") {
            val buffer = source.openBuffer()
            var containsTag = false

            if (buffer.rangeEquals(0L, SvgSignatures.prefix)) {
                // Look for the tag within the first 1024 bytes.
                val tag = SvgSignatures.tag
                val bytes = tag.bytes
                require(bytes.isNotEmpty()) { "bytes is empty" }

                val firstByte = bytes[0]
                // The scan stops before 1024 minus the tag length. With a 4-byte tag, for example,
                // lastIndex is 1020.
                val lastIndex = 1024L - bytes.size
                var fromIndex = 0L
                var foundIndex: Long

                while (true) {
                    if (fromIndex >= lastIndex) {
                        foundIndex = -1L
                        break
                    }

                    foundIndex = buffer.indexOf(firstByte, fromIndex, lastIndex)
                    // A first-byte hit that is not the whole tag resumes the scan one byte later,
                    // so overlapping candidates are still checked.
                    if (foundIndex == -1L || buffer.rangeEquals(foundIndex, tag)) {
                        break
                    }

                    fromIndex = 1L + foundIndex
                }

                containsTag = foundIndex != -1L
            }

            if (!containsTag) {
                isApplicable = false
            }
        }

        return if (isApplicable)
            ImageDecoder(
                source = source,
                options = options,
                enabled = enabled
            )
        else
            null
    }

    /**
     * Equality depends only on enabled, which is always true, so every instance equals every
     * other.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true

        return other is ImageDecoderFactory && enabled == other.enabled
    }

    override fun hashCode(): Int =
        enabled.hashCode()
}
