/*
 * Lists calendar events as rows of start time and title. Row ids come from the events' own ids
 * rather than from their positions.
 */
package app.dashboard;

import android.content.Context;
import android.text.format.DateFormat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

import ixvalia.custom.notification.customnitification.R;
import model.CalendarEvent;

/**
 * A day's calendar events: start time and title.
 */
public class EventAdapter extends BaseAdapter {
    private final List<CalendarEvent> events;
    private final Context context;

    public EventAdapter(List<CalendarEvent> events, Context context) {
        this.events = events;
        this.context = context;
    }

    @Override
    public int getCount() {
        return events.size();
    }

    @Override
    public CalendarEvent getItem(int position) {
        return events.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The event's id, not its position, so a row keeps its id when the list is reordered.
        return events.get(position).getIdEvent();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is rebound in full: both text fields are overwritten below.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_event, parent, false);
        // The start time is shown in 24-hour "HH:mm" form, so 2:05 pm appears as 14:05.
        CalendarEvent event = events.get(position);
        ((TextView) view.findViewById(R.id.tv_event_time)).setText(DateFormat.format("HH:mm", event.getBegin()));
        ((TextView) view.findViewById(R.id.tv_event_title)).setText(event.getTitle());
        return view;
    }
}
