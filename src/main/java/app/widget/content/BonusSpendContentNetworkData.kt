package app.widget.content

import app.anniversary.description.TextNetworkData
import app.anniversary.tag.ButtonNetworkData
import app.network.OptimizedImageNetworkData
import com.google.gson.annotations.SerializedName

/** Dto для получения данных о контенте виджета. */
public data class BonusSpendContentNetworkData(
	/** Описательный текст. */
	@SerializedName(JSON_DESCRIPTION_TEXT)
	public val descriptionText: TextNetworkData,
	/** Флаг активности виджета. */
	@SerializedName(JSON_VALID)
	public val valid: Boolean?,
	/** Оптимизированное изображение. */
	@SerializedName(JSON_DESCRIPTION_IMAGE)
	public val optimizedImage: OptimizedImageNetworkData,
	/**
	 *  Кнопка (будет в самом низу).
	 */
	@SerializedName(JSON_BUTTON)
	public val button: ButtonNetworkData
) {
	/**
	 * Annotation arguments must be compile-time constants, so the keys are const val. Only valid
	 * is nullable; the other three fields are required.
	 */
	private companion object {
		const val JSON_BUTTON = "button"
		const val JSON_DESCRIPTION_TEXT = "descriptionText"
		/**
		 * Key is "optimizedImage", matching the property rather than this constant's name.
		 */
		const val JSON_DESCRIPTION_IMAGE = "optimizedImage"
		const val JSON_VALID = "valid"
	}
}
