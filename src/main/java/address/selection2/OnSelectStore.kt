/*
 * Map action carrying the store to select, which may be null.
 */
package address.selection2

import app.store.Store

data class OnSelectStore(val store: Store?) : MapAction()
