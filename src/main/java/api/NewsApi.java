/*
 * Declares the headlines request for Retrofit, which builds the call from the base URL and passes
 * both arguments as query parameters.
 */
package api;

import model.NewsResponse;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The news server's headlines endpoint.
 */
public interface NewsApi {
    /**
     * Resolved against the Retrofit base URL; nothing is sent until the returned Call is executed
     * or enqueued, and one Call can run only once.
     */
    @GET("top-headlines")
    Call<NewsResponse> getNews(@Query("sources") String sources, @Query("apiKey") String apiKey);
}
