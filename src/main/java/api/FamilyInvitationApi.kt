/*
 * Manages a family group on the user's cards: reads cards and invitation permissions, sends,
 * accepts, declines and deletes invitations, and removes members. Accept, decline and member
 * removal use PATCH with a JSON body. Every write returns Completable, so the caller learns only
 * success or failure.
 */
package api

import app.family.network.AcceptInvitationRequestNetworkData
import app.family.network.BonusRequest
import app.family.network.DeclineInvitationRequestNetworkData
import app.family.network.FamilyInvitationRequestNetworkData
import app.family.network.InvitationPermissionNetworkData
import app.family.network.RemoveFromFamilyRequestNetworkData
import io.reactivex.rxjava3.core.Completable
import io.reactivex.rxjava3.core.Single
import retrofit2.http.PATCH
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.POST
import retrofit2.http.Query

interface FamilyInvitationApi {

    /** The cards of the signed-in user, its family's card listing the family. */
    @GET("profile/cards")
    fun loadCards(): Single<profile3.ProfileNetworkData>

    @GET("profile/cards/family_invitations/permission")
    fun getInvitationPermissions(): Single<List<InvitationPermissionNetworkData>>

    @POST("profile/cards/family_invitations/permission/update")
    fun updatePermission(@Body request: BonusRequest): Completable

    /**
     * transferBonuses goes in the query and the invitation goes in the body; both are required.
     */
    @PATCH("profile/cards/family_invitations/accept")
    fun acceptInvitation(
        @Query("transferBonuses") isTransferBonuses: Boolean,
        @Body acceptInvitation: AcceptInvitationRequestNetworkData
    ): Completable

    @PATCH("profile/cards/family_invitations/decline")
    fun declineInvitation(@Body declineInvitation: DeclineInvitationRequestNetworkData): Completable

    /**
     * Takes no argument, so the request names no single invitation.
     */
    @DELETE("profile/cards/family_invitations")
    fun deleteInvitations(): Completable

    @POST("profile/cards/family_invitations/invite")
    fun sendInvitation(@Body invitationNetworkData: FamilyInvitationRequestNetworkData): Completable

    /**
     * Removal uses PATCH on a delete path rather than HTTP DELETE, which lets the member data
     * travel in a JSON body.
     */
    @PATCH("profile/cards/family_invitations/delete")
    fun deleteFamilyMember(@Body request: RemoveFromFamilyRequestNetworkData): Completable
}
