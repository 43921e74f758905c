/*
 * Short offer widget content read from JSON by Gson. It combines a header, a badge, an icon, an
 * optimized widget image and a background colour with optional text above and below the header.
 */
package app.widget.content

import app.anniversary.tag.IconNetworkData
import app.anniversary.tag.TagNetworkData
import app.network.OptimizedImageNetworkData
import com.google.gson.annotations.SerializedName

/** Данные контента - что мы получаем из сети. */
public data class ShortOfferContentNetworkData(
	/** Заголовок. */
	@SerializedName(JSON_HEADER)
	public val header: String,
	/** Верхний заголовок контента (бейдж). */
	@SerializedName(JSON_TAG)
	public val tag: TagNetworkData,
	/**
	 *  Иконка.
	 */
	@SerializedName(JSON_ICON)
	public val icon: IconNetworkData,
	/**
	 *  Изображение (виджета).
	 */
	@SerializedName(JSON_IMAGE)
	public val image: OptimizedImageNetworkData,
	/** Цвет фона. */
	@SerializedName(JSON_BACKGROUND_COLOR)
	public val backgroundColor: String,
	/** Текст ниже заголовка. */
	@SerializedName(JSON_TEXT_BELOW_HEADER)
	public val textBelowHeader: String?,
	/** Текст выше заголовка. */
	@SerializedName(JSON_TEXT_ABOVE_HEADER)
	public val textAboveHeader: String?
) {
	private companion object {
		const val JSON_BACKGROUND_COLOR = "backgroundColor"
		const val JSON_HEADER = "header"
		const val JSON_ICON = "icon"
		/**
		 * The image property is filled from the JSON key optimizedImage, so a payload field named
		 * image is not read into it.
		 */
		const val JSON_IMAGE = "optimizedImage"
		const val JSON_TAG = "tag"
		/**
		 * The texts above and below the header are optional and stay null when their keys are
		 * absent.
		 */
		const val JSON_TEXT_ABOVE_HEADER = "textAboveHeader"
		const val JSON_TEXT_BELOW_HEADER = "textBelowHeader"
	}
}
