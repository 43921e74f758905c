/*
 * TableRenderer with '~' for divider and padding and two columns; bindCell gathers the nodes
 * between two markers into a new DispatchVisitor node placed after the first marker.
 */
package linked.ops;

import app.table.TableRenderer;
import app.visitors.DispatchVisitor;
import nodes.CheckoutViewModel;
import nodes.NavHost;
import runs.FarmerInfoUiModel;

public final class TildeSymbolStrategy implements TableRenderer {
    @Override
    public char getDividerChar() {
        return '~';
    }

    @Override
    public char getPaddingChar() {
        return '~';
    }

    @Override
    public int getColumnCount() {
        return 2;
    }

    @Override
    public int compareColumns(FarmerInfoUiModel farmerInfoUiModel, FarmerInfoUiModel farmerInfoUiModel2) {
        // Returns 2 only if both spans are at least 2; spans 3 and 2 give 2, spans 1 and 5 give 0.
        return (farmerInfoUiModel.span < 2 || farmerInfoUiModel2.span < 2) ? 0 : 2;
    }

    @Override
    public void bindCell(CheckoutViewModel checkoutViewModel, CheckoutViewModel checkoutViewModel2, int i) {
        // Moves the nodes between the two markers into a new node and links that node in after the first marker.
        NavHost dispatchVisitor = new DispatchVisitor();
        NavHost next;
        // A null second marker runs the loop to the list's end; next is saved before visit so the
        // walk follows each node's original successor.
        for (NavHost navHost = checkoutViewModel.next; navHost != null && navHost != checkoutViewModel2; navHost = next) {
            next = navHost.next;
            dispatchVisitor.visit(navHost);
        }
        dispatchVisitor.finish();
        dispatchVisitor.next = checkoutViewModel.next;
        NavHost navHost2 = checkoutViewModel.next;
        if (navHost2 != null) {
            navHost2.back = dispatchVisitor;
        }
        dispatchVisitor.back = checkoutViewModel;
        checkoutViewModel.next = dispatchVisitor;
        dispatchVisitor.parent = checkoutViewModel.parent;
        // Without a successor the new node becomes the parent's lastChild.
        if (dispatchVisitor.next == null) {
            checkoutViewModel.parent.lastChild = dispatchVisitor;
        }
    }
}
