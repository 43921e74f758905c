/*
 * Wires one screen's dependencies: the session and repository are fixed at construction, and a
 * ComponentProvider is built from that same session.
 */
package app.di5;

import app.contract.AppComponentBase;
import app.contract.ContractBinding;
import app.provider.ComponentProvider;
import app.repository.Repository;
import app.repository.RepositoryImpl;

public final class ScreenComponent
implements ScreenDependencies {
  public final AppComponentBase session;

  public final Repository repository;

  /**
   * Not final, so callers may replace it after construction.
   */
  public ComponentProvider listAdapter;

  public ScreenComponent(ContractBinding session, RepositoryImpl repositoryProvider) {
    this.session = session;
    repository = repositoryProvider;
    listAdapter = new ComponentProvider(session, 27);
  }
}
