/*
 * Effect carrying only the id of the card it refers to.
 */
package app.family.invitation

import app.module.Effect

data class ShowUndo(val cardId: String) : Effect
