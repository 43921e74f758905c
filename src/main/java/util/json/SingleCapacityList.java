/*
 * Raw ArrayList that starts at capacity 1 whatever capacity is passed.
 */
package util.json;

import java.util.ArrayList;

public final class SingleCapacityList extends ArrayList {

    public SingleCapacityList(int capacity) {
        super(1);
    }
}
