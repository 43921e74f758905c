/*
 * Applies a chosen delivery option to the cart as one chain of Rx Completables, where each step is
 * subscribed only after the previous one completes and any error stops the rest.
 * selectDeliveryType checks the region, removes cart items the option can't serve, and saves the
 * address or pickup point with the time slot. It then records the selected type in the
 * delivery-type repository and the cart, and finally refetches the first categories page. invoke
 * turns a time-slot screen choice into a QuickDelivery and runs the same chain. addressLoad picks
 * the repository calls by flow and delivery subclass, and mapTimeslotError rewraps their network
 * errors.
 */
package app.delivery

import app.cart3.Cart
import app.delivery.model.TimeSlot
import app.delivery6.DeliveryTimeUiModel
import app.user.model.UserAddress
import product.replacement.CartRepository
import domain.CategoryRepository
import delivery4.AddressDelivery
import address.AddressComponent
import delivery4.CountryCode
import delivery4.CustomerAddress
import delivery.PickupDelivery
import delivery4.SpecialOrder as PickupDeliveryType
import delivery4.QuickDelivery
import delivery4.TimeSlotDelivery as QuickDeliveryType
import delivery4.SpecialOrderDelivery
import delivery4.SpecialOrder as SpecialOrderDeliveryType
import deliverydata.DeliveryTypeRepositoryImpl
import deliverytype.DeliveryTypeRepository
import featuretoggle.IsFeatureToggleEnabledUseCase
import io.reactivex.rxjava3.core.Completable
import network.error.NetworkApiException
import app.address.geocode.RegionsRepository
import reservation.SelectedTimeSlot
import ru.av.domain.entities.exception.RegionNotMatchException
import ru.av.domain.entities.exception.InvalidTimeslotException
import timeslots.SlotsRepositoryContract

/**
 * Coordinates the slots, cart, delivery-type, regions and categories repositories for one
 * delivery-type selection; it keeps no state of its own between calls.
 */
class DeliveryTypeUseCase(
        private val timeSlotsRepository: SlotsRepositoryContract,
        private val cartRepository: CartRepository,
        private val deliveryTypeRepository: DeliveryTypeRepository,
        private val regionsRepository: RegionsRepository,
        private val categoryRepository: CategoryRepository,
        isFeatureToggleEnabledUseCase: IsFeatureToggleEnabledUseCase
) {

    /**
     * The steps after the region check are built when this method is called, so an unsupported
     * delivery subclass throws IllegalArgumentException at once rather than as a Completable
     * error. The cast to DeliveryTypeRepositoryImpl likewise throws ClassCastException at call
     * time for any other repository implementation. The category page's result is dropped with
     * ignoreElement; only its completion or error counts.
     */
    fun selectDeliveryType(
            deliveryType: AddressDelivery,
            issuedFromTheAddressScreen: Boolean,
            isDeliveryTypeChanged: Boolean
    ): Completable =
            regionsRepository.fetchRegionsOnce()
                .flatMapCompletable { region -> region.checkDeliveryAvailability(deliveryType) }
                .andThen(removeProductFromCart(deliveryType))
                .andThen(addressLoad(issuedFromTheAddressScreen, deliveryType, isDeliveryTypeChanged))
                .andThen(
                    when (deliveryType) {
                        is QuickDelivery -> {
                            // A quick delivery is stored as the aliased TimeSlotDelivery type,
                            // with its area code as the code.
                            QuickDeliveryType(
                                address = deliveryType.address,
                                code = deliveryType.areaCode,
                                location = deliveryType.location,
                                timeSlot = deliveryType.timeSlot,
                                addressId = deliveryType.addressId
                            )
                        }

                        is SpecialOrderDelivery -> {
                            // Special orders and pickups both become the same SpecialOrder type;
                            // both take their code from navId.
                            SpecialOrderDeliveryType(
                                address = deliveryType.address,
                                code = deliveryType.navId,
                                location = deliveryType.location,
                                timeSlot = deliveryType.timeSlot,
                                addressId = deliveryType.addressId
                            )
                        }

                        is PickupDelivery -> {
                            // The pick-up point is the kept type's code.
                            PickupDeliveryType(
                                code = deliveryType.navId,
                                address = deliveryType.address,
                                location = deliveryType.location,
                                timeSlot = deliveryType.timeSlot,
                                addressId = deliveryType.addressId
                            )
                        }

                        else -> throw IllegalArgumentException("No delivery of ${deliveryType::class.java.simpleName}")
                    }.let { selectedDeliveryType ->
                        (deliveryTypeRepository as DeliveryTypeRepositoryImpl).deliveryTypeSelectTask(selectedDeliveryType)
                            .andThen(cartRepository.processDeliveryType(selectedDeliveryType))
                    }
                ).andThen(categoryRepository.fetchCategoriesPage(null).ignoreElement())

    /**
     * The time slots screen's choice: [time]'s slot of its delivery type, delivered to [address] of the address book
     * (by the hour: warehouse_timeslot), the cart's address switched to it.
     */
    internal operator fun invoke(time: DeliveryTimeUiModel, address: UserAddress): Completable {
        // The delivery type of the chosen time supplies the area code, region and overload flag,
        // while the slot supplies dates, warehouse, slot id and zone.
        val type = time.deliveryType
        val slot = time.deliveryTime
        // The area code is passed to TimeSlot as well, so the slot and the delivery share one
        // code; the fourth argument is left null.
        val timeSlot = TimeSlot(slot.dateFrom, slot.dateTo, type.areaCode, null, slot.warehouseId, slot.timeSlotId, slot.zone, slot.isOverload)
        // Address fields come from the address book entry, so addressId is the entry's id. That
        // makes addressLoad take its saved-address path rather than creating a new address.
        val delivery = QuickDelivery(
            address.addressFirstLine, address.coordinates, type.region, address.id, timeSlot, type.areaCode, 0, address.district,
            address.town, type.isOverload, address.addressComponents, address.formattedAddress, address.addressFirstLine,
            address.commentToAddress,
        )
        // Both flags false send addressLoad to its non-address-screen branch. For example, an
        // entry with id "42" leads to changeAddress("42") and then a "warehouse_timeslot" slot
        // sent with sendSelectedTimeSlot.
        return selectDeliveryType(delivery, issuedFromTheAddressScreen = false, isDeliveryTypeChanged = false)
    }

    /**
     * The branch is chosen first by the flow flag and then by the delivery subclass, all when the
     * method is called. Any other AddressDelivery subclass throws IllegalArgumentException
     * immediately.
     */
    private fun addressLoad(
        issuedFromTheAddressScreen: Boolean,
        deliveryType: AddressDelivery,
        changeDeliveryType: Boolean
    ): Completable = when {
        // The address screen flow sends only the slot through sendTimeSlotInfo. The other flow
        // builds a full SelectedTimeSlot and sends it with sendSelectedTimeSlot.
        issuedFromTheAddressScreen -> when (deliveryType) {
            is QuickDelivery -> {
                // Quick delivery keeps district and town with the address before the slot is sent.
                cartRepository.saveAddress(
                    deliveryType.address,
                    deliveryType.location,
                    deliveryType.district,
                    deliveryType.town
                )
                    .andThen(timeSlotsRepository.sendTimeSlotInfo(deliveryType.timeSlot))
                    .onErrorResumeNext {
                        // The handler wraps the whole chain, so a network error from saving the
                        // address is also reported as InvalidTimeslotException, not only one from
                        // sending the slot.
                        mapTimeslotError(it)
                    }
            }

            is SpecialOrderDelivery -> {
                // A special order saves only address and location; district and town are sent as
                // null.
                cartRepository.saveAddress(
                    deliveryType.address,
                    deliveryType.location,
                    null,
                    null
                )
                    .andThen(timeSlotsRepository.sendTimeSlotInfo(deliveryType.timeSlot))
                    .onErrorResumeNext {
                        mapTimeslotError(it)
                    }
            }

            is PickupDelivery -> {
                // A pickup sets the cart's pickup point by navId instead of saving an address.
                cartRepository.selectPickupPoint(
                    deliveryType.navId
                ).andThen(timeSlotsRepository.sendTimeSlotInfo(deliveryType.timeSlot))
                    .onErrorResumeNext {
                        mapTimeslotError(it)
                    }
            }

            else -> throw IllegalArgumentException("No delivery of ${deliveryType::class.java.simpleName}")
        }

        else -> when (deliveryType) {
            is QuickDelivery -> {
                // No saved address id (null or blank) means a new address: a CustomerAddress is
                // built from the delivery's own fields. Coordinates are sent as strings, only
                // AddressComponent instances are kept from the components, and the country is a
                // default CountryCode.
                if (deliveryType.addressId.isNullOrBlank()) {
                    cartRepository.setAddress(
                        CustomerAddress(
                            formattedAddress = deliveryType.formattedAddress,
                            addressDescription = deliveryType.address,
                            lat = deliveryType.location.latitude.toString(),
                            lon = deliveryType.location.longitude.toString(),
                            components = ArrayList(deliveryType.addressComponents.filterIsInstance<AddressComponent>()),
                            addressName = deliveryType.addressName,
                            country = CountryCode(),
                            commentToAddress = deliveryType.commentToAddress
                        )
                    )
                        .flatMapCompletable {
                            // The value emitted by setAddress is not used; its success only gates
                            // sending the slot, which is tagged "warehouse_timeslot" and carries
                            // the area code as text.
                            timeSlotsRepository.sendSelectedTimeSlot(
                                SelectedTimeSlot(
                                    "warehouse_timeslot",
                                    deliveryType.timeSlot.interval,
                                    deliveryType.timeSlot.timeslotId.toString(),
                                    deliveryType.timeSlot.warehouseId,
                                    deliveryType.timeSlot.areaCode.toString()
                                )
                            )
                        }
                        .onErrorResumeNext {
                            mapTimeslotError(it)
                        }
                } else {
                    // With a saved address, changeDeliveryType true skips changeAddress and only
                    // the slot is sent. With false, the cart is first switched to that address id.
                    val changeAddressCompletable = if (changeDeliveryType) {
                        Completable.complete()
                    } else {
                        // addressId is known non-blank here, so toString passes the id text
                        // unchanged.
                        cartRepository.changeAddress(deliveryType.addressId.toString())
                    }
                    changeAddressCompletable
                        .andThen(
                            timeSlotsRepository.sendSelectedTimeSlot(
                                SelectedTimeSlot(
                                    "warehouse_timeslot",
                                    deliveryType.timeSlot.interval,
                                    deliveryType.timeSlot.timeslotId.toString(),
                                    deliveryType.timeSlot.warehouseId,
                                    deliveryType.timeSlot.areaCode.toString()
                                )
                            )
                        )
                        .onErrorResumeNext {
                            mapTimeslotError(it)
                        }
                }
            }

            is SpecialOrderDelivery -> {
                // Same address handling as quick delivery, but the slot sent afterwards differs.
                if (deliveryType.addressId.isNullOrBlank()) {
                    cartRepository.setAddress(
                        CustomerAddress(
                            formattedAddress = deliveryType.formattedAddress,
                            addressDescription = deliveryType.address,
                            lat = deliveryType.location.latitude.toString(),
                            lon = deliveryType.location.longitude.toString(),
                            components = ArrayList(deliveryType.addressComponents.filterIsInstance<AddressComponent>()),
                            addressName = deliveryType.addressName,
                            country = CountryCode(),
                            commentToAddress = deliveryType.commentToAddress
                        )
                    ).flatMapCompletable {
                        // Special-order slots are tagged "shop_fast", carry no area code, and send
                        // an empty string when the slot has no timeslotId.
                        timeSlotsRepository.sendSelectedTimeSlot(
                            SelectedTimeSlot(
                                "shop_fast",
                                deliveryType.timeSlot.interval,
                                deliveryType.timeSlot.timeslotId ?: "",
                                deliveryType.timeSlot.warehouseId
                            )
                        )
                    }.onErrorResumeNext {
                        mapTimeslotError(it)
                    }
                } else {
                    // As for quick delivery, a delivery-type change keeps the cart's current
                    // address and sends only the slot.
                    val changeAddressCompletable = if (changeDeliveryType) {
                        Completable.complete()
                    } else {
                        cartRepository.changeAddress(deliveryType.addressId.toString())
                    }
                    changeAddressCompletable
                        .andThen(
                            timeSlotsRepository.sendSelectedTimeSlot(
                                SelectedTimeSlot(
                                    "shop_fast",
                                    deliveryType.timeSlot.interval,
                                    deliveryType.timeSlot.timeslotId ?: "",
                                    deliveryType.timeSlot.warehouseId
                                )
                            )
                        )
                        .onErrorResumeNext {
                            mapTimeslotError(it)
                        }
                }
            }

            is PickupDelivery -> {
                // In this flow a pickup selects the shop by the slot's warehouse id, not by navId.
                // The slot is then sent with the slot's own pickupType as its tag, plus its
                // interval and id only.
                cartRepository.selectShop(deliveryType.timeSlot.warehouseId.toString())
                    .andThen(
                        timeSlotsRepository.sendSelectedTimeSlot(
                            SelectedTimeSlot(
                                deliveryType.timeSlot.pickupType,
                                deliveryType.timeSlot.interval.toString(),
                                deliveryType.timeSlot.timeslotId.toString()
                            )
                        )
                    )
                    .onErrorResumeNext {
                        mapTimeslotError(it)
                    }
            }

            else -> throw IllegalArgumentException("No delivery of ${deliveryType::class.java.simpleName}")
        }
    }

    /**
     * Only NetworkApiException is rewrapped, keeping its message and cause; every other error is
     * passed through unchanged.
     */
    private fun mapTimeslotError(e: Throwable): Completable = when (e) {
        is NetworkApiException -> Completable.error(
            InvalidTimeslotException(e.message, e)
        )

        else -> Completable.error(e)
    }

    // Removes the cart items that can't be delivered with the selected delivery type
    private fun removeProductFromCart(deliveryType: AddressDelivery): Completable = cartRepository.getCartStore()
        .first(Cart.EMPTY)
        .map { cart -> cart.entries }
        .flatMapCompletable { cartItems ->
            val unavailableItems = cartItems.filter { cartItem ->
                !cartItem.isAvailableFor(deliveryType)
            }
            // removeItems is called only when at least one item fails isAvailableFor. For example,
            // a cart of three items with one unavailable removes just that one, while an empty
            // cart, including Cart.EMPTY when the store emits nothing first, completes at once.
            if (unavailableItems.isNotEmpty()) {
                cartRepository.removeItems(unavailableItems)
            } else {
                Completable.complete()
            }
        }
}

/**
 * The delivery is had only in the user's current region ([this], its code): a delivery of another region is refused
 * with [RegionNotMatchException], which the screens answer by asking to change the region.
 */
fun String.checkDeliveryAvailability(deliveryType: AddressDelivery): Completable =
    if (this == deliveryType.region.code) Completable.complete() else Completable.error(RegionNotMatchException())
