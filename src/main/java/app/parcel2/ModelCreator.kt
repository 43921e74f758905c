/*
 * Rebuilds one of thirty parcelable model types from a Parcel, chosen by the type number given to
 * the constructor; numbers 0 to 28 each map to one model, and any other value falls to Service2.
 * newArray and createFromParcel use the same numbering, so one instance acts as a
 * Parcelable.Creator for a single model type. Each branch reads fields in exactly the sequence
 * that model's writer emitted them, using shared encodings: booleans as ints where nonzero means
 * true, a presence int before nullable ints and inline models, enums by constant name, and lists
 * as a count followed by elements.
 */
package app.parcel2

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import app.alert.ui.AlertIconType
import app.alert.ui.AlertIconUiModel
import app.cart.alert.CartAlertDetails
import app.cart.entry.CartEntryDetails
import app.cart.meta.CartEntryMetadata
import app.cart.ui.CartStateControllerUiModel
import app.cart.ui.QuantityInUnit
import app.cart.ui.WarningButtonUiModel
import chipgroup.ChipUiModel
import checkout.CheckoutUiModel
import checkout2.CheckoutButtonState
import checkout2.CheckoutButtonUiModel
import app.common3.Image
import app.common3.OptimizedImage
import app.common3.Tag
import app.counter.ui.AlertTextUiModel
import app.counter.ui.CounterViewUiModel
import app.coupons.card.CouponsCardUiModel
import app.coupons.content.CouponsCardContent
import app.coupons3.LoyaltyObjectType
import app.delivery5.AddNewDeliveryMethod
import app.delivery5.DeliveryMethodWrapper
import app.delivery5.DeliveryTimeUiModelSource
import app.delivery5.EmptyDeliveryData
import app.delivery5.PickUpDeliveryMethod
import app.delivery5.QuickTimeDeliveryMethod
import app.delivery5.ScheduledTimeDeliveryMethod
import app.delivery5.SelectTimeSlotDeliveryMethod
import app.bravelin.BraveLinViewUiModel
import app.home.widget.DeliveryType
import infotag.InfoTagUiModel
import app.content.Link
import app.loyalty5.MissionsListingUiModel
import app.loyalty5.SubscribedEcomLoyaltyItemUiModel
import app.loyalty5.SubscribedEcomLoyaltyWidgetUiModel
import app.model3.Delivery
import app.model3.Service2
import app.price.ui.PriceUiModel
import prize.UnsubscribedPrizeItemUiModel
import prize.UnsubscribedPrizeListUiModel
import app.product.ProductStampsThreshold
import app.product.ProductStatusInfo
import app.product.ProductTagsUiModel
import app.product.ProductType
import app.proto.rewards.SpannedStringParcel
import rx.feedback.FeedbackRequest
import rx.feedback.FeedbackStateThanks
import app.util.CodecUtils
import app.util3.AppUtils
import java.util.ArrayList
import java.util.Date

// Creator shared by several parcelable models; type selects which one is built
class ModelCreator(private val type: Int) : Parcelable.Creator<Any> {
  /**
   * Each array is typed to its model class but returned as Array<Any?> to fit the Any creator, so
   * storing an object of another type in it throws ArrayStoreException at run time.
   */
  override public fun newArray(size: Int): Array<Any?> = when (type) {
    0 -> arrayOfNulls<CartAlertUiModel>(size) as Array<Any?>
    1 -> arrayOfNulls<CartEntryUiModel>(size) as Array<Any?>
    2 -> arrayOfNulls<AlertIconUiModel>(size) as Array<Any?>
    3 -> arrayOfNulls<InfoTagUiModel>(size) as Array<Any?>
    4 -> arrayOfNulls<CartStateControllerUiModel>(size) as Array<Any?>
    5 -> arrayOfNulls<QuantityInUnit>(size) as Array<Any?>
    6 -> arrayOfNulls<WarningButtonUiModel>(size) as Array<Any?>
    7 -> arrayOfNulls<CheckoutUiModel>(size) as Array<Any?>
    8 -> arrayOfNulls<CheckoutButtonUiModel>(size) as Array<Any?>
    9 -> arrayOfNulls<AlertTextUiModel>(size) as Array<Any?>
    10 -> arrayOfNulls<CounterViewUiModel>(size) as Array<Any?>
    11 -> arrayOfNulls<CouponsCardUiModel>(size) as Array<Any?>
    12 -> arrayOfNulls<AddNewDeliveryMethod>(size) as Array<Any?>
    13 -> arrayOfNulls<QuickTimeDeliveryMethod>(size) as Array<Any?>
    14 -> arrayOfNulls<ScheduledTimeDeliveryMethod>(size) as Array<Any?>
    15 -> arrayOfNulls<SelectTimeSlotDeliveryMethod>(size) as Array<Any?>
    16 -> arrayOfNulls<PickUpDeliveryMethod>(size) as Array<Any?>
    17 -> arrayOfNulls<DeliveryMethodWrapper>(size) as Array<Any?>
    18 -> arrayOfNulls<EmptyDeliveryData>(size) as Array<Any?>
    19 -> arrayOfNulls<MissionsListingUiModel>(size) as Array<Any?>
    20 -> arrayOfNulls<SubscribedEcomLoyaltyItemUiModel>(size) as Array<Any?>
    21 -> arrayOfNulls<SubscribedEcomLoyaltyWidgetUiModel>(size) as Array<Any?>
    22 -> arrayOfNulls<UnsubscribedPrizeItemUiModel>(size) as Array<Any?>
    23 -> arrayOfNulls<UnsubscribedPrizeListUiModel>(size) as Array<Any?>
    24 -> arrayOfNulls<BraveLinViewUiModel>(size) as Array<Any?>
    25 -> arrayOfNulls<FeedbackRequest>(size) as Array<Any?>
    26 -> arrayOfNulls<FeedbackStateThanks>(size) as Array<Any?>
    27 -> arrayOfNulls<ChipUiModel>(size) as Array<Any?>
    28 -> arrayOfNulls<Delivery>(size) as Array<Any?>
    else -> arrayOfNulls<Service2>(size) as Array<Any?>
  }

  /**
   * The return type is Any? because the creator is typed as Any. A branch throws instead of
   * returning when a required field reads as null or an enum name is unknown.
   */
  override public fun createFromParcel(parcel: Parcel): Any? = when (type) {
    0 -> {
      // !! turns a null string into a NullPointerException, so this first field must never be
      // written as null.
      val readString = parcel.readString()!!
      val readInt = parcel.readInt()
      val readInt1 = parcel.readInt()
      // A boolean travels as an int, and any nonzero value reads as true.
      val readInt2 = parcel.readInt() != 0
      // The enum is stored by constant name, so a renamed constant or a null string throws here.
      val readString1 = CartAlertType.valueOf(parcel.readString() as kotlin.String)
      val readString2 = parcel.readString()
      // The presence flag comes first: 0 means null with no value following, otherwise the next
      // int is the value; for example, 1 then 42 gives 42.
      val readInt3 = if (parcel.readInt() == 0) null else parcel.readInt()
      // readParcelable first reads the class name written before the object and returns null for a
      // null entry.
      val readParcelable = parcel.readParcelable<CartAlertDetails>(CartAlertUiModel::class.java.classLoader)
      CartAlertUiModel(readString, readInt, readInt1, readInt2, readString1, readString2, readInt3, readParcelable)
    }
    1 -> {
      val readString = parcel.readString()!!
      val readString1 = parcel.readString()!!
      val readString2 = parcel.readString()!!
      val readString3 = parcel.readString()
      val readInt = parcel.readInt() != 0
      val readInt1 = parcel.readInt() != 0
      val readInt2 = parcel.readInt() != 0
      val readString4 = parcel.readString()
      // This nested model is inline: a 0/1 flag precedes it and its CREATOR reads the fields
      // directly, with no class name in the stream, unlike the readParcelable call on the next
      // line.
      val readParcelable = if (parcel.readInt() == 0) null else InfoTagUiModel.CREATOR.createFromParcel(parcel)!!
      // The price has no !!, so a null price is kept as null.
      val readParcelable1 = parcel.readParcelable<PriceUiModel>(CartEntryUiModel::class.java.classLoader)
      val readInt3 = parcel.readInt()
      val readString5 = parcel.readString()
      val readInt4 = parcel.readInt() != 0
      val readInt5 = parcel.readInt() != 0
      val readString6 = ProductType.valueOf(parcel.readString() as kotlin.String)
      val readInt6 = parcel.readInt() != 0
      val readInt7 = parcel.readInt()
      val readParcelable2 = parcel.readParcelable<CounterViewUiModel>(CartEntryUiModel::class.java.classLoader)
      val readInt8 = parcel.readInt() != 0
      val readParcelable3 = if (parcel.readInt() == 0) null else AlertIconUiModel.CREATOR.createFromParcel(parcel)!!
      // The list size comes first. A count of 0 leaves the list empty and skips the loop, while a
      // negative count makes the ArrayList constructor throw.
      val readInt9 = parcel.readInt()
      val readParcelableList = ArrayList<CartEntryUiModel>(readInt9)
      var readInt10 = 0
      // Each call's result becomes the new index, and the loop ends only when that index equals
      // the count; for a count of 3 it runs until a call returns 3.
      while (readInt10 != readInt9) {
        readInt10 = CodecUtils.readParcelableClassInto(CartEntryUiModel::class.java, parcel, readParcelableList, readInt10, 1)
      }
      val readInt11 = parcel.readInt()
      val readInt12 = parcel.readInt() != 0
      val readString7 = CartEntryCardType.valueOf(parcel.readString() as kotlin.String)
      val readString8 = parcel.readString()
      val readParcelable4 = parcel.readParcelable<CartEntryDetails>(CartEntryUiModel::class.java.classLoader)
      val readString9 = parcel.readString()!!
      // The cast is to a nullable type, so a null serializable is kept as null.
      val readParcelable5 = parcel.readSerializable() as ProductStampsThreshold?
      val readParcelable6 = parcel.readSerializable() as ProductStatusInfo
      val readInt13 = parcel.readInt() != 0
      val readString10 = parcel.readString()
      val readInt14 = parcel.readInt() != 0
      val readInt15 = parcel.readInt() != 0
      val readInt16 = parcel.readInt() != 0
      val readInt17 = parcel.readInt() != 0
      val readInt18 = parcel.readInt() != 0
      val readInt19 = parcel.readInt() != 0
      val readParcelable7 = parcel.readParcelable<CartEntryMetadata>(CartEntryUiModel::class.java.classLoader)
      val readInt20 = parcel.readInt() != 0
      // Read through the class loader and may be null.
      val readParcelable8 = parcel.readParcelable<ProductTagsUiModel>(CartEntryUiModel::class.java.classLoader)
      // !! makes a null spanned text throw, and the three booleans after it are read by position,
      // so this read must consume exactly what was written for the field.
      val readSpannedString = AppUtils.readSpannedString(parcel)!!
      val readInt21 = parcel.readInt() != 0
      val readInt22 = parcel.readInt() != 0
      val readInt23 = parcel.readInt() != 0
      // The values go to the constructor in the order they were read; the list count and the loop
      // index are not passed.
      CartEntryUiModel(readString, readString1, readString2, readString3, readInt, readInt1, readInt2, readString4, readParcelable, readParcelable1, readInt3, readString5, readInt4, readInt5, readString6, readInt6, readInt7, readParcelable2, readInt8, readParcelable3, readParcelableList, readInt11, readInt12, readString7, readString8, readParcelable4, readString9, readParcelable5, readParcelable6, readInt13, readString10, readInt14, readInt15, readInt16, readInt17, readInt18, readInt19, readParcelable7, readInt20, readParcelable8, readSpannedString, readInt21, readInt22, readInt23)
    }
    2 -> {
      val readInt = parcel.readInt()
      val readAlertIconType = AlertIconType.valueOf(parcel.readString() as kotlin.String)
      AlertIconUiModel(readInt, readAlertIconType)
    }
    3 -> {
      val readString = parcel.readString()!!
      val readString1 = parcel.readString()!!
      InfoTagUiModel(readString, readString1)
    }
    4 -> {
      val readString = parcel.readString()!!
      // Both nested models here are required, so a null from readParcelable throws on !!.
      val readParcelable = parcel.readParcelable<PriceUiModel>(CartStateControllerUiModel::class.java.classLoader)!!
      val readParcelable1 = parcel.readParcelable<CounterViewUiModel>(CartStateControllerUiModel::class.java.classLoader)!!
      val readInt = parcel.readInt()
      val readInt1 = parcel.readInt() != 0
      val readInt2 = parcel.readInt()
      val readInt3 = parcel.readInt() != 0
      // This is a nullable boolean: a presence flag, then an int where nonzero means true; flag 0
      // gives null.
      val readInt4 = if (parcel.readInt() == 0) null else parcel.readInt() != 0
      // The cast is to a non-null Date, so a null serializable throws here.
      val readSerializable = parcel.readSerializable() as Date
      val readInt5 = parcel.readInt() != 0
      // QuantityInUnit is read inline with no presence flag, so it must always be present; the
      // warning button below does carry a flag.
      val readQuantityInUnit = QuantityInUnit.CREATOR.createFromParcel(parcel)!!
      val readInt6 = parcel.readInt() != 0
      val readString1 = parcel.readString()
      val readWarningButtonUiModel = if (parcel.readInt() == 0) null else WarningButtonUiModel.CREATOR.createFromParcel(parcel)!!
      val readInt7 = parcel.readInt() != 0
      val readInt8 = parcel.readInt() != 0
      val readInt9 = parcel.readInt() != 0
      val readInt10 = parcel.readInt() != 0
      CartStateControllerUiModel(readString, readParcelable, readParcelable1, readInt, readInt1, readInt2, readInt3, readInt4, readSerializable, readInt5, readQuantityInUnit, readInt6, readString1, readWarningButtonUiModel, readInt7, readInt8, readInt9, readInt10)
    }
    5 -> {
      val readString = parcel.readString()!!
      val readString1 = parcel.readString()!!
      QuantityInUnit(readString, readString1)
    }
    6 -> {
      val readString = parcel.readString()!!
      WarningButtonUiModel(readString)
    }
    7 -> {
      val readParcelable = parcel.readParcelable<PriceUiModel>(CheckoutUiModel::class.java.classLoader)
      // The button model follows inline with no flag and no class name, while the price before it
      // may be null.
      val readCheckoutButtonUiModel = CheckoutButtonUiModel.CREATOR.createFromParcel(parcel)!!
      CheckoutUiModel(readParcelable, readCheckoutButtonUiModel)
    }
    8 -> {
      val readInt = parcel.readInt()
      val readCheckoutButtonState = CheckoutButtonState.valueOf(parcel.readString() as kotlin.String)
      CheckoutButtonUiModel(readInt, readCheckoutButtonState)
    }
    9 -> {
      val readString = parcel.readString()!!
      // The flag is stored before the number, yet the constructor takes the number first, so read
      // order and argument order differ here.
      val readInt1 = parcel.readInt() != 0
      val readInt = parcel.readInt()
      AlertTextUiModel(readString, readInt, readInt1)
    }
    10 -> {
      val readInt = parcel.readInt()
      // Reads the text in the TextUtils CharSequence format, which can carry spans; !! makes a
      // null text throw.
      val readCharSequence = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel)!!
      val readString = parcel.readString()
      val readInt1 = if (parcel.readInt() == 0) null else parcel.readInt()
      val readInt2 = parcel.readInt() != 0
      val readInt3 = parcel.readInt() != 0
      // The alert text is optional: flag 0 gives null, otherwise AlertTextUiModel's CREATOR reads
      // its fields inline.
      val readAlertTextUiModel = if (parcel.readInt() == 0) null else AlertTextUiModel.CREATOR.createFromParcel(parcel)!!
      val readInt4 = parcel.readInt() != 0
      val readInt5 = if (parcel.readInt() == 0) null else parcel.readInt()
      CounterViewUiModel(readInt, readCharSequence, readString, readInt1, readInt2, readInt3, readAlertTextUiModel, readInt4, readInt5)
    }
    11 -> {
      val readString = parcel.readString()!!
      val readString1 = parcel.readString()
      // The coupon content is required, so a null entry throws.
      val readParcelable = parcel.readParcelable<CouponsCardContent>(CouponsCardUiModel::class.java.classLoader)!!
      val readString2 = parcel.readString()!!
      val readString3 = parcel.readString()!!
      val readInt = parcel.readInt() != 0
      val readString4 = parcel.readString()
      val readLoyaltyObjectType = LoyaltyObjectType.valueOf(parcel.readString() as kotlin.String)
      CouponsCardUiModel(readString, readString1, readParcelable, readString2, readString3, readInt, readString4, readLoyaltyObjectType)
    }
    // The singleton is returned as is. The one int read here is discarded and is consumed only so
    // the parcel position matches what the writer emitted.
    12 -> AddNewDeliveryMethod.also {
          parcel.readInt()
        }
    13 -> {
      val readString = parcel.readString()!!
      val readString1 = parcel.readString()!!
      QuickTimeDeliveryMethod(readString, readString1)
    }
    14 -> {
      val readString = parcel.readString()!!
      val readString1 = parcel.readString()!!
      ScheduledTimeDeliveryMethod(readString, readString1)
    }
    15 -> {
      val readString = parcel.readString()!!
      SelectTimeSlotDeliveryMethod(readString)
    }
    16 -> {
      val readString = parcel.readString()!!
      PickUpDeliveryMethod(readString)
    }
    17 -> {
      val readParcelable = parcel.readParcelable<DeliveryTimeUiModelSource>(DeliveryMethodWrapper::class.java.classLoader)!!
      DeliveryMethodWrapper(readParcelable)
    }
    // As with AddNewDeliveryMethod, one int is read and dropped, and the shared object is
    // returned.
    18 -> EmptyDeliveryData.also {
          parcel.readInt()
        }
    19 -> {
      // Tag is stored as a Serializable and cast to a non-null type, so null throws.
      val readSerializable = parcel.readSerializable() as Tag
      val readString = parcel.readString()!!
      val readString1 = parcel.readString()!!
      val readInt = parcel.readInt()
      val readInt1 = parcel.readInt()
      val readInt2 = parcel.readInt()
      val readInt3 = parcel.readInt()
      val readSpannedString = SpannedStringParcel.readSpannedString(parcel)!!
      val readInt4 = parcel.readInt()
      // A mission listing holds a list of MissionsListingUiModel, read with the same
      // count-then-loop scheme as the cart entries.
      val readParcelableList = ArrayList<MissionsListingUiModel>(readInt4)
      var readInt5 = 0
      while (readInt5 != readInt4) {
        readInt5 = CodecUtils.readParcelableClassInto(MissionsListingUiModel::class.java, parcel, readParcelableList, readInt5, 1)
      }
      MissionsListingUiModel(readSerializable, readString, readString1, readInt, readInt1, readInt2, readInt3, readSpannedString, readParcelableList)
    }
    20 -> {
      val readString = parcel.readString()!!
      val readInt = parcel.readInt()
      val readInt1 = parcel.readInt()
      val readInt2 = parcel.readInt()
      val readInt3 = parcel.readInt()
      // Every Serializable in this branch is cast to a non-null type, so a null Tag, Image,
      // OptimizedImage or Link throws.
      val readSerializable = parcel.readSerializable() as Tag
      val readString1 = parcel.readString()!!
      val readString2 = parcel.readString()!!
      val readSerializable1 = parcel.readSerializable() as Tag
      val readSerializable2 = parcel.readSerializable() as Tag
      val readSerializable3 = parcel.readSerializable() as Image
      val readSerializable4 = parcel.readSerializable() as OptimizedImage
      val readSerializable5 = parcel.readSerializable() as Link
      SubscribedEcomLoyaltyItemUiModel(readString, readInt, readInt1, readInt2, readInt3, readSerializable, readString1, readString2, readSerializable1, readSerializable2, readSerializable3, readSerializable4, readSerializable5)
    }
    21 -> {
      val readString = parcel.readString()!!
      val readInt = parcel.readInt()
      val readParcelableList = ArrayList<SubscribedEcomLoyaltyItemUiModel>(readInt)
      var readInt6 = 0
      while (readInt6 != readInt) {
        // This list is read through the element model's CREATOR rather than its class, so the
        // writer must use the matching CodecUtils format for it.
        readInt6 = CodecUtils.readParcelableInto(SubscribedEcomLoyaltyItemUiModel.CREATOR, parcel, readParcelableList, readInt6, 1)
      }
      SubscribedEcomLoyaltyWidgetUiModel(readString, readParcelableList)
    }
    22 -> {
      val readString = parcel.readString()!!
      // The read order is a string, this nullable int, the Tag, then three strings. The
      // constructor takes the nullable int first and the Tag last.
      val readInt = if (parcel.readInt() == 0) null else parcel.readInt()
      val readSerializable = parcel.readSerializable() as Tag
      val readString1 = parcel.readString()!!
      val readString2 = parcel.readString()!!
      val readString3 = parcel.readString()
      UnsubscribedPrizeItemUiModel(readInt, readString, readString1, readString2, readString3, readSerializable)
    }
    23 -> {
      // Unlike most strings in this creator, this one has no !!, so null is allowed.
      val readString = parcel.readString()
      val readInt = parcel.readInt()
      val readParcelableList = ArrayList<UnsubscribedPrizeItemUiModel>(readInt)
      var readInt7 = 0
      while (readInt7 != readInt) {
        readInt7 = CodecUtils.readParcelableInto(UnsubscribedPrizeItemUiModel.CREATOR, parcel, readParcelableList, readInt7, 1)
      }
      UnsubscribedPrizeListUiModel(readString, readParcelableList)
    }
    24 -> {
      // Most fields here are nullable ints with a presence flag; only readInt5 is a plain int, and
      // the CharSequence is kept even when null.
      val readInt = if (parcel.readInt() == 0) null else parcel.readInt()
      val readString = parcel.readString()
      val readCharSequence = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel)
      val readString1 = parcel.readString()
      val readInt1 = if (parcel.readInt() == 0) null else parcel.readInt()
      val readInt2 = if (parcel.readInt() == 0) null else parcel.readInt()
      val readInt3 = if (parcel.readInt() == 0) null else parcel.readInt()
      val readInt4 = if (parcel.readInt() == 0) null else parcel.readInt()
      val readInt5 = parcel.readInt()
      val readInt6 = if (parcel.readInt() == 0) null else parcel.readInt()
      val readInt7 = if (parcel.readInt() == 0) null else parcel.readInt()
      BraveLinViewUiModel(readInt, readString, readCharSequence, readString1, readInt1, readInt2, readInt3, readInt4, readInt5, readInt6, readInt7)
    }
    // One int is read and ignored before the singleton is returned, as in the other object
    // branches.
    25 -> FeedbackRequest.also {
          parcel.readInt()
        }
    // The same single int is read and discarded as for FeedbackRequest.
    26 -> FeedbackStateThanks.also {
          parcel.readInt()
        }
    27 -> {
      // Both strings may be null, and the optional int uses the usual presence flag.
      val readString = parcel.readString()
      val readString1 = parcel.readString()
      val readInt = if (parcel.readInt() == 0) null else parcel.readInt()
      val readInt1 = parcel.readInt() != 0
      val readInt2 = parcel.readInt() != 0
      ChipUiModel(readString, readString1, readInt, readInt1, readInt2)
    }
    28 -> {
      val readInt = parcel.readInt()
      val readString = parcel.readString()!!
      val readInt1 = parcel.readInt() != 0
      // The delivery type is read by enum name, so an unknown name throws
      // IllegalArgumentException.
      val readDeliveryType = DeliveryType.valueOf(parcel.readString() as kotlin.String)
      val readInt2 = parcel.readInt()
      val readInt3 = parcel.readInt()
      val readString1 = parcel.readString()
      Delivery(readInt, readString, readInt1, readDeliveryType, readInt2, readInt3, readString1)
    }
    else -> {
      // The third string may be null, while the fourth, read after the flagged int, must not be.
      val readInt = parcel.readInt()
      val readString = parcel.readString()!!
      val readString1 = parcel.readString()!!
      val readString2 = parcel.readString()
      val readInt1 = if (parcel.readInt() == 0) null else parcel.readInt()
      val readString3 = parcel.readString()!!
      val readInt2 = parcel.readInt() != 0
      // The CharSequence may be null here, unlike in the counter branch.
      val readCharSequence = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel)
      Service2(readInt, readString, readString1, readString2, readInt1, readString3, readInt2, readCharSequence)
    }
  }
}
