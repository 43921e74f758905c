/*
 * Serializable abstract base with no members, for paging results.
 */
package app.paging;

import java.io.Serializable;

public abstract class PagingResult implements Serializable {
}
