/*
 * run computes the diff on whatever thread executes it, comparing items with the differ's
 * callback. It then posts the result to the main looper, where the differ's lists and its adapter
 * are updated.
 */
package recycler;

import android.os.Handler;
import android.os.Looper;

import androidx.recyclerview.widget.DiffUtil;

import java.util.Collections;
import java.util.List;

/**
 * Compares two lists in the background, then applies the result on the main thread unless a newer
 * list was submitted meanwhile.
 */
public final class DiffTask implements Runnable {
    public final ListDiffer differ;
    public final List<?> oldList;
    public final List<?> newList;
    public final int generation;

    public DiffTask(ListDiffer differ, List<?> oldList, List<?> newList, int generation) {
        this.differ = differ;
        this.oldList = oldList;
        this.newList = newList;
        this.generation = generation;
    }

    @Override
    public void run() {
        final DiffUtil.ItemCallback<Object> callback = differ.callback;
        final DiffUtil.DiffResult result = DiffUtil.calculateDiff(new DiffUtil.Callback() {
            @Override
            public int getOldListSize() {
                return oldList.size();
            }

            @Override
            public int getNewListSize() {
                return newList.size();
            }

            @Override
            public boolean areItemsTheSame(int oldItemPosition, int newItemPosition) {
                return callback.areItemsTheSame(oldList.get(oldItemPosition), newList.get(newItemPosition));
            }

            @Override
            public boolean areContentsTheSame(int oldItemPosition, int newItemPosition) {
                return callback.areContentsTheSame(oldList.get(oldItemPosition), newList.get(newItemPosition));
            }
        });
        new Handler(Looper.getMainLooper()).post(() -> {
            // Each submission raises differ.generation. If list A and then list B were submitted
            // and A's diff finishes last, A's generation no longer matches, so A is dropped.
            if (differ.generation == generation) {
                // Both lists are set before dispatching, so the adapter's getItemCount already
                // reports the new size when it is notified.
                differ.list = newList;
                differ.readOnlyList = Collections.unmodifiableList(newList);
                // Dispatches straight to the adapter, change and move events included.
                result.dispatchUpdatesTo(differ.updateCallback.adapter);
                differ.notifyListChanged(null);
            }
        });
    }
}
