/*
 * Describes the Aeroflot card option for the card-adding list: a card type, logo and title
 * resources, and the arguments for its screen. Equality and hash are built by hand from all four
 * properties. The Parcelable pair writes and reads them in one fixed order: type name, logo,
 * title, arguments.
 */
package partnership.items

import android.os.Parcel
import android.os.Parcelable
import app.model2.AeroflotCardArguments
import loyalty.card.CardType
import ru.av.vkusomania.R

class Aeroflot(
                 val type:            CardType = CardType.AEROFLOT,
    override val logoRes:        Int      = R.drawable.ic_aeroflot,
    override val titleRes:       Int      = R.string.adding_card_type_aeroflot,
    override val screenArguments: AeroflotCardArguments = AeroflotCardArguments()
) : AddingCardType() {

    /**
     * Equal only when type, logo, title and screen arguments all match, so the result also rests
     * on the arguments class's own equals.
     */
    override fun equals(other: Any?): Boolean {
        return this === other
                ||
                (other is Aeroflot && this.type == other.type && this.logoRes == other.logoRes && this.titleRes == other.titleRes && this.screenArguments == other.screenArguments)
    }

    override fun hashCode(): Int {
        // Mixes the same four properties as equals in the same order, e.g. hashes 1 and 2 for type
        // and logo give 1*31+2 = 33; Int math wraps on overflow.
        var result = type.hashCode()
        result = result * 31 + logoRes.hashCode()
        result = result * 31 + titleRes.hashCode()
        result = result * 31 + screenArguments.hashCode()
        return result
    }

    override fun toString() =
        "Aeroflot(type=$type, logoRes=$logoRes, titleRes=$titleRes, screenArguments=$screenArguments)"

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(type.name)
        out.writeInt(logoRes)
        out.writeInt(titleRes)
        out.writeParcelable(screenArguments, flags)
    }

    companion object {
        @JvmField val CREATOR = object : Parcelable.Creator<Aeroflot> {
            override fun createFromParcel(parcel: Parcel): Aeroflot = run {
                // Reads must follow the write order; an unknown name makes valueOf throw, and a
                // null string or arguments object fails at !!.
                val id = CardType.valueOf(parcel.readString()!!)
                val drawableRes = parcel.readInt()
                val descriptionTextRes = parcel.readInt()
                val partnershipArgs =
                    parcel.readParcelable<AeroflotCardArguments>(Aeroflot::class.java.classLoader)
                Aeroflot(
                    type = id,
                    logoRes = drawableRes,
                    titleRes = descriptionTextRes,
                    screenArguments = partnershipArgs!!,
                )
            } as Aeroflot

            override fun newArray(size: Int) = arrayOfNulls<Aeroflot>(size)
        }
    }

}
