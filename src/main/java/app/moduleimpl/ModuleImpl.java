/*
 * A ModuleComponent that keeps the app component and component registry passed to its constructor,
 * stored under their base types. It does no other work.
 */
package app.moduleimpl;

import app.contract.AppComponent;
import app.contract.AppComponentBase;

import registry.ComponentRegistry;
import registry.ComponentRegistryProvider;

public final class ModuleImpl implements ModuleComponent {
    public final AppComponentBase component;
    public final ComponentRegistry registry;

    public ModuleImpl(final AppComponent component, final ComponentRegistryProvider registry) {
        this.component = component;
        this.registry = registry;
    }
}
