/*
 * Rebuilds many different models from a Parcel through one Parcelable.Creator. The type number
 * fixed at construction picks both the layout createFromParcel reads and the element type newArray
 * allocates. Each branch reads fields strictly in the order its model was written, and uses other
 * CREATORs, readParcelable, readTypedObject or readSerializable for child objects. Branches 0 to 2
 * mirror CREATORs declared in this package, so a change to those models' writeToParcel must be
 * made here too. Any number outside 0 to 28 goes to the ShowModelAction branch in both methods.
 */
package app.ui.model2

import android.os.Parcel
import android.os.Parcelable
import address.selection.AddressData
import address.ui.FoundAddressUiModel
import address.ui.SavedAddressHintUiModel
import app.address.AddressKind
import app.address.AddressUiModel
import loyalty.card.Card
import location.Coordinates
import ui.model2.EnteredPhone
import ui.model2.MainCardPickUiModel

// Shared creator for several parcelable models; the type selects which model is read
class UiModelCreator(private val type: Int) :
    Parcelable.Creator<Any> {
    /**
     * No type or class name is read from the parcel, so this creator must be paired with data
     * written by the matching model; reading with the wrong type misaligns every later field.
     */
    override fun createFromParcel(parcel: Parcel): Any? {

        return when (type) {
            // Reads code, flag, name, description; the named arguments are evaluated in this
            // order, not the constructor's, matching PassIsRequiredItemUiModel.writeToParcel.
            0 -> PassIsRequiredItemUiModel (
                featureCode = parcel.readString() as String,
                isShowOptions = parcel.readInt() != 0,
                orderFeatureName = parcel.readString() as String,
                orderFeatureDescription = parcel.readString() as String,
            )
            1 -> ReplacementActionUiModel(
                parcel.readString() as String,
                parcel.readString() as String,
                parcel.readInt() != 0,
            )
            // After the code, a marker of 0 gives a null list; otherwise a count follows and that
            // many ReplacementActionUiModel records are read. For example, [1, 2, ...] reads two
            // actions and [1, 0] gives an empty list, not null. A negative count also gives an
            // empty list, because repeat then does nothing.
            2 -> ReplacementActionsItemUiModel(
                parcel.readString() as String,
                if (parcel.readInt() != 0) {
                    buildList {
                        repeat(parcel.readInt()) {
                            add(ReplacementActionUiModel.CREATOR.createFromParcel(parcel))
                        }
                    }
                } else null,

                )
            // An int, then a parcelable that carries its own class name, resolved with the class
            // loader of AdditionalOptionsFragmentState.
            3 -> app.dispatch3.AdditionalOptionsFragmentState(
                 parcel.readInt(),
                 parcel.readParcelable(app.dispatch3.AdditionalOptionsFragmentState::class.java.getClassLoader()))
            // The counted list comes first and the boolean is read last, so the writer must emit
            // them in that order.
            4 -> app.dispatch3.OrderFeaturesState(
                buildList {
                    repeat(parcel.readInt()) {
                        add(parcel.readParcelable(app.dispatch3.OrderFeaturesState::class.java.classLoader))
                    }
                },
                 parcel.readInt() != 0
            )
            // The int is read only to move the parcel position past it; its value does not change
            // which object is returned. Types 10, 13 to 15, 19 to 22 and 25 follow the same
            // pattern.
            5 -> {
                parcel.readInt()
                app.dispatch3.DeliveryOption
            }
            6->{
                // The layout is three required strings, nullable Coordinates, a boolean, five
                // nullable strings, a counted AddressKind list, then a final nullable string. A
                // null in any of the first three fails the as String cast.
                AddressUiModel(
                    parcel.readString() as String,
                    parcel.readString() as String,
                    parcel.readString() as String,
                    (parcel.readSerializable() as Coordinates?),
                    parcel.readInt() != 0,
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    buildList {
                        repeat(parcel.readInt()) {
                            add(
                                parcel.readSerializable() as AddressKind
                            )
                        }
                    },
                    parcel.readString()
                )

            }
            // readTypedObject first reads an int marker and returns null for 0; otherwise it
            // builds the address with AddressUiModel.CREATOR.
            7->  AddressData(parcel.readTypedObject(AddressUiModel.CREATOR))
            8->{
                // The nullable enums and the nullable boolean each use a marker int. [0] gives
                // null, and [1, name] gives the constant with that name, the enum type being
                // inferred from the constructor parameter; a name with no matching constant
                // throws. For the boolean, [1, 0] gives false and [0] gives null.
                app.addresses.model.AddressUiModel(
                    parcel.readString() as String,
                    parcel.readString() as String,
                    parcel.readString() as String,
                    parcel.readString(),
                    (parcel.readSerializable() as Coordinates?),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() == 0) null else enumValueOf(parcel.readString() as String),
                    if (parcel.readInt() == 0) null else enumValueOf(parcel.readString() as String),
                    parcel.readString(),
                    parcel.readString(),
                    if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                    parcel.readSerializable() as app.user.model.UserAddress?,
                    buildList {
                        repeat(parcel.readInt()) {
                            add(
                                parcel.readSerializable() as AddressKind
                            )
                        }
                    },
                    parcel.readString(),
                    parcel.readString()
                )
            }
            // The layout is a leading string, four string and SerializableValue pairs, four
            // booleans, a nullable UserAddress, a string, a counted AddressMenuItem list and a
            // final string.
            9 -> address.edit.AddressEditState(
                parcel.readString(),
                parcel.readString(),
                parcel.readSerializable() as app.auth.state.SerializableValue?,
                parcel.readString(),
                parcel.readSerializable() as app.auth.state.SerializableValue?,
                parcel.readString(),
                parcel.readSerializable() as app.auth.state.SerializableValue?,
                parcel.readString(),
                parcel.readSerializable() as app.auth.state.SerializableValue?,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readSerializable() as app.user.model.UserAddress?,
                parcel.readString(),
                buildList {
                    repeat(parcel.readInt()) {
                        add(
                            parcel.readSerializable() as app.dispatch3.AddressMenuItem
                        )
                    }
                },
                parcel.readString(),
            )
            10 -> {
                parcel.readInt()
                app.address.edit.AddressEditEmpty
            }
            // The fourth field is a nullable boolean stored as marker then value. The last is read
            // with readValue, which reads its own type tag first.
            11 -> app.address3.SavedAddressUiModel(
                parcel.readString() as String,
                parcel.readString() as String,
                parcel.readString() as String,
                if (parcel.readInt() != 0) parcel.readInt() != 0 else null,
                parcel.readValue(app.address3.SavedAddressUiModel::class.java.classLoader)
            )
            // A count, then that many SavedAddressUiModel records, each read by its CREATOR with
            // no per-element marker, so no element can be null.
            12->  app.addresses2.AddressesLoaded(
                buildList {
                    repeat(parcel.readInt()) {
                        add(app.address3.SavedAddressUiModel.CREATOR.createFromParcel(parcel))
                    }
                }
            )
            13-> {
                parcel.readInt()
                app.addresses2.EmptyAddresses
            }
            14-> {
                parcel.readInt()
                app.addresses2.AddressesIdle
            }
            15-> {
                parcel.readInt()
                app.addresses2.ActionResult
            }
            16-> FoundAddressUiModel(app.addresses.model.AddressUiModel.CREATOR.createFromParcel(parcel))
            17->SavedAddressHintUiModel( parcel.readInt())
            18-> address.search.SearchAddressList(
                buildList {
                    repeat(parcel.readInt()) {
                        add(parcel.readParcelable(address.search.SearchAddressList::class.java.classLoader))
                    }
                }
            )
            19->{
                parcel.readInt()
                address.search.SearchLoading
            }
            20-> {
                parcel.readInt()
                address.search.SearchFailed
            }
            21-> {
                parcel.readInt()
                address.search.SearchEmpty
            }
            22->{
                parcel.readInt()
                address.search.SearchIdle
            }
            23-> app.debug.analytics.DebugAnalyticsUiModel(parcel.readString(),parcel.readString(),parcel.readString())
            // Two nullable strings come before the counted list of DebugAnalyticsUiModel records,
            // each read through that model's CREATOR.
            24-> dratavia.DebugAnalyticsData(parcel.readString(),parcel.readString(),
                buildList {
                    repeat(parcel.readInt()) {
                        add(app.debug.analytics.DebugAnalyticsUiModel.CREATOR.createFromParcel(parcel))
                    }
                })
            25-> {
                parcel.readInt()
                dratavia.DebugAnalyticsEmpty
            }
            26->{
                // The flag is written before the two strings
                val flag = parcel.readInt() != 0
                EnteredPhone(
                    parcel.readString() as String,
                    parcel.readString() as String,
                    flag
                )
            }
            // The layout is two nullable Cards, a counted list of non-null Cards, one more
            // nullable Card and a trailing boolean.
            27-> MainCardPickUiModel(
                parcel.readSerializable() as Card?,
                parcel.readSerializable() as Card?,
                buildList {
                    repeat(parcel.readInt()) {
                        add(
                            parcel.readSerializable() as Card
                        )
                    }
                },
                parcel.readSerializable() as Card?,
                parcel.readInt() != 0
            )
            // The first field is a nullable int stored as marker then value: [1, 42] gives 42 and
            // [0] gives null. After that, the next int already belongs to the EnteredPhone record
            // read by its CREATOR, and three booleans follow it.
            28-> app.phone.EnterPhoneState(
                if (parcel.readInt()!= 0) parcel.readInt() else null,
                EnteredPhone.CREATOR.createFromParcel(parcel),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
            else -> app.dispatch4.ShowModelAction(MainCardPickUiModel.CREATOR.createFromParcel(parcel))
        }!!
    }

    /**
     * Must use the same type numbering as createFromParcel. Each branch allocates a null-filled
     * array of the matching model, and numbers outside 0 to 28 give a ShowModelAction array.
     */
    override fun newArray(size: Int): Array<out Any?> {
        return when (type) {
            0 -> arrayOfNulls<PassIsRequiredItemUiModel>(size)
            1 -> arrayOfNulls<ReplacementActionUiModel>(size)
            2 -> arrayOfNulls<ReplacementActionsItemUiModel>(size)
            3 -> arrayOfNulls<app.dispatch3.AdditionalOptionsFragmentState>(size)
            4-> arrayOfNulls<app.dispatch3.OrderFeaturesState>(size)
            5 -> arrayOfNulls<app.dispatch3.DeliveryOption>(size)
            6 -> arrayOfNulls<AddressUiModel?>(size)
            7 -> arrayOfNulls<AddressData?>(size)
            8 -> arrayOfNulls<app.addresses.model.AddressUiModel?>(size)
            9 -> arrayOfNulls<address.edit.AddressEditState?>(size)
            10 -> arrayOfNulls<app.address.edit.AddressEditEmpty?>(size)
            11 -> arrayOfNulls<app.address3.SavedAddressUiModel?>(size)
            12 -> arrayOfNulls<app.addresses2.AddressesLoaded?>(size)
            13 -> arrayOfNulls<app.addresses2.EmptyAddresses?>(size)
            14 -> arrayOfNulls<app.addresses2.AddressesIdle?>(size)
            15 -> arrayOfNulls<app.addresses2.ActionResult?>(size)
            16 -> arrayOfNulls<FoundAddressUiModel?>(size)
            17-> arrayOfNulls<SavedAddressHintUiModel?>(size)
            18-> arrayOfNulls<address.search.SearchAddressList?>(size)
            19->arrayOfNulls<address.search.SearchLoading?>(size)
            20-> arrayOfNulls<address.search.SearchFailed?>(size)
            21-> arrayOfNulls<address.search.SearchEmpty?>(size)
            22->arrayOfNulls<address.search.SearchIdle?>(size)
            23->arrayOfNulls<app.debug.analytics.DebugAnalyticsUiModel?>(size)
            24-> arrayOfNulls<dratavia.DebugAnalyticsData?>(size)
            25-> arrayOfNulls<dratavia.DebugAnalyticsEmpty?>(size)
            26-> arrayOfNulls<ui.model2.EnteredPhone?>(size)
            27-> arrayOfNulls<ui.model2.MainCardPickUiModel?>(size)
            28-> arrayOfNulls<app.phone.EnterPhoneState?>(size)
            else -> arrayOfNulls<app.dispatch4.ShowModelAction?>(size)
        }
    }
}
