/*
 * Offers a grid of status-bar colour swatches. Swatch i is the drawable "statusbarcolor(i+1)" and
 * pairs with entry i of the statusbar_colors string array. A tap parses that entry, saves it under
 * STATUS_BAR_COLOR and sends a local "setColorStatusBar" broadcast.
 */
package ixvalia.custom.notification.customnitification.activity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import app.dashboard.ColorGridAdapter;
import ixvalia.custom.notification.customnitification.R;
import util.PreferenceKeys;

/**
 * Colour swatches for the status bar's background: a tap saves the colour and tells the overlay.
 */
public class StatusbarTheme_Activity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_statusbar_theme);
        findViewById(R.id.iv_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        // The array's length sets the number of swatches, so the array and the drawables must stay
        // in step.
        final String[] colors = getResources().getStringArray(R.array.statusbar_colors);
        int[] swatches = new int[colors.length];
        for (int i = 0; i < colors.length; i++) {
            // Looks the drawable up by name: index 0 gives "statusbarcolor1", index 1 gives
            // "statusbarcolor2", and so on. A missing name yields 0.
            swatches[i] = getResources().getIdentifier("statusbarcolor" + (i + 1), "drawable", getPackageName());
        }
        GridView grid = findViewById(R.id.gv_statusbar_color);
        // The application context keeps the adapter from holding a reference to this activity.
        grid.setAdapter(new ColorGridAdapter(getApplicationContext(), swatches));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException
                // on anything else. The synchronous commit completes before the broadcast, so a
                // receiver that reads the preference sees the new colour.
                getSharedPreferences(PreferenceKeys.PREFS_NAME, MODE_PRIVATE).edit()
                        .putInt(PreferenceKeys.STATUS_BAR_COLOR, Color.parseColor(colors[position])).commit();
                LocalBroadcastManager.getInstance(StatusbarTheme_Activity.this).sendBroadcast(new Intent("setColorStatusBar"));
            }
        });
    }
}
