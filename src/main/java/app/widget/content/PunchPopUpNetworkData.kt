package app.widget.content

import app.anniversary.tag.ButtonNetworkData
import le.b_2

/**
 * Only notificationText, swapTitle and buttonPopUp may be null; id, iconColor and comparator are
 * required.
 */
public data class PunchPopUpNetworkData(
	/** Id. */
	@b_2(JSON_ID)
	public val id: String,
	/** IconColor */
	@b_2(JSON_ICON_COLOR)
	public val iconColor: String,
	/** Текст уведомления. */
	@b_2(JSON_NOTIFICATION_TEXT)
	public val notificationText: String?,
	/** Параметр сравнения. */
	@b_2(JSON_COMPARATOR)
	public val comparator: Int,
	/** Заголовок замены. */
	@b_2(JSON_SWAP_TITLE)
	public val swapTitle: String?,
	/** Управляющая кнопка.
	 * Контракт: если null = нет управляющей кнопки.
	 */
	@b_2(JSON_BUTTON)
	public val buttonPopUp: ButtonNetworkData?
) {
	private companion object {
		/**
		 * Named JSON_BUTTON, but the key is "buttonPopUp", matching the property.
		 */
		const val JSON_BUTTON = "buttonPopUp"
		const val JSON_COMPARATOR = "comparator"
		const val JSON_ICON_COLOR = "iconColor"
		const val JSON_ID = "id"
		const val JSON_NOTIFICATION_TEXT = "notificationText"
		const val JSON_SWAP_TITLE = "swapTitle"
	}
}
