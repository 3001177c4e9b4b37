package recycler;

import androidx.recyclerview.widget.AsyncDifferConfig;
import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.RecyclerView;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executor;

/**
 * The current list of an adapter. Callers submit lists themselves: a list replacing another one
 * is compared by a DiffTask on config's background executor.
 */
public final class ListDiffer {
    public final DiffUtil.ItemCallback<Object> callback;
    public final Config config;
    public final UpdateCallback updateCallback;
    public List<?> list;
    public List<?> readOnlyList = Collections.emptyList();
    // Raised by every submission; a diff applies only if no newer list was submitted meanwhile.
    public int generation;

    @SuppressWarnings("unchecked")
    public ListDiffer(RecyclerView.Adapter<?> adapter, DiffUtil.ItemCallback<?> callback) {
        this.callback = (DiffUtil.ItemCallback<Object>) callback;
        this.config = new Config(callback);
        this.updateCallback = new UpdateCallback(adapter);
    }

    /**
     * Called after the current list changed; runs the commit callback, if any.
     */
    public void notifyListChanged(Runnable commitCallback) {
        if (commitCallback != null) {
            commitCallback.run();
        }
    }

    public static final class Config {
        public final Executor backgroundExecutor;

        @SuppressWarnings({"rawtypes", "unchecked"})
        public Config(DiffUtil.ItemCallback<?> callback) {
            this.backgroundExecutor = new AsyncDifferConfig.Builder((DiffUtil.ItemCallback) callback).build().getBackgroundThreadExecutor();
        }
    }
}
