/*
 * Carries the Boolean flags a JSON payload uses to limit how a product is sold and shown. Gson
 * fills each flag from its SerializedName key, and a flag stays false when its key is missing. The
 * flags are independent: the class links none of the related ones, such as nonChangeQuantity and
 * quantityModificationRestricted, or eighteenPlus and showAgeConfirmPopup. Setters are private, so
 * only deserialization writes them. equals, hashCode and toString cover all eleven flags.
 */
package app.network2

import com.google.gson.annotations.SerializedName

/**
 * JSON-обьект с ограничениями продажи товаров
 */
class SellingRestrictionsNetworkData {
    /** Остановить продажу алкоголя */
    @SerializedName("stopAlcohol")
    var isAlcoholStopped = false
        /**
         * The private setter keeps Kotlin callers from changing a restriction after parsing; every
         * flag below follows the same rule.
         */
        private set

    /** Остановить продажу табака */
    @SerializedName("stopSmoking")
    var isSmokingStopped = false
        private set

    /** Скрыть кнопку корзины */
    @SerializedName("hideCartButton")
    var shouldHideCartButton = false
        private set

    /** Скрыть цену */
    @SerializedName("hidePrice")
    var shouldHidePrice = false
        private set

    /** Необходимо ли отображать блок с паспортом */
    @SerializedName("showPassport")
    var shouldShowPassport = false
        private set

    /** Нельзя менять кол-во товара */
    @SerializedName("nonChangeQuantity")
    var nonChangeQuantity = false
        private set

    /** Запрет на самовывоз */
    @SerializedName("nonCollection")
    var nonCollection = false
        private set

    /** Запрет на отображение в листинге */
    @SerializedName("nonListing")
    var nonListing = false
        private set

    /** Ограничение на изменение количества товара */
    @SerializedName("quantityModificationRestricted")
    var quantityModificationRestricted = false
        private set

    /** Следует выводить попап подтверждения возраста пользователя */
    @SerializedName("showAgeConfirmPopup")
    var showAgeConfirmPopup = false
        private set

    /** Товар 18+ */
    @SerializedName("eighteenPlus")
    var eighteenPlus = false
        private set

    /**
     * Flags are checked in a different order than they are declared, but each of the eleven
     * appears exactly once. Any single differing flag makes the objects unequal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SellingRestrictionsNetworkData) return false

        if (isAlcoholStopped != other.isAlcoholStopped) return false
        if (isSmokingStopped != other.isSmokingStopped) return false
        if (shouldHideCartButton != other.shouldHideCartButton) return false
        if (shouldHidePrice != other.shouldHidePrice) return false
        if (shouldShowPassport != other.shouldShowPassport) return false
        if (quantityModificationRestricted != other.quantityModificationRestricted) return false
        if (nonListing != other.nonListing) return false
        if (nonCollection != other.nonCollection) return false
        if (nonChangeQuantity != other.nonChangeQuantity) return false
        if (eighteenPlus != other.eighteenPlus) return false
        if (showAgeConfirmPopup != other.showAgeConfirmPopup) return false

        return true
    }

    override fun hashCode(): Int {
        // Each flag adds 1 or 0 to a base-31 fold, so the hash works like an eleven-digit base-31
        // number. With all flags false the result is 0, with only showAgeConfirmPopup true it is
        // 1, and with only eighteenPlus true it is 31. With only isAlcoholStopped true it is
        // 31^10, which exceeds the Int range and wraps around.
        var result = if (isAlcoholStopped) 1 else 0
        result = 31 * result + (if (isSmokingStopped) 1 else 0)
        result = 31 * result + (if (shouldHideCartButton) 1 else 0)
        result = 31 * result + (if (shouldHidePrice) 1 else 0)
        result = 31 * result + (if (shouldShowPassport) 1 else 0)
        result = 31 * result + (if (quantityModificationRestricted) 1 else 0)
        result = 31 * result + (if (nonListing) 1 else 0)
        result = 31 * result + (if (nonCollection) 1 else 0)
        result = 31 * result + (if (nonChangeQuantity) 1 else 0)
        result = 31 * result + (if (eighteenPlus) 1 else 0)
        result = 31 * result + (if (showAgeConfirmPopup) 1 else 0)

        return result
    }

    /**
     * The flags are printed in the order equals checks them, not in declaration order, so reading
     * a log line against the field list needs care.
     */
    override fun toString(): String {
        return "SellingRestrictionsNetworkData(isAlcoholStopped=$isAlcoholStopped, isSmokingStopped=$isSmokingStopped, shouldHideCartButton=$shouldHideCartButton, shouldHidePrice=$shouldHidePrice, shouldShowPassport=$shouldShowPassport, quantityModificationRestricted=$quantityModificationRestricted, nonListing=$nonListing, nonCollection=$nonCollection, nonChangeQuantity=$nonChangeQuantity, eighteenPlus=$eighteenPlus, showAgeConfirmPopup=$showAgeConfirmPopup)"
    }
}
