/*
 * Abstract base whose getItems returns its final items field.
 */
package app.payment3;

import java.util.List;

public abstract class ItemHolder {
    public final List items = null;

    public List getItems() {
        return this.items;
    }
}
