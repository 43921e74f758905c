package processing.delegate

/**
 * Takes the stories pager's paging events (next, previous, page idle) from the story screens;
 * the app's one is [ProcessorDelegate].
 */
interface StoriesPagingEventAcceptor
