package fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;

/**
 * Base of the app's fragments. Subclasses build their view in the two-argument onCreateView.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * Builds the fragment's view; the default has none.
     */
    public View onCreateView(LayoutInflater inflater, ViewGroup container) {
        return null;
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return onCreateView(inflater, container);
    }

    public final boolean isAttached() {
        return isAdded();
    }

    public final LifecycleOwner getViewOwner() {
        return getViewLifecycleOwner();
    }

    public final FragmentActivity getHostActivity() {
        return getActivity();
    }
}
