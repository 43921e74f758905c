/*
 * Rebuilds checkout, coupon and connections models from a Parcel by switching on the code fixed at
 * construction. createFromParcel reads each model's fields straight from the stream. Nested models
 * come through their own CREATOR or through readParcelable with this class's loader. newArray maps
 * the same codes to classes for reflective typed arrays. An unknown code is not rejected when the
 * creator is built; both methods throw IllegalArgumentException on first use instead.
 */
package app.checkout.model

import android.os.Parcel
import android.os.Parcelable
import android.text.SpannedString
import android.text.TextUtils
import app.checkout.state.Loading
import app.checkout.state.ThemeState
import app.common3.OptimizedImage
import app.content.PromoToggle
import app.coupon.model.CouponButtonState
import app.coupon.model.CouponDescriptionUiModelDetails
import app.coupon.model.CouponDetailsFragmentUiModel
import app.coupon.model.CouponDetailsProductCarouselUiModel
import app.coupon.model.CouponHeaderUiModelDetails
import app.coupon.model.CouponItem
import app.coupon.model.CouponPreviewUiModelDetails
import app.coupon.model.CouponTagUiModelDetails
import app.coupon.model.CouponToggleUiModelDetails
import app.coupon.model.PartnerLinkUiModelDetails
import app.navigation5.NavigationBarUiModel
import app.products.block.ProductsCarouselUiModel
import app.ui.args.TagViewUiModel
import connections.ConnectionsArguments
import connections2.ConnectionsFragmentState
import connections2.ErrorState
import connections2.StoreService
import connections2.WidgetUiState
import feedui.ButtonUiModel
import feedui.IconUiModel
import feedui.LinkUiModel
import app.loyalty.LoyaltyType
import ui.connections.ConnectionsFragmentWidgetUiModel

/**
 * One creator shared by the checkout, coupon and connections models; [code] is the number that
 * each model's CREATOR passes. Each branch reads the fields in its model's writeToParcel order.
 */
class ModelCreator<T>(@JvmField val code: Int) : Parcelable.Creator<T> {

    /**
     * The when yields a plain model, and the cast to T is unchecked. A creator whose code names a
     * class other than T therefore fails only where its caller uses the result as T.
     */
    @Suppress("UNCHECKED_CAST")
    override fun createFromParcel(parcel: Parcel): T = when (code) {
        // Code 4 reads one int, then hands the same stream position to CheckoutFragmentUiModel's
        // CREATOR, which consumes the rest of that model's fields.
        4 -> ThemeState(parcel.readInt(), CheckoutFragmentUiModel.CREATOR.createFromParcel(parcel))
        5 -> Loading(parcel.readInt())
        // The !! makes a null string throw NullPointerException rather than build
        // ConnectionsArguments with null.
        11 -> ConnectionsArguments(parcel.readString()!!)
        14 -> ConnectionsFragmentState(parcel.readInt(), parcel.readParcelable<StoreService>(loader)!!)
        // The widget model is read with no presence marker, so it must always have been written;
        // the navigation bar may be null.
        15 -> WidgetUiState(
            ConnectionsFragmentWidgetUiModel.CREATOR.createFromParcel(parcel),
            parcel.readParcelable<NavigationBarUiModel>(loader),
        )
        16 -> ErrorState(parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt())
        // The char sequence creator may return null, which stays null; otherwise the text is
        // converted to a SpannedString.
        18 -> CouponDescriptionUiModelDetails(
            TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel)?.let(::SpannedString),
            parcel.readString(),
            parcel.readString(),
            parcel.readString(),
        )
        // Items are a count followed by that many parcelables; for example, a count of 2 reads two
        // entries, and a null or non-CouponItem entry throws on the cast. Enums are read by name
        // through valueOf, so an unknown name throws. The int flag is true when non-zero.
        19 -> CouponDetailsFragmentUiModel(
            parcel.readString()!!,
            List(parcel.readInt()) { parcel.readParcelable<Parcelable>(loader) as CouponItem },
            parcel.readParcelable<ButtonUiModel>(loader),
            LoyaltyType.valueOf(parcel.readString()!!),
            parcel.readInt() != 0,
            CouponButtonState.valueOf(parcel.readString()!!),
        )
        20 -> CouponDetailsProductCarouselUiModel(parcel.readParcelable<ProductsCarouselUiModel>(loader)!!)
        21 -> CouponHeaderUiModelDetails(parcel.readString()!!, parcel.readString(), parcel.readString())
        // The seven fields are read in this order; the trailing image is Serializable and cast as
        // nullable, so a null image is accepted.
        22 -> CouponPreviewUiModelDetails(
            parcel.readParcelable<IconUiModel>(loader)!!,
            parcel.readString(),
            parcel.readString(),
            parcel.readInt() != 0,
            parcel.readString(),
            LoyaltyType.valueOf(parcel.readString()!!),
            parcel.readSerializable() as OptimizedImage?,
        )
        23 -> CouponTagUiModelDetails(parcel.readParcelable<TagViewUiModel>(loader)!!)
        // The toggle is cast as non-null, so a null PromoToggle throws; the two following ints
        // become booleans, true when non-zero.
        24 -> CouponToggleUiModelDetails(parcel.readSerializable() as PromoToggle, parcel.readInt() != 0, parcel.readInt() != 0)
        25 -> PartnerLinkUiModelDetails(parcel.readString()!!, parcel.readParcelable<LinkUiModel>(loader))
        else -> throw IllegalArgumentException("No model has creator code $code")
    } as T

    /** An array of the model class that [code] names, as Parcel's typed readers expect. */
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<T?> = java.lang.reflect.Array.newInstance(
        when (code) {
            // This mapping must list the same codes as createFromParcel, so that a creator able to
            // build an object can also build an array of it.
            4 -> ThemeState::class.java
            5 -> Loading::class.java
            11 -> ConnectionsArguments::class.java
            14 -> ConnectionsFragmentState::class.java
            15 -> WidgetUiState::class.java
            16 -> ErrorState::class.java
            18 -> CouponDescriptionUiModelDetails::class.java
            19 -> CouponDetailsFragmentUiModel::class.java
            20 -> CouponDetailsProductCarouselUiModel::class.java
            21 -> CouponHeaderUiModelDetails::class.java
            22 -> CouponPreviewUiModelDetails::class.java
            23 -> CouponTagUiModelDetails::class.java
            24 -> CouponToggleUiModelDetails::class.java
            25 -> PartnerLinkUiModelDetails::class.java
            else -> throw IllegalArgumentException("No model has creator code $code")
        },
        size,
    ) as Array<T?>

    /**
     * The loader is looked up on each access and passed to every readParcelable call, so nested
     * classes resolve through the loader that loaded ModelCreator.
     */
    private val loader: ClassLoader? get() = ModelCreator::class.java.classLoader
}
