/*
 * Rebuilds screen argument objects from a Parcel for the type that the constructor's creatorId
 * names. createFromParcel and newArray branch on the same id, so each id has to name the same type
 * in both. Every branch reads fields in the exact order that the type's writer wrote them. A
 * nullable value is preceded by an int flag where 0 means null. Booleans are ints where nonzero
 * means true. Enums are written by name, and collections as a count followed by their elements.
 * Ids with no branch, such as 0, 4 to 6, 23 and anything above 24, read
 * CardSettingsScreenArguments through its own creator.
 */
package app.parcelable

import android.os.Parcel
import android.os.Parcelable
import android.text.TextUtils
import address.Region
import app.model2.CardSettingsScreenArguments
import app.screen.ButtonColors
import app.screen.IconPosition
import app.screen.MessageScreenArguments
import app.screen.MessageScreenArgumentsV2
import app.screen.MessageStyle
import app.screen.OptionItemUiModel
import app.search.filters.FiltersFragmentArguments
import app.screen.args.AddressArguments
import app.screen.args.ApplyStoreScreenArguments
import app.screen.args.Delivery
import app.screen.args.DeliveryScreenArguments
import app.screen.args.DeliveryTimeSlotsScreenArguments
import app.screen.args.DeliveryTypesHostScreenArguments
import app.screen.args.DeliveryTypesMapScreenArguments
import app.screen.args.DeliveryTypesTabsScreenArguments
import app.screen.args.OutOfStockForDeliveryScreenArguments
import app.screen.args.OutOfStockForPickupScreenArguments
import app.screen.args.Pickup
import app.screen.args.PostponedProductInfo
import app.screen.args.ProductReplacementArguments
import app.screen.args.ProductReplacementDefaultArguments
import app.screen.args.SelectionMode
import app.screen.args.SpecialTimeslotsArguments
import app.screen.args.StoreArguments
import app.store.Store
import app.user.model.UserAddress
import location.Coordinates
import delivery.DeliveryEntryPoint
import delivery.DeliveryTypesParams
import java.io.Serializable
/**
 * The merged creator of the screens' argument models (each model now reads its own parcel, and
 * the screens' models name [ParcelableCreator.create]). One creator serves many argument types, and creatorId picks which type is read. Any id outside
 * 0..28 falls through to CardSettingsScreenArguments.
 */
class ParcelableKindCreator
/**
 * Constructor with an explicit creator index.
 */(private val creatorId: Int) : Parcelable.Creator<Any?> {
    // Reading out of step with the writer shifts every later read onto the wrong bytes. That shows
    // up as garbage values, a failed valueOf, or a null hitting a !! check.
    override fun createFromParcel(parcel: Parcel): Any? {
        when (creatorId) {
            // Reads 33 constructor arguments. For a nullable int, a flag of 0 gives null and reads
            // nothing more; a flag of 1 followed by 42 gives 42. Each !! on a string throws if
            // null was written. The CharSequence goes through TextUtils' creator, so styled text
            // spans survive.
            1 -> return MessageScreenArguments(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readString()!!,
                ButtonColors.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else ButtonColors.valueOf(parcel.readString()!!),
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readInt(),
                IconPosition.valueOf(parcel.readString()!!),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt(),
            if (parcel.readInt() == 0) null else parcel.readInt()
            )

            // Reads ten fields. MessageStyle is stored by its name, so renaming one of its
            // constants breaks parcels that were written before the rename.
            2 -> return MessageScreenArgumentsV2(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                TextUtils.CHAR_SEQUENCE_CREATOR.createFromParcel(parcel),
                parcel.readString()!!,
                parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcel.readInt(),
                if (parcel.readInt() == 0) null else parcel.readInt(),
                MessageStyle.valueOf(parcel.readString()!!),
                parcel.readInt() != 0
            )

            // The parcel holds int, string, int, int, but the constructor takes the string last.
            // Kotlin evaluates arguments left to right, so the first int and the string are read
            // into locals before the call.
            3 -> {
                val first = parcel.readInt()
                val text = parcel.readString()!!
                return OptionItemUiModel(
                    first,
                    parcel.readInt(),
                    parcel.readInt(),
                    text
                )
            }

            // The store comes back through Java serialization, and the cast throws if another
            // class was written. The postponed product is read by its own creator, and only when
            // its flag is set.
            7 -> return ApplyStoreScreenArguments(
                parcel.readSerializable() as Store,
                if (parcel.readInt() == 0) null else PostponedProductInfo.CREATOR.createFromParcel(parcel)
            )

            // The nested entry point is loaded with this class's class loader so that its class
            // can be found. The !! means a null entry point cannot be read back.
            8 -> return DeliveryScreenArguments(
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else PostponedProductInfo.CREATOR.createFromParcel(parcel),
                parcel.readParcelable<DeliveryEntryPoint>(DeliveryScreenArguments::class.java.classLoader)!!
            )

            // The address is serialized like the store in id 7, then come two booleans and the
            // optional postponed product.
            9 -> return DeliveryTimeSlotsScreenArguments(
                parcel.readSerializable() as UserAddress,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else PostponedProductInfo.CREATOR.createFromParcel(parcel)
            )

            // Delivery and Pickup (id 11) share this layout. Pickup adds serialized coordinates at
            // the end.
            10 -> return Delivery(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else PostponedProductInfo.CREATOR.createFromParcel(parcel)
            )

            11 -> return Pickup(
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else PostponedProductInfo.CREATOR.createFromParcel(parcel),
                parcel.readSerializable() as Coordinates
            )

            // The selection mode must be present. The parameters may be null, so they have no !!.
            12 -> return DeliveryTypesHostScreenArguments(
                parcel.readParcelable<SelectionMode>(DeliveryTypesHostScreenArguments::class.java.classLoader)!!,
                parcel.readParcelable<DeliveryTypesParams>(DeliveryTypesHostScreenArguments::class.java.classLoader)
            )

            // Holds only the selection mode, which must be present.
            13 -> return DeliveryTypesMapScreenArguments(
                parcel.readParcelable<SelectionMode>(
                    DeliveryTypesMapScreenArguments::class.java.classLoader
                )!!
            )

            // Same layout as id 12, with the nullable parameters last.
            14 -> return DeliveryTypesTabsScreenArguments(
                parcel.readParcelable<SelectionMode>(
                    DeliveryTypesTabsScreenArguments::class.java.classLoader
                )!!,
                parcel.readParcelable<DeliveryTypesParams>(DeliveryTypesTabsScreenArguments::class.java.classLoader)
            )

            // The list is an int count followed by that many serialized items, and each item may
            // be null. A count of 0 gives an empty list, while a negative count makes the
            // ArrayList constructor throw.
            15 -> return OutOfStockForDeliveryScreenArguments(
                parcel.readString()!!,
                parcel.readInt().let { size ->
                    ArrayList<Serializable?>(size).apply {
                        // Reads exactly as many elements as the stored count, so the count and the
                        // items stay in step.
                        for (i in 0 until size) {
                            add(parcel.readSerializable())
                        }
                    }
                }
            )

            // Reads a string, a long and four strings in that order.
            16 -> return OutOfStockForPickupScreenArguments(
                parcel.readString()!!,
                parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )

            // Reads two strings.
            17 -> return PostponedProductInfo(
                parcel.readString()!!,
                parcel.readString()!!
            )

            // The third value is an optional long, read only when its flag is nonzero.
            18 -> return ProductReplacementDefaultArguments(
                parcel.readString()!!,
                parcel.readInt() != 0,
                if (parcel.readInt() == 0) null else parcel.readLong(),
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!
            )

            // Reads a string, a boolean and a string.
            19 ->  return ProductReplacementArguments(
                parcel.readString()!!,
                parcel.readInt() != 0,
                parcel.readString()!!
            )

            // The coordinates are two optional doubles, each with its own flag, so one can be null
            // while the other is present.
            20 ->  return AddressArguments(parcel.readString()!!,
                if (parcel.readInt() == 0) null else parcel.readDouble(),
                if (parcel.readInt() == 0) null else parcel.readDouble()
            )

            // A LinkedHashSet keeps the regions in the order they were written. An unknown region
            // name makes valueOf throw.
            21 ->  return StoreArguments(parcel.readString()!!,
                parcel.readInt().let { size ->
                    LinkedHashSet<Region>(size).apply {
                        // Each region is stored by its enum name.
                        for (i in 0 until size) {
                            add(Region.valueOf(parcel.readString()!!))
                        }
                    }
                }
            )

            // Coordinates are serialized as in id 11, the region is stored by name, and an
            // optional postponed product comes last.
            22 ->  return SpecialTimeslotsArguments(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readSerializable() as Coordinates,
                Region.valueOf(parcel.readString()!!),
                if (parcel.readInt() == 0) null else PostponedProductInfo.CREATOR.createFromParcel(
                    parcel
                )
            )

            // The nested type of the second argument is inferred from the constructor parameter.
            24 ->  return FiltersFragmentArguments(
                parcel.readString()!!,
                parcel.readParcelable(FiltersFragmentArguments::class.java.classLoader)!!
            )
            else -> return CardSettingsScreenArguments.CREATOR.createFromParcel(parcel)
        }
    }

    // Each array is created with its element class and cast to Array<Any?>. The cast succeeds
    // because JVM object arrays are covariant, but storing an element of another class would throw
    // ArrayStoreException.
    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> {
        // The ids here mirror those in createFromParcel, and unmatched ids go to the same
        // CardSettingsScreenArguments creator.
        when (creatorId) {
            1 -> return arrayOfNulls<MessageScreenArguments>(size) as Array<Any?>
            2 -> return arrayOfNulls<MessageScreenArgumentsV2>(size) as Array<Any?>
            3 -> return arrayOfNulls<OptionItemUiModel>(size) as Array<Any?>
            7 -> return arrayOfNulls<ApplyStoreScreenArguments>(size) as Array<Any?>
            8 -> return arrayOfNulls<DeliveryScreenArguments>(size) as Array<Any?>
            9 -> return arrayOfNulls<DeliveryTimeSlotsScreenArguments>(size) as Array<Any?>
            10 -> return arrayOfNulls<Delivery>(size) as Array<Any?>
            11 -> return arrayOfNulls<Pickup>(size) as Array<Any?>
            12 -> return arrayOfNulls<DeliveryTypesHostScreenArguments>(size) as Array<Any?>
            13 -> return arrayOfNulls<DeliveryTypesMapScreenArguments>(size) as Array<Any?>
            14 -> return arrayOfNulls<DeliveryTypesTabsScreenArguments>(size) as Array<Any?>
            15 -> return arrayOfNulls<OutOfStockForDeliveryScreenArguments>(size) as Array<Any?>
            16 -> return arrayOfNulls<OutOfStockForPickupScreenArguments>(size) as Array<Any?>
            17 -> return arrayOfNulls<PostponedProductInfo>(size) as Array<Any?>
            18 -> return arrayOfNulls<ProductReplacementDefaultArguments>(size) as Array<Any?>
            19 -> return arrayOfNulls<ProductReplacementArguments>(size) as Array<Any?>
            20 -> return arrayOfNulls<AddressArguments>(size) as Array<Any?>
            21 -> return arrayOfNulls<StoreArguments>(size) as Array<Any?>
            22 -> return arrayOfNulls<SpecialTimeslotsArguments>(size) as Array<Any?>
            24 -> return arrayOfNulls<FiltersFragmentArguments>(size) as Array<Any?>
            else -> return CardSettingsScreenArguments.CREATOR.newArray(size) as Array<Any?>
        }
    }

}
