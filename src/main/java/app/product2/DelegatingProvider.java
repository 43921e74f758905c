package app.product2;

import app.injection.RootComponent;
import app.module.EffectFlow;
import checks.Preconditions;
import config.ConfigProvider;
import provision.Provider2;

public final class DelegatingProvider implements Provider2 {
    public final ConfigProvider source;

    public final int id;

    public DelegatingProvider(ConfigProvider configProvider, int i) {
        this.id = i;
        this.source = configProvider;
    }

    public final EffectFlow resolve() {
        switch (this.id) {
            case 0: {
                EffectFlow flow = ((RootComponent) this.source).getNavigator();
                Preconditions.checkNotNull(flow);
                return flow;
            }
            case 1: {
                EffectFlow flow = ((RootComponent) this.source).getNavigator();
                Preconditions.checkNotNull(flow);
                return flow;
            }
            case 2: {
                EffectFlow flow = ((RootComponent) this.source).getNavigator();
                Preconditions.checkNotNull(flow);
                return flow;
            }
            case 3: {
                EffectFlow flow = ((RootComponent) this.source).getNavigator();
                Preconditions.checkNotNull(flow);
                return flow;
            }
            case 4: {
                EffectFlow flow = ((RootComponent) this.source).getNavigator();
                Preconditions.checkNotNull(flow);
                return flow;
            }
            case 5: {
                EffectFlow flow = ((RootComponent) this.source).getNavigator();
                Preconditions.checkNotNull(flow);
                return flow;
            }
            default: {
                EffectFlow flow = ((RootComponent) this.source).getNavigator();
                Preconditions.checkNotNull(flow);
                return flow;
            }
        }
    }

    @Override
    public final Object get() {
        switch (this.id) {
            case 0:
                return resolve();
            case 1:
                return resolve();
            case 2:
                return resolve();
            case 3:
                return resolve();
            case 4:
                return resolve();
            case 5:
                return resolve();
            default:
                return resolve();
        }
    }
}
