/*
 * Models one slide of a story as Gson parses it. Only id is required and every other field is
 * optional, so a payload with just an id gives a slide whose nullable fields are null and whose
 * displayTimeInSeconds is 0. Slides are compared by value over all nine fields, and
 * StoryNetworkData relies on this when it compares its slides lists.
 */
package app.feed.model

import app.anniversary.background.BackgroundNetworkData
import app.anniversary.description.TextNetworkData
import app.anniversary.tag.ButtonNetworkData
import app.anniversary.tag.VerticalAlignment
import com.google.gson.annotations.SerializedName

class StorySlideNetworkData {

    @SerializedName("id")
    lateinit var id : String
        private set
    @SerializedName("header")
    var header : String? = null
        private set
    @SerializedName("description")
    var description : TextNetworkData? = null
        private set
    @SerializedName("textColor")
    var textColor : String? = null
        private set
    /**
     * displayTimeInSeconds stays 0 when the key is absent, because Gson starts from the
     * no-argument constructor's defaults. Nothing in this class checks its range.
     */
    @SerializedName("displayTimeInSeconds")
    var displayTimeInSeconds : Int = 0
        private set
    @SerializedName("backgroundContent")
    var backgroundContent: BackgroundNetworkData? = null
        private set
    @SerializedName("backgroundColor")
    var backgroundColor : String? = null
        private set
    @SerializedName("textPosition")
    var textPosition : VerticalAlignment? = null
        private set
    @SerializedName("button")
    var button: ButtonNetworkData? = null
        private set

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StorySlideNetworkData) return false

        if (id != other.id) return false
        if (header != other.header) return false
        if (description != other.description) return false
        if (textColor != other.textColor) return false
        if (displayTimeInSeconds != other.displayTimeInSeconds) return false
        if (backgroundContent != other.backgroundContent) return false
        if (backgroundColor != other.backgroundColor) return false
        if (textPosition != other.textPosition) return false
        if (button != other.button) return false

        return true
    }

    override fun hashCode(): Int {
        // Each null field adds 0. For example, a slide with only an id and displayTimeInSeconds 5
        // hashes to id.hashCode() times 31^8, plus 5 times 31^4 (4617605), with Int wraparound.
        var result = id.hashCode()
        result = 31 * result + (header?.hashCode() ?: 0)
        result = 31 * result + (description?.hashCode() ?: 0)
        result = 31 * result + (textColor?.hashCode() ?: 0)
        result = 31 * result + displayTimeInSeconds
        result = 31 * result + (backgroundContent?.hashCode() ?: 0)
        result = 31 * result + (backgroundColor?.hashCode() ?: 0)
        result = 31 * result + (textPosition?.hashCode() ?: 0)
        result = 31 * result + (button?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "StorySlideNetworkData(id=$id, header=$header, description=$description, textColor=$textColor, displayTimeInSeconds=$displayTimeInSeconds, backgroundContent=$backgroundContent, backgroundColor=$backgroundColor, textPosition=$textPosition, button=$button)"
    }
}
