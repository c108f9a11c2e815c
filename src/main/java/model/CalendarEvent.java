package model;

/**
 * One calendar event of a day, as read from CalendarContract.
 */
public class CalendarEvent {
    private final long idEvent;
    private final String title;
    private final long begin;

    /**
     * begin is the event's start in epoch milliseconds, read from DTSTART; idEvent is its _ID.
     */
    public CalendarEvent(long idEvent, String title, long begin) {
        this.idEvent = idEvent;
        this.title = title;
        this.begin = begin;
    }

    public long getIdEvent() {
        return idEvent;
    }

    public String getTitle() {
        return title;
    }

    public long getBegin() {
        return begin;
    }
}
