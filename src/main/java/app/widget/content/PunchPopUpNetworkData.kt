/*
 * Gson-mapped pop-up data: an id, an icon colour, an integer comparator, and an optional
 * notification text, swap title and control button. A null buttonPopUp means there is no control
 * button.
 */
package app.widget.content

import app.anniversary.tag.ButtonNetworkData
import com.google.gson.annotations.SerializedName

public data class PunchPopUpNetworkData(
	/** Id. */
	@SerializedName(JSON_ID)
	public val id: String,
	/** IconColor */
	@SerializedName(JSON_ICON_COLOR)
	public val iconColor: String,
	/** Текст уведомления. */
	@SerializedName(JSON_NOTIFICATION_TEXT)
	public val notificationText: String?,
	/** Параметр сравнения. */
	@SerializedName(JSON_COMPARATOR)
	public val comparator: Int,
	/** Заголовок замены. */
	@SerializedName(JSON_SWAP_TITLE)
	public val swapTitle: String?,
	/** Управляющая кнопка.
	 * Контракт: если null = нет управляющей кнопки.
	 */
	@SerializedName(JSON_BUTTON)
	public val buttonPopUp: ButtonNetworkData?
) {
	private companion object {
		/**
		 * The constant is named JSON_BUTTON, but the JSON key it binds is buttonPopUp.
		 */
		const val JSON_BUTTON = "buttonPopUp"
		const val JSON_COMPARATOR = "comparator"
		const val JSON_ICON_COLOR = "iconColor"
		const val JSON_ID = "id"
		const val JSON_NOTIFICATION_TEXT = "notificationText"
		const val JSON_SWAP_TITLE = "swapTitle"
	}
}
