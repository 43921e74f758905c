/*
 * Holds the lists and type set that FeedLoader reads; all three lists start empty.
 */
package app.feed3;

import java.util.ArrayList;
import java.util.LinkedHashSet;

import kj.TypeRegistry;

public final class FeedConfig {
	public final ArrayList primaryItems;
	public final ArrayList secondaryItems;
	public final ArrayList extraItems;
	public final LinkedHashSet types;

	public FeedConfig() {
		ArrayList arrayList = new ArrayList();
		this.primaryItems = arrayList;
		this.secondaryItems = new ArrayList();
		this.extraItems = new ArrayList();
		// This is the registry's own set object, not a copy, so adding to types also changes
		// TypeRegistry.defaultTypes.
		this.types = TypeRegistry.defaultTypes;
	}
}
