package device.info;

import java.util.LinkedHashMap;

public final class DependencyGraph implements EmptyReviewsUiModel {
    public javax.inject.Provider compositeProvider;
    public uf.e_2 instanceProvider;
    public javax.inject.Provider mapFactory;
    public javax.inject.Provider serviceProvider;
    public javax.inject.Provider sessionProvider;

    public DependencyGraph(FarmerInfoUiModel farmerInfoUiModel) {
        uf.e_2 instanceFactory = uf.e_2.a(farmerInfoUiModel);
        this.instanceProvider = instanceFactory;
        javax.inject.Provider service = dagger.internal.DoubleCheck.provider(instanceFactory);
        this.serviceProvider = service;
        javax.inject.Provider session = dagger.internal.DoubleCheck.provider(this.instanceProvider);
        this.sessionProvider = session;
        javax.inject.Provider composite = dagger.internal.DoubleCheck.provider(new CompositeProviderFactory(service, session));
        this.compositeProvider = composite;
        int ignored = uf.g_2.b;
        m0.i_2 mapBuilder = new uf.f_2();
        mapBuilder.y(Object.class, composite);
        this.mapFactory = dagger.internal.DoubleCheck.provider(new ProviderMapFactory(new uf.g_2((LinkedHashMap) mapBuilder.b)));
    }
}
