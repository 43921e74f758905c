package app.parcel2

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import app.cart.ui.CartStateControllerUiModel
import app.cart.ui.QuantityInUnit
import app.cart.ui.WarningButtonUiModel
import checkout.CheckoutUiModel
import checkout2.CheckoutButtonUiModel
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
import app.home.widget.DeliveryType
import app.model3.Delivery
import app.model3.Service2
import app.price.ui.PriceUiModel
import prize.UnsubscribedPrizeItemUiModel
import prize.UnsubscribedPrizeListUiModel
import rx.feedback.FeedbackRequest
import rx.feedback.FeedbackStateThanks
import app.util.CodecUtils
import java.util.ArrayList
import java.util.Date

// Creator shared by several parcelable models; type selects which one is built
class ModelCreator(private val type: Int) : Parcelable.Creator<Any> {
  /**
   * Keep these type numbers matched to the branches in createFromParcel; any unlisted value,
   * negatives included, falls to Service2.
   */
  override public fun newArray(size: Int): Array<Any?> = when (type) {
    4 -> arrayOfNulls<CartStateControllerUiModel>(size) as Array<Any?>
    5 -> arrayOfNulls<QuantityInUnit>(size) as Array<Any?>
    6 -> arrayOfNulls<WarningButtonUiModel>(size) as Array<Any?>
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
    22 -> arrayOfNulls<UnsubscribedPrizeItemUiModel>(size) as Array<Any?>
    23 -> arrayOfNulls<UnsubscribedPrizeListUiModel>(size) as Array<Any?>
    25 -> arrayOfNulls<FeedbackRequest>(size) as Array<Any?>
    26 -> arrayOfNulls<FeedbackStateThanks>(size) as Array<Any?>
    28 -> arrayOfNulls<Delivery>(size) as Array<Any?>
    else -> arrayOfNulls<Service2>(size) as Array<Any?>
  }

  /**
   * Each branch reads fields in exactly the order its model writes them; one extra or missing read
   * shifts every later field.
   */
  override public fun createFromParcel(parcel: Parcel): Any? = when (type) {
    4 -> {
      val readString = parcel.readString()!!
      val readParcelable = parcel.readParcelable<PriceUiModel>(CartStateControllerUiModel::class.java.classLoader)!!
      val readParcelable1 = parcel.readParcelable<CounterViewUiModel>(CartStateControllerUiModel::class.java.classLoader)!!
      val readInt = parcel.readInt()
      val readInt1 = parcel.readInt() != 0
      val readInt2 = parcel.readInt()
      val readInt3 = parcel.readInt() != 0
      // Nullable Boolean: a presence flag, then the value as an int.
      val readInt4 = if (parcel.readInt() == 0) null else parcel.readInt() != 0
      val readSerializable = parcel.readSerializable() as Date
      val readInt5 = parcel.readInt() != 0
      // Read inline with no presence flag, so this field is always present in the stream.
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
    9 -> {
      // The boolean comes before the int on the wire, though the constructor takes the int first;
      // the stream order is what must match the writer.
      val readString = parcel.readString()!!
      val readInt1 = parcel.readInt() != 0
      val readInt = parcel.readInt()
      AlertTextUiModel(readString, readInt, readInt1)
    }
    10 -> {
      val readInt = parcel.readInt()
      // CHAR_SEQUENCE_CREATOR keeps spans and pairs with TextUtils.writeToParcel. A null result is
      // rejected here.
      val readCharSequence = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel)!!
      val readString = parcel.readString()
      val readInt1 = if (parcel.readInt() == 0) null else parcel.readInt()
      val readInt2 = parcel.readInt() != 0
      val readInt3 = parcel.readInt() != 0
      val readAlertTextUiModel = if (parcel.readInt() == 0) null else AlertTextUiModel.CREATOR.createFromParcel(parcel)!!
      val readInt4 = parcel.readInt() != 0
      val readInt5 = if (parcel.readInt() == 0) null else parcel.readInt()
      CounterViewUiModel(readInt, readCharSequence, readString, readInt1, readInt2, readInt3, readAlertTextUiModel, readInt4, readInt5)
    }
    11 -> {
      val readString = parcel.readString()!!
      val readString1 = parcel.readString()
      val readParcelable = parcel.readParcelable<CouponsCardContent>(CouponsCardUiModel::class.java.classLoader)!!
      val readString2 = parcel.readString()!!
      val readString3 = parcel.readString()!!
      val readInt = parcel.readInt() != 0
      val readString4 = parcel.readString()
      val readLoyaltyObjectType = LoyaltyObjectType.valueOf(parcel.readString() as kotlin.String)
      CouponsCardUiModel(readString, readString1, readParcelable, readString2, readString3, readInt, readString4, readLoyaltyObjectType)
    }
    // A singleton: the same instance is returned every time. The discarded int keeps the parcel
    // position in step.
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
      // The wrapper's class loader resolves whichever concrete DeliveryTimeUiModelSource was
      // written.
      val readParcelable = parcel.readParcelable<DeliveryTimeUiModelSource>(DeliveryMethodWrapper::class.java.classLoader)!!
      DeliveryMethodWrapper(readParcelable)
    }
    18 -> EmptyDeliveryData.also {
          parcel.readInt()
        }
    22 -> {
      val readString = parcel.readString()!!
      // The optional int is read second but passed first to the constructor.
      val readInt = if (parcel.readInt() == 0) null else parcel.readInt()
      val readSerializable = parcel.readSerializable() as Tag
      val readString1 = parcel.readString()!!
      val readString2 = parcel.readString()!!
      val readString3 = parcel.readString()
      // Argument order differs from read order, so check both lists when editing.
      UnsubscribedPrizeItemUiModel(readInt, readString, readString1, readString2, readString3, readSerializable)
    }
    23 -> {
      // Unlike the list model's other fields, this header string may be null.
      val readString = parcel.readString()
      val readInt = parcel.readInt()
      val readParcelableList = ArrayList<UnsubscribedPrizeItemUiModel>(readInt)
      var readInt7 = 0
      while (readInt7 != readInt) {
        readInt7 = CodecUtils.readParcelableInto(UnsubscribedPrizeItemUiModel.CREATOR, parcel, readParcelableList, readInt7, 1)
      }
      UnsubscribedPrizeListUiModel(readString, readParcelableList)
    }
    // Singletons again: the discarded int only keeps the position aligned.
    25 -> FeedbackRequest.also {
          parcel.readInt()
        }
    26 -> FeedbackStateThanks.also {
          parcel.readInt()
        }
    28 -> {
      val readInt = parcel.readInt()
      val readString = parcel.readString()!!
      val readInt1 = parcel.readInt() != 0
      val readDeliveryType = DeliveryType.valueOf(parcel.readString() as kotlin.String)
      val readInt2 = parcel.readInt()
      val readInt3 = parcel.readInt()
      val readString1 = parcel.readString()
      Delivery(readInt, readString, readInt1, readDeliveryType, readInt2, readInt3, readString1)
    }
    else -> {
      val readInt = parcel.readInt()
      val readString = parcel.readString()!!
      val readString1 = parcel.readString()!!
      val readString2 = parcel.readString()
      val readInt1 = if (parcel.readInt() == 0) null else parcel.readInt()
      val readString3 = parcel.readString()!!
      val readInt2 = parcel.readInt() != 0
      // May be null; CHAR_SEQUENCE_CREATOR returns null when a null was written.
      val readCharSequence = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel)
      Service2(readInt, readString, readString1, readString2, readInt1, readString3, readInt2, readCharSequence)
    }
  }
}
