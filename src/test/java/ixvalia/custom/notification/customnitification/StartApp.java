package ixvalia.custom.notification.customnitification;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.file.Paths;

import network.ApiClient;
import newsserver.NewsServer;

/**
 * The README's start command: runs the news stand-in on 127.0.0.1, points the app at it, starts
 * the app from the launcher intent and prints the screen that shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() throws Exception {
        NewsServer news = NewsServer.start(0, Paths.get("../stubs/news/data"));
        System.setProperty(ApiClient.BASE_URL_SETTING, news.getBaseUrl());
        try {
            Activity screen = Screens.launch();
            System.out.println("News stand-in: " + news.getBaseUrl());
            System.out.println("Screen: " + screen.getClass().getSimpleName());
            for (String text : Screens.visibleTexts(screen.getWindow().getDecorView())) {
                System.out.println("  " + text);
            }
        } finally {
            news.stop();
        }
    }
}
