/*
 * Rebuilds several unrelated UI models from a Parcel, with the integer given at construction
 * choosing which one. createFromParcel reads each model's fields one after another from the
 * current parcel position. Kind 17 nests models by running fresh creators of kinds 19 and 18 on
 * the same parcel, so the pickup model's fields must come before the delivery model's, followed by
 * two flags. Any kind not listed throws IllegalArgumentException, while newArray returns a
 * null-filled array whatever the kind.
 */
package app.notification.state

import address.Region
import address.selection2.DeliveryUiModel
import address.selection2.PickupUiModel
import address.selection2.DeliveryTypesMapFragmentState
import android.os.Parcel
import android.os.Parcelable
import app.address.AddressUiModel
import app.delivery.method.DeliveryMethod
import app.delivery2.SearchLocationUiModel
import app.searchlocation.SearchLocationsViewUiModel
import app.store.Store
import app.util.CodecUtils
import kotlinx.parcelize.parcelableCreator

/**
 * Parcel creator shared by the delivery, checkout and home models; [kind] picks the model. Each
 * branch reads the fields in the order that the model's writeToParcel writes them.
 */
class NotificationStateCreator(private val kind: Int) : Parcelable.Creator<Any> {

    override fun createFromParcel(parcel: Parcel): Any = when (kind) {
        // The first two strings are required, and `!!` throws NullPointerException if null was
        // written. The third string may be null, and the fourth value is read with readValue using
        // the model's class loader.
        4 -> SearchLocationUiModel(
            parcel.readString()!!,
            parcel.readString()!!,
            parcel.readString(),
            parcel.readValue(SearchLocationUiModel::class.java.classLoader)
        )
        // The delivery method is stored as its constant's name, so a name that DeliveryMethod
        // lacks makes valueOf throw. The two trailing ints become booleans, with any nonzero value
        // meaning true.
        17 -> DeliveryTypesMapFragmentState(
            DeliveryMethod.valueOf(parcel.readString()!!),
            NotificationStateCreator(19).createFromParcel(parcel) as PickupUiModel,
            NotificationStateCreator(18).createFromParcel(parcel) as DeliveryUiModel,
            parcel.readInt() != 0,
            parcel.readInt() != 0
        )
        18 -> DeliveryUiModel(
            parcel.readParcelable(AddressUiModel::class.java.classLoader),
            parcelableCreator<SearchLocationsViewUiModel>().createFromParcel(parcel)
        )
        // Regions are stored as a count followed by that many names. toSet drops repeats, so a
        // count of 3 with names A, A, B yields two regions. The last store may be null.
        19 -> PickupUiModel(
            CodecUtils.readList(parcel) { it.readSerializable() as Store },
            parcelableCreator<SearchLocationsViewUiModel>().createFromParcel(parcel),
            // Only the regions' names were written.
            List(parcel.readInt()) { Region.valueOf(parcel.readString()!!) }.toSet(),
            parcel.readSerializable() as Store?
        )
        21 -> app.delivery3.SelectedDeliveryMethodState(DeliveryMethod.valueOf(parcel.readString()!!))
        29 -> app.home.widgets.DeliveryBlockWidgetUiModel(
            parcel.readString()!!,
            parcel.readParcelable(app.model3.DeliveryBlockUiModel::class.java.classLoader)!!
        )
        else -> throw IllegalArgumentException("No parcel model of kind $kind")
    }

    override fun newArray(size: Int): Array<Any?> = arrayOfNulls(size)
}
