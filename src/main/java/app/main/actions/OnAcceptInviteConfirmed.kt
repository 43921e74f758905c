/*
 * Feed action carrying an invite id and whether bonuses are transferred.
 */
package app.main.actions

data class OnAcceptInviteConfirmed(
    val id: String,
    val transferBonuses: Boolean
) : FeedAction()
