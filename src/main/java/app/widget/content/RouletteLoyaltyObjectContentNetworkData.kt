/*
 * Roulette loyalty object content mapped by Gson from JSON. imageUrl and textColor are declared
 * non-null, while header, validity, badge, optimized image and attempt count are nullable and stay
 * null when their keys are absent.
 */
package app.widget.content

import app.anniversary.tag.TagNetworkData
import app.anniversary.tag.ValidityNetworkData
import app.network.OptimizedImageNetworkData
import com.google.gson.annotations.SerializedName

/** Контентные данные. */
public data class RouletteLoyaltyObjectContentNetworkData(
	/** Заголовок. */
	@SerializedName(JSON_HEADER)
	public val header: String?,
	/** Период актуальности. */
	@SerializedName(JSON_VALIDITY)
	public val validity: ValidityNetworkData?,
	/** Верхний заголовок контента (бейдж). */
	@SerializedName(JSON_TAG)
	public val tag: TagNetworkData?,
	/** Ссылка на картинку. */
	@SerializedName(JSON_IMAGE_URL)
	public val imageUrl: String,
	/** Оптимизированное изображение. */
	@SerializedName(JSON_OPTIMIZED_IMAGE)
	public val optimizedImage: OptimizedImageNetworkData?,
	/** Цвет текста. */
	@SerializedName(JSON_TEXT_COLOR)
	public val textColor: String,
	/** Количество попыток. */
	@SerializedName(JSON_ATTEMPTS)
	public val attempts: Int?
) {
	private companion object {
		/**
		 * A missing attempts key leaves the count null, which is distinct from an explicit count
		 * of 0.
		 */
		const val JSON_ATTEMPTS = "attempts"
		const val JSON_HEADER = "header"
		/**
		 * The imageUrl property is filled from the JSON key image, not from a key named imageUrl.
		 */
		const val JSON_IMAGE_URL = "image"
		const val JSON_OPTIMIZED_IMAGE = "optimizedImage"
		const val JSON_TAG = "tag"
		const val JSON_TEXT_COLOR = "textColor"
		const val JSON_VALIDITY = "valid"
	}
}
