/*
 * Holds a family invitation: a phone number, first and last name, an optional icon URL and a card
 * id.
 */
package app.home.widget

data class FamilyInvitationWidget(
    override val id: String,
    override val order: Int,
    val phone: String,
    val firstName: String,
    val lastName: String,
    val iconUrl: String?,
    val cardId: String,
) : BaseWidget()
