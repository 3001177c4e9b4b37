/*
 * Runs the connection editor screen: onCreate inflates the layout, collects its views in Binding,
 * hands the two spinners and three buttons to shared listener classes told apart by an int, and,
 * for a nonzero "connection_id" extra, starts PopulateConnectionForm on the activity's lifecycle
 * scope with the connection DAO. The listeners receive the activity itself, so they can reach the
 * form through the public binding and existingConnection fields. validateHost and validatePort
 * each check one field, set or clear that field's error text, and report whether it passed.
 */
package com.torvevel.app.ui.connections;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;

import androidx.lifecycle.LifecycleOwnerKt;
import app.connections.ConnectionButtonListener;
import app.connections.ConnectionSpinnerListener;
import app.connections.PopulateConnectionForm;
import app.data.dao.ConnectionDao;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.torvevel.app.R;
import com.torvevel.app.TorveVelApp;
import com.torvevel.app.data.model.Connection;
import launch.Launcher;

/**
 * Form that creates a connection or, given a long extra "connection_id", edits the stored one.
 */
public final class EditConnectionActivity extends AppCompatActivity {
    public static final int STABLE = 0;
    /**
     * Null until onCreate runs; it must be built after setContentView, because its lookups search
     * the inflated layout.
     */
    public Binding binding;
    // The connection being edited; null while creating a new one.
    public Connection existingConnection;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_connection);
        binding = new Binding(this);
        // One listener class serves both spinners and another serves all three buttons; the second
        // argument tells them which view they are attached to (0 auth type, 1 protocol; 0 cancel,
        // 1 save, 2 test).
        binding.spinnerAuthType.setOnItemSelectedListener(new ConnectionSpinnerListener(this, 0));
        binding.spinnerProtocol.setOnItemSelectedListener(new ConnectionSpinnerListener(this, 1));
        findViewById(R.id.btnCancel).setOnClickListener(new ConnectionButtonListener(this, 0));
        findViewById(R.id.btnSave).setOnClickListener(new ConnectionButtonListener(this, 1));
        findViewById(R.id.btnTest).setOnClickListener(new ConnectionButtonListener(this, 2));
        // An absent extra reads as 0, so 0 means create; this matches the DAO insert, which turns
        // id 0 into a new row.
        long id = getIntent().getLongExtra("connection_id", 0L);
        if (id != 0L) {
            ConnectionDao connectionDao = TorveVelApp.instance.getDatabase().connectionDao();
            // Uses Launcher's one-argument overload: the ::invoke reference is a suspend function
            // given the coroutine's continuation. The lifecycle scope cancels the load if the
            // activity is destroyed first.
            Launcher.launch(LifecycleOwnerKt.getLifecycleScope(this), null, new PopulateConnectionForm(connectionDao, id, this)::invoke);
        }
    }

    /**
     * Only the empty string fails; a host of spaces passes here, so any trimming is up to the
     * caller. Clearing the error on success removes a message left by an earlier failed check.
     */
    public boolean validateHost(String host) {
        if (host.isEmpty()) {
            binding.editHost.setError("Host is required");
            return false;
        }
        binding.editHost.setError(null);
        return true;
    }

    /**
     * Null fails, as do out-of-range values: 0 and 65536 fail, while 1 and 65535 pass.
     */
    public boolean validatePort(Integer port) {
        if (port == null || port < 1 || port > 65535) {
            binding.editPort.setError("Port must be 1-65535");
            return false;
        }
        binding.editPort.setError(null);
        return true;
    }

    /**
     * The form's views, each found by the id equal to its field name.
     */
    public static final class Binding {
        public final TextInputEditText editName;
        public final TextInputEditText editHost;
        public final TextInputEditText editPort;
        public final TextInputEditText editUsername;
        public final TextInputEditText editPassword;
        public final TextInputEditText editPrivateKey;
        public final TextInputEditText editPassphrase;
        public final TextInputEditText editKeepAlive;
        public final TextInputEditText editFontSize;
        public final Spinner spinnerProtocol;
        public final Spinner spinnerAuthType;
        public final TextInputLayout layoutPassword;
        public final TextInputLayout layoutPrivateKey;
        public final TextInputLayout layoutPassphrase;
        public final LinearLayout sshAuthSection;
        public final LinearLayout sshOptionsSection;

        public Binding(Activity activity) {
            editName = activity.findViewById(R.id.editName);
            editHost = activity.findViewById(R.id.editHost);
            editPort = activity.findViewById(R.id.editPort);
            editUsername = activity.findViewById(R.id.editUsername);
            editPassword = activity.findViewById(R.id.editPassword);
            editPrivateKey = activity.findViewById(R.id.editPrivateKey);
            editPassphrase = activity.findViewById(R.id.editPassphrase);
            editKeepAlive = activity.findViewById(R.id.editKeepAlive);
            editFontSize = activity.findViewById(R.id.editFontSize);
            spinnerProtocol = activity.findViewById(R.id.spinnerProtocol);
            spinnerAuthType = activity.findViewById(R.id.spinnerAuthType);
            layoutPassword = activity.findViewById(R.id.layoutPassword);
            layoutPrivateKey = activity.findViewById(R.id.layoutPrivateKey);
            layoutPassphrase = activity.findViewById(R.id.layoutPassphrase);
            sshAuthSection = activity.findViewById(R.id.sshAuthSection);
            sshOptionsSection = activity.findViewById(R.id.sshOptionsSection);
        }
    }
}
