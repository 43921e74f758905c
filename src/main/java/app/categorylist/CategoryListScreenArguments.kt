package app.categorylist

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** The catalogue list screen's arguments: whether it shows the main list of products. */
@Parcelize
data class CategoryListScreenArguments(val isMainListOfProducts: Boolean = false) : Parcelable
