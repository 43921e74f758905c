/*
 * Serializable abstract base with no members; LoadNextPage extends it.
 */
package app.paging;

import java.io.Serializable;

public abstract class PagingState implements Serializable {
}
