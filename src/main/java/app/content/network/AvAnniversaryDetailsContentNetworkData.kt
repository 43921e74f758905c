/*
 * Holds the content section of an anniversary details response, filled by Gson from JSON keys
 * named in each SerializedName, which can differ from the Kotlin names (for example "valid" fills
 * validity and "policy" fills policyText). The fields are private and are read through explicit
 * getters. Four fields are lateinit and must come from the JSON: textColor, status,
 * backgroundImage and backgroundColor. The rest are nullable and stay null when their key is
 * absent. equals, hashCode and toString cover the same twenty-two fields, so a field added to the
 * class has to be added to all three to keep equal objects hashing alike.
 */
package app.content.network

import app.anniversary.background.BackgroundNetworkData
import app.anniversary.description.TextNetworkData
import app.anniversary.tag.ButtonNetworkData
import app.anniversary.tag.ValidityNetworkData
import app.anniversary3.AvAnniversaryGiftNetworkData
import app.anniversary3.AvAnniversaryLevelNetworkData
import app.anniversary3.AvAnniversaryProgressNetworkData
import app.anniversary3.StatusNetworkData
import com.google.gson.annotations.SerializedName

/**
 * The protected no-argument constructor limits direct construction to the class and its
 * subclasses, while Gson creates instances and sets the private fields by reflection.
 */
class AvAnniversaryDetailsContentNetworkData protected constructor() : BaseContent() {


	/**
	 * If the JSON omits this key or sends null for it, reading the property throws
	 * UninitializedPropertyAccessException. The same holds for status, backgroundImage and
	 * backgroundColor, and equals, hashCode and toString read all four, so they throw on such an
	 * instance too.
	 */
	@SerializedName("textColor") private lateinit var textColor: String

	/**
	 * Nullable fields like this one start as null and keep that value when the response has no
	 * matching key.
	 */
	@SerializedName("valid") private var validity: ValidityNetworkData? = null

	@SerializedName("status") private lateinit var status: StatusNetworkData

	@SerializedName("background") private lateinit var backgroundImage: BackgroundNetworkData

	@SerializedName("backgroundColor") private lateinit var backgroundColor: String

	@SerializedName("shortDescriptionText") private var shortDescriptionText: TextNetworkData? = null

	@SerializedName("warning") private var warning: TextNetworkData? = null

	/**
	 * This nullable Boolean has three states: null when the key is missing, plus true and false.
	 * Callers of getAvailableSubscribe must treat null separately rather than as false.
	 */
	@SerializedName("availableSubscribe") private var availableSubscribe: Boolean? = null

	@SerializedName("subscribeButton") private var subscribeButton: ButtonNetworkData? = null

	@SerializedName("policy") private var policyText: TextNetworkData? = null

	@SerializedName("policyBackground") private var policyBackground: BackgroundNetworkData? = null

	/**
	 * A missing "levels" key leaves null, which equals treats as different from an empty list sent
	 * as [].
	 */
	@SerializedName("levels") private var levels: List<AvAnniversaryLevelNetworkData>? = null

	@SerializedName("headerLevel") private var headerLevel: String? = null

	@SerializedName("purchaseProgress") private var purchaseProgress: AvAnniversaryProgressNetworkData? = null

	@SerializedName("missionProgress") private var missionProgress: AvAnniversaryProgressNetworkData? = null

	@SerializedName("descriptionLevel") private var descriptionLevel: TextNetworkData? = null

	@SerializedName("iconGift") private var iconGift: String? = null

	@SerializedName("descriptionGift") private var descriptionGift: TextNetworkData? = null

	@SerializedName("levelButton") private var levelButton: ButtonNetworkData? = null

	/**
	 * Each element is parsed as AvAnniversaryMissionDetails, and list equality compares the
	 * elements in order.
	 */
	@SerializedName("missions") private var missions: List<AvAnniversaryMissionDetails>? = null

	@SerializedName("headerSecond") private var headerSecond: String? = null

	@SerializedName("gifts") private var gifts: List<AvAnniversaryGiftNetworkData>? = null

	/**
	 * Compares every field of this class with ==, so nested objects compare by their own equals.
	 * Because super.equals is never called, only the fields declared here decide equality.
	 */
	override fun equals(other: Any?): Boolean {
		if (this === other) return true
		if (other !is AvAnniversaryDetailsContentNetworkData) return false

		if (textColor != other.textColor) return false
		if (validity != other.validity) return false
		if (status != other.status) return false
		if (backgroundImage != other.backgroundImage) return false
		if (backgroundColor != other.backgroundColor) return false
		if (shortDescriptionText != other.shortDescriptionText) return false
		if (warning != other.warning) return false
		if (availableSubscribe != other.availableSubscribe) return false
		if (subscribeButton != other.subscribeButton) return false
		if (policyText != other.policyText) return false
		if (policyBackground != other.policyBackground) return false
		if (levels != other.levels) return false
		if (headerLevel != other.headerLevel) return false
		if (purchaseProgress != other.purchaseProgress) return false
		if (missionProgress != other.missionProgress) return false
		if (descriptionLevel != other.descriptionLevel) return false
		if (iconGift != other.iconGift) return false
		if (descriptionGift != other.descriptionGift) return false
		if (levelButton != other.levelButton) return false
		if (missions != other.missions) return false
		if (headerSecond != other.headerSecond) return false
		if (gifts != other.gifts) return false

		return true
	}

	fun getAvailableSubscribe(): Boolean? {
		return availableSubscribe
	}

	/**
	 * Folds the fields in declaration order as result = 31 * result + fieldHash, and each null
	 * field adds 0. For example, with field hashes 5 and then null, the result is 31 * 5 + 0 =
	 * 155. The order matters, because swapping two lines changes the value.
	 */
	override fun hashCode(): Int {
		var result = textColor.hashCode()
		result = 31 * result + (validity?.hashCode() ?: 0)
		result = 31 * result + status.hashCode()
		result = 31 * result + backgroundImage.hashCode()
		result = 31 * result + backgroundColor.hashCode()
		result = 31 * result + (shortDescriptionText?.hashCode() ?: 0)
		result = 31 * result + (warning?.hashCode() ?: 0)
		result = 31 * result + (availableSubscribe?.hashCode() ?: 0)
		result = 31 * result + (subscribeButton?.hashCode() ?: 0)
		result = 31 * result + (policyText?.hashCode() ?: 0)
		result = 31 * result + (policyBackground?.hashCode() ?: 0)
		result = 31 * result + (levels?.hashCode() ?: 0)
		result = 31 * result + (headerLevel?.hashCode() ?: 0)
		result = 31 * result + (purchaseProgress?.hashCode() ?: 0)
		result = 31 * result + (missionProgress?.hashCode() ?: 0)
		result = 31 * result + (descriptionLevel?.hashCode() ?: 0)
		result = 31 * result + (iconGift?.hashCode() ?: 0)
		result = 31 * result + (descriptionGift?.hashCode() ?: 0)
		result = 31 * result + (levelButton?.hashCode() ?: 0)
		result = 31 * result + (missions?.hashCode() ?: 0)
		result = 31 * result + (headerSecond?.hashCode() ?: 0)
		result = 31 * result + (gifts?.hashCode() ?: 0)
		return result
	}

	/**
	 * Getters for non-null fields such as this one throw when the field was never set from the
	 * JSON, while the nullable getters return null instead.
	 */
	fun getBackgroundColor(): String {
		return backgroundColor
	}

	fun getBackgroundImage(): BackgroundNetworkData {
		return backgroundImage
	}

	fun getDescriptionGift(): TextNetworkData? {
		return descriptionGift
	}

	fun getDescriptionLevel(): TextNetworkData? {
		return descriptionLevel
	}

	fun getGifts(): List<AvAnniversaryGiftNetworkData>? {
		return gifts
	}

	fun getHeaderLevel(): String? {
		return headerLevel
	}

	fun getHeaderSecond(): String? {
		return headerSecond
	}

	fun getIconGift(): String? {
		return iconGift
	}

	fun getLevelButton(): ButtonNetworkData? {
		return levelButton
	}

	fun getLevels(): List<AvAnniversaryLevelNetworkData>? {
		return levels
	}

	fun getMissionProgress(): AvAnniversaryProgressNetworkData? {
		return missionProgress
	}

	fun getMissions(): List<AvAnniversaryMissionDetails>? {
		return missions
	}

	fun getPolicyBackground(): BackgroundNetworkData? {
		return policyBackground
	}

	fun getPolicyText(): TextNetworkData? {
		return policyText
	}

	/**
	 * Interpolates every field. As a result, an instance that is missing any of the four lateinit
	 * fields throws here instead of printing.
	 */
	override fun toString(): String {
		return "AvAnniversaryDetailsContentNetworkData(textColor=$textColor, validity=$validity, status=$status, backgroundImage=$backgroundImage, backgroundColor=$backgroundColor, shortDescriptionText=$shortDescriptionText, warning=$warning, availableSubscribe=$availableSubscribe, subscribeButton=$subscribeButton, policyText=$policyText, policyBackground=$policyBackground, levels=$levels, headerLevel=$headerLevel, purchaseProgress=$purchaseProgress, missionProgress=$missionProgress, descriptionLevel=$descriptionLevel, iconGift=$iconGift, descriptionGift=$descriptionGift, levelButton=$levelButton, missions=$missions, headerSecond=$headerSecond, gifts=$gifts)"
	}

	fun getPurchaseProgress(): AvAnniversaryProgressNetworkData? {
		return purchaseProgress
	}

	fun getShortDescriptionText(): TextNetworkData? {
		return shortDescriptionText
	}

	fun getStatus(): StatusNetworkData {
		return status
	}

	fun getSubscribeButton(): ButtonNetworkData? {
		return subscribeButton
	}

	fun getTextColor(): String {
		return textColor
	}

	fun getWarning(): TextNetworkData? {
		return warning
	}
}
