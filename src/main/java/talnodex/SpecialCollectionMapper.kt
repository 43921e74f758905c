/*
 * Converts one special collection's network data into a SpecialCollectionObject, handing link, tag
 * and optimized image to the injected mappers.
 */
package talnodex

import app.feed.model.SpecialCollectionObjectNetworkData
import app.home.widget.SpecialCollectionObject
import app.mapper4.ButtonMapper
import app.mapper4.ColorPairMapper
import images.OptimizedImageMapper
import textutils.toColorOrNull

/**
 * A missing textAboveHeader becomes empty. Link and tag are mapped unconditionally, so they reach
 * their mappers even when absent. A missing background color or optimized image stays null. The
 * collection's text becomes the header and its image the background image URL.
 */
class SpecialCollectionMapper(
    private val tagMapper: ColorPairMapper,
    private val buttonMapper: ButtonMapper,
    private val optimizedImageMapper: OptimizedImageMapper
) {
    /** One collection of the block: its name, the text above it, its picture, tag and the link its tap follows. */
    fun map(collection: SpecialCollectionObjectNetworkData): SpecialCollectionObject = SpecialCollectionObject(
        id = collection.id,
        header = collection.text,
        textAboveHeader = collection.textAboveHeader.orEmpty(),
        backgroundImageUrl = collection.image,
        position = collection.position,
        link = buttonMapper.toButton(collection.link),
        tag = tagMapper.toColorPair(collection.tag),
        backgroundColor = collection.backgroundColor?.toColorOrNull(),
        optimizedImage = collection.optimizedImage?.let(optimizedImageMapper::toOptimizedImage),
    )
}
