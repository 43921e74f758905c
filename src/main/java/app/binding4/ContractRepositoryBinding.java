/*
 * An immutable pair that binds a contract component to a repository; the constructor sets both
 * exactly once and exposes them as public final fields.
 */
package app.binding4;

import app.contract.AppComponentBase;
import app.contract.ContractBinding;
import app.repository.ContractRepository;
import app.repository.RepositoryProvider;

public final class ContractRepositoryBinding implements RepositoryBinding {

    /**
     * Declared as the wider AppComponentBase, which the ContractBinding argument extends.
     */
    public final AppComponentBase contract;
    public final ContractRepository repository;

    public ContractRepositoryBinding(ContractBinding contract, RepositoryProvider repository) {
        this.contract = contract;
        this.repository = repository;
    }

}
