package app.widget.content

import app.anniversary.description.TextNetworkData
import app.anniversary.tag.TagNetworkData
import app.anniversary.tag.ValidityNetworkData
import app.network.OptimizedImageNetworkData
import le.b_2

/** Данные контента виджета. */
public data class QuestContentNetworkData(
	/** Заголовок. */
	@b_2(JSON_HEADER)
	public val header: String?,
	/** Период актуальности. */
	@b_2(JSON_VALIDITY)
	public val valid: ValidityNetworkData?,
	/** Верхний заголовок контента (бейдж). */
	@b_2(JSON_TAG)
	public val tag: TagNetworkData?,
	/** Ссылка на картинку. */
	@b_2(JSON_IMAGE)
	public val image: String?,
	/** Оптимизированное изображение. */
	@b_2(JSON_OPTIMIZED_IMAGE)
	public val optimizedImage: OptimizedImageNetworkData?,
	/** Цвет текста. */
	@b_2(JSON_TEXT_COLOR)
	public val textColor: String?,
	/** Текст под заголовком. */
	@b_2(JSON_TEXT_BELOW_HEADER)
	public val textBelowHeader: String?,
	/** Цвет фона. */
	@b_2(JSON_BACKGROUND_COLOR)
	public val backgroundColor: String?,
	/** Цвет прогресса. */
	@b_2(JSON_PROGRESS_COLOR)
	public val progressColor: String?,
	/** Описательный текст. */
	@b_2(JSON_DESCRIPTION_TEXT)
	public val descriptionText: TextNetworkData?,
	/** Баллы. */
	@b_2(JSON_SCORE)
	public val score: ScoreNetworkData?
) {
	/**
	 * Every field is nullable, so callers must handle any one of them being null, even all at
	 * once.
	 */
	private companion object {
		const val JSON_BACKGROUND_COLOR = "backgroundColor"
		const val JSON_DESCRIPTION_TEXT = "descriptionText"
		const val JSON_HEADER = "header"
		const val JSON_IMAGE = "image"
		/**
		 * Separate from "image": that one is a plain link string, this one an
		 * OptimizedImageNetworkData object, and either may be null.
		 */
		const val JSON_OPTIMIZED_IMAGE = "optimizedImage"
		const val JSON_PROGRESS_COLOR = "progressColor"
		const val JSON_SCORE = "score"
		const val JSON_TAG = "tag"
		const val JSON_TEXT_BELOW_HEADER = "textBelowHeader"
		const val JSON_TEXT_COLOR = "textColor"
		/**
		 * The valid property reads key "valid", the same key the coupon and roulette data use for
		 * validity.
		 */
		const val JSON_VALIDITY = "valid"
	}
}
