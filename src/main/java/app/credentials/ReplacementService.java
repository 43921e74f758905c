/*
 * Exposes a shared instance of a FragmentArgsUtil subclass whose serviceName returns
 * replacementService.
 */
package app.credentials;

import device.info.FragmentArgsUtil;

public final class ReplacementService extends FragmentArgsUtil {

	public static final ReplacementService instance = new ReplacementService();

	@Override
	public final String serviceName() {
		return "replacementService";
	}
}
