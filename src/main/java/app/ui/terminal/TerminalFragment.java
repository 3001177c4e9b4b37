/*
 * Hosts one terminal session, found through the sessionId argument. onCreateView inflates the
 * layout and builds the binding, failing if either required view is absent. onViewCreated attaches
 * the session to the TerminalView and schedules a delayed TerminalAction. It then starts
 * SessionStarter and SessionObserver in the view lifecycle scope. onDestroyView tears the WebView
 * down, drops the binding and resets the output offset, so a recreated view starts clean.
 */
package app.ui.terminal;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.Lazy;

import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.flow.StateFlow;
import app.session.SessionRegistry;
import app.session.TerminalSession;

import bindings.FragmentTerminalBinding;


import com.torvevel.app.R;
import com.torvevel.app.ui.terminal.TerminalView;

import fragments.BaseFragment;

import kotlin.LazyKt;

import launch.Launcher;


public final class TerminalFragment extends BaseFragment {
    /**
     * Read once on first use; requireArguments throws IllegalStateException if the fragment has no
     * arguments.
     */
    public final Lazy<String> argsDelegate = LazyKt.lazy(() -> requireArguments().getString("sessionId"));
    public FragmentTerminalBinding binding;
    /**
     * Number of output characters already sent to the view; TerminalOutputCollector reads and
     * updates it.
     */
    public int lastOutputLength = 0;

    public static final int DEFAULT_OFFSET = 0;

    @Override
    public final View onCreateView(LayoutInflater layoutInflater, ViewGroup container) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        View inflate = layoutInflater.inflate(R.layout.fragment_terminal, container, false);
        // Tracks which lookup is under way, so the exception names the view that was not found.
        int missingId = R.id.statusIndicator;
        TextView textView = (TextView) inflate.findViewById(R.id.statusIndicator);
        if (textView != null) {
            missingId = R.id.terminalView;
            TerminalView terminalView = (TerminalView) inflate.findViewById(R.id.terminalView);
            if (terminalView != null) {
                LinearLayout root = (LinearLayout) inflate;
                binding = new FragmentTerminalBinding(root, textView, terminalView, 29);
                Intrinsics.checkNotNullExpressionValue(root, "getRoot(...)");
                return root;
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }

    @Override
    public final void onViewCreated(View view, Bundle bundle) {
        Intrinsics.checkNotNullParameter(view, "view");
        StateFlow sessionFlow = SessionRegistry.sessions;
        TerminalSession findSession = SessionRegistry.findSession((String) argsDelegate.getValue());
        // An unknown session leaves the view blank and starts no coroutines.
        if (findSession == null) {
            return;
        }
        FragmentTerminalBinding fragmentTerminalBinding = binding;
        Intrinsics.checkNotNull(fragmentTerminalBinding);
        TerminalView terminalView = (TerminalView) fragmentTerminalBinding.terminalView;
        terminalView.getClass();
        terminalView.session = findSession;
        terminalView.setFontSize(findSession.connection.fontSize);
        FragmentTerminalBinding fragmentTerminalBinding2 = binding;
        Intrinsics.checkNotNull(fragmentTerminalBinding2);
        TerminalView terminalView2 = (TerminalView) fragmentTerminalBinding2.terminalView;
        terminalView2.loadState = 0;
        terminalView2.loadState = 1;
        terminalView2.mainHandler.postDelayed(new TerminalAction(terminalView2, 2), 300L);
        // Both coroutines use the view lifecycle scope, so they are cancelled when the view is
        // destroyed, not when the fragment is.
        Launcher.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), null, new SessionStarter(findSession, this, null));
        Launcher.launch(LifecycleOwnerKt.getLifecycleScope(getViewLifecycleOwner()), null, new SessionObserver(findSession, this, null));
    }

    @Override
    public final void onDestroyView() {
        FragmentTerminalBinding fragmentTerminalBinding = binding;
        Intrinsics.checkNotNull(fragmentTerminalBinding);
        TerminalView terminalView = (TerminalView) fragmentTerminalBinding.terminalView;
        Intrinsics.checkNotNullExpressionValue(terminalView, "terminalView");
        // The page is blanked and the view detached from its parent before destroy is called.
        terminalView.loadUrl("about:blank");
        ViewParent parent = terminalView.getParent();
        ViewGroup viewGroup = parent instanceof ViewGroup ? (ViewGroup) parent : null;
        if (viewGroup != null) {
            viewGroup.removeView(terminalView);
        }
        terminalView.destroy();
        super.onDestroyView();
        binding = null;
        // With the offset back at 0, the next view receives the session's whole output again.
        lastOutputLength = 0;
    }
}
