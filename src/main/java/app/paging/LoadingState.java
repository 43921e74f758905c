/*
 * Serializable base with no members, extended by loading-state markers such as InitialLoading.
 */
package app.paging;

import java.io.Serializable;

public abstract class LoadingState implements Serializable {
}
