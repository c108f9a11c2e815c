/*
 * Robolectric tests for the dashboard page's calendar lists and news feed. setUp registers a fake
 * calendar provider under the real calendar authority. It also starts a local news server from
 * stub files and points the news client at it through the base-URL system property. tearDown stops
 * that server and clears the property. AsyncTask work runs inline, so calendar loading is finished
 * before the assertions run.
 */
package ixvalia.custom.notification.customnitification;

import android.app.Application;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.provider.CalendarContract;
import android.view.View;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import app.dashboard.DashboardPagerAdapter;
import ixvalia.custom.notification.customnitification.service.StatusBarNotificationService;
import network.ApiClient;
import newsserver.NewsServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CalendarNewsTest {
    /** A calendar with fixed events that answers the start-time range its query asks for. */
    public static class TestCalendarProvider extends ContentProvider {
        /**
         * Rows of {id, title, start millis} shared by every instance; setUp clears them so each
         * test starts with an empty calendar.
         */
        static final List<Object[]> EVENTS = new ArrayList<>();

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            // Columns follow the projection the caller asks for, and rows are added whole. Each
            // row must therefore hold the values in the app's projection order: id, title, start.
            MatrixCursor cursor = new MatrixCursor(projection);
            for (Object[] event : EVENTS) {
                long start = (Long) event[2];
                // Applies the same half-open range the app passes as its two selection arguments.
                // The selection text and sort order are ignored, so matching rows come back in
                // insertion order.
                if (start >= Long.parseLong(args[0]) && start < Long.parseLong(args[1])) {
                    cursor.addRow(event);
                }
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    private Application app;
    private NewsServer news;

    @Before
    public void setUp() throws Exception {
        // AsyncTask background work now runs synchronously on the thread that submits it.
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        app = RuntimeEnvironment.getApplication();
        TestCalendarProvider.EVENTS.clear();
        // Registered under the calendar authority, so CalendarContract URIs resolve to this fake.
        Robolectric.buildContentProvider(TestCalendarProvider.class).create(CalendarContract.AUTHORITY);
        // Port 0 lets the server pick a free port. The data path is resolved against the working
        // directory the tests run in.
        news = NewsServer.start(0, Paths.get("../stubs/news/data"));
        // The client reads this property each time it is built, so it has to be set before the
        // panel first asks for news.
        System.setProperty(ApiClient.BASE_URL_SETTING, news.getBaseUrl());
    }

    @After
    public void tearDown() {
        news.stop();
        // Cleared so later tests fall back to the default base URL.
        System.clearProperty(ApiClient.BASE_URL_SETTING);
    }

    /**
     * Today at the given hour, minute 0. Seconds and milliseconds keep their current values, which
     * keeps the time inside the same hour.
     */
    private static long todayAt(int hour) {
        Calendar time = Calendar.getInstance();
        time.set(Calendar.HOUR_OF_DAY, hour);
        time.set(Calendar.MINUTE, 0);
        return time.getTimeInMillis();
    }

    /** Runs the main looper until the news request has been answered. */
    private static void awaitNews(DashboardPagerAdapter page) throws InterruptedException {
        // Polls at most 200 times, 25 ms apart (about five seconds), idling the main looper each
        // time so the callback posted there can run. It returns as soon as the refresh indicator
        // stops, or at the limit without failing.
        for (int i = 0; i < 200 && page.swipeRefresh.isRefreshing(); i++) {
            Thread.sleep(25);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    @Test
    public void todaysEventsShowAndOpenWhileAnEmptyDayOffersToAddOne() throws Exception {
        TestCalendarProvider.EVENTS.add(new Object[]{7L, "Dentist", todayAt(10)});
        // The same hour one week earlier, which lies outside today's range.
        TestCalendarProvider.EVENTS.add(new Object[]{8L, "Last week", todayAt(10) - 7 * 24 * 3600_000L});
        StatusBarNotificationService service = Screens.panel();
        DashboardPagerAdapter page = service.pagerAdapter;

        assertEquals(View.VISIBLE, page.todayListView.getVisibility());
        // Only the event at 10:00 today falls in today's range.
        assertEquals(1, page.todayListView.getAdapter().getCount());
        // Tomorrow has no events: its container stays visible but its list is hidden.
        assertEquals(View.VISIBLE, page.tomorrowContainer.getVisibility());
        assertEquals(View.GONE, page.tomorrowListView.getVisibility());

        // The panel is opened first, so the progress check below shows that opening an event
        // closes it.
        service.slidingToolbarLayout.showPanel();
        // 7 is passed as the row id, which is the id of the event at position 0.
        page.todayListView.performItemClick(null, 0, 7);
        // Advances the clock a second so the panel's closing animation can finish.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        Intent opened = shadowOf(app).getNextStartedActivity();
        // The view intent targets the event by id under the calendar provider's events path.
        assertEquals(Uri.parse("content://com.android.calendar/events/7"), opened.getData());
        assertEquals(0f, StatusBarNotificationService.slidingToolbarLayout.getProgress(), 0f);

        // The no-events text for tomorrow opens an insert screen for a new calendar event.
        page.noEventTomorrowText.performClick();
        Intent add = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSERT, add.getAction());
        assertEquals(CalendarContract.Events.CONTENT_URI, add.getData());
    }

    @Test
    public void newsFromTheServerShowsAndAFailedRefreshKeepsTheList() throws Exception {
        DashboardPagerAdapter page = Screens.panel().pagerAdapter;
        // Waits until the first load started by building the panel has been answered.
        awaitNews(page);
        assertNotNull(page.recyclerView.getAdapter());
        // The stub data holds three articles; the first title shows they keep the server's order.
        assertEquals(3, page.recyclerView.getAdapter().getItemCount());
        assertEquals("Night trains return to three routes", page.articles.get(0).getTitle());

        // With the server stopped, the next request fails to connect; the indicator must stop and
        // the old list must stay.
        news.stop();
        // Called directly, as a swipe gesture would call it.
        page.onRefresh();
        awaitNews(page);
        assertFalse(page.swipeRefresh.isRefreshing());
        assertEquals(3, page.recyclerView.getAdapter().getItemCount());

        // A server without the asked source answers 400: the indicator stops, the list stays.
        news = NewsServer.start(0, Files.createTempDirectory("no-sources"));
        // The new server listens on a new port, so the property is updated for the next refresh to
        // reach it.
        System.setProperty(ApiClient.BASE_URL_SETTING, news.getBaseUrl());
        page.onRefresh();
        awaitNews(page);
        assertFalse(page.swipeRefresh.isRefreshing());
        assertEquals(3, page.recyclerView.getAdapter().getItemCount());
    }
}
