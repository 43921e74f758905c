/*
 * Quest widget content as Gson reads it from JSON. Every property is nullable, so any key missing
 * from the payload leaves that property null. Nested objects carry the badge, the validity period,
 * the description text and the step score, while colours arrive as plain strings.
 */
package app.widget.content

import app.anniversary.description.TextNetworkData
import app.anniversary.tag.TagNetworkData
import app.anniversary.tag.ValidityNetworkData
import app.network.OptimizedImageNetworkData
import com.google.gson.annotations.SerializedName

/** Данные контента виджета. */
public data class QuestContentNetworkData(
	/** Заголовок. */
	@SerializedName(JSON_HEADER)
	public val header: String?,
	/** Период актуальности. */
	@SerializedName(JSON_VALIDITY)
	public val valid: ValidityNetworkData?,
	/** Верхний заголовок контента (бейдж). */
	@SerializedName(JSON_TAG)
	public val tag: TagNetworkData?,
	/** Ссылка на картинку. */
	@SerializedName(JSON_IMAGE)
	public val image: String?,
	/** Оптимизированное изображение. */
	@SerializedName(JSON_OPTIMIZED_IMAGE)
	public val optimizedImage: OptimizedImageNetworkData?,
	/** Цвет текста. */
	@SerializedName(JSON_TEXT_COLOR)
	public val textColor: String?,
	/** Текст под заголовком. */
	@SerializedName(JSON_TEXT_BELOW_HEADER)
	public val textBelowHeader: String?,
	/** Цвет фона. */
	@SerializedName(JSON_BACKGROUND_COLOR)
	public val backgroundColor: String?,
	/** Цвет прогресса. */
	@SerializedName(JSON_PROGRESS_COLOR)
	public val progressColor: String?,
	/** Описательный текст. */
	@SerializedName(JSON_DESCRIPTION_TEXT)
	public val descriptionText: TextNetworkData?,
	/** Баллы. */
	@SerializedName(JSON_SCORE)
	public val score: ScoreNetworkData?
) {
	private companion object {
		const val JSON_BACKGROUND_COLOR = "backgroundColor"
		const val JSON_DESCRIPTION_TEXT = "descriptionText"
		const val JSON_HEADER = "header"
		/**
		 * Two separate keys feed the picture: image gives a plain link, and optimizedImage gives a
		 * nested OptimizedImageNetworkData; either may come without the other.
		 */
		const val JSON_IMAGE = "image"
		const val JSON_OPTIMIZED_IMAGE = "optimizedImage"
		const val JSON_PROGRESS_COLOR = "progressColor"
		/**
		 * The score object is parsed into ScoreNetworkData, which holds the current and maximum
		 * step counts.
		 */
		const val JSON_SCORE = "score"
		const val JSON_TAG = "tag"
		const val JSON_TEXT_BELOW_HEADER = "textBelowHeader"
		const val JSON_TEXT_COLOR = "textColor"
		/**
		 * The property named valid is read from the JSON key valid and holds a validity-period
		 * object, not a boolean flag.
		 */
		const val JSON_VALIDITY = "valid"
	}
}
