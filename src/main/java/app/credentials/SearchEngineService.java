/*
 * Exposes a shared instance of a FragmentArgsUtil subclass whose serviceName returns searchEngine.
 */
package app.credentials;

import device.info.FragmentArgsUtil;

public final class SearchEngineService extends FragmentArgsUtil {

	public static final SearchEngineService instance = new SearchEngineService();

	@Override
	public final String serviceName() {
		return "searchEngine";
	}
}
