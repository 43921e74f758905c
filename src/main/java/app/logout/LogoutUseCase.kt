/*
 * Signs the user out by building one Completable that clears per-user state: push registration,
 * the server-side token, login state, delivery, loyalty, bonus, profile, roulette, anniversary,
 * card and unpaid-order data, and the support chat session. Most steps cast the injected
 * interfaces to their concrete implementations to reach their storage objects. The steps run one
 * after another in list order. Through concatDelayError, a failing step does not stop the later
 * ones, and errors are emitted only after the last step.
 */
package app.logout

import anniversarydata.AnniversaryRepositoryImpl
import auth.AuthRepository
import authdata.AuthRepositoryImpl
import app.auth3.AuthToken
import bonusdata.BonusRepositoryImpl
import bonushistory.BonusTransactionsHistoryRepository
import bonushistorydata.BonusTransactionsHistoryRepositoryImpl
import app.card3.CardRepositoryImpl
import product.replacement.CartRepository
import deliverytype.DeliveryTypeRepository
import deliverydata.DeliveryTypeRepositoryImpl
import delivery4.DeliveryTimeSourceUnavailable
import io.reactivex.rxjava3.core.Completable
import launch.LaunchInfo
import loyalty.AnniversaryRepository
import loyalty.BonusRepository
import loyalty.CardRepository
import app.loyaltydata.LoyaltyLevelRepository
import loyaltydata.LoyaltyLevelRepositoryImpl
import bravovan.LoyaltyFeedRepository
import loyaltyfeeddata.LoyaltyFeedRepositoryImpl
import notificationtoken.NotificationTokenSources
import profile.ProfileRepository
import profiledata.ProfileRepositoryImpl
import roulettedata.RouletteRepository
import roulettedata.RouletteRepositoryImpl
import settings.SettingsRepository
import supportchat.SupportChatAuthorizer
import app.notifications.NotificationTokenRepository
import tokens.TokenRepository
import unpaidorder.UnpaidOrderRepository
import app.orders.UnpaidOrderRepositoryImpl
import app.error3.Logger2

class LogoutUseCase(
    val authRepository: AuthRepository,
    val cartRepository: CartRepository,
    val settingsRepository: SettingsRepository,
    val deliveryTypeRepository: DeliveryTypeRepository,
    val loyaltyLevelRepository: LoyaltyLevelRepository,
    val notificationTokenRepository: NotificationTokenRepository,
    val bonusRepository: BonusRepository,
    val loyaltyFeedRepository: LoyaltyFeedRepository,
    val tokenRepository: TokenRepository,
    val userProfileRepository: ProfileRepository,
    val bonusTransactionsHistoryRepository: BonusTransactionsHistoryRepository,
    val rouletteRepository: RouletteRepository,
    val anniversaryRepository: AnniversaryRepository,
    val cardRepository: CardRepository,
    val unpaidOrderRepository: UnpaidOrderRepository,
    val supportChatAuthorizer: SupportChatAuthorizer,
) {

    fun logout(): Completable {
        // These casts run when logout() is called, not on subscription, so an injected object of
        // another class throws to the caller before any step runs.
        val notificationTokenRepositoryImpl = notificationTokenRepository as NotificationTokenSources
        val authRepositoryImpl = authRepository as AuthRepositoryImpl
        val loginStateStorage = authRepositoryImpl.loginStateStorage
        val deliveryTypeStorage = (deliveryTypeRepository as DeliveryTypeRepositoryImpl).localDataSource
        val loyaltyLevelRepositoryImpl = loyaltyLevelRepository as LoyaltyLevelRepositoryImpl
        val loyaltyFeedStorage = (loyaltyFeedRepository as LoyaltyFeedRepositoryImpl).loyaltyFeedStorage
        val bonusRepositoryImpl = bonusRepository as BonusRepositoryImpl
        val bonusAccountStorage = bonusRepositoryImpl.bonusAccountStorage
        val bonusTransactionsHistoryRepositoryImpl =
            bonusTransactionsHistoryRepository as BonusTransactionsHistoryRepositoryImpl
        val profileRepositoryImpl = userProfileRepository as ProfileRepositoryImpl
        val profileStorage = profileRepositoryImpl.profileStorage
        val rouletteStorage = (rouletteRepository as RouletteRepositoryImpl).rouletteStorage
        val anniversaryStorage = (anniversaryRepository as AnniversaryRepositoryImpl).anniversaryStorage
        val cardStorage = (cardRepository as CardRepositoryImpl).cardStorage
        val unpaidOrderRepositoryImpl = unpaidOrderRepository as UnpaidOrderRepositoryImpl

        // The list is built eagerly. The repository calls and the token read happen now, while the
        // fromAction bodies run only on subscription.
        return listOf(
            notificationTokenRepositoryImpl.tokenProvider.getToken()
                .flatMapCompletable { token -> notificationTokenRepositoryImpl.unregisterToken(token) }
                .andThen(Completable.fromAction { notificationTokenRepositoryImpl.deleteProperties() })
                .doOnError { Logger2.e(it) }
                .onErrorComplete(),
            getRevokeTokenCompletable(),

            Completable.fromAction { authRepositoryImpl.deleteToken() }
                .andThen(Completable.fromAction { loginStateStorage.putLoginState(false) }),
            cartRepository.removeDeliveryAddress(),
            settingsRepository.clearCache(),
            DeliveryTimeSourceUnavailable.let { selectedDeliveryType ->
                Completable.fromAction { deliveryTypeStorage.deliveryTypes.onNext(selectedDeliveryType) }
            },

            Completable.fromAction { loyaltyLevelRepositoryImpl.removeBenefitsUpdatedAt() }
                .andThen(loyaltyLevelRepositoryImpl.loyaltyLevelsStorage.putLoyaltyLevels(emptyList())),
            Completable.fromAction { loyaltyFeedStorage.deleteLoyaltyFeed() },

            Completable.fromAction { bonusRepositoryImpl.deleteBonusProperties() }
                .andThen(Completable.fromAction { bonusAccountStorage.removeBonusAccount() }),
            Completable.fromAction { bonusTransactionsHistoryRepositoryImpl.deletePendingOperation() },

            profileStorage.putLaunchInfo(LaunchInfo(0.0, 0, false)),
            profileStorage.putUserSession(null),
            Completable.fromCallable { profileRepositoryImpl.removeProperties() }
                .andThen(Completable.fromAction { profileStorage.saveProfile(null) }),

            Completable.fromAction { rouletteStorage.deleteRouletteSettings() },
            Completable.fromAction { anniversaryStorage.removeAnniversary() },
            Completable.fromAction { cardStorage.deleteRefreshProperties() },

            Completable.fromAction { unpaidOrderRepositoryImpl.deleteUnpaidOrder() },

            try {
                supportChatAuthorizer.chatCenterUiProvider.get()
                    ?.let { chatCenterUi -> Completable.fromAction { chatCenterUi.deauthorizeUser() }.onErrorComplete() }
                    ?: Completable.complete()
            } catch (e: Exception) {
                Logger2.e(e)
                Completable.complete()
            },
        )
            .let(Completable::concatDelayError)
    }

    /** Revokes the stored auth token, or fails when no complete token is stored. */
    private fun getRevokeTokenCompletable(): Completable {
        // tokenRepository must also be an AuthRepositoryImpl, or this cast throws while logout()
        // builds its list.
        val tokenRepositoryImpl = tokenRepository as AuthRepositoryImpl

        // A revoke step exists only when both an access token and a refresh token are stored. For
        // example, with an access token but a null refresh token, the inner let yields null and
        // the result is the same error as when no access token exists.
        return tokenRepositoryImpl
            .getAccessToken()
            ?.let { accessToken ->
                val currentAuthToken = tokenRepositoryImpl.refreshToken
                    ?.let { refreshToken -> AuthToken(accessToken, refreshToken, tokenRepositoryImpl.expiresAt) }

                if (currentAuthToken != null) {
                    val tokenService = tokenRepositoryImpl.tokenService
                    // The revoke call runs only on subscription, and anything it throws becomes
                    // this step's error.
                    Completable.fromAction { tokenService.revokeToken(currentAuthToken) }
                } else null
            }
            ?: Completable.error(Throwable("Cannot revoke token. Token is null."))
    }
}
