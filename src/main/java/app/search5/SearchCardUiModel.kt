/*
 * Parcelable UI state holding a nullable background colour Int and a searchText Int. Parcelize
 * generates the parcel code for it.
 */
package app.search5

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class SearchCardUiModel(val backgroundColor: Int?, val searchText: Int) : Parcelable
