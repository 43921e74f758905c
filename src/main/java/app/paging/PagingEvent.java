/*
 * Serializable marker interface for paging events, implemented by PagingParams.
 */
package app.paging;

import java.io.Serializable;

public interface PagingEvent extends Serializable {
}
