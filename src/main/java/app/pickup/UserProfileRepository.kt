/*
 * Loads the user's addresses, profile and points from the network, maps each response to a domain
 * model and writes it into memorySource before passing it on. Every network call casts
 * networkSource to ProfileCustomersApis, so a source of any other type throws ClassCastException
 * when the call is made. Address reads either go straight to the network or observe memorySource,
 * which is handed loadUserSource as its loader.
 */
package app.pickup

import app.api.profile.ProfileCustomersApis
import app.api.profile.ProfileNetworkApi
import app.auth2.SettingsRepository
import app.bonuses2.BonusesDependencies
import app.mapping6.ButtonModelMapper
import app.mapping6.ItemMapperHolder
import app.mapping6.ProfileMapper
import app.mapping6.SourceMapper
import app.mapping6.UpdateUserEmailMapper
import app.mapping6.UserAddressDeliveryNetworkMapper
import app.mapping6.UserAddressMapper
import app.mapping6.UserAddressNetworkMapper
import app.mapping6.UserProfileToUserProfileNetworkMapper
import profile.ProfileRepository
import app.payment.barcode.InstantPayDialogs
import app.user.model.UserAddress
import app.user.model.Option
import app.user.profile.UserDataProcessors
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Flowable
import io.reactivex.rxjava3.core.Single
import profile5.ProfilePreferences

class UserProfileRepository(
	val networkSource: ProfileNetworkApi,
	val memorySource: UserDataProcessors,
	val profilePreferencesSource: ProfilePreferences,
	private val authPreferencesSource: SettingsRepository,
	private val userProfileNetworkToUserProfileMapper: ProfileMapper,
	private val userProfileToUserProfileNetworkMapper: UserProfileToUserProfileNetworkMapper,
	private val updateUserEmailMapper: UpdateUserEmailMapper,
	private val userAddressNetworkMapper: UserAddressNetworkMapper,
	private val userAddressDeliveryNetworkMapper: UserAddressDeliveryNetworkMapper,
	private val userAddressMapper: UserAddressMapper,
	private val userPointsMapper: SourceMapper,
	private val instantPayDialogsMapper: ButtonModelMapper,
	// The points' gRPC source and the channels' mapper are kept but read by no member; no gRPC
	// transport can be had here, so a graph may leave them out.
	private val bonusesGrpcSource: BonusesDependencies? = null,
	channelsMapper: ItemMapperHolder? = null
) : ProfileRepository {

	/**
	 * The non-forced branch calls getDeliveryAddresses and maps each item, while the forced branch
	 * calls getAddresses and maps the whole response with a different mapper. In both branches the
	 * list is emitted only after updateAddresses completes, and if that write fails the Single
	 * fails.
	 */
	fun loadUserSource(forceFromNetwork: Boolean): Single<List<UserAddress>> {
		return if (!forceFromNetwork) {
			(networkSource as ProfileCustomersApis).customersApi.getDeliveryAddresses()
				.map { addresses -> addresses.map { userAddressNetworkMapper.map(it) } }
				.flatMap { addresses -> memorySource.updateAddresses(addresses).toSingleDefault(addresses) }
		} else {
			(networkSource as ProfileCustomersApis).customersApi.getAddresses()
				.map { response -> userAddressDeliveryNetworkMapper.map(response) }
				.flatMap { addresses -> memorySource.updateAddresses(addresses).toSingleDefault(addresses) }
		}
	}

	/**
	 * Fetches the profile again and stores it in memory; the Completable finishes when
	 * updateProfile finishes.
	 */
	fun clearSession(): Completable {
		return (networkSource as ProfileCustomersApis).profileApi.getUserProfile()
			.map { response -> userProfileNetworkToUserProfileMapper.map(response) }
			.flatMapCompletable { profile -> memorySource.updateProfile(profile) }
	}

	/**
	 * Emits true when any address is marked default, so an empty list gives false.
	 */
	fun getProfileStatus(fromNetwork: Boolean, forceFromNetwork: Boolean): Flowable<Boolean> {
		val addresses = if (fromNetwork) {
			loadUserSource(forceFromNetwork).toFlowable()
		} else {
			// observeAddresses receives the loader as a lambda and passes along the
			// forceFromNetwork flag it was given.
			memorySource.observeAddresses { loadUserSource(forceFromNetwork) }
		}
		return addresses.map { list -> list.any { it.isDefault } }
	}

	fun getUserAddresses(forceFromNetwork: Boolean): Flowable<List<UserAddress>> {
		// The forced path repeats the network call, per-item mapping and cache write that
		// loadUserSource(false) performs.
		val addresses = if (forceFromNetwork) {
			(networkSource as ProfileCustomersApis).customersApi.getDeliveryAddresses()
				.map { list -> list.map { userAddressNetworkMapper.map(it) } }
				.flatMap { list -> memorySource.updateAddresses(list).toSingleDefault(list) }
				.toFlowable()
		} else {
			memorySource.observeAddresses { loadUserSource(false) }
		}
		// sortedByDescending is stable, so default addresses move to the front and the rest keep
		// their order.
		return addresses.map { list -> list.sortedByDescending { it.isDefault } }
	}

	fun observeUserProfile(): Single<Option> {
		// Points are fetched and mapped, then passed through updateMemorySource by compose.
		return (networkSource as ProfileCustomersApis).profileApi.getUserPoints()
			.map { response -> userPointsMapper.map(response) }
			.compose(::updateMemorySource)
	}

	/** The dialogs of the profile's settings (getProfileSettings), mapped by [instantPayDialogsMapper]. */
	fun getInstantPayDialogs(): Single<InstantPayDialogs> =
		(networkSource as ProfileCustomersApis).profileApi.getProfileSettings().map { instantPayDialogsMapper.map(it) }

	private fun updateMemorySource(single: Single<Option>): Single<Option> {
		// Emits the same points again once updatePoints completes, so downstream sees them only
		// after the cache holds them, and a failed write fails the Single.
		return single.flatMap { points -> memorySource.updatePoints(points).toSingleDefault(points) }
	}
}
