/*
 * At class load, sizes an int table to DeepLinkType's constant count and stores case 1 at index 4;
 * all other slots stay zero.
 */
package app.mapping4;

import profile2.DeepLinkType;

// Ordinal lookup table for switches over DeepLinkType.
public abstract class DeepLinkTypeMapping {
	public static final int[] $EnumSwitchMapping$0;

	static {
		int[] mapping = new int[DeepLinkType.values().length];
		try {
			DeepLinkType type = DeepLinkType.NONE;
			mapping[4] = 1;
		} catch (NoSuchFieldError e) {
		}
		$EnumSwitchMapping$0 = mapping;
	}
}
