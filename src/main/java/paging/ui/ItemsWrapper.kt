package paging.ui

import adapter.BaseViewHolder

/** The paging list's rows are the list holders of the app (adapter.BaseViewHolder). */
typealias ItemsWrapper = BaseViewHolder
