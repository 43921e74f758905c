/*
 * A marker type: an AppComponentBase that declares no members of its own.
 */
package app.contract;

public interface ContractBinding extends AppComponentBase {

}
