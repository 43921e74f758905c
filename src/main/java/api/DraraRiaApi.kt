package api

import app.family.network.AcceptInvitationRequestNetworkData
import app.family.network.BonusRequest
import app.family.network.DeclineInvitationRequestNetworkData
import app.family.network.DraraRiaRequestNetworkData
import app.family.network.InvitationPermissionNetworkData
import app.family.network.RemoveFromFamilyRequestNetworkData
import bh.a_2
import bh.t_2
import app.annotations.n_2
import retrofit2.http.Body
import retrofit2.http.DELETE
import app.annotations.GET
import retrofit2.http.POST
import retrofit2.http.Query

/**
 * Family invitation and permission calls; several of them send a JSON body.
 */
interface DraraRiaApi {

    @GET("profile/cards/family_invitations/permission")
    fun getInvitationPermissions(): t_2<List<InvitationPermissionNetworkData>>

    @POST("profile/cards/family_invitations/permission/update")
    fun updatePermission(@Body request: BonusRequest): a_2

    /**
     * Mixes a query flag with a JSON body in a single request.
     */
    @n_2("profile/cards/family_invitations/accept")
    fun acceptInvitation(
        @Query("transferBonuses") isTransferBonuses: Boolean,
        @Body acceptInvitation: AcceptInvitationRequestNetworkData
    ): a_2

    @n_2("profile/cards/family_invitations/decline")
    fun declineInvitation(@Body declineInvitation: DeclineInvitationRequestNetworkData): a_2

    /**
     * Takes no id, so it targets every invitation the server associates with the caller.
     */
    @DELETE("profile/cards/family_invitations")
    fun deleteInvitations(): a_2

    @POST("profile/cards/family_invitations/invite")
    fun sendInvitation(@Body invitationNetworkData: DraraRiaRequestNetworkData): a_2

    /**
     * Removal uses a body-carrying request on a "delete" path rather than HTTP DELETE.
     */
    @n_2("profile/cards/family_invitations/delete")
    fun deleteFamilyMember(@Body request: RemoveFromFamilyRequestNetworkData): a_2
}
