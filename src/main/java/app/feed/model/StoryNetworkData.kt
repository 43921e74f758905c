/*
 * Describes a story in the feed as Gson parses it, bundling its preview image, ordering,
 * importance flag and the list of slides shown inside it. Equality and hashing reach into the
 * slides list. Two stories match only when every slide matches in the same order, compared element
 * by element with StorySlideNetworkData.equals.
 */
package app.feed.model

import app.network.OptimizedImageNetworkData
import com.google.gson.annotations.SerializedName

class StoryNetworkData {
    @SerializedName("id")
    lateinit var id: String
        private set

    @SerializedName("header")
    var header: TextDetailsNetworkData? = null
        private set

    @SerializedName("backgroundImage")
    lateinit var backgroundImage: String
        private set

    @SerializedName("optimizedBackgroundImage")
    var optimizedBackgroundImage: OptimizedImageNetworkData? = null
        private set

    @SerializedName("order")
    var order: Int = 0
        private set

    /**
     * The JSON key is "important" while the property is isImportant. When the key is missing, the
     * constructor's false stays.
     */
    @SerializedName("important")
    var isImportant: Boolean = false
        private set

    /**
     * slides is lateinit, so a story without "slides" in the payload leaves it unset, and equals,
     * hashCode or toString then throws. An empty JSON array gives an empty list, which compares
     * equal to any other empty list.
     */
    @SerializedName("slides")
    lateinit var slides: List<StorySlideNetworkData>
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StoryNetworkData) return false

        if (id != other.id) return false
        if (header != other.header) return false
        if (backgroundImage != other.backgroundImage) return false
        if (optimizedBackgroundImage != other.optimizedBackgroundImage) return false
        if (order != other.order) return false
        if (isImportant != other.isImportant) return false
        if (slides != other.slides) return false

        return true
    }

    override fun hashCode(): Int {
        var result = id.hashCode()
        result = 31 * result + (header?.hashCode() ?: 0)
        result = 31 * result + backgroundImage.hashCode()
        result = 31 * result + (optimizedBackgroundImage?.hashCode() ?: 0)
        result = 31 * result + order
        result = 31 * result + (if (isImportant) 1 else 0)
        // slides.hashCode() combines each slide's own hashCode in list order, so reordering the
        // slides changes the story's hash.
        result = 31 * result + slides.hashCode()
        return result
    }

    override fun toString(): String {
        return "StoryNetworkData(id=$id, header=$header, backgroundImage=$backgroundImage, optimizedBackgroundImage=$optimizedBackgroundImage, order=$order, isImportant=$isImportant, slides=$slides)"
    }
}
