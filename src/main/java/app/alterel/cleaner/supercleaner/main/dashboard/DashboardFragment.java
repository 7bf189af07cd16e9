/*
 * Hosts one of two dashboard pages, chosen by the "EXTRA_MESSAGE" argument. "FragmentAction"
 * inflates the action layout with a DashboardController, registered as EventBus's secondary
 * handler. Any other value inflates the info layout with a MemoryStatusPanel, registered as the
 * main handler.
 */
package app.alterel.cleaner.supercleaner.main.dashboard;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.alterel.cleaner.supercleaner.R;
import app.alterel.cleaner.supercleaner.events.EventBus;
import app.alterel.cleaner.supercleaner.main.MainActivity;

public final class DashboardFragment extends Fragment {
    DashboardController dashboard;
    MemoryStatusPanel infoPanel;
    private Context hostContext;

    /**
     * Stores the message in a one-entry Bundle set as the fragment's arguments. The platform keeps
     * these arguments when it re-creates the fragment through its no-argument constructor.
     */
    public static final DashboardFragment newInstance(final String message) {
        final DashboardFragment fragment = new DashboardFragment();

        final Bundle bundle = new Bundle(1);
        bundle.putString("EXTRA_MESSAGE", message);
        fragment.setArguments(bundle);

        return fragment;
    }

    @Override
    public final View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
        Log.d("PO(fCreator)", "onCreateView");
        // Throws NullPointerException if the fragment was built without newInstance, since it then
        // has no arguments. A null message also throws at the equals below.
        final String message = this.getArguments().getString("EXTRA_MESSAGE");
        // The container's context is what both controllers receive and use to start activities and
        // read preferences.
        this.hostContext = container.getContext();

        View view;
        if (message.equals("FragmentAction")) {
            view = inflater.inflate(R.layout.fragment_action, container, false);
            this.dashboard = new DashboardController(this.hostContext, view, this);
            EventBus.setSecondaryHandler(this.dashboard);
        } else {
            view = inflater.inflate(R.layout.fragment_info, container, false);
            this.infoPanel = new MemoryStatusPanel(this.hostContext, view);
            EventBus.setMainHandler(this.infoPanel);
            // The pager builds this page after MainActivity.onResume has dispatched "start".
            if (MainActivity.resumed)
                this.infoPanel.handle("start");
        }

        return view;
    }
}
