/*
 * Carries the id of an accepted invite as a FeedAction; instances with equal ids are equal and
 * hash alike.
 */
package app.main.actions

class AcceptInviteClicked(val id: String) : FeedAction() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AcceptInviteClicked) {
            return false
        }

        if (id != other.id) {
            return false
        }

        return true
    }

    override fun hashCode(): Int = id.hashCode()

    override fun toString(): String = "OnAcceptInviteClicked(id=$id)"
}
