/*
 * Reports a stamp program click as a FeedAction carrying a non-null Link; equality and hash code
 * depend only on that link.
 */
package app.main.actions

import app.content.Link

class StampProgramClicked(val link: Link) : FeedAction() {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StampProgramClicked) {
            return false
        }

        if (link != other.link) {
            return false
        }

        return true
    }

    override fun hashCode(): Int = link.hashCode()

    override fun toString(): String = "OnStampProgramClicked(link=$link)"
}
