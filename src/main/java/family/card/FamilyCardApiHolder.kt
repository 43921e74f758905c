package family.card

import api.DraraRiaApi

/**
 * Carries the family invitation API as one constructor dependency.
 */
class FamilyCardApiHolder(
    val familyCardApi: DraraRiaApi,
)
