/*
 * Forwards a form state to the state holder of an `AddressEditViewModel`, reporting itself as a
 * reference to `setState`.
 */
package address.edit

import kotlin.jvm.internal.FunctionReferenceImpl

class AddressEditStateReference(receiver: Any?) : FunctionReferenceImpl(1, receiver, AddressEditViewModel::class.java, "setState", "setState(Lru/av/feature/address/screens/edit/presentation/AddressEditFragmentState;)V", 0), Function1<AddressEditFragmentState, Unit> {
    override fun invoke(p1: AddressEditFragmentState) {
        (receiver as AddressEditViewModel).stateHolder.handleState(p1)
    }
}
