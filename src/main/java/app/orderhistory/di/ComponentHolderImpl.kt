package app.orderhistory.di

import android.content.Context
import componentholder.ComponentHolder

/** The order history's parent graph ([component], the app's) and the application [context]. */
class ComponentHolderImpl(val context: Context, override val component: Any) : ComponentHolder
