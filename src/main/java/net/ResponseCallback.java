package net;

/**
 * Receives the outcome of an ApiCall on the main thread.
 */
public interface ResponseCallback<T> {
    void onResponse(ApiCall<T> call, ApiResponse<T> response);

    void onFailure(ApiCall<T> call, Throwable t);
}
