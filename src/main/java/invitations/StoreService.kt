package invitations

/** Takes a member, or an invitation, out of the family: [repository] is the family repository. */
class StoreService(val repository: Any)
