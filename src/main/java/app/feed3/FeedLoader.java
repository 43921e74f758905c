/*
 * Builds the feed's item list from a FeedConfig. The list starts with the config's primary items,
 * then adds one entry per configured type, in the set's iteration order. The loader also wraps the
 * config in a TypedHolder, and passes the secondary list, inside an IndexedListHandler, to a new
 * ItemsWrapper.
 */
package app.feed3;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;

import kj.TypeRegistry;
import kj.ItemsWrapper;

import app.common2.TypedHolder;

public final class FeedLoader {
	public final ArrayList extras;
	public final ArrayList options;
	public final ArrayList items;
	public final TypedHolder helper;

	public FeedLoader(FeedConfig config) {
		ArrayList primaryItems = config.primaryItems;
		Set types = config.types;
		LinkedHashSet defaultTypes = TypeRegistry.defaultTypes;

		ArrayList list = new ArrayList();
		list.addAll(primaryItems);

		// Append the item registered for each configured type.
		for (Class type : (Set<Class>) types) {
			list.add(TypeRegistry.itemsByType.get(type));
		}

		this.items = list;
		this.helper = new TypedHolder(config, 13);
		// extras and options hold the config's own list objects, so later changes to those lists
		// show up here too.
		this.extras = config.extraItems;
		this.options = config.secondaryItems;
		v4.IndexedListHandler f = new v4.IndexedListHandler(29, this.options, Collections.emptyMap());
		new ItemsWrapper(f);
	}
}
