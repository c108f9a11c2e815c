package network;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Executor;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the news client. Its base URL is the setting "news.base.url" (a system property),
 * by default the public news service. Callbacks run on the main thread, so they may touch views.
 */
public final class ApiClient {
    public static final String BASE_URL_SETTING = "news.base.url";
    public static final String DEFAULT_BASE_URL = "https://newsapi.org/v2/";

    private ApiClient() {
    }

    public static Retrofit getClient(OkHttpClient.Builder builder) {
        // The main looper handler that every callback of this client is posted to.
        final Handler main = new Handler(Looper.getMainLooper());
        // The property is read on each call, so a value set later applies to the next client
        // built. Retrofit rejects a base URL that does not end in "/".
        return new Retrofit.Builder()
                .baseUrl(System.getProperty(BASE_URL_SETTING, DEFAULT_BASE_URL))
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .callbackExecutor(new Executor() {
                    @Override
                    public void execute(Runnable command) {
                        // Each callback runs on the main thread, so it may update views directly.
                        main.post(command);
                    }
                })
                .build();
    }
}
