/*
 * Bundles the values describing the feed screen (theme colour, delivery-method view state, loyalty
 * card, feed body, background height and an optional survey) into one Parcelable state. The feed
 * body is a ValueProvider, such as FeedWidgetsState or ErrorState. Equality and hashing cover all
 * six fields, and writeToParcel fixes the byte layout that its CREATOR must read back in the same
 * order.
 */
package app.main.actions

import android.os.Parcel
import android.os.Parcelable
import app.delivery5.DeliveryMethodViewState
import app.home.widgets.SurveyUiModel
import app.home.widgets.UiModelCreator
import app.loyaltycard.LoyaltyCardUiModel
import app.store3.StateParcelable

data class FeedFragmentState(
    val themeColor: Int,
    val deliveryMethodViewState: DeliveryMethodViewState,
    val loyaltyCardUiModel: LoyaltyCardUiModel,
    val feedState: ValueProvider,
    val themeBackgroundViewHeightRes: Int,
    val surveyInfo: SurveyUiModel?
) : StateParcelable {

    override fun describeContents(): Int = 0

    /**
     * Compares all six fields in declaration order and stops at the first difference; two states
     * that both lack a survey are still equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FeedFragmentState) {
            return false
        }

        if (themeColor != other.themeColor) {
            return false
        }

        if (deliveryMethodViewState != other.deliveryMethodViewState) {
            return false
        }

        if (loyaltyCardUiModel != other.loyaltyCardUiModel) {
            return false
        }

        if (feedState != other.feedState) {
            return false
        }

        if (themeBackgroundViewHeightRes != other.themeBackgroundViewHeightRes) {
            return false
        }

        if (surveyInfo != other.surveyInfo) {
            return false
        }

        return true
    }

    /**
     * Standard 31-multiplier mix in field order; the height resource is added as its raw int, and
     * a null surveyInfo contributes 0, so an absent survey only shifts the result by the final
     * multiply.
     */
    override fun hashCode(): Int {
        var result = themeColor.hashCode()
        result = result * 31 + deliveryMethodViewState.hashCode()
        result = result * 31 + loyaltyCardUiModel.hashCode()
        result = result * 31 + feedState.hashCode()
        result = result * 31 + themeBackgroundViewHeightRes
        result = result * 31 + (surveyInfo?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "FeedFragmentState(" +
                "themeColor=$themeColor, " +
                "deliveryMethodViewState=$deliveryMethodViewState, " +
                "loyaltyCardUiModel=$loyaltyCardUiModel, " +
                "feedState=$feedState, " +
                "themeBackgroundViewHeightRes=$themeBackgroundViewHeightRes, " +
                "surveyInfo=$surveyInfo)"
    }

    /**
     * The order here is the wire format: an int, then three values through writeParcelable, which
     * also records each class so the concrete ValueProvider subclass can be rebuilt, then an int,
     * then the survey block.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeInt(themeColor)
        out.writeParcelable(deliveryMethodViewState, flags)
        out.writeParcelable(loyaltyCardUiModel, flags)
        out.writeParcelable(feedState, flags)
        out.writeInt(themeBackgroundViewHeightRes)
        // A present survey is marked with 1 and written inline through its own writeToParcel, with
        // no class name, so the reader must check the flag and know the concrete type.
        surveyInfo?.let {
            out.writeInt(1)
            it.writeToParcel(out, flags)
        } ?: run {
            // A 0 marks a missing survey, and nothing follows it.
            out.writeInt(0)
        }
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<FeedFragmentState> = UiModelCreator(19)
    }
}
