/*
 * Rebuilds many unrelated UI models from an Android Parcel, using the integer given at
 * construction to decide which fields to read and in what order, and makes typed arrays under the
 * same numbering. A Parcel has no field names, so each branch of createFromParcel must read values
 * in exactly the order its model wrote them; one misread shifts every later value. Nullable
 * numbers are an int flag followed by the value, lists are a count followed by elements read
 * through CodecUtils, and singleton objects consume one int. Numbers outside 0 to 28 fall to
 * PromoBannerEmpty in both methods.
 */
package roulette.model

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import app.common3.Image
import app.deliverytype.DeliveryTypeDescriptionUiModel
import app.deliverytype.DeliveryTypeItemUiModel
import app.events.CustomPeriod
import app.events.MonthPeriod
import app.events.WeekPeriod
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
import syleno.PresentUiModel
import receipt.ApprovedReceipt
import receipt.CancelledReceipt
import receipt.NotPaidReceipt
import toggle.ToggleStateEmpty
import toggle.ToggleStateLoading
import togglebutton.ui.FirstTextItem
import togglebutton.ui.SecondTextItem
import togglebutton.ui.SimpleToggleItemUiModel
import togglebutton.ui.ToggleContent

// Creator shared by several parcelable models; [type] selects the model to read or the array to create.
class ModelCreator(val type: Int) : Parcelable.Creator<Any> {

   /**
    * Each branch must consume exactly what its model wrote, because the next object read from the
    * same parcel starts wherever this branch leaves the position.
    */
   override fun createFromParcel(parcel: Parcel): Any {
      return when (type) {
         0 -> {
            // Same layout as RouletteWheelViewUiModel.CREATOR: first the prize count, then each
            // prize. readParcelableInto returns the next index and the loop stops when that index
            // equals the count, so a count of 0 reads no prizes.
            val prizeCount = parcel.readInt()
            val prizes = ArrayList<PrizeUiModel>(prizeCount)
            var index = 0
            while (index != prizeCount) {
               index = CodecUtils.readParcelableInto(PrizeUiModel.CREATOR, parcel, prizes, index, 1)
            }

            // Presence flag: 0 means null with no value after it, and any other int means the next
            // int is the value. For example, ints 1, 7 give 7 and a lone 0 gives null.
            val cursorColor = if (parcel.readInt() == 0) null else parcel.readInt()
            val oddSectorColor = if (parcel.readInt() == 0) null else parcel.readInt()
            val evenSectorColor = if (parcel.readInt() == 0) null else parcel.readInt()
            val buttonText = parcel.readString()
            val buttonTextColor = if (parcel.readInt() == 0) null else parcel.readInt()
            val buttonBackgroundColor = if (parcel.readInt() == 0) null else parcel.readInt()
            val minPrizesCount = if (parcel.readInt() == 0) null else parcel.readInt()
            // The cast to non-null RouletteState fails if a null parcelable was written here.
            val wheelState = parcel.readParcelable<Parcelable>(RouletteWheelViewUiModel::class.java.classLoader) as RouletteState
            // Booleans travel as ints, and any nonzero int reads as true.
            val isFadedRoulette = parcel.readInt() != 0
            val allowButtonPulse = parcel.readInt() != 0
            RouletteWheelViewUiModel(prizes, cursorColor, oddSectorColor, evenSectorColor, buttonText, buttonTextColor, buttonBackgroundColor, minPrizesCount, wheelState, isFadedRoulette, allowButtonPulse)
         }
         1 -> {
            val id = parcel.readString()!!
            val imageUrl = parcel.readString()!!
            PrizeUiModel(id, imageUrl)
         }
         2 -> {
            // Reads and discards one int, then returns the shared object without building a new
            // one. The writer must also put exactly one int here, or the position drifts.
            parcel.readInt()
            SpinState
         }
         3 -> {
            parcel.readInt()
            IdleState
         }
         4 -> {
            // prizeId may be null, because readString returns null when null was written.
            val prizeId = parcel.readString()
            StopOnPrize(prizeId)
         }
         5 -> {
            // Each method is read inline through PaymentMethodUiModel.CREATOR, so no class name
            // precedes the elements.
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
            // The !! throws NullPointerException if a null string was written for one of these
            // required texts.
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
            // The enum is stored by name, and valueOf throws IllegalArgumentException for any name
            // PaymentMethodType lacks.
            val methodType = PaymentMethodType.valueOf(parcel.readString()!!)
            PaymentMethodUiModel(number, firstText, secondText, thirdText, firstValue, secondValue, thirdValue, fourthValue, tokens, firstFlag, secondFlag, methodType)
         }
         7 -> {
            val firstText = parcel.readString()
            val secondText = parcel.readString()!!
            val number = parcel.readInt()
            // Same presence-flag layout as the colours in branch 0.
            val optionalNumber = if (parcel.readInt() == 0) null else parcel.readInt()
            val thirdText = parcel.readString()
            val fourthText = parcel.readString()
            val fifthText = parcel.readString()
            val flag = parcel.readInt() != 0
            val sixthText = parcel.readString()
            PaymentToken(firstText, secondText, number, optionalNumber, thirdText, fourthText, fifthText, flag, sixthText)
         }
         8 -> {
            parcel.readInt()
            EmptyMissionsUiModel
         }
         9 -> {
            // The wire order is firstText, optional number, secondText, number, but the
            // constructor takes number first. Reordering either side must keep the parcel order
            // matched to the writer.
            val firstText = parcel.readString()!!
            val optionalNumber = if (parcel.readInt() == 0) null else parcel.readInt()
            val secondText = parcel.readString()
            val number = parcel.readInt()
            CompletedMission(number, optionalNumber, firstText, secondText)
         }
         10 -> {
            val firstText = parcel.readString()!!
            val secondText = parcel.readString()
            // Wire order is the required text, the nullable text, then the int.
            val number = parcel.readInt()
            UnActiveMission(firstText, secondText, number)
         }
         11 -> {
            // A count, then each tier read inline through MissionsTierUiModel.CREATOR, which
            // re-enters branch-12-style reading for every tier.
            val tierCount = parcel.readInt()
            val tiers = ArrayList<MissionsTierUiModel>(tierCount)
            var index = 0
            while (index != tierCount) {
               index = CodecUtils.readParcelableInto(MissionsTierUiModel.CREATOR, parcel, tiers, index, 1)
            }

            MissionsCarouselViewUiModel(tiers)
         }
         12 -> {
            val firstText = parcel.readString()!!
            val secondText = parcel.readString()!!
            val firstCount = parcel.readInt()
            val firstItems = ArrayList<Parcelable>(firstCount)
            var firstIndex = 0
            // Three lists are read this way, each with its count before its items, using
            // readParcelableClassInto with MissionsTierUiModel's class.
            while (firstIndex != firstCount) {
               firstIndex = CodecUtils.readParcelableClassInto(MissionsTierUiModel::class.java, parcel, firstItems, firstIndex, 1)
            }

            // The cast to BaseParcelable? lets a written null through.
            val content = parcel.readParcelable<Parcelable>(MissionsTierUiModel::class.java.classLoader) as BaseParcelable?
            val firstNumber = parcel.readInt()
            val secondNumber = parcel.readInt()
            val thirdNumber = parcel.readInt()
            val fourthNumber = parcel.readInt()
            val secondCount = parcel.readInt()
            val secondItems = ArrayList<Parcelable>(secondCount)
            var secondIndex = 0
            while (secondIndex != secondCount) {
               secondIndex = CodecUtils.readParcelableClassInto(MissionsTierUiModel::class.java, parcel, secondItems, secondIndex, 1)
            }

            val thirdCount = parcel.readInt()
            val thirdItems = ArrayList<Parcelable>(thirdCount)
            var thirdIndex = 0
            while (thirdIndex != thirdCount) {
               thirdIndex = CodecUtils.readParcelableClassInto(MissionsTierUiModel::class.java, parcel, thirdItems, thirdIndex, 1)
            }

            MissionsTierUiModel(firstText, secondText, firstItems, content, firstNumber, secondNumber, thirdNumber, fourthNumber, secondItems, thirdItems)
         }
         13 -> {
            val firstText = parcel.readString()!!
            // readSerializable restores the Image, and the non-null cast fails if null was
            // written.
            val image = parcel.readSerializable() as Image
            val spanned = AppUtils.readSpannedString(parcel)
            val optionalNumber = if (parcel.readInt() == 0) null else parcel.readInt()
            // The tag is nullable and is read with the class loader of PresentUiModel.
            val tag = parcel.readParcelable<Parcelable>(PresentUiModel::class.java.classLoader) as TagViewUiModel?
            val secondText = parcel.readString()
            PresentUiModel(firstText, image, spanned, optionalNumber, tag, secondText)
         }
         14 -> {
            val number = parcel.readInt()
            val firstText = parcel.readString()!!
            val secondText = parcel.readString()!!
            val thirdText = parcel.readString()
            // This branch reads its spanned text through CaretGravity.readSpannedString, while
            // branch 13 uses AppUtils.readSpannedString. Each reader must match its own model's
            // writer.
            val spanned = CaretGravity.readSpannedString(parcel)
            val flag = parcel.readInt() != 0
            val fourthText = parcel.readString()
            ApprovedReceipt(number, firstText, secondText, thirdText, spanned, flag, fourthText)
         }
         15 -> {
            val firstNumber = parcel.readInt()
            val text = parcel.readString()!!
            val secondNumber = parcel.readInt()
            CancelledReceipt(firstNumber, text, secondNumber)
         }
         16 -> {
            val firstNumber = parcel.readInt()
            val firstText = parcel.readString()!!
            // The wire order puts the flag between the first text and the second number. The
            // constructor takes both numbers, then both texts, then the flag.
            val flag = parcel.readInt() != 0
            val secondNumber = parcel.readInt()
            val secondText = parcel.readString()!!
            NotPaidReceipt(firstNumber, secondNumber, firstText, secondText, flag)
         }
         17 -> {
            // The optional number comes before the required one on the wire, but the constructor
            // takes the required number first.
            val optionalNumber = if (parcel.readInt() == 0) null else parcel.readInt()
            val number = parcel.readInt()
            SearchCardUiModel(number, optionalNumber)
         }
         18 -> {
            parcel.readInt()
            ToggleStateLoading
         }
         19 -> {
            parcel.readInt()
            ToggleStateEmpty
         }
         20 -> {
            val firstValue = if (parcel.readInt() == 0) null else parcel.readInt()
            val secondValue = if (parcel.readInt() == 0) null else parcel.readInt()
            // CHAR_SEQUENCE_CREATOR reads a CharSequence in the form TextUtils.writeToParcel
            // produces, which keeps its spans.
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
            // Nullable serializable, so the cast allows null.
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

            // A nullable Boolean in two ints: a lone 0 gives null, 1 then 0 gives false, and 1
            // then any nonzero gives true.
            val optionalFlag = if (parcel.readInt() == 0) null else parcel.readInt() != 0
            DeliveryTypeItemUiModel(firstText, secondText, thirdText, firstNumber, firstFlag, secondNumber, secondFlag, deliveryType, fourthText, descriptions, optionalFlag)
         }
         22 -> {
            // The toggle content is nullable and read with SimpleToggleItemUiModel's class loader.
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
         25 -> {
            val number = parcel.readInt()
            // Branches 25 to 27 share one layout: an int, two longs and a boolean. Only the class
            // built differs, so the type number alone decides which period comes back.
            val start = parcel.readLong()
            val end = parcel.readLong()
            val flag = parcel.readInt() != 0
            CustomPeriod(number, start, end, flag)
         }
         26 -> {
            val number = parcel.readInt()
            val start = parcel.readLong()
            val end = parcel.readLong()
            val flag = parcel.readInt() != 0
            MonthPeriod(number, start, end, flag)
         }
         27 -> {
            val number = parcel.readInt()
            val start = parcel.readLong()
            val end = parcel.readLong()
            val flag = parcel.readInt() != 0
            WeekPeriod(number, start, end, flag)
         }
         28 -> {
            // Each double has its own presence int. For example, ints and doubles 1, 2.5, 0, 1,
            // 4.0 give 2.5, null, 4.0.
            val firstValue = if (parcel.readInt() == 0) null else parcel.readDouble()
            val secondValue = if (parcel.readInt() == 0) null else parcel.readDouble()
            val thirdValue = if (parcel.readInt() == 0) null else parcel.readDouble()
            // TimePeriod is stored by name, and valueOf throws for an unknown name.
            val timePeriod = TimePeriod.valueOf(parcel.readString()!!)
            BalanceStatisticsViewUiModel(firstValue, secondValue, thirdValue, timePeriod)
         }
         else -> {
            // Any type outside 0 to 28, negative numbers included, lands here.
            parcel.readInt()
            PromoBannerEmpty
         }
      }
   }

   /**
    * The numbering must match createFromParcel, because the branch fixes the array's element type.
    * For example, a creator with type 5 makes PaymentInfoUiModel arrays.
    */
   override fun newArray(size: Int): Array<out Any?> {
      return when (type) {
         0 -> arrayOfNulls<RouletteWheelViewUiModel>(size)
         1 -> arrayOfNulls<PrizeUiModel>(size)
         2 -> arrayOfNulls<SpinState>(size)
         3 -> arrayOfNulls<IdleState>(size)
         4 -> arrayOfNulls<StopOnPrize>(size)
         5 -> arrayOfNulls<PaymentInfoUiModel>(size)
         6 -> arrayOfNulls<PaymentMethodUiModel>(size)
         7 -> arrayOfNulls<PaymentToken>(size)
         8 -> arrayOfNulls<EmptyMissionsUiModel>(size)
         9 -> arrayOfNulls<CompletedMission>(size)
         10 -> arrayOfNulls<UnActiveMission>(size)
         11 -> arrayOfNulls<MissionsCarouselViewUiModel>(size)
         12 -> arrayOfNulls<MissionsTierUiModel>(size)
         13 -> arrayOfNulls<PresentUiModel>(size)
         14 -> arrayOfNulls<ApprovedReceipt>(size)
         15 -> arrayOfNulls<CancelledReceipt>(size)
         16 -> arrayOfNulls<NotPaidReceipt>(size)
         17 -> arrayOfNulls<SearchCardUiModel>(size)
         18 -> arrayOfNulls<ToggleStateLoading>(size)
         19 -> arrayOfNulls<ToggleStateEmpty>(size)
         20 -> arrayOfNulls<DeliveryTypeDescriptionUiModel>(size)
         21 -> arrayOfNulls<DeliveryTypeItemUiModel>(size)
         22 -> arrayOfNulls<SimpleToggleItemUiModel>(size)
         23 -> arrayOfNulls<FirstTextItem>(size)
         24 -> arrayOfNulls<SecondTextItem>(size)
         25 -> arrayOfNulls<CustomPeriod>(size)
         26 -> arrayOfNulls<MonthPeriod>(size)
         27 -> arrayOfNulls<WeekPeriod>(size)
         28 -> arrayOfNulls<BalanceStatisticsViewUiModel>(size)
         else -> arrayOfNulls<PromoBannerEmpty>(size)
      }
   }
}
