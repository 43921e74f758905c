package ru.av.feature.deliverytypes.delegate.ui

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/**
 * One item of the delivery info page's list: one per delivery type on offer (the page reads none of its members, so it
 * has none); parcelable, as the page takes its items in its arguments.
 */
@Parcelize
class DeliveryItem() : Parcelable
