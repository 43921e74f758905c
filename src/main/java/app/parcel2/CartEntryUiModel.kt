/*
 * Carries everything a cart row needs to show one product entry (texts, flags, price, counter,
 * menu actions, analytics params) and makes it usable by a list differ and by Android Parcel. The
 * diff key joins code, stamps threshold id and product condition, while equals and hashCode cover
 * all 44 constructor properties. writeToParcel and CREATOR.createFromParcel are a matched pair:
 * fields are written and read in the same order, nullable nested models going either behind a 0/1
 * marker, through writeParcelable, or as Serializable. A property added to the constructor has to
 * be added at the same position in both parcel methods and in equals and hashCode.
 */
package app.parcel2

import analytics.params2.CartEntryEventParams
import android.os.Parcel
import android.os.Parcelable
import android.text.SpannedString
import app.alert.ui.AlertIconUiModel
import app.counter.ui.CounterViewUiModel
import app.diff.DiffItem
import analytics.sap.AppUtils.isEqualToOther
import app.price.ui.PriceUiModel
import app.product.Product
import app.product.ProductStampsThreshold
import app.product.ProductStatusInfo
import app.product.ProductType
import app.proto.rewards.CaretGravity
import app.util.CodecUtils
import infotag.InfoTagUiModel
import product.label.ProductLabelUiModel
import java.util.ArrayList

/**
 * Five properties default to null: discountValue, infoTag, alertIcon, productStatusLabelText and
 * productInitialQuantity; every other one must be passed, and createFromParcel passes all of them
 * positionally.
 */
public class CartEntryUiModel(
    val code: String,
    val title: String,
    val description: String?,
    val posterUrl: String,
    val translucentPoster: Boolean,
    val textStampCountVisibility: Boolean,
    val isOutOfStock: Boolean,
    val discountValue: String? = null,
    val infoTag: InfoTagUiModel?= null,
    val price: PriceUiModel?,
    val minStep: Int,
    val buttonQuantityFormattedCount: String,
    val isAlcohol: Boolean,
    val isSmoking: Boolean,
    val productType: ProductType,
    val isFavorite: Boolean,
    val inCartQuantity: Int,
    val counter: CounterViewUiModel,
    val isAvailable: Boolean,
    val alertIcon: AlertIconUiModel? = null,
    val menuActions: List<ViewMenuElement.Action>,
    val maxInCartQuantity: Int,
    val isGift: Boolean,
    val cardType: CartEntryCardType,
    val standardWeight: String?,
    val productLabel: ProductLabelUiModel?,
    val brand: String?,
    val stampsThreshold: ProductStampsThreshold?,
    val product: Product,
    val isStampProduct: Boolean,

    val selectedAdditionalOption: String?,

    val isReplaceButtonEnabled: Boolean,
    val replaceItemVisibility: Boolean,
    val isSwipeLayoutEnabled: Boolean,
    val counterVisibility: Boolean,
    val incrementButtonVisibility: Boolean,
    val alertButtonVisibility: Boolean,

    val cartEntryEventParams: CartEntryEventParams,
    val isDeliveryNotSet: Boolean,
    val productStatusLabelText: ProductStatusInfo? = null,
    val productInitialQuantity: SpannedString? = null,
    val isReplaceIconVisible: Boolean,
    val isDividerVisible: Boolean,
    val isCardClickable: Boolean,
) : Parcelable, CartUiModel {

    // Joins code, then stampsThreshold id, then product condition, each missing part adding an
    // empty string. Example: code "A1" with no threshold and no condition gives "A1"; rows sharing
    // a code but differing in threshold id or condition get different keys.
    public override val diffKey: String
        get() {
        return code + (stampsThreshold?.id ?: "") + (product.condition ?: "")
    }

    // The new item itself is the change payload, so the receiver gets the full updated model, not
    // a list of changed fields.
    override fun getChangePayload(other: DiffItem): DiffItem {
        return other
    }

    // Content equality is left to isEqualToOther, called with this model and the other item.
    override fun areContentsTheSame(other: DiffItem): Boolean {
        return isEqualToOther(this, other)
    }

    public override fun describeContents(): Int {
        return 0
    }

    // Checks all 44 constructor properties one by one and returns false at the first difference;
    // nested models such as price, counter, product and cartEntryEventParams use their own equals.
    public override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CartEntryUiModel) return false
        val cartEntryUiModel: CartEntryUiModel = other
        if (this.code != cartEntryUiModel.code) return false
        if (this.title != cartEntryUiModel.title) return false
        if (this.description != cartEntryUiModel.description) return false
        if (this.posterUrl != cartEntryUiModel.posterUrl) return false
        if (this.translucentPoster != cartEntryUiModel.translucentPoster) return false
        if (this.textStampCountVisibility != cartEntryUiModel.textStampCountVisibility) return false
        if (this.isOutOfStock != cartEntryUiModel.isOutOfStock) return false
        if (this.discountValue != cartEntryUiModel.discountValue) return false
        if (this.infoTag != cartEntryUiModel.infoTag) return false
        if (this.price != cartEntryUiModel.price) return false
        if (this.minStep != cartEntryUiModel.minStep) return false
        if (this.buttonQuantityFormattedCount != cartEntryUiModel.buttonQuantityFormattedCount) return false
        if (this.isAlcohol != cartEntryUiModel.isAlcohol) return false
        if (this.isSmoking != cartEntryUiModel.isSmoking) return false
        if (this.productType != cartEntryUiModel.productType) return false
        if (this.isFavorite != cartEntryUiModel.isFavorite) return false
        if (this.inCartQuantity != cartEntryUiModel.inCartQuantity) return false
        if (this.counter != cartEntryUiModel.counter) return false
        if (this.isAvailable != cartEntryUiModel.isAvailable) return false
        if (this.alertIcon != cartEntryUiModel.alertIcon) return false
        if (this.menuActions != cartEntryUiModel.menuActions) return false
        if (this.maxInCartQuantity != cartEntryUiModel.maxInCartQuantity) return false
        if (this.isGift != cartEntryUiModel.isGift) return false
        if (this.cardType != cartEntryUiModel.cardType) return false
        if (this.standardWeight != cartEntryUiModel.standardWeight) return false
        if (this.productLabel != cartEntryUiModel.productLabel) return false
        if (this.brand != cartEntryUiModel.brand) return false
        if (this.stampsThreshold != cartEntryUiModel.stampsThreshold) return false
        if (this.product != cartEntryUiModel.product) return false
        if (this.isStampProduct != cartEntryUiModel.isStampProduct) return false
        if (this.selectedAdditionalOption != cartEntryUiModel.selectedAdditionalOption) return false
        if (this.isReplaceButtonEnabled != cartEntryUiModel.isReplaceButtonEnabled) return false
        if (this.replaceItemVisibility != cartEntryUiModel.replaceItemVisibility) return false
        if (this.isSwipeLayoutEnabled != cartEntryUiModel.isSwipeLayoutEnabled) return false
        if (this.counterVisibility != cartEntryUiModel.counterVisibility) return false
        if (this.incrementButtonVisibility != cartEntryUiModel.incrementButtonVisibility) return false
        if (this.alertButtonVisibility != cartEntryUiModel.alertButtonVisibility) return false
        if (this.cartEntryEventParams != cartEntryUiModel.cartEntryEventParams) return false
        if (this.isDeliveryNotSet != cartEntryUiModel.isDeliveryNotSet) return false
        if (this.productStatusLabelText != cartEntryUiModel.productStatusLabelText) return false
        if (this.productInitialQuantity != cartEntryUiModel.productInitialQuantity) return false
        if (this.isReplaceIconVisible != cartEntryUiModel.isReplaceIconVisible) return false
        if (this.isDividerVisible != cartEntryUiModel.isDividerVisible) return false
        if (this.isCardClickable != cartEntryUiModel.isCardClickable) return false
        return true
    }

    // Folds the same 44 properties as equals with the multiply-by-31 scheme, null counting 0 and
    // true counting 1, so equal models get equal hashes; Int overflow simply wraps.
    public override fun hashCode(): Int {
        // Each partial result ends already multiplied by 31, so the next chunk only adds its first
        // field before multiplying again. Example: code "A" (hash 65) and title "B" (hash 66) give
        // 65 * 31 + 66 = 2081, which is then multiplied by 31 before description is added.
        val hashCode: Int = ((((((((((((this.code.hashCode() * 31) + this.title.hashCode()) * 31) + (this.description?.hashCode() ?: 0)) * 31) + this.posterUrl.hashCode()) * 31) + (if (this.translucentPoster) 1 else 0)) * 31) + (if (this.textStampCountVisibility) 1 else 0)) * 31) + (if (this.isOutOfStock) 1 else 0)) * 31
        val discountHash: Int = this.discountValue?.hashCode() ?: 0
        val infoTagModel = this.infoTag
        val infoTagHash: Int = if ((infoTagModel == null)) 0 else infoTagModel.hashCode()
        val priceModel = this.price
        val priceHash: Int = if ((priceModel == null)) 0 else priceModel.hashCode()
        // Continues from discountValue through isAvailable, picking up the pending multiply left
        // by the previous chunk.
        val hashCode2: Int =
            (((((((((((((((((((((((hashCode + discountHash) * 31) + infoTagHash) * 31) + priceHash) * 31) + this.minStep) * 31) + this.buttonQuantityFormattedCount.hashCode()) * 31) + (if (this.isAlcohol) 1 else 0)) * 31) + (if (this.isSmoking) 1 else 0)) * 31) + this.productType.hashCode()) * 31) + (if (this.isFavorite) 1 else 0)) * 31) + this.inCartQuantity) * 31) + this.counter.hashCode()) * 31) + (if (this.isAvailable) 1 else 0)) * 31
        val alertIconModel = this.alertIcon
        // Covers alertIcon through isStampProduct, again ending with a pending multiply by 31.
        val hashCode3 =
            (((((((((((((((((((((hashCode2 + (if ((alertIconModel == null)) 0 else alertIconModel.hashCode())) * 31) + this.menuActions.hashCode()) * 31) + this.maxInCartQuantity) * 31) + (if (this.isGift) 1 else 0)) * 31) + this.cardType.hashCode()) * 31) + (this.standardWeight?.hashCode() ?: 0)) * 31) + (this.productLabel?.hashCode() ?: 0)) * 31) + (this.brand?.hashCode() ?: 0)) * 31) + (this.stampsThreshold?.hashCode() ?: 0)) * 31) + this.product.hashCode()) * 31) + (if (this.isStampProduct) 1 else 0)) * 31
        val additionalOption = this.selectedAdditionalOption
        // Adds the last fourteen properties, from selectedAdditionalOption to isCardClickable, the
        // final one with no trailing multiply.
        return ((((((((((((((((((((((((((hashCode3 + (additionalOption?.hashCode() ?: 0)) * 31) + (if (this.isReplaceButtonEnabled) 1 else 0)) * 31) + (if (this.replaceItemVisibility) 1 else 0)) * 31) + (if (this.isSwipeLayoutEnabled) 1 else 0)) * 31) + (if (this.counterVisibility) 1 else 0)) * 31) + (if (this.incrementButtonVisibility) 1 else 0)) * 31) + (if (this.alertButtonVisibility) 1 else 0)) * 31) + this.cartEntryEventParams.hashCode()) * 31) + (if (this.isDeliveryNotSet) 1 else 0)) * 31) + (this.productStatusLabelText?.hashCode() ?: 0)) * 31) + (this.productInitialQuantity?.hashCode() ?: 0)) * 31) + (if (this.isReplaceIconVisible) 1 else 0)) * 31) + (if (this.isDividerVisible) 1 else 0)) * 31) + (if (this.isCardClickable) 1 else 0)
    }

    // Lists every property in constructor order; nested models contribute their own toString, and
    // appendInfoAndString relies on this text.
    public override fun toString(): String {
        return "CartEntryUiModel(code=" + this.code + ", title=" + this.title + ", description=" + this.description + ", posterUrl=" + this.posterUrl + ", translucentPoster=" + this.translucentPoster + ", textStampCountVisibility=" + this.textStampCountVisibility + ", isOutOfStock=" + this.isOutOfStock + ", discountValue=" + this.discountValue + ", infoTag=" + this.infoTag + ", price=" + this.price + ", minStep=" + this.minStep + ", buttonQuantityFormattedCount=" + this.buttonQuantityFormattedCount + ", isAlcohol=" + this.isAlcohol + ", isSmoking=" + this.isSmoking + ", productType=" + this.productType + ", isFavorite=" + this.isFavorite + ", inCartQuantity=" + this.inCartQuantity + ", counter=" + this.counter + ", isAvailable=" + this.isAvailable + ", alertIcon=" + this.alertIcon + ", menuActions=" + this.menuActions + ", maxInCartQuantity=" + this.maxInCartQuantity + ", isGift=" + this.isGift + ", cardType=" + this.cardType + ", standardWeight=" + this.standardWeight + ", productLabel=" + this.productLabel + ", brand=" + this.brand + ", stampsThreshold=" + this.stampsThreshold + ", product=" + this.product + ", isStampProduct=" + this.isStampProduct + ", selectedAdditionalOption=" + this.selectedAdditionalOption + ", isReplaceButtonEnabled=" + this.isReplaceButtonEnabled + ", replaceItemVisibility=" + this.replaceItemVisibility + ", isSwipeLayoutEnabled=" + this.isSwipeLayoutEnabled + ", counterVisibility=" + this.counterVisibility + ", incrementButtonVisibility=" + this.incrementButtonVisibility + ", alertButtonVisibility=" + this.alertButtonVisibility + ", cartEntryEventParams=" + this.cartEntryEventParams + ", isDeliveryNotSet=" + this.isDeliveryNotSet + ", productStatusLabelText=" + this.productStatusLabelText + ", productInitialQuantity=" + this.productInitialQuantity + ", isReplaceIconVisible=" + this.isReplaceIconVisible + ", isDividerVisible=" + this.isDividerVisible + ", isCardClickable=" + this.isCardClickable + ")"
    }

    // Writes fields in constructor order; createFromParcel reads the same sequence, so any
    // insertion, removal or reordering must be made on both sides or every later read lands on the
    // wrong data.
    public override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(this.code)
        out.writeString(this.title)
        // writeString accepts null and readString returns it, so nullable strings need no marker.
        out.writeString(this.description)
        out.writeString(this.posterUrl)
        out.writeInt(if (this.translucentPoster) 1 else 0)
        out.writeInt(if (this.textStampCountVisibility) 1 else 0)
        out.writeInt(if (this.isOutOfStock) 1 else 0)
        out.writeString(this.discountValue)
        val infoTagModel = this.infoTag
        // infoTag is written inline through its own writeToParcel, without the class name that
        // writeParcelable would add, so a 0 or 1 marker goes first and the reader must use
        // InfoTagUiModel.CREATOR directly.
        if (infoTagModel == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            infoTagModel.writeToParcel(out, flags)
        }
        // writeParcelable records the class name and accepts null, which is why the reader uses
        // readParcelable with a class loader for price, counter, productLabel and the other fields
        // written this way.
        out.writeParcelable(this.price, flags)
        out.writeInt(this.minStep)
        out.writeString(this.buttonQuantityFormattedCount)
        out.writeInt(if (this.isAlcohol) 1 else 0)
        out.writeInt(if (this.isSmoking) 1 else 0)
        // Enums travel by name and are rebuilt with valueOf, which throws IllegalArgumentException
        // for a name the enum lacks.
        out.writeString(this.productType.name)
        out.writeInt(if (this.isFavorite) 1 else 0)
        out.writeInt(this.inCartQuantity)
        out.writeParcelable(this.counter, flags)
        out.writeInt(if (this.isAvailable) 1 else 0)
        val alertIconModel = this.alertIcon
        // Same marker-plus-inline scheme as infoTag, read back through AlertIconUiModel.CREATOR.
        if (alertIconModel == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            alertIconModel.writeToParcel(out, flags)
        }
        // writeListSizeAndIterator supplies the iterator for the loop below; createFromParcel
        // reads one int as the action count before the actions, so this call and that read must
        // stay in step.
        val writeListSizeAndIterator =
            CodecUtils.writeListSizeAndIterator(this.menuActions, out)
        while (writeListSizeAndIterator.hasNext()) {
            val next = writeListSizeAndIterator.next()
            // Each action goes out with writeParcelable; an element that is not Parcelable fails
            // the cast with ClassCastException.
            out.writeParcelable((next as Parcelable), flags)
        }
        out.writeInt(this.maxInCartQuantity)
        out.writeInt(if (this.isGift) 1 else 0)
        out.writeString(this.cardType.name)
        out.writeString(this.standardWeight)
        out.writeParcelable(this.productLabel, flags)
        out.writeString(this.brand)
        // These two are written as Serializable rather than Parcelable and come back through
        // readSerializable and a cast.
        out.writeSerializable(this.stampsThreshold)
        out.writeSerializable(this.product)
        out.writeInt(if (this.isStampProduct) 1 else 0)
        out.writeString(this.selectedAdditionalOption)
        out.writeInt(if (this.isReplaceButtonEnabled) 1 else 0)
        out.writeInt(if (this.replaceItemVisibility) 1 else 0)
        out.writeInt(if (this.isSwipeLayoutEnabled) 1 else 0)
        out.writeInt(if (this.counterVisibility) 1 else 0)
        out.writeInt(if (this.incrementButtonVisibility) 1 else 0)
        out.writeInt(if (this.alertButtonVisibility) 1 else 0)
        out.writeParcelable(this.cartEntryEventParams, flags)
        out.writeInt(if (this.isDeliveryNotSet) 1 else 0)
        out.writeParcelable(this.productStatusLabelText, flags)
        // productInitialQuantity is handed to CaretGravity.write and read back at this same
        // position by CaretGravity.readSpannedString.
        CaretGravity.write(this.productInitialQuantity, out, flags)
        out.writeInt(if (this.isReplaceIconVisible) 1 else 0)
        out.writeInt(if (this.isDividerVisible) 1 else 0)
        out.writeInt(if (this.isCardClickable) 1 else 0)
    }

    public companion object {
        /**
         * Appends the payload's toString and then literal to the caller's builder and returns the
         * builder's whole contents, including anything it held before. Example: a builder holding
         * "[" with literal "]" returns "[" + payload text + "]", and the builder keeps that text.
         */
        @JvmStatic
        fun appendInfoAndString(
                sb: StringBuilder,
                payload: CartEntryUiModel,
                literal: String,
        ):String {
            sb.append(payload)
            sb.append(literal)
            val result = sb.toString()
            return result;
        }

        @JvmField
        val CREATOR: Parcelable.Creator<CartEntryUiModel> = object : Parcelable.Creator<CartEntryUiModel> {
            // Reads fields in the order writeToParcel wrote them; String fields that are non-null
            // in the constructor use !!, so a null in the parcel throws NullPointerException
            // instead of building a partial model.
            override fun createFromParcel(parcel: Parcel): CartEntryUiModel = run {
                  val readString = parcel.readString()!!
                  val readString1 = parcel.readString()!!
                  val readString2 = parcel.readString()
                  val readString3 = parcel.readString()!!
                  val readInt = parcel.readInt() != 0
                  val readInt1 = parcel.readInt() != 0
                  val readInt2 = parcel.readInt() != 0
                  val readString4 = parcel.readString()
                  // A 0 marker means infoTag was null; otherwise InfoTagUiModel.CREATOR reads its
                  // fields inline from the current position.
                  val readParcelable = if (parcel.readInt() == 0) null else InfoTagUiModel.CREATOR.createFromParcel(parcel)!!
                  val readParcelable1 = parcel.readParcelable<PriceUiModel>(CartEntryUiModel::class.java.classLoader)
                  val readInt3 = parcel.readInt()
                  val readString5 = parcel.readString()!!
                  val readInt4 = parcel.readInt() != 0
                  val readInt5 = parcel.readInt() != 0
                  // The as String cast throws if the stored name is null, and valueOf throws if
                  // the name is not a ProductType constant.
                  val readString6 = ProductType.valueOf(parcel.readString() as kotlin.String)
                  val readInt6 = parcel.readInt() != 0
                  val readInt7 = parcel.readInt()
                  // counter is required, so a null from readParcelable ends in
                  // NullPointerException; the same holds for cartEntryEventParams further down.
                  val readParcelable2 = parcel.readParcelable<CounterViewUiModel>(CartEntryUiModel::class.java.classLoader)!!
                  val readInt8 = parcel.readInt() != 0
                  val readParcelable3 = if (parcel.readInt() == 0) null else AlertIconUiModel.CREATOR.createFromParcel(parcel)!!
                  // The action count written ahead of the list; it also sets the ArrayList's
                  // initial capacity.
                  val readInt9 = parcel.readInt()
                  val readParcelableList = ArrayList<ViewMenuElement.Action?>(readInt9)
                  var readInt10 = 0
                  // Each call gets the current index and returns the next one; the loop stops when
                  // that equals the count, so a count of 0 reads no actions.
                  while (readInt10 != readInt9) {
                readInt10 = CodecUtils.readParcelableClassInto(ViewMenuElement.Action::class.java, parcel, readParcelableList, readInt10, 1)
                  }
                  val readInt11 = parcel.readInt()
                  val readInt12 = parcel.readInt() != 0
                  val readString7 = CartEntryCardType.valueOf(parcel.readString() as kotlin.String)
                  val readString8 = parcel.readString()
                  val readParcelable4 = parcel.readParcelable<ProductLabelUiModel>(CartEntryUiModel::class.java.classLoader)
                  val readString9 = parcel.readString()
                  // The cast is to a nullable type, so a null serializable is kept as null.
                  val readParcelable5 = parcel.readSerializable() as ProductStampsThreshold?
                  val readParcelable6 = parcel.readSerializable() as Product
                  val readInt13 = parcel.readInt() != 0
                  val readString10 = parcel.readString()
                  val readInt14 = parcel.readInt() != 0
                  val readInt15 = parcel.readInt() != 0
                  val readInt16 = parcel.readInt() != 0
                  val readInt17 = parcel.readInt() != 0
                  val readInt18 = parcel.readInt() != 0
                  val readInt19 = parcel.readInt() != 0
                  val readParcelable7 = parcel.readParcelable<CartEntryEventParams>(CartEntryUiModel::class.java.classLoader)!!
                  val readInt20 = parcel.readInt() != 0
                  // Read through the class loader and may be null.
                  val readParcelable8 = parcel.readParcelable<ProductStatusInfo>(CartEntryUiModel::class.java.classLoader)
                  val readSpannedString = CaretGravity.readSpannedString(parcel)
                  val readInt21 = parcel.readInt() != 0
                  val readInt22 = parcel.readInt() != 0
                  val readInt23 = parcel.readInt() != 0
                  // Arguments are positional, so their order must follow the constructor's
                  // parameter list; the list of nullable actions is cast to a non-null list type,
                  // a cast that generic erasure leaves unchecked element by element at run time.
                  CartEntryUiModel(readString, readString1, readString2, readString3, readInt, readInt1, readInt2, readString4, readParcelable, readParcelable1, readInt3, readString5, readInt4, readInt5, readString6, readInt6, readInt7, readParcelable2, readInt8, readParcelable3, readParcelableList as List<ViewMenuElement.Action>, readInt11, readInt12, readString7, readString8, readParcelable4, readString9, readParcelable5, readParcelable6, readInt13, readString10, readInt14, readInt15, readInt16, readInt17, readInt18, readInt19, readParcelable7, readInt20, readParcelable8, readSpannedString, readInt21, readInt22, readInt23)
            }

            // Returns an array of the requested size filled with nulls, as Parcelable.Creator
            // expects.
            override fun newArray(size: Int): Array<CartEntryUiModel?> = arrayOfNulls(size)
        }
    }
}
