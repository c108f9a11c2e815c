/*
 * Shows the privacy-policy layout and contains no further logic.
 */
package ixvalia.custom.notification.customnitification.activities;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

import ixvalia.custom.notification.customnitification.R;

/**
 * Shows the privacy policy.
 */
public class PolicyActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_policy);
    }
}
