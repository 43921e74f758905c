/*
 * Exposes a shared instance of a FragmentArgsUtil subclass whose serviceName returns
 * recommendationService.
 */
package app.credentials;

import device.info.FragmentArgsUtil;

public final class RecommendationService extends FragmentArgsUtil {

	public static final RecommendationService instance = new RecommendationService();

	@Override
	public final String serviceName() {
		return "recommendationService";
	}
}
