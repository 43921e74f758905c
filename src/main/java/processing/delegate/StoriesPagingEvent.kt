package processing.delegate

/** What the stories pager is asked to do: nothing yet, the next or previous story, or settle. */
enum class StoriesPagingEvent : PagingState {
    DEFAULT,
    NEXT,
    PREVIOUS,
    PAGE_IDLE,
}
