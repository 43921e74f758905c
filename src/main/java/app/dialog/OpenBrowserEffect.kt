/*
 * Effect carrying a web link's URL for the browser to open.
 */
package app.dialog

import app.module.Effect

data class OpenBrowserEffect(val url: String) : Effect {

    override fun toString(): String = "OpenBrowser(url=$url)"
}
