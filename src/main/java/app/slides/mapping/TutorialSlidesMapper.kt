/*
 * Converts a story's network data into a Story model, sending the header, optimized background
 * image and each slide's background and button through the injected mappers. Ids, colors, the raw
 * background image and the importance flag pass through unchanged, and the story and every slide
 * start as not viewed.
 */
package app.slides.mapping

import app.anniversary.tag.VerticalAlignment
import app.content.TextPosition
import app.feed.model.StoryNetworkData
import images.OptimizedImageMapper
import app.mapper4.TextFieldMapper
import story.Story
import story.StorySlide

class TutorialSlidesMapper(
    val slidesMapper: SlideMappers,
    val textDetailsMapper: TextFieldMapper,
    val optimizedImageMapper: OptimizedImageMapper
) {
    /**
     * Each optional field goes through let, so a null network value stays null and never reaches a
     * mapper.
     */
    fun map(networkData: StoryNetworkData) = Story(
        id = networkData.id,
        header = networkData.header?.let { textDetailsMapper.toTextField(it) },
        backgroundImage = networkData.backgroundImage,
        optimizedBackgroundImage = networkData.optimizedBackgroundImage?.let { optimizedImageMapper.toOptimizedImage(it) },
        slides = networkData.slides.map {
            // A slide keeps only its description's text, and isViewed is set to false whatever the
            // network data holds.
            StorySlide(
                id = it.id,
                header = it.header,
                description = it.description?.text,
                textColor = it.textColor,
                displayTimeInSeconds = it.displayTimeInSeconds,
                isViewed = false,
                backgroundContent = it.backgroundContent?.let { slidesMapper.backgroundMapper.toBackgroundStyle(it) },
                backgroundColor = it.backgroundColor,
                textPosition = it.textPosition?.let { position ->
                    when (position) {
                        // The when has no else branch, so it must cover every alignment value: TOP
                        // maps to TOP and BOTTOM to BOTTOM.
                        VerticalAlignment.TOP -> TextPosition.TOP
                        VerticalAlignment.BOTTOM -> TextPosition.BOTTOM
                    }
                },
                button = it.button?.let { slidesMapper.buttonMapper.toButton(it) }
            )
        },
        isViewed = false,
        isImportant = networkData.isImportant
    )
}
