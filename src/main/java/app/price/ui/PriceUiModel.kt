/*
 * Carries display prices and formatting flags and moves them through Android parcels by hand,
 * parcelling each price with PriceValue's own writer and CREATOR. Writer and reader share one
 * fixed order: actual price, three optional prices each behind a presence int, then four booleans
 * as ints. A field change needs both sides changed in step, or every later read shifts onto the
 * wrong value.
 */
package app.price.ui

import android.os.Parcel
import android.os.Parcelable

data class PriceUiModel(
    val actualPrice: PriceValue,
    val overriddenPrice: PriceValue? = null,
    val weightStep: PriceValue? = null,
    val overriddenWeightStep: PriceValue? = null,
    val perWeightDividerEnabled: Boolean = false,
    val currencyEnabled: Boolean = true,
    val isActualPriceStrike: Boolean = false,
    val isStraightStrike: Boolean = false
) : Parcelable {

    /**
     * Builds the model from raw doubles, wrapping each in a PriceValue; overriddenWeightStep stays
     * null, currencyEnabled stays true, both strike flags stay false, and a null divider flag
     * becomes false.
     */
    constructor(
        actualPrice: Double,
        overriddenPrice: Double? = null,
        weightStep: Double? = null,
        perWeightDividerEnabled: Boolean? = null
    ) : this(
        actualPrice = actualPrice.run(::PriceValue),
        overriddenPrice = overriddenPrice?.run(::PriceValue),
        weightStep = weightStep?.run(::PriceValue),
        perWeightDividerEnabled = perWeightDividerEnabled ?: false
    )

    /**
     * Zero, since no file descriptors are written.
     */
    override fun describeContents(): Int = 0

    // Nullable prices are preceded by a 0/1 presence marker
    override fun writeToParcel(out: Parcel, flags: Int) {
        // Written first with no marker, because actualPrice is never null.
        actualPrice.writeToParcel(out, flags)
        if (overriddenPrice == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            overriddenPrice.writeToParcel(out, flags)
        }
        if (weightStep == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            weightStep.writeToParcel(out, flags)
        }
        if (overriddenWeightStep == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            overriddenWeightStep.writeToParcel(out, flags)
        }
        // Booleans are written as 1 or 0; the reader treats any nonzero int as true.
        out.writeInt(if (perWeightDividerEnabled) 1 else 0)
        out.writeInt(if (currencyEnabled) 1 else 0)
        out.writeInt(if (isActualPriceStrike) 1 else 0)
        out.writeInt(if (isStraightStrike) 1 else 0)
    }

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which the Android Parcelable mechanism looks
         * up by reflection.
         */
        @JvmField
        @Suppress("unused")
        val CREATOR: Parcelable.Creator<PriceUiModel> = object : Parcelable.Creator<PriceUiModel> {
        override fun createFromParcel(parcel: Parcel): PriceUiModel = run {
            val actualPrice = app.price.ui.PriceValue.CREATOR.createFromParcel(parcel)
            // Each optional price reads its marker first; a 0 gives null and reads nothing more,
            // so the next marker follows at once.
            val overriddenActualPrice =
                if (parcel.readInt() == 0) null else app.price.ui.PriceValue.CREATOR.createFromParcel(parcel)
            val oldPrice = if (parcel.readInt() == 0) null else app.price.ui.PriceValue.CREATOR.createFromParcel(parcel)
            val overriddenOldPrice =
                if (parcel.readInt() == 0) null else app.price.ui.PriceValue.CREATOR.createFromParcel(parcel)
            val isPriceByQuant = parcel.readInt() != 0
            val requireQuantPrefix = parcel.readInt() != 0
            val isActualPriceStrike = parcel.readInt() != 0
            val isDiscount = parcel.readInt() != 0
            // Values are passed by position, in the order of the primary constructor's fields.
            app.price.ui.PriceUiModel(
                actualPrice,
                overriddenActualPrice,
                oldPrice,
                overriddenOldPrice,
                isPriceByQuant,
                requireQuantPrefix,
                isActualPriceStrike,
                isDiscount
            )
        }

        // Gives an all-null array for Parcelable array reads.
        override fun newArray(size: Int): Array<PriceUiModel?> = arrayOfNulls(size)
    }
    }
}
