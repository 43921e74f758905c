/*
 * Action carrying the Varioqub id the user asked to copy.
 */
package dratavia

import app.events2.Action2 as Action

data class CopyVarioqubId(val id: CharSequence): Action
