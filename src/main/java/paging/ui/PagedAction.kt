package paging.ui

import app.events2.Action2

/** An action of the paged list itself: [PrefetchAction] when the list nears its end, [LoadingViewAction] from its loading row. */
sealed class PagedAction : Action2

/** The list is [PagingAdapter]'s prefetch distance from its end: the next page is wanted. */
object PrefetchAction : PagedAction()
