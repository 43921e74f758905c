package app.widget.content

import app.anniversary.description.TextNetworkData
import app.anniversary.tag.ButtonNetworkData
import app.anniversary.tag.IconNetworkData
import app.anniversary.tag.TagNetworkData
import app.anniversary.tag.ValidityNetworkData
import com.google.gson.annotations.SerializedName

/** Dto для получения данных о контенте виджета. */
public data class CouponContentNetworkData(
	/** Заголовок. */
	@SerializedName(JSON_HEADER)
	public val header: String,
	/** Описательный текст. */
	@SerializedName(JSON_DESCRIPTION_TEXT)
	public val descriptionText: TextNetworkData,
	/** Период актуальности. */
	@SerializedName(JSON_VALIDITY)
	public val validity: ValidityNetworkData,
	/** Верхний заголовок контента (бейдж). */
	@SerializedName(JSON_TAG)
	public val tag: TagNetworkData,
	/** Иконка. */
	@SerializedName(JSON_ICON)
	public val iconNetworkData: IconNetworkData,
	/** Изображение. */
	@SerializedName(JSON_IMAGE)
	public val image: String,
	/** Баркод. */
	@SerializedName(JSON_BARCODE)
	public val barcode: String?,
	/**
	 *  Кнопка (будет в самом низу). null если нечего показывать.
	 */
	@SerializedName(JSON_BUTTON)
	public val button: ButtonNetworkData?,
	/** Текст прогресса. */
	@SerializedName(JSON_PROGRESS_TEXT)
	public val progressText: String?
) {
	/**
	 * Annotation arguments must be compile-time constants, hence const val. Only barcode, button
	 * and progressText may be null; every other field is required.
	 */
	private companion object {
		const val JSON_BARCODE = "barcode"
		const val JSON_BUTTON = "button"
		const val JSON_DESCRIPTION_TEXT = "descriptionText"
		const val JSON_HEADER = "header"
		/**
		 * Key "icon" feeds the iconNetworkData property.
		 */
		const val JSON_ICON = "icon"
		const val JSON_IMAGE = "image"
		const val JSON_PROGRESS_TEXT = "progressText"
		const val JSON_TAG = "tag"
		/**
		 * The validity property reads key "valid", not "validity".
		 */
		const val JSON_VALIDITY = "valid"
	}
}
