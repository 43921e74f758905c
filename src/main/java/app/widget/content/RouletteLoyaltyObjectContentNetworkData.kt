package app.widget.content

import app.anniversary.tag.TagNetworkData
import app.anniversary.tag.ValidityNetworkData
import app.network.OptimizedImageNetworkData
import le.b_2

/** Контентные данные. */
public data class RouletteLoyaltyObjectContentNetworkData(
	/** Заголовок. */
	@b_2(JSON_HEADER)
	public val header: String?,
	/** Период актуальности. */
	@b_2(JSON_VALIDITY)
	public val validity: ValidityNetworkData?,
	/** Верхний заголовок контента (бейдж). */
	@b_2(JSON_TAG)
	public val tag: TagNetworkData?,
	/** Ссылка на картинку. */
	@b_2(JSON_IMAGE_URL)
	public val imageUrl: String,
	/** Оптимизированное изображение. */
	@b_2(JSON_OPTIMIZED_IMAGE)
	public val optimizedImage: OptimizedImageNetworkData?,
	/** Цвет текста. */
	@b_2(JSON_TEXT_COLOR)
	public val textColor: String,
	/** Количество попыток. */
	@b_2(JSON_ATTEMPTS)
	public val attempts: Int?
) {
	/**
	 * imageUrl and textColor are the only required fields; attempts may be null, which differs
	 * from zero.
	 */
	private companion object {
		const val JSON_ATTEMPTS = "attempts"
		const val JSON_HEADER = "header"
		/**
		 * The imageUrl property reads key "image".
		 */
		const val JSON_IMAGE_URL = "image"
		const val JSON_OPTIMIZED_IMAGE = "optimizedImage"
		const val JSON_TAG = "tag"
		const val JSON_TEXT_COLOR = "textColor"
		/**
		 * The validity property reads key "valid".
		 */
		const val JSON_VALIDITY = "valid"
	}
}
