/*
 * Converts store responses into Store values and caches or reads the store list, with the
 * conversion chosen by kind. Kind 0 maps one StoreNetworkData to a ValueBox holding a store or
 * null. Kinds 1 and 2 map a channel list or a StoreInformation to a list that keeps only the
 * stores that could be built. Kind 3 saves a list into the repository's memory source and re-emits
 * it, and any other kind ignores its input and returns the memory source's observable.
 * StoreRepository.loadIfEmpty chains kind 1 or 2, then 3, then 4, so fetched stores are cached
 * before the cached source is read.
 */
package app.dispatch2

import app.rx.operators.ValueBox
import app.store.Store
import app.store.StoreFeature
import app.store2.StoreAdditionalInfo
import app.store2.StoreChannel
import app.store2.StoreInformation
import app.store2.StoreNetworkData
import location.Coordinates
import io.reactivex.rxjava3.functions.Function
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class StoreMapper2(val repository: StoreRepository, val kind: Int) : Function<Any, Any> {

    /**
     * Reached from apply for kind 3 and for any kind apply does not otherwise handle; the list is
     * assigned only when the completable runs, not when this method is called, and the single then
     * emits the same list.
     */
    fun processStores(list: List<*>): Single<*> {
        if (kind == 3) {
            val memorySource = repository.memorySource
            @Suppress("UNCHECKED_CAST")
            val completable = Completable.fromAction { memorySource.stores = list as List<Store> }
            return completable.toSingleDefault(list)
        } else {
            // The list argument is not used; downstream sees whatever the memory source holds,
            // which in loadIfEmpty's chain is read after kind 3 has saved the list.
            return repository.memorySource.toObservable()
        }
    }

    override fun apply(o: Any): Any {
        // A store is built only when both coordinates and navId are present; otherwise the box
        // holds null, which a kind 0 StoreLookup turns into a NoSuchElementException.
        if (kind == 0) {
            val storeNetworkData = o as StoreNetworkData
            var store: Store? = null
            val mapper = repository.storeNetworkDataToStoreMapper
            val additionalInfo = emptyList<StoreAdditionalInfo>()
            val coordinates = storeNetworkData.coordinates
            if (coordinates != null) {
                val address = storeNetworkData.address
                val name = storeNetworkData.name
                val isActive = storeNetworkData.active
                val workTime = storeNetworkData.workTime
                val formatted = if (workTime != null) {
                    mapper.workTimeMapper.format(workTime)
                } else {
                    null
                }
                val coords = Coordinates(coordinates[0], coordinates[1])
                val networkType = storeNetworkData.type
                val mappedType = mapper.storeTypeMapper.mapStoreType(networkType)
                val features = arrayListOf<StoreFeature>()
                // Only CAFETERIA has a rule, so the feature list is either empty or holds just
                // that entry, driven by hasCafeteria.
                for (feature in StoreFeature.entries) {
                    when (feature) {
                        StoreFeature.CAFETERIA -> if (storeNetworkData.hasCafeteria) {
                            features.add(feature)
                        }
                    }
                }
                val mappedRegion = mapper.regionMapper.mapNetworkRegion(storeNetworkData.region)
                // True when any listed service carries exactly this code; an empty service list
                // gives false.
                val hasAlcohol = storeNetworkData.services.any {
                    it.code == "click&collect-alko"
                }
                val navId = storeNetworkData.navId
                if (navId != null) {
                    val info = additionalInfo.find { it.shopIndex.toString() == navId }?.displayInfoData
                    val info2 = info?.getAdditionalInfo()
                    store = Store(
                        name, address, isActive, coords, formatted, mappedType, features,
                        mappedRegion, hasAlcohol, navId, info2, storeNetworkData.displayName
                    )
                } else {
                    store = null
                }
            }
            return ValueBox(store)
        } else if (kind == 1) {
            // Each channel yields at most one store; channels without coordinates or without navId
            // are dropped, so the result can be shorter than the input or empty.
            val channels = o as List<StoreChannel>
            val mapper = repository.storeInfoNetworkDataToStoreInfoMapper
            val list = mutableListOf<Store>()
            for (channel in channels) {
                val coordinates = channel.coordinates
                var store: Store? = null
                if (coordinates != null) {
                    val address = channel.address
                    val name = channel.name
                    // Only the first sale channel that has a worktime is used; with none, the
                    // store is inactive and its formatted hours are null.
                    val saleChannel = channel.saleChannels.find { it.worktime != null }
                    val worktime = saleChannel?.worktime
                    // Open when the current hour lies within today's opening hours
                    val isActive = if (worktime != null) {
                        val calendar = Calendar.getInstance()
                        // The weekday name is formatted in English so it matches the literals
                        // below whatever the device locale; weekday and hour both come from the
                        // current time in the default time zone.
                        val today = SimpleDateFormat("EEEE", Locale.ENGLISH).format(Date())
                        // Worktime entries are ordered Monday to Sunday
                        val dayIndex = when (today) {
                            "Monday" -> 0
                            "Tuesday" -> 1
                            "Wednesday" -> 2
                            "Thursday" -> 3
                            "Friday" -> 4
                            "Saturday" -> 5
                            else -> 6
                        }
                        val currentTime = calendar.get(Calendar.HOUR_OF_DAY)
                        // Only the first two characters of each time are read as the hour and the
                        // range is inclusive: with start 09:30 and end 21:00, the bounds are 9 and
                        // 21, so the store counts as open from 09:00 through 21:59.
                        val startTime = worktime.values.elementAt(dayIndex).start.take(2).toInt()
                        val endTime = worktime.values.elementAt(dayIndex).end.take(2).toInt()
                        currentTime in startTime..endTime
                    } else {
                        false
                    }
                    val formatted = worktime?.let { mapper.workTimeMapper.format(it) }
                    val coords = Coordinates(coordinates.latitude, coordinates.longitude)
                    val mappedType = mapper.storeTypeMapper.mapStoreType(channel.type)
                    val hasCafe = channel.cafe.isCafePresent
                    val features = arrayListOf<StoreFeature>()
                    for (feature in StoreFeature.entries) {
                        when (feature) {
                            StoreFeature.CAFETERIA -> if (hasCafe) {
                                features.add(feature)
                            }
                        }
                    }
                    val mappedRegion = mapper.regionMapper.mapNetworkRegion(channel.region)
                    // Passed where kinds 0 and 2 pass the alcohol pick-up flag, so for channels
                    // that value comes from isEnoteka rather than the services list.
                    val isEnoteka = channel.isEnoteka
                    val navId = channel.navId
                    if (navId != null) {
                        store = Store(
                            name, address, isActive, coords, formatted, mappedType, features,
                            mappedRegion, isEnoteka, navId, null, channel.displayName
                        )
                    } else {
                        store = null
                    }
                }
                if (store != null) {
                    list.add(store)
                }
            }
            return (list)
        } else if (kind == 2) {
            // Unlike kind 0, this handles a whole shop list, needs at least two coordinate
            // entries, converts them to Double, and looks up display info in
            // additionalInformationStores.
            val storeInformation = o as StoreInformation
            val mapper = repository.storeOldNetworkDataToStoreMapper
            val additionalInfo = storeInformation.additionalInformationStores
            val list = mutableListOf<Store>()
            for (shop in storeInformation.shops) {
                val coords = shop.coordinates
                var store: Store? = null
                if (coords != null && coords.size >= 2) {
                    val address = shop.address
                    val name = shop.name
                    val isActive = shop.active
                    val workTime = shop.workTime
                    val formatted = if (workTime != null) {
                        mapper.workTimeMapper.format(workTime)
                    } else {
                        null
                    }
                    val coordinates = Coordinates(coords[0].toDouble(), coords[1].toDouble())
                    val networkType = shop.type
                    val mappedType = mapper.storeTypeMapper.mapStoreType(networkType)
                    val features = arrayListOf<StoreFeature>()
                    for (feature in StoreFeature.entries) {
                        when (feature) {
                            StoreFeature.CAFETERIA -> if (shop.hasCafeteria) {
                                features.add(feature)
                            }
                        }
                    }
                    val mappedRegion = mapper.regionMapper.mapNetworkRegion(shop.region)
                    val hasAlcohol = shop.services.any {
                        it.code == "click&collect-alko"
                    }
                    val navId = shop.navId
                    if (navId != null) {
                        // The first entry whose shopIndex, as a string, equals navId supplies the
                        // display info; with no match the store gets null there.
                        val info = additionalInfo.find { it.shopIndex.toString() == navId }?.displayInfoData
                        val info2 = info?.getAdditionalInfo()
                        store = Store(
                            name, address, isActive, coordinates, formatted, mappedType, features,
                            mappedRegion, hasAlcohol, navId, info2, shop.displayName
                        )
                    } else {
                        store = null
                    }
                }
                if (store != null) {
                    list.add(store)
                }
            }
            return (list)
        } else if (kind == 3) {
            // The input must be a List; any other type fails the cast with a ClassCastException.
            return processStores(o as List<*>)
        } else {
            return processStores(o as List<*>)
        }
    }
}
