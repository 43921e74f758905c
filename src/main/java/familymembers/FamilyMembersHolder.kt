/*
 * Exposes one BehaviorProcessor under two property names, and both refer to the same processor
 * instance.
 */
package familymembers

import io.reactivex.rxjava3.processors.BehaviorProcessor

/**
 * Holder of family members.
 */
internal class FamilyMembersHolder(familyMembersBehaviorProcessor: BehaviorProcessor<*>) {
    val membersProcessor = familyMembersBehaviorProcessor
    val membersBehavior = familyMembersBehaviorProcessor
}
