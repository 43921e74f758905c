/*
 * Exposes a shared instance of a FragmentArgsUtil subclass whose serviceName returns sort.
 */
package app.credentials;

import device.info.FragmentArgsUtil;

public final class SortService extends FragmentArgsUtil {

	public static final SortService instance = new SortService();

	@Override
	public final String serviceName() {
		return "sort";
	}
}
