package logging;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

/**
 * Writes requests and responses to the log, as much of them as its level says.
 */
public class LogInterceptor implements Interceptor {
    public enum Level { NONE, BASIC, HEADERS, BODY }

    private final HttpLoggingInterceptor logger = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
        @Override
        public void log(String message) {
            Log.d("LogInterceptor", message);
        }
    });

    public void setLevel(Level level) {
        logger.setLevel(HttpLoggingInterceptor.Level.valueOf(level.name()));
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        return logger.intercept(chain);
    }
}
