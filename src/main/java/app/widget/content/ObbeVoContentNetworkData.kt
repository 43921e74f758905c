package app.widget.content

import app.anniversary.description.TextNetworkData
import app.anniversary.tag.ButtonNetworkData
import app.network.OptimizedImageNetworkData
import le.b_2

/** Dto для получения данных о контенте виджета. */
public data class ObbeVoContentNetworkData(
	/** Описательный текст. */
	@b_2(JSON_DESCRIPTION_TEXT)
	public val descriptionText: TextNetworkData,
	/** Флаг активности виджета. */
	@b_2(JSON_VALID)
	public val valid: Boolean?,
	/** Оптимизированное изображение. */
	@b_2(JSON_DESCRIPTION_IMAGE)
	public val optimizedImage: OptimizedImageNetworkData,
	/**
	 *  Кнопка (будет в самом низу).
	 */
	@b_2(JSON_BUTTON)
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
