/*
 * Step progress for a quest score, read by Gson. For example,
 * {"currentAmountOfStep":2,"maxAmountOfStep":5} yields ScoreNetworkData(2, 5), and a missing key
 * leaves that count null.
 */
package app.widget.content

import com.google.gson.annotations.SerializedName

/** Баллы (для квестов). */
public data class ScoreNetworkData(
	/** Текущее количество шагов. */
	@SerializedName(JSON_CURRENT_AMOUNT_OF_STEPS)
	public val currentAmountOfStep: Int?,
	/** Максимальное количество шагов. */
	@SerializedName(JSON_MAX_AMOUNT_OF_STEPS)
	public val maxAmountOfStep: Int?
) {
	private companion object {
		const val JSON_CURRENT_AMOUNT_OF_STEPS = "currentAmountOfStep"
		const val JSON_MAX_AMOUNT_OF_STEPS = "maxAmountOfStep"
	}
}
