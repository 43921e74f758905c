/*
 * Recreates the bonus screens' models from parcels, choosing the model by the kind the factory was
 * built with. Each branch reads the fields in exactly the order its model writes them, so a change
 * on one side needs the same change on the other. Kinds not listed throw IllegalArgumentException
 * in both methods.
 */
package app.bonuses

import android.os.Parcel
import android.os.Parcelable
import app.base2.BonusConditions
import bonus.account.ConversionRequest
import bonus.account.ExchangeData
import bonuses.BonusesToMiles
import bonuses.InfoItem
import bonuses.InputItem
import bonuses.InputPin
import bonuses.MilesToBonuses
import bonuses.RateItem
import bonuses.TypeItem

/**
 * The parcel creator of the bonus screens' models, one per [kind]; each reads the fields in the order the
 * model's writeToParcel writes them.
 */
@Suppress("UNCHECKED_CAST")
class ParcelFactory<T>(private val kind: Int) : Parcelable.Creator<T> {

    override fun createFromParcel(parcel: Parcel): T = when (kind) {
        5 -> Text(parcel.readInt())
        // Four ints, then the status's enum name; a null name fails at the !! and an unknown one
        // fails in valueOf.
        6 -> SettingsMainOptionUiModel(
            parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt(),
            LoadingStatus.valueOf(parcel.readString()!!),
        )
        10 -> BonusesToMiles(parcel.readInt(), parcel.readInt())
        11 -> InputPin(parcel.readInt(), parcel.readInt(), parcel.readString())
        12 -> MilesToBonuses(parcel.readInt(), parcel.readInt())
        13 -> InfoItem(parcel.readString(), parcel.readString())
        // The last two ints are nullable: a 0 flag reads as null, and any other flag is followed
        // by the value, so 1 then 40 reads 40.
        14 -> InputItem(
            ConversionRequest.valueOf(parcel.readString()!!), parcel.readInt(), parcel.readInt(),
            parcel.readNullableInt(), parcel.readNullableInt(),
        )
        15 -> TypeItem(ConversionRequest.valueOf(parcel.readString()!!))
        16 -> RateItem(parcel.readInt(), parcel.readInt(), parcel.readInt(), ConversionRequest.valueOf(parcel.readString()!!))
        // Two serialized ExchangeData values, then a string that must not be null.
        20 -> BonusConditions(
            parcel.readSerializable() as ExchangeData, parcel.readSerializable() as ExchangeData, parcel.readString()!!,
        )
        else -> throw IllegalArgumentException("no parcel creator $kind")
    } as T

    /**
     * Gives an array of the model's own class, for the same kinds that createFromParcel handles.
     */
    override fun newArray(size: Int): Array<T?> = when (kind) {
        5 -> arrayOfNulls<Text>(size)
        6 -> arrayOfNulls<SettingsMainOptionUiModel>(size)
        10 -> arrayOfNulls<BonusesToMiles>(size)
        11 -> arrayOfNulls<InputPin>(size)
        12 -> arrayOfNulls<MilesToBonuses>(size)
        13 -> arrayOfNulls<InfoItem>(size)
        14 -> arrayOfNulls<InputItem>(size)
        15 -> arrayOfNulls<TypeItem>(size)
        16 -> arrayOfNulls<RateItem>(size)
        20 -> arrayOfNulls<BonusConditions>(size)
        else -> throw IllegalArgumentException("no parcel creator $kind")
    } as Array<T?>

    /** A value written as a presence flag, then the value when present. */
    private fun Parcel.readNullableInt(): Int? = if (readInt() == 0) null else readInt()
}
