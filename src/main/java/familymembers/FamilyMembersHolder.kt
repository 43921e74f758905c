package familymembers

import xh.b_2

/**
 * Holder of family members.
 */
internal class FamilyMembersHolder(familyMembersBehaviorProcessor: b_2) {
    /**
     * Both properties refer to the one processor passed to the constructor.
     */
    val membersProcessor = familyMembersBehaviorProcessor
    val membersBehavior = familyMembersBehaviorProcessor
}
