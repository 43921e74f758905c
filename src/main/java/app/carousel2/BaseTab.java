/*
 * Abstract tab type that sits between TabItem and OffersTab; it adds no members.
 */
package app.carousel2;

public abstract class BaseTab extends TabItem {
}
