package net;

import retrofit2.Response;

/**
 * The answer to an ApiCall: whether it succeeded and its decoded body.
 */
public class ApiResponse<T> {
    private final Response<T> response;

    public ApiResponse(Response<T> response) {
        this.response = response;
    }

    public boolean isSuccessful() {
        return response.isSuccessful();
    }

    public T body() {
        return response.body();
    }
}
