package app.config;

import app.contract.AppComponentBase;
import app.contract.ContractBinding;

public final class ConfigHolder implements ConfigCallback {
    public final AppComponentBase provider;

    public ConfigHolder(ContractBinding contract) {
        this.provider = contract;
    }
}
