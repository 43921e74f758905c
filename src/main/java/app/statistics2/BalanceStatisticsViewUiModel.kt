/*
 * A Parcelable UI model for balance statistics: nullable total, received and spent amounts plus a
 * period type, compared and hashed by value over all four fields. writeToParcel and
 * CREATOR.createFromParcel must stay in step, each handling three flag-and-double pairs in the
 * order total, received, spent, then the period's enum name. Any change to field order or encoding
 * has to be made on both sides, or reading will take the wrong values.
 */
package app.statistics2

import android.os.Parcel
import android.os.Parcelable
import app.statistics2.PeriodType

class BalanceStatisticsViewUiModel constructor(
    val totalBalance: Double?,
    val receivedBalance: Double?,
    val spentBalance: Double?,
    val timePeriod: PeriodType,
): Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BalanceStatisticsViewUiModel) return false

        if (totalBalance != other.totalBalance) return false
        if (receivedBalance != other.receivedBalance) return false
        if (spentBalance != other.spentBalance) return false
        if (timePeriod != other.timePeriod) return false

        return true
    }

    /**
     * Fields are folded with multiplier 31 and a null amount adds 0; with all three amounts null,
     * the result reduces to timePeriod.hashCode().
     */
    override fun hashCode(): Int {
        var result = totalBalance?.hashCode() ?: 0
        result = 31 * result + (receivedBalance?.hashCode() ?: 0)
        result = 31 * result + (spentBalance?.hashCode() ?: 0)
        result = 31 * result + timePeriod.hashCode()
        return result
    }

    override fun toString(): String =
        "BalanceStatisticsViewUiModel(totalBalance=" +
                "$totalBalance, receivedBalance=$receivedBalance, " +
                "spentBalance=$spentBalance, timePeriod=$timePeriod)"

    companion object {

        @JvmField
        public val CREATOR = object : Parcelable.Creator<BalanceStatisticsViewUiModel> {
            override fun createFromParcel(parcel: Parcel): BalanceStatisticsViewUiModel = run {
                // A flag of 0 means null and no double follows; any other flag reads the next
                // double, so the ints 1 then 2.5 give 2.5.
                val firstValue = if (parcel.readInt() == 0) null else parcel.readDouble()
                val secondValue = if (parcel.readInt() == 0) null else parcel.readDouble()
                val thirdValue = if (parcel.readInt() == 0) null else parcel.readDouble()
                // The period is restored by name, so a null string fails the !! check and an
                // unknown name makes valueOf throw IllegalArgumentException.
                val timePeriod = PeriodType.valueOf(parcel.readString()!!)
                BalanceStatisticsViewUiModel(firstValue, secondValue, thirdValue, timePeriod)
            } as BalanceStatisticsViewUiModel

            override fun newArray(size: Int) = arrayOfNulls<BalanceStatisticsViewUiModel>(size)
        }
    }

    /**
     * No file descriptors are written, so no content flags are reported.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Each nullable value is preceded by a presence flag.
        val totalBalance = totalBalance
        // The local copy lets the nullable property smart-cast to Double for writeDouble.
        if (totalBalance == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(totalBalance)
        }
        val receivedBalance = receivedBalance
        if (receivedBalance == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(receivedBalance)
        }
        val spentBalance = spentBalance
        if (spentBalance == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeDouble(spentBalance)
        }
        // It is written by enum name, so renaming a constant breaks reading parcels written under
        // the old name.
        out.writeString(timePeriod.name)
    }
}
