/*
 * Edits the carrier name kept in shared preferences under OPERATOR_NAME. Save trims the text,
 * writes it synchronously, sends a local "custom_name" broadcast so the overlay rereads it, and
 * closes the screen.
 */
package ixvalia.custom.notification.customnitification.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import ixvalia.custom.notification.customnitification.R;
import util.PreferenceKeys;

/**
 * Lets the user name the carrier the overlay shows. An empty name is saved as it is, and the
 * overlay then falls back to the SIM's name.
 */
public class CarrierNameActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_carrier_name);
        final EditText nameField = findViewById(R.id.edt_carrier_name);
        // Prefills the field with the saved name, or leaves it empty when none is stored.
        nameField.setText(getSharedPreferences(PreferenceKeys.PREFS_NAME, MODE_PRIVATE)
                .getString(PreferenceKeys.OPERATOR_NAME, ""));
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        findViewById(R.id.btn_save_name).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed before saving, so "  Net  " is stored as "Net" and an input
                // of spaces only is stored as an empty name.
                getSharedPreferences(PreferenceKeys.PREFS_NAME, MODE_PRIVATE).edit()
                        .putString(PreferenceKeys.OPERATOR_NAME, nameField.getText().toString().trim()).commit();
                // The local broadcast reaches only receivers registered with LocalBroadcastManager
                // in this process. It is sent after commit so that they read the new value.
                LocalBroadcastManager.getInstance(CarrierNameActivity.this).sendBroadcast(new Intent("custom_name"));
                finish();
            }
        });
    }
}
