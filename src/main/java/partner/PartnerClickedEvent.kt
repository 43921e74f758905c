/*
 * Event carrying a clicked partner's link; equality and hash rely solely on link, so two clicks on
 * one link compare equal.
 */
package partner

import app.events2.Action2
import app.util4.GeneralUtils

class PartnerClickedEvent(val link: kotlin.String) : Action2 {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        else if (other !is PartnerClickedEvent) return false
        else if (link != other.link) return false
        return true
    }

    override fun hashCode(): Int {
        return link.hashCode()
    }

    override fun toString(): kotlin.String {
        val builder: StringBuilder = StringBuilder("PartnerClicked(link=")
        // The text starts with PartnerClicked rather than the class name.
        return GeneralUtils.appendTwoStrings(builder, link, ")")
    }
}
