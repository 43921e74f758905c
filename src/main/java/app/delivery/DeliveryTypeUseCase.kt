package app.delivery

import app.cart3.Cart
import product.replacement.CartRepository
import domain.CategoryRepository
import delivery4.AddressDelivery
import delivery4.AddressKind
import delivery4.CountryCode
import delivery4.CustomerAddress
import delivery.PickupDelivery
import delivery.PickupDeliveryType
import delivery4.QuickDelivery
import delivery.QuickDeliveryType
import delivery4.SpecialOrderDelivery
import delivery.SpecialOrderDeliveryType
import deliverytype.DeliveryTypeRepository
import featuretoggle.IsFeatureToggleEnabledUseCase
import io.reactivex.rxjava3.core.Completable
import network.error.NetworkApiException
import app.address.geocode.RegionsRepository
import reservation.SelectedTimeSlot
import ru.av.domain.entities.exception.InvalidTimeslotException
import timeslots.SlotsRepositoryContract

/**
 * Switches the delivery type. It sends the address and time slot and keeps the cart consistent
 * with the new type. Errors from the address and slot calls reach the caller as
 * InvalidTimeslotException when they come from the network.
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
     * The steps run strictly in order and any error stops the rest. The region availability check
     * runs first, then undeliverable items are removed, then the address and slot are sent. The
     * chosen type is stored and applied to the cart only after that, and the categories are
     * reloaded last. Moving the cart cleanup after the type switch would leave items the new type
     * can't deliver.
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
                            QuickDeliveryType(
                                address = deliveryType.address,
                                region = deliveryType.region,
                                location = deliveryType.location,
                                timeSlot = deliveryType.timeSlot,
                                addressId = deliveryType.addressId
                            )
                        }

                        is SpecialOrderDelivery -> {
                            SpecialOrderDeliveryType(
                                address = deliveryType.address,
                                region = deliveryType.region,
                                location = deliveryType.location,
                                deliveryMinutes = deliveryType.deliveryMinutes,
                                isExpress = deliveryType.isExpress,
                                addressId = deliveryType.addressId
                            )
                        }

                        is PickupDelivery -> {
                            // Pickup never carries homeLuxuryIsEnabled, so it is always passed as
                            // null.
                            PickupDeliveryType(
                                homeLuxuryIsEnabled = null,
                                address = deliveryType.address,
                                location = deliveryType.location,
                                timeSlot = deliveryType.timeSlot,
                                addressId = deliveryType.addressId
                            )
                        }
                    }.let { selectedDeliveryType ->
                        deliveryTypeRepository.deliveryTypeSelectTask(selectedDeliveryType)
                            .andThen(cartRepository.processDeliveryType(selectedDeliveryType))
                    }
                ).andThen(categoryRepository.fetchCategoriesPage(null).ignoreElement())

    private fun addressLoad(
        issuedFromTheAddressScreen: Boolean,
        deliveryType: AddressDelivery,
        changeDeliveryType: Boolean
    ): Completable = when {
        // The address screen flow sends only the slot id through sendTimeSlotInfo. The other flow
        // builds a full SelectedTimeSlot and sends it with sendSelectedTimeSlot.
        issuedFromTheAddressScreen -> when (deliveryType) {
            is QuickDelivery -> {
                cartRepository.saveAddress(
                    deliveryType.addressLine,
                    deliveryType.coordinates,
                    deliveryType.district,
                    deliveryType.town
                )
                    .andThen(timeSlotsRepository.sendTimeSlotInfo(deliveryType.timeSlotId))
                    .onErrorResumeNext {
                        mapTimeslotError(it)
                    }
            }

            is SpecialOrderDelivery -> {
                cartRepository.saveAddress(
                    deliveryType.addressLine,
                    deliveryType.coordinates,
                    deliveryType.district,
                    deliveryType.town
                )
                    .andThen(timeSlotsRepository.sendTimeSlotInfo(deliveryType.timeSlotId))
                    .onErrorResumeNext {
                        mapTimeslotError(it)
                    }
            }

            is PickupDelivery -> {
                cartRepository.selectPickupPoint(
                    deliveryType.navId
                ).andThen(timeSlotsRepository.sendTimeSlotInfo(deliveryType.timeSlotId))
                    .onErrorResumeNext {
                        mapTimeslotError(it)
                    }
            }
        }

        else -> when (deliveryType) {
            is QuickDelivery -> {
                // A null or blank addressId means the address has no id yet. The full
                // CustomerAddress is sent, and the slot is sent only after setAddress succeeds.
                if (deliveryType.addressId.isNullOrBlank()) {
                    cartRepository.setAddress(
                        CustomerAddress(
                            address = deliveryType.formattedAddress,
                            appartment = deliveryType.address,
                            lat = deliveryType.location.latitude.toString(),
                            lng = deliveryType.location.longitude.toString(),
                            addressKindList = deliveryType.addressComponents.map { data ->
                                AddressKind(
                                    typeKind = data.kind,
                                    nameKind = data.name
                                )
                            },
                            formattedAddress = deliveryType.addressDescription,
                            countryCode = CountryCode(),
                            descriptionAddress = deliveryType.commentToAddress
                        )
                    )
                        .flatMapCompletable {
                            // Quick delivery slots are always sent as "warehouse_timeslot", with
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
                    // When the delivery type itself changed, the saved address is not switched by
                    // id and only the time slot is sent. Otherwise changeAddress runs first, so
                    // the slot is sent against the chosen address.
                    val changeAddressCompletable = if (changeDeliveryType) {
                        Completable.complete()
                    } else {
                        // Here addressId is known to be non-blank, so toString() yields the id
                        // itself.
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
                if (deliveryType.addressId.isNullOrBlank()) {
                    cartRepository.setAddress(
                        CustomerAddress(
                            address = deliveryType.formattedAddress,
                            appartment = deliveryType.address,
                            lat = deliveryType.location.latitude.toString(),
                            lng = deliveryType.location.longitude.toString(),
                            addressKindList = deliveryType.addressComponents.map { data ->
                                AddressKind(
                                    typeKind = data.kind,
                                    nameKind = data.name
                                )
                            },
                            formattedAddress = deliveryType.addressDescription,
                            countryCode = CountryCode(),
                            descriptionAddress = deliveryType.commentToAddress
                        )
                    ).flatMapCompletable {
                        // Slots of this kind are sent as "shop_fast" with no area code. A missing
                        // timeslotId is sent as an empty string, not as "null".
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
                    // Same rule as the quick branch: a delivery type change skips changeAddress.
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
                // Outside the address screen, pickup picks the shop by the slot's warehouseId.
                // From the address screen, the pickup point is picked by navId instead.
                cartRepository.selectShop(deliveryType.timeSlot.warehouseId.toString())
                    .andThen(
                        timeSlotsRepository.sendSelectedTimeSlot(
                            SelectedTimeSlot(
                                deliveryType.timeSlot.type,
                                deliveryType.timeSlot.interval.toString(),
                                deliveryType.timeSlot.timeslotId.toString()
                            )
                        )
                    )
                    .onErrorResumeNext {
                        mapTimeslotError(it)
                    }
            }
        }
    }

    /**
     * Only NetworkApiException is turned into InvalidTimeslotException, keeping the server's
     * errorMessage and the original as cause. Every other error is passed on unchanged. Each
     * address branch applies this to its whole chain, so a network failure while saving or
     * changing the address also surfaces as InvalidTimeslotException.
     */
    private fun mapTimeslotError(e: Throwable): Completable = when (e) {
        is NetworkApiException -> Completable.error(
            InvalidTimeslotException(e.errorMessage, e)
        )

        else -> Completable.error(e)
    }

    // Removes the cart items that can't be delivered with the selected delivery type
    private fun removeProductFromCart(deliveryType: AddressDelivery): Completable = cartRepository.fetch()
        .first(Cart.EMPTY)
        .map { cart -> cart.items }
        .flatMapCompletable { cartItems ->
            val unavailableItems = cartItems.filter { cartItem ->
                !cartItem.isAvailableFor(deliveryType)
            }
            // When every item can be delivered, removeItems is not called at all.
            if (unavailableItems.isNotEmpty()) {
                cartRepository.removeItems(unavailableItems)
            } else {
                Completable.complete()
            }
        }
}
