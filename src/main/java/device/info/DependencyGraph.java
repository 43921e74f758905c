package device.info;

import java.util.LinkedHashMap;

public final class DependencyGraph implements EmptyReviewsUiModel {
    public bi.a_2 compositeProvider;
    public uf.e_2 instanceProvider;
    public bi.a_2 mapFactory;
    public bi.a_2 serviceProvider;
    public bi.a_2 sessionProvider;

    public DependencyGraph(FarmerInfoUiModel farmerInfoUiModel) {
        uf.e_2 instanceFactory = uf.e_2.a(farmerInfoUiModel);
        this.instanceProvider = instanceFactory;
        bi.a_2 service = uf.c_2.b(instanceFactory);
        this.serviceProvider = service;
        bi.a_2 session = uf.c_2.b(this.instanceProvider);
        this.sessionProvider = session;
        bi.a_2 composite = uf.c_2.b(new CompositeProviderFactory(service, session));
        this.compositeProvider = composite;
        int ignored = uf.g_2.b;
        m0.i_2 mapBuilder = new uf.f_2();
        mapBuilder.y(Object.class, composite);
        this.mapFactory = uf.c_2.b(new ProviderMapFactory(new uf.g_2((LinkedHashMap) mapBuilder.b)));
    }
}
