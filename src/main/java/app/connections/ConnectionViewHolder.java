/*
 * Row holder for one connection card that keeps the inflated views in binding for
 * onBindViewHolder, along with the adapter whose callbacks the card's listeners use.
 */
package app.connections;

import binding.BoundViews;

import com.google.android.material.card.MaterialCardView;

import recycler.RowHolder;

public final class ConnectionViewHolder extends RowHolder {
    public final ConnectionAdapter owner;
    public final BoundViews binding;

    public ConnectionViewHolder(ConnectionAdapter connectionAdapter, BoundViews binding) {
        super((MaterialCardView) binding.root);
        this.owner = connectionAdapter;
        this.binding = binding;
    }
}
