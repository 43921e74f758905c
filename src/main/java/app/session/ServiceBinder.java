package app.session;

import app.auth2.ServiceFactory;
import app.contract.AppComponentBase;
import app.contract.ContractBinding;
import app.providers.SessionProvider;
import uf.c_2;

public final class ServiceBinder implements SessionCallback {
    public final AppComponentBase service;

    public ServiceBinder(ContractBinding contract) {
        this.service = contract;
        c_2.b(ServiceFactory.forKindEleven(new SessionProvider(contract, 4)));
    }
}
