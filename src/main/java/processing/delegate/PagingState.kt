package processing.delegate

/** A paging event of the stories pager, as the paging stream carries it. */
interface PagingState
