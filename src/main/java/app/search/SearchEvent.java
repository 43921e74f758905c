/*
 * Abstract base for search-screen events, adding nothing to the Action2 contract.
 */
package app.search;

import app.events2.Action2;

public abstract class SearchEvent implements Action2 {
}
