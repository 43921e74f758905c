package invitemodel

import app.events2.Action2

/** The phone (and message) to invite into the family, as the contact picker gave it; [isSent] once the server took it. */
data class InviteInfo(val phone: String, val userMessage: String, val isSent: Boolean) : Action2
