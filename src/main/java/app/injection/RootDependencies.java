/*
 * Interface for the root component's dependencies, adding nothing beyond ConfigProvider.
 */
package app.injection;

import config.ConfigProvider;

public interface RootDependencies extends ConfigProvider {
}
