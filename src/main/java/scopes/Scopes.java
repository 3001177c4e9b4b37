package scopes;

import androidx.lifecycle.LifecycleCoroutineScope;
import androidx.lifecycle.LifecycleOwner;

/**
 * c7.w_2 (lifecycleScope) under another name.
 */
public final class Scopes {
    private Scopes() {
    }

    public static LifecycleCoroutineScope of(LifecycleOwner owner) {
        return c7.w_2.f(owner);
    }
}
