/*
 * Effect the view model emits for a hyper link, carrying its URL.
 */
package connections2

import app.module.Effect

data class OpenBrowser(val url: String) : Effect
