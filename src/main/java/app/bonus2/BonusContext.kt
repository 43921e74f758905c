/*
 * Bundles the Android context and the quantity text factory that CartBonusEntryMapper uses to
 * build its strings.
 */
package app.bonus2

import android.content.Context
import app.productcard2.QuantityUnitFactory

class BonusContext(
    val context: Context,
    val quantityInUnitFactory: QuantityUnitFactory,
)
