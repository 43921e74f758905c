package app.session;

import dagger.internal.DoubleCheck;
import app.auth2.ServiceFactory;
import app.contract.AppComponentBase;
import app.contract.ContractBinding;
import app.providers.SessionProvider;

public final class ServiceBinder implements SessionCallback {
    public final AppComponentBase service;

    public ServiceBinder(ContractBinding contract) {
        this.service = contract;
        DoubleCheck.provider(ServiceFactory.forKindEleven(new SessionProvider(contract, 4)));
    }
}
