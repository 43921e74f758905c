/*
 * Abstract holder whose items field is final and null, so getItems returns null unless overridden.
 */
package app.payment3;

import java.util.List;

public abstract class ItemHolder2 {
    public final List items = null;

    public List getItems() {
        return this.items;
    }
}
