/*
 * Builds the table once, at class load: an int array sized to DeepLinkMode's constant count,
 * holding case 1 at index 0 and case 2 at index 1.
 */
package app.dialog;

import app.content.DeepLinkMode;

// Ordinal lookup table for switches over DeepLinkMode.
public abstract class DeepLinkModeMapping {
	public static final int[] $EnumSwitchMapping$0;

	static {
		int[] mapping = new int[DeepLinkMode.values().length];
		try {
			DeepLinkMode mode = DeepLinkMode.DEEP_LINK;
			mapping[0] = 1;
		} catch (NoSuchFieldError e) {
		}
		try {
			DeepLinkMode mode = DeepLinkMode.DEEP_LINK;
			mapping[1] = 2;
		} catch (NoSuchFieldError e) {
		}
		$EnumSwitchMapping$0 = mapping;
	}
}
