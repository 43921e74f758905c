/*
 * Holds a FamilyInvitationApi instance, exposed as familyCardApi, for injection.
 */
package family.card

import api.FamilyInvitationApi

class FamilyCardApiHolder(
    val familyCardApi: FamilyInvitationApi,
)
