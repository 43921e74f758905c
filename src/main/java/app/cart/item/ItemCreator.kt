/*
 * Rebuilds parcelable UI and state models from a Parcel, choosing the class from the integer type
 * given at construction. createFromParcel reads each class's fields in a fixed order that has to
 * mirror how that class writes itself, and newArray returns a typed array of nulls for the same
 * type. Values 0 through 28 each pick one class, and any other value falls back to
 * ProfileAnswerUiModel. Both results are cast to T without a check, so each creator's type number
 * must be paired with the matching T.
 */
package app.cart.item

import android.os.Parcel
import android.os.Parcelable
import app.createreview.CreateReviewFragmentState
import app.enums.ProductDetailsUiModel
import app.enums.ProductReviewUiModel
import app.productdetail.ErrorAction
import app.productdetail.EmptyItem
import app.productdetail.ProductDetailsLoaded
import app.productlist.EmptyState
import app.productlist.ErrorState
import app.productlist.OfferEmpty
import app.productlist.ProductsDataState
import app.product.Product
import app.product.ProductsPayload
import app.profile.model.ItemState
import app.profile.model.ItemType
import app.profile.model.ProfileAdultUiModel
import app.profile.model.ProfileBirthDateUiModel
import app.profile.model.ProfileDataUiModel
import app.profile.model.ProfileEmailUiModel
import app.profile.model.ProfileEmptyUiModel
import app.profile.model.ProfileGenderUiModel
import app.profile.model.ProfileNameUiModel
import app.profile.model.ProfilePhoneNumberUiModel
import app.profile.model2.ProfileAnswerDatePickerUiModel
import app.profile.model2.ProfileAnswerUiModel
import app.settings4.ProductDetailsData
import app.ui.events.BannerEmpty
import app.ui.events.ProfileData
import app.ui.events.ProfileDataFragmentState
import product.reviews.ReviewsFragmentState
import product.ui.ProductCardWrapperUiModel
import product.ui.ProductListTotalSizeUiModel
import profile2.QuestionType
import java.util.Date

// Shared creator for several parcelable classes; type selects the class that is built.
@Suppress("UNCHECKED_CAST")
class ItemCreator<T>(val type: Int) : Parcelable.Creator<T> {

    /**
     * Reads values strictly in sequence from the current parcel position, so one wrong read shifts
     * every later field. Each readString()!! throws NullPointerException if a null string was
     * written.
     */
    override fun createFromParcel(source: Parcel): T {
        return (when (type) {
            // Same read order as ThresholdItem.writeToParcel: three strings, an int, a boolean
            // stored as an int, two parcelables, then the last string.
            0 -> ThresholdItem(
                source.readString()!!,
                source.readString()!!,
                source.readString()!!,
                source.readInt(),
                source.readInt() != 0,
                source.readParcelable(ThresholdItem::class.java.classLoader)!!,
                source.readParcelable(ThresholdItem::class.java.classLoader)!!,
                source.readString()!!
            )
            1 -> TitleItem(source.readString()!!, source.readString()!!)
            // Each optional id is preceded by a flag int. The if-expression reads the flag first
            // and reads the value only when the flag is nonzero. For example, the ints 0, 1, 7, 3,
            // 0 give a null icon, color 7, title 3 and a null message.
            2 -> WarningItem(
                if (source.readInt() == 0) null else source.readInt(),
                if (source.readInt() == 0) null else source.readInt(),
                source.readInt(),
                if (source.readInt() == 0) null else source.readInt()
            )
            // The parcel holds the int before the string, but the constructor takes the text
            // first. The locals keep the read order separate from the argument order.
            3 -> {
                val number = source.readInt()
                val text = source.readString()!!
                CreateReviewFragmentState(text, number, source.readInt() != 0, source.readInt() != 0)
            }
            4 -> ProductDetailsLoaded(ProductsPayload.CREATOR.createFromParcel(source))
            5 -> ErrorAction(source.readString()!!)
            // Reads and discards one int so the parcel position moves past it, then returns the
            // shared object instance.
            6 -> {
                source.readInt()
                EmptyItem
            }
            7 -> {
                // The list has a size prefix. Each Product is read directly with its CREATOR, so
                // no class name is read before each element.
                val size = source.readInt()
                val list = ArrayList<Product>(size)
                repeat(size) { list.add(Product.CREATOR.createFromParcel(source)) }
                ReviewsFragmentState(list)
            }
            8 -> {
                // Reads the serializable first, then a size-prefixed list of elements that may be
                // null, and then a final parcelable that must not be null.
                val details = source.readSerializable() as ProductDetailsUiModel
                val size = source.readInt()
                val list = ArrayList<Parcelable?>(size)
                repeat(size) { list.add(source.readParcelable<Parcelable>(ProductDetailsData::class.java.classLoader)) }
                ProductDetailsData(details, list, source.readParcelable(ProductDetailsData::class.java.classLoader)!!)
            }
            9 -> app.settings4.ErrorAction(source.readString()!!)
            // Like type 6, consumes one int and then returns the shared object.
            10 -> {
                source.readInt()
                app.settings4.CartItemEmpty
            }
            11 -> ProductCardWrapperUiModel(source.readParcelable(ProductCardWrapperUiModel::class.java.classLoader)!!)
            12 -> ProductListTotalSizeUiModel(source.readInt())
            // The size-prefixed list of elements comes before the serializable enum model, which
            // is the reverse of the order used for type 8.
            13 -> {
                val size = source.readInt()
                val list = ArrayList<Parcelable?>(size)
                repeat(size) { list.add(source.readParcelable<Parcelable>(ProductsDataState::class.java.classLoader)) }
                ProductsDataState(list, source.readSerializable() as ProductReviewUiModel)
            }
            14 -> EmptyState(
                source.readParcelable(EmptyState::class.java.classLoader)!!,
                source.readSerializable() as ProductReviewUiModel
            )
            15 -> ErrorState(source.readParcelable(ErrorState::class.java.classLoader)!!)
            16 -> {
                source.readInt()
                // Returns the shared object after the discarded int has been read.
                OfferEmpty
            }
            17 -> ProfileAdultUiModel(source.readInt() != 0)
            // The date is stored as a serialized java.util.Date between the string and the
            // boolean.
            18 -> ProfileBirthDateUiModel(
                source.readString()!!,
                source.readSerializable() as Date,
                source.readInt() != 0
            )
            // The six nested models are read one after another with their own CREATORs and no
            // class headers, so their fields sit back to back in this exact order.
            19 -> ProfileDataUiModel(
                ProfileNameUiModel.CREATOR.createFromParcel(source),
                ProfileBirthDateUiModel.CREATOR.createFromParcel(source),
                ProfileGenderUiModel.CREATOR.createFromParcel(source),
                ProfileAdultUiModel.CREATOR.createFromParcel(source),
                ProfileEmailUiModel.CREATOR.createFromParcel(source),
                ProfilePhoneNumberUiModel.CREATOR.createFromParcel(source)
            )
            // ItemState.valueOf expects the exact constant name that was written. Any other string
            // throws IllegalArgumentException.
            20 -> ProfileEmailUiModel(
                source.readString()!!,
                source.readString()!!,
                ItemState.valueOf(source.readString()!!),
                source.readInt() != 0
            )
            // The gender is stored as its enum constant name.
            21 -> ProfileGenderUiModel(ItemType.valueOf(source.readString()!!))
            22 -> ProfileNameUiModel(source.readString()!!, source.readString()!!, source.readInt() != 0)
            23 -> ProfilePhoneNumberUiModel(source.readString()!!)
            24 -> {
                source.readInt()
                // Returns the shared object after one int has been consumed.
                ProfileEmptyUiModel
            }
            // The int is read first, then the string, then a parcelable that must not be null.
            25 -> ProfileDataFragmentState(
                source.readInt(),
                source.readString()!!,
                source.readParcelable(ProfileDataFragmentState::class.java.classLoader)!!
            )
            // The nested ProfileDataUiModel is read inline with its CREATOR, using the same layout
            // as type 19.
            26 -> ProfileData(ProfileDataUiModel.CREATOR.createFromParcel(source))
            27 -> {
                source.readInt()
                // Returns the shared object after one int has been consumed.
                BannerEmpty
            }
            // A single long is the only field.
            28 -> app.profile.model2.ProfileAnswerDatePickerUiModel(source.readLong())
            else -> ProfileAnswerUiModel(
                source.readLong(),
                QuestionType.valueOf(source.readString()!!),
                source.readString()!!
            )
        }) as T
    }

    /**
     * Uses the same type numbers as createFromParcel, so a creator returns arrays of the class it
     * builds. Any type outside 0 to 28 gets a ProfileAnswerUiModel array.
     */
    override fun newArray(size: Int): Array<T?> {
        return when (type) {
            0 -> arrayOfNulls<ThresholdItem>(size)
            1 -> arrayOfNulls<TitleItem>(size)
            2 -> arrayOfNulls<WarningItem>(size)
            3 -> arrayOfNulls<CreateReviewFragmentState>(size)
            4 -> arrayOfNulls<ProductDetailsLoaded>(size)
            5 -> arrayOfNulls<ErrorAction>(size)
            6 -> arrayOfNulls<EmptyItem>(size)
            7 -> arrayOfNulls<ReviewsFragmentState>(size)
            8 -> arrayOfNulls<ProductDetailsData>(size)
            9 -> arrayOfNulls<app.settings4.ErrorAction>(size)
            10 -> arrayOfNulls<app.settings4.CartItemEmpty>(size)
            11 -> arrayOfNulls<ProductCardWrapperUiModel>(size)
            12 -> arrayOfNulls<ProductListTotalSizeUiModel>(size)
            13 -> arrayOfNulls<ProductsDataState>(size)
            14 -> arrayOfNulls<EmptyState>(size)
            15 -> arrayOfNulls<ErrorState>(size)
            16 -> arrayOfNulls<OfferEmpty>(size)
            17 -> arrayOfNulls<ProfileAdultUiModel>(size)
            18 -> arrayOfNulls<ProfileBirthDateUiModel>(size)
            19 -> arrayOfNulls<ProfileDataUiModel>(size)
            20 -> arrayOfNulls<ProfileEmailUiModel>(size)
            21 -> arrayOfNulls<ProfileGenderUiModel>(size)
            22 -> arrayOfNulls<ProfileNameUiModel>(size)
            23 -> arrayOfNulls<ProfilePhoneNumberUiModel>(size)
            24 -> arrayOfNulls<ProfileEmptyUiModel>(size)
            25 -> arrayOfNulls<ProfileDataFragmentState>(size)
            26 -> arrayOfNulls<ProfileData>(size)
            27 -> arrayOfNulls<BannerEmpty>(size)
            28 -> arrayOfNulls<app.profile.model2.ProfileAnswerDatePickerUiModel>(size)
            else -> arrayOfNulls<ProfileAnswerUiModel>(size)
        } as Array<T?>
    }
}
