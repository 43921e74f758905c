/*
 * Effect carrying a link, registered when a roulette partner is tapped.
 */
package roulette

import app.module.Effect

internal data class OpenBrowser(val link:String) : Effect
