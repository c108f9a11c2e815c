/*
 * Fills the panel's app grid: each cell shows one AppInfo's icon and label, and a tap asks the
 * package manager for that package's launch intent and starts it. The list is held by reference,
 * so the caller changes it and then notifies the adapter.
 */
package app.dashboard;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import ixvalia.custom.notification.customnitification.R;
import model.AppInfo;

/**
 * The panel's apps grid: icon and name of each app; a tap opens it.
 */
public class AppAdapter extends BaseAdapter {
    private final ArrayList<AppInfo> apps;
    private final Context context;

    public AppAdapter(ArrayList<AppInfo> apps, Context context) {
        this.apps = apps;
        this.context = context;
    }

    @Override
    public int getCount() {
        return apps.size();
    }

    @Override
    public AppInfo getItem(int position) {
        return apps.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Reuses a recycled cell when the grid offers one and inflates a new one only otherwise,
        // so both the icon and the label are set again on every call.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_app, parent, false);
        final AppInfo app = apps.get(position);
        ((ImageView) view.findViewById(R.id.img_app)).setImageDrawable(app.getIcon());
        ((TextView) view.findViewById(R.id.tv_app)).setText(app.getLabel());
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This returns null for a package with no launcher activity; such a tap does
                // nothing.
                Intent launch = context.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
                if (launch != null) {
                    // The context may not be an activity, and starting an activity from a
                    // non-activity context needs a new task.
                    launch.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(launch);
                }
            }
        });
        return view;
    }
}
