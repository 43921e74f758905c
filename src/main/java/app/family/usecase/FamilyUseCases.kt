package app.family.usecase

import family3.FamilyCardsViewModel

/** The family's members, invited ones included, as the family repository holds them. */
class GetInvitedFamilyMember(val repository: FamilyCardsViewModel)

/** The members removed, each of which can be brought back for a while. */
class GetRevokeEvents(val repository: FamilyCardsViewModel)

/** Brings a removed member back. */
class UndoUseCase(val repository: FamilyCardsViewModel)
