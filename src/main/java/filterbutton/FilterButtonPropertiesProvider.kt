package filterbutton

import android.content.Context
import app.context2.ContextProvider

/** What the filters sheet's apply button text is built from: the [context]'s texts, [kind] 0 the catalogue's, any other the count and a noun. */
class FilterButtonPropertiesProvider(val context: Context, val kind: Int) : ContextProvider
