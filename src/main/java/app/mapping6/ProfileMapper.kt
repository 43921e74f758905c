/*
 * Builds a domain UserProfile from UserProfileNetworkData in one pass. It translates the network
 * gender and email-status enums into domain ones and fills defaults where the network leaves
 * values null. The remaining fields are copied across unchanged.
 */
package app.mapping6

import app.user.model.ConfirmationState
import app.user.model.Gender
import app.user.model.UserEmail
import app.user.model.UserProfile
import app.checkout.network.ConfirmationSource
import app.checkout.network.UserProfileNetworkData

/**
 * Маппер для профиля
 */
object ProfileMapper {

    fun map(source: UserProfileNetworkData): UserProfile {
        // A null gender becomes UNKNOWN. This when is an expression with no else branch, so a new
        // network Gender constant will not compile until it gets a branch here.
        val gender = when (source.gender) {
            null -> Gender.UNKNOWN
            usernetwork.Gender.MALE -> Gender.MALE
            usernetwork.Gender.FEMALE -> Gender.FEMALE
        }
        // A null email block still yields a UserEmail: the address falls back to an empty string
        // and the status to UNKNOWN, as it also does when only the status is null.
        val confirmationSource = source.email
        return UserProfile(
            gender = gender,
            email = UserEmail(
                email = confirmationSource?.email ?: "",
                status = when (confirmationSource?.status) {
                    null -> ConfirmationState.UNKNOWN
                    ConfirmationSource.Status.CONFIRMED -> ConfirmationState.CONFIRMED
                    ConfirmationSource.Status.CONFIRMATION_SENT -> ConfirmationState.CONFIRMATION_SENT
                    ConfirmationSource.Status.NOT_CONFIRMED -> ConfirmationState.NOT_CONFIRMED
                    ConfirmationSource.Status.FAILED_CONFIRMED_BY_ANOTHER -> ConfirmationState.FAILED_CONFIRMED_BY_ANOTHER
                }
            ),
            phoneNumber = source.phoneNumber,
            avatar = source.avatar,
            firstName = source.firstName.orEmpty(),
            middleName = source.middleName.orEmpty(),
            birthDate = source.birthDate,
            oldClientAuthorization = source.oldClientAuthorization,
            callCenterVipCardActivation = source.callCenterVipCardActivation,
            smsSubscription = source.smsSubscription,
            emailSubscription = source.emailSubscription,
            receiptSubscription = source.receiptSubscription,
            memberId = source.memberId,
            clientId = source.clientId
        )
    }
}
