/*
 * Runs one of a fixed set of small write actions, chosen by id, against the object in obj, with
 * context as the value to write. Each branch casts obj to the receiver it needs and context to the
 * value it stores, so a mismatched pair fails with ClassCastException only when run is called.
 * Most branches assign one field or pass one value to a holder's processor. Ids 10, 12, 17 and 26
 * first read the current value through Y, change one entry and write the result back. Any id not
 * matched by 0 to 28, negative ones included, falls to the StoreCollection branch.
 */
package app.address.geocode

import auth.AuthRepository
import app.auth3.AuthToken
import nornetra.BarcodesProcessorHolder
import bonus.BonusAccountHolder
import bonus.account.BonusAccount
import app.rx.operators.ValueBox
import app.cart3.Cart
import app.cart3.CartBonusInfo
import app.cart3.ChangeProductQuantityAction
import cart.CartActionBuilder
import app.renrovo.CartPromoHolder
import app.cart.CartStore
import app.loyalty3.ContentDetails
import app.product.favorites.ProductFavoritesRepository
import app.product.FavoritesInfo
import app.toggle.FeatureToggleStore
import hosts.HostsHolder
import loyalty.card.DynamicBarcodeList
import app.loyalty.levels.LoyaltyLevelsSaver
import notificationtoken.NotificationTokenSources
import offers.OfferHolder
import app.partners.ui.PartnerActionHolder
import app.product.model.ProductFull
import app.productsort.ProductSortsHolder
import profile2.ProfileAnswer
import dalvebex.RouletteProcessorHolder
import profilequestions.PresenterProcessorHolder
import app.promo.carousel.CartPromoItem
import address.Region
import roulette.ProcessorHolder
import app.game.RouletteDetails
import app.theme.mapping.SplashRepository
import banner.PersistentSplashConfig
import app.splash2.SplashConfigPreferenceModel
import stores.StoreCollection
import app.user.profile.UserDataProcessors
import app.user.model.Option
import app.user.model.UserProfile
import app.pickup.UserProfileRepository
import java.util.Date

/**
 * Neither obj nor context carries a type, so the id alone decides how both are read, and the
 * caller must pair them the way the branch for that id expects.
 */
class TaskRunnable(val id: Int, val obj: Any?, val context: Any?) : eh.a_2 {

  override fun run() {
    when (id) {
      // Makes the same write that RegionRepository.saveRegion performs as its last step, reading
      // the code from the Region passed as context.
      0 -> (obj as RegionRepository).settingsPreferencesSource.currentRegionCode = (context as Region).code
      1 -> (obj as AuthRepository).let { authRepository ->
        val token = context as AuthToken
        // The refresh token, the access token in preferences and the in-memory access token are
        // written in that order.
        authRepository.refreshToken = token.refreshToken
        val accessToken = token.accessToken
        authRepository.tokenPreferences.accessToken = accessToken
        val memorySource = authRepository.authMemorySource
        val saveAccessToken: bh.a_2 = jh.c_2({ memorySource.accessToken = accessToken }, 2)
        // waits until the access token is kept in memory
        val observer = ih.d_2()
        saveAccessToken.b(observer)
        observer.c()
        // expiresIn is written last, only after the in-memory step above has returned.
        authRepository.expiresIn = token.expiresIn
      }
      2 -> (obj as CartStore).pendingRequests.add((context as ChangeProductQuantityAction).productCode)

      3 -> {
        (obj as UserProfileRepository).let { userProfileRepository ->
          val phone = context as String
          // The stored set is copied into a mutable set before the phone is added. If no set is
          // stored, a new one holds only this phone. A phone already present leaves the set as it
          // was.
          userProfileRepository.profilePreferencesSource.usersWithCancelledChat =
              userProfileRepository.profilePreferencesSource.usersWithCancelledChat
                  ?.toMutableSet()
                  ?.also { it.add(phone) }
                  ?: setOf(phone)
        }
      }
      // A null context stores null. A config whose validity lacks from or to is dropped, so three
      // configs with one missing to store two models.
      4 -> (obj as SplashRepository).preferencesSource.splashConfigs =
          (context as List<PersistentSplashConfig>?)?.map { splashConfig ->
            val config = splashConfig.config
            val url = config.url
            val validity = config.validity
            val from = validity.from
            val to = validity.to
            if (from != null && to != null)
              SplashConfigPreferenceModel(from.time, to.time, url, splashConfig.filename)
            else
              null
          }?.filterNotNull()
      5 -> (obj as NotificationTokenSources).preferencesSource.notificationToken = context as String
      6 -> {
        val featureToggleDao = (obj as FeatureToggleStore).featureToggleDao
        // Elements are cast one by one inside the loop, so an element of the wrong type fails
        // partway through the list.
        val featureToggles = context as List<*>
        val database = featureToggleDao.database
        // inserts all toggles inside one transaction
        database.b()
        database.c()
        try {
          val insertionAdapter = featureToggleDao.insertionAdapter
          val statement = insertionAdapter.c()
          try {
            // One statement from the adapter serves every entity, and it is passed to p in the
            // finally block even when a bind throws.
            for (entity in featureToggles) {
              insertionAdapter.u(statement, entity.uncheckedCast())
              statement.b1()
            }
          } finally {
            insertionAdapter.p(statement)
          }
          // n is reached only when every entity was handled without an exception, while j runs in
          // every case.
          database.n()
        } finally {
          database.j()
        }
      }
      7 -> (obj as CartActionBuilder).postponesProductAction.c(ValueBox((context as ChangeProductQuantityAction)))
      8 -> (obj as CartActionBuilder).cartProcessor.c((context as Cart))
      9 -> (obj as CartActionBuilder).cartBonusInfoProcessor.c((context as CartBonusInfo))
      10 -> (obj as CartPromoHolder).cartPromoObjectsProcessor.let { processor ->
        processor.Y()?.map {
          // Replaces the item whose id matches context and keeps the rest in order, so [A(1),
          // B(2)] with B'(2) becomes [A, B']. When no id matches, the same items are still passed
          // to c. When Y is null, c is not called.
          if (it.id() == (context as CartPromoItem).id()) context else it
        }?.let { processor.c(it) }
      }
      11 -> (obj as CartPromoHolder).cartPromoObjectsProcessor.c(context as List<CartPromoItem>)
      12 -> (obj as PartnerActionHolder).processor.let { processor ->
        val itemToModify = context as ContentDetails
        processor.c(
            processor.Y()?.toMutableMap()?.apply {
              put(itemToModify.id, itemToModify)
            } ?: mapOf(itemToModify.id to itemToModify)
        )
      }
      13 -> (obj as BonusAccountHolder).bonusAccountProcessor.c(
          ValueBox(context as BonusAccount)
      )
      14 -> (obj as BarcodesProcessorHolder).barcodesProcessor.c(
          ValueBox(context as DynamicBarcodeList))
      15 -> (obj as LoyaltyLevelsSaver).loyaltyLevelsProcessor.c(
          ValueBox(context.uncheckedCast()))
      16 -> (obj as ProductFavoritesRepository).saveProductFull(context as ProductFull)
      // Nothing is saved when Y is null or has no entry for this product code.
      17 -> (obj as ProductFavoritesRepository).productFullProcessor.Y()?.get(
          (context as String))?.let {
        (obj as ProductFavoritesRepository).saveProductFull(it.copy(isReviewed = true))
      }
      18 -> (obj as ProductFavoritesRepository).favoritesProcessor.c((context as FavoritesInfo))
      19 -> (obj as ProductSortsHolder).productSortsProcessor.c(context.uncheckedCast())
      20 -> (obj as UserDataProcessors).userAddressesProcessor.c(
          ValueBox(context.uncheckedCast()))
      21 -> (obj as UserDataProcessors).userPointsProcessor.c((context as Option))
      22 -> (obj as UserDataProcessors).profileProcessor.c((context as UserProfile))
      // With a repeated questionId, the answer that comes later in the list is the one kept.
      23 -> (obj as RouletteProcessorHolder).processor.c(
          (context as List<ProfileAnswer>).associateBy { it.questionId })
      24 -> (obj as PresenterProcessorHolder).processor.c(
          context.uncheckedCast())
      25 -> (obj as OfferHolder).offers.remove((context as String))
      26 -> (obj as ProcessorHolder).processor.let { processor ->
        val itemToModify = context as RouletteDetails
        processor.c(
            processor.Y()!!.toMutableMap().apply {
              put(itemToModify.id(), itemToModify)
            }
        )
      }
      27 -> (obj as HostsHolder).hosts = context.uncheckedCast()
      28 -> (obj as HostsHolder).date = (context as Date)
      else -> (obj as StoreCollection).stores = context.uncheckedCast()
    }
  }
}

/** Casts a value whose generic type is erased at runtime to the type the receiving side expects. */
@Suppress("UNCHECKED_CAST")
private fun <T> Any?.uncheckedCast(): T = this as T
