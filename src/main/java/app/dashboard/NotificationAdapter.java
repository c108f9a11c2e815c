/*
 * Shows notification title and text in a grid and forwards dismiss taps to the listener passed in.
 * The adapter never changes the list itself; the listener owns removing the item and refreshing
 * the grid.
 */
package app.dashboard;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;

import ixvalia.custom.notification.customnitification.R;
import model.NotificationItem;

/**
 * The panel's notification grid: title and text of each, with a control that dismisses it.
 */
public class NotificationAdapter extends BaseAdapter {
    /**
     * Receives the tapped cell's position in the list at the time it was bound.
     */
    public interface OnNotificationDismissListener {
        void onDismiss(int position);
    }

    private final Context context;
    private final ArrayList<NotificationItem> notifications;
    private final OnNotificationDismissListener dismissListener;

    public NotificationAdapter(Context context, ArrayList<NotificationItem> notifications,
                               OnNotificationDismissListener dismissListener) {
        this.context = context;
        this.notifications = notifications;
        this.dismissListener = dismissListener;
    }

    @Override
    public int getCount() {
        return notifications.size();
    }

    @Override
    public NotificationItem getItem(int position) {
        return notifications.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so they shift when an item before them is removed.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_notification, parent, false);
        NotificationItem item = notifications.get(position);
        ((TextView) view.findViewById(R.id.tv_noti_title)).setText(item.getTitle());
        ((TextView) view.findViewById(R.id.tv_noti_text)).setText(item.getText());
        // A new listener is set on every bind, so a recycled cell reports its current position,
        // not the one it was first built for.
        view.findViewById(R.id.btn_noti_dismiss).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is removed here; the listener must drop the item and call
                // notifyDataSetChanged, or the grid keeps the stale cell.
                dismissListener.onDismiss(position);
            }
        });
        return view;
    }
}
