package network;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import http.HttpClient;
import net.ApiCall;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the news client. Its base URL is the setting "news.base.url" (a system property),
 * by default the public news service.
 */
public final class ApiClient {
    public static final String BASE_URL_SETTING = "news.base.url";
    public static final String DEFAULT_BASE_URL = "https://newsapi.org/v2/";

    private ApiClient() {
    }

    public static Retrofit getClient(HttpClient.Builder builder) {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty(BASE_URL_SETTING, DEFAULT_BASE_URL))
                .client(builder.build())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(new ApiCallAdapterFactory())
                .build();
    }

    /** Lets api interfaces return ApiCall. */
    static final class ApiCallAdapterFactory extends CallAdapter.Factory {
        @Override
        public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
            if (getRawType(returnType) != ApiCall.class) {
                return null;
            }
            final Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
            return new CallAdapter<Object, ApiCall<Object>>() {
                @Override
                public Type responseType() {
                    return responseType;
                }

                @Override
                public ApiCall<Object> adapt(Call<Object> call) {
                    return new ApiCall<Object>(call);
                }
            };
        }
    }
}
