package roulette.model

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import app.common3.Image
import app.deliverytype.DeliveryTypeDescriptionUiModel
import app.deliverytype.DeliveryTypeItemUiModel
import app.missions.BaseParcelable
import app.missions.CompletedMission
import app.missions.EmptyMissionsUiModel
import app.missions.MissionsCarouselViewUiModel
import app.missions.MissionsTierUiModel
import app.missions.UnActiveMission
import app.payment2.PaymentInfoUiModel
import app.payment2.PaymentMethodType
import app.payment2.PaymentMethodUiModel
import app.payment2.PaymentToken
import app.promo.banner.PromoBannerEmpty
import app.proto.rewards.CaretGravity
import app.search5.SearchCardUiModel
import app.statistics2.BalanceStatisticsViewUiModel
import app.statistics2.TimePeriod
import app.ui.args.TagViewUiModel
import app.util.CodecUtils
import app.util3.AppUtils
import delivery4.DeliveryType2
import receipt.CancelledReceipt
import toggle.ToggleStateLoading
import togglebutton.ui.FirstTextItem
import togglebutton.ui.SecondTextItem
import togglebutton.ui.SimpleToggleItemUiModel
import togglebutton.ui.ToggleContent

// Creator shared by several parcelable models; [type] selects the model to read or the array to create.
class ModelCreator(val type: Int) : Parcelable.Creator<Any> {
   /**
    * Each branch reads fields in exactly the order the matching writeToParcel writes them, and
    * nothing in the parcel marks field boundaries. Reordering, adding or removing a read on one
    * side without the other shifts every later value. The codes here must match the numbers the
    * CREATOR fields pass: 0 for RouletteWheelViewUiModel, 1 for PrizeUiModel, 4 for StopOnPrize.
    */
   override fun createFromParcel(parcel: Parcel): Any {
      return when (type) {
         1 -> {
            // The non-null assertion throws NullPointerException if a null string was written, so
            // this layout relies on both PrizeUiModel fields being non-null.
            val id = parcel.readString()!!
            val imageUrl = parcel.readString()!!
            PrizeUiModel(id, imageUrl)
         }
         2 -> {
            // Single-instance states consume one int and return the shared object. Their writer
            // must put exactly one int here, or the fields after it in an enclosing parcel are
            // misread.
            parcel.readInt()
            SpinState
         }
         3 -> {
            parcel.readInt()
            IdleState
         }
         5 -> {
            val methodCount = parcel.readInt()
            val methods = ArrayList<PaymentMethodUiModel>(methodCount)
            var index = 0
            while (index != methodCount) {
               index = CodecUtils.readParcelableInto(PaymentMethodUiModel.CREATOR, parcel, methods, index, 1)
            }

            val firstFlag = parcel.readInt() != 0
            val secondFlag = parcel.readInt() != 0
            val thirdFlag = parcel.readInt() != 0
            PaymentInfoUiModel(methods, firstFlag, secondFlag, thirdFlag)
         }
         6 -> {
            val number = parcel.readInt()
            val firstText = parcel.readString()!!
            val secondText = parcel.readString()!!
            val thirdText = parcel.readString()!!
            val firstValue = if (parcel.readInt() == 0) null else parcel.readInt()
            val secondValue = if (parcel.readInt() == 0) null else parcel.readInt()
            val thirdValue = if (parcel.readInt() == 0) null else parcel.readInt()
            val fourthValue = if (parcel.readInt() == 0) null else parcel.readInt()
            val tokens: ArrayList<PaymentToken>?
            if (parcel.readInt() == 0) {
               tokens = null
            } else {
               val tokenCount = parcel.readInt()
               tokens = ArrayList(tokenCount)
               var index = 0
               while (index != tokenCount) {
                  index = CodecUtils.readParcelableInto(PaymentToken.CREATOR, parcel, tokens, index, 1)
               }
            }

            val firstFlag = parcel.readInt() != 0
            val secondFlag = parcel.readInt() != 0
            // The enum is stored by constant name. valueOf throws IllegalArgumentException for an
            // unknown name, so renaming a constant breaks parcels written under the old name.
            val methodType = PaymentMethodType.valueOf(parcel.readString()!!)
            PaymentMethodUiModel(number, firstText, secondText, thirdText, firstValue, secondValue, thirdValue, fourthValue, tokens, firstFlag, secondFlag, methodType)
         }
         7 -> {
            val firstText = parcel.readString()
            val secondText = parcel.readString()!!
            val number = parcel.readInt()
            val optionalNumber = if (parcel.readInt() == 0) null else parcel.readInt()
            val thirdText = parcel.readString()
            val fourthText = parcel.readString()
            val fifthText = parcel.readString()
            val flag = parcel.readInt() != 0
            val sixthText = parcel.readString()
            PaymentToken(firstText!!, secondText, number, optionalNumber, thirdText, fourthText, fifthText, flag, sixthText!!)
         }
         8 -> {
            parcel.readInt()
            EmptyMissionsUiModel
         }
         17 -> {
            val optionalNumber = if (parcel.readInt() == 0) null else parcel.readInt()
            val number = parcel.readInt()
            // The nullable value comes first in the parcel but second in the constructor.
            SearchCardUiModel(number, optionalNumber)
         }
         18 -> {
            parcel.readInt()
            ToggleStateLoading
         }
         20 -> {
            val firstValue = if (parcel.readInt() == 0) null else parcel.readInt()
            val secondValue = if (parcel.readInt() == 0) null else parcel.readInt()
            // Reads a CharSequence in the layout written by TextUtils.writeToParcel, which keeps
            // spans that readString would drop.
            val text = TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel)
            val thirdValue = if (parcel.readInt() == 0) null else parcel.readInt()
            val fourthValue = if (parcel.readInt() == 0) null else parcel.readInt()
            DeliveryTypeDescriptionUiModel(firstValue, secondValue, text, thirdValue, fourthValue)
         }
         21 -> {
            val firstText = parcel.readString()!!
            val secondText = parcel.readString()!!
            val thirdText = parcel.readString()
            val firstNumber = parcel.readInt()
            val firstFlag = parcel.readInt() != 0
            val secondNumber = parcel.readInt()
            val secondFlag = parcel.readInt() != 0
            val deliveryType = parcel.readSerializable() as DeliveryType2?
            val fourthText = parcel.readString()
            val descriptions: ArrayList<DeliveryTypeDescriptionUiModel>?
            if (parcel.readInt() == 0) {
               descriptions = null
            } else {
               val descriptionCount = parcel.readInt()
               descriptions = ArrayList(descriptionCount)
               var index = 0
               while (index != descriptionCount) {
                  index = CodecUtils.readParcelableInto(DeliveryTypeDescriptionUiModel.CREATOR, parcel, descriptions, index, 1)
               }
            }

            // A nullable Boolean has three states: (0) is null, (1, 0) is false and (1, nonzero)
            // is true.
            val optionalFlag = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            DeliveryTypeItemUiModel(firstText, secondText, thirdText, firstNumber, firstFlag, secondNumber, secondFlag, deliveryType, fourthText, descriptions, optionalFlag)
         }
         22 -> {
            val content = parcel.readParcelable<Parcelable>(SimpleToggleItemUiModel::class.java.classLoader) as ToggleContent?
            val firstFlag = parcel.readInt() != 0
            val secondFlag = parcel.readInt() != 0
            SimpleToggleItemUiModel(content, firstFlag, secondFlag)
         }
         23 -> {
            val number = parcel.readInt()
            FirstTextItem(number)
         }
         24 -> {
            val number = parcel.readInt()
            SecondTextItem(number)
         }
         else -> {
            // Any code outside 0 to 28 lands here and yields PromoBannerEmpty after consuming one
            // int. A mistyped code in a CREATOR therefore fails silently instead of throwing.
            parcel.readInt()
            PromoBannerEmpty
         }
      }
   }

   /**
    * The element type for each code must match the type built by the same code in
    * createFromParcel. The unchecked casts in each CREATOR field depend on this.
    */
   override fun newArray(size: Int): Array<out Any?> {
      return when (type) {
         1 -> arrayOfNulls<PrizeUiModel>(size)
         2 -> arrayOfNulls<SpinState>(size)
         3 -> arrayOfNulls<IdleState>(size)
         5 -> arrayOfNulls<PaymentInfoUiModel>(size)
         6 -> arrayOfNulls<PaymentMethodUiModel>(size)
         7 -> arrayOfNulls<PaymentToken>(size)
         8 -> arrayOfNulls<EmptyMissionsUiModel>(size)
         17 -> arrayOfNulls<SearchCardUiModel>(size)
         18 -> arrayOfNulls<ToggleStateLoading>(size)
         20 -> arrayOfNulls<DeliveryTypeDescriptionUiModel>(size)
         21 -> arrayOfNulls<DeliveryTypeItemUiModel>(size)
         22 -> arrayOfNulls<SimpleToggleItemUiModel>(size)
         23 -> arrayOfNulls<FirstTextItem>(size)
         24 -> arrayOfNulls<SecondTextItem>(size)
         else -> arrayOfNulls<PromoBannerEmpty>(size)
      }
   }
}
