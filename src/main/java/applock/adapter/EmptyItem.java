/*
 * Section that always reports zero items, so it contributes no rows.
 */
package applock.adapter;

public final class EmptyItem extends AdapterItem {
    @Override public int getItemCount() {
        return 0;
    }
}
