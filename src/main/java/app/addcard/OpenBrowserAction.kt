/*
 * Effect that asks the screen to open a URL, sent with the partner link of the loaded state. Two
 * effects are equal when their URLs match.
 */
package app.addcard

public class OpenBrowserAction(
    public val url: String
) : CardAdditionEffect() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OpenBrowserAction) return false

        if (url != other.url) return false

        return true
    }

    override fun hashCode(): Int {
        return url.hashCode()
    }

    override fun toString(): String {
        return "OpenBrowser(url=$url)"
    }
}
