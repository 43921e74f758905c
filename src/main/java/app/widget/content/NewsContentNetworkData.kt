package app.widget.content

import app.anniversary.tag.TagNetworkData
import com.google.gson.annotations.SerializedName

/** Актуальные данные виджета. */
public data class NewsContentNetworkData(
	/** Заголовок. */
	@SerializedName(JSON_HEADER)
	public val header: String,
	/** Верхний заголовок контента (бейдж). */
	@SerializedName(JSON_TAG)
	public val tag: TagNetworkData,
	/** Ссылка на картинку. */
	@SerializedName(JSON_IMAGE)
	public val image: String,
	/** Текст над заголовком. */
	@SerializedName(JSON_TEXT_ABOVE_HEADER)
	public val textAboveHeader: String?
) {
	/**
	 * Only textAboveHeader is nullable; header, tag and image are required. Each key equals its
	 * property name.
	 */
	private companion object {
		const val JSON_HEADER = "header"
		const val JSON_IMAGE = "image"
		const val JSON_TAG = "tag"
		const val JSON_TEXT_ABOVE_HEADER = "textAboveHeader"
	}
}
