/*
 * Serializable short news item with an id, subscription flag, header, optional text above the
 * header, tag and background image link. It is compared, hashed and printed over all six fields.
 */
package app.news.model

import app.common3.Tag
import java.io.Serializable

/**
 * Новость.
 *
 * @property id        Идентификатор.
 * @property subscribed Подписано ли.
 * @property header Заголовок.
 * @property textAboveHeader Текст над заголовком.
 * @property backgroundImageUrl Ссылка на фоновое изображение.
 */
class ShortNewsItem(
    val id : String,
    val subscribed : Boolean,
    val header : String,
    val textAboveHeader : String?,
    val tag : Tag,
    val backgroundImageUrl : String
) : Serializable {
    override fun equals(other : Any?) : Boolean {
        if (this === other) return true
        if (this.javaClass != other?.javaClass) return false
        other as ShortNewsItem
        if (id != other.id) return false
        // The subscription flag counts, so the same news before and after subscribing compares
        // unequal. Tag comparison follows Tag's own equals.
        if (subscribed != other.subscribed) return false
        if (header != other.header) return false
        if (textAboveHeader != other.textAboveHeader) return false
        if (tag != other.tag) return false
        if (backgroundImageUrl != other.backgroundImageUrl) return false
        return true
    }

    /**
     * Booleans hash as 1 or 0 and a null text as 0, matching equals so that equal items share a
     * hash.
     */
    override fun hashCode() : Int {
        var result = id.hashCode()
        result = 31 * result + (if (subscribed) 1 else 0)
        result = 31 * result + header.hashCode()
        result = 31 * result + (textAboveHeader?.hashCode() ?: 0)
        result = 31 * result + tag.hashCode()
        result = 31 * result + backgroundImageUrl.hashCode()
        return result
    }

    override fun toString() : String {
        return "ShortNewsItem(id=$id, subscribed=$subscribed, header=$header, textAboveHeader=$textAboveHeader, " +
            "tag=$tag, backgroundImageUrl=$backgroundImageUrl)"
    }


}
