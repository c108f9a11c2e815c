package net;

import android.os.Handler;
import android.os.Looper;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A request made by an api interface. Its callback runs on the main thread, so it may touch views.
 */
public class ApiCall<T> {
    private final Call<T> call;

    public ApiCall(Call<T> call) {
        this.call = call;
    }

    public void enqueue(final ResponseCallback<T> callback) {
        final Handler main = new Handler(Looper.getMainLooper());
        call.enqueue(new Callback<T>() {
            @Override
            public void onResponse(Call<T> c, final Response<T> response) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResponse(ApiCall.this, new ApiResponse<T>(response));
                    }
                });
            }

            @Override
            public void onFailure(Call<T> c, final Throwable t) {
                main.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(ApiCall.this, t);
                    }
                });
            }
        });
    }
}
