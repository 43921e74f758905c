/*
 * Feed effect with an invitation id and message screen arguments; toString labels it
 * ShowInvitationAcceptingConfirmAlert.
 */
package app.main.actions

import app.screen.MessageScreenArguments

public data class ShowInvitationAlert(
    public val id : String,
    public val messageArguments : MessageScreenArguments
) : FeedEffect() {
    override fun toString() : String = "ShowInvitationAcceptingConfirmAlert(id=" + id + ", messageArguments=" + messageArguments + ")"
}
