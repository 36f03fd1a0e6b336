/*
 * Builds and caches two Retrofit services for the WebServices interface, and both parse JSON
 * bodies with Gson. getApiService adds a header interceptor to every request and honours a
 * base-URL system property. getApiService1 sends requests unchanged to the URL it is given. Each
 * getter creates its service on its first call only and returns that same instance afterwards, so
 * the URL passed on any later call has no effect.
 */
package com.dalsavio.earnupdatemoney.utils;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiHandler {

    /**
     * Cached services, one per getter; each is null until its getter first runs and is never
     * reset.
     */
    private static WebServices apiService, apiService1;
    private final static long HTTP_TIMEOUT = TimeUnit.SECONDS.toMillis(100000);
    private static Retrofit retrofit = null, retrofit1 = null;

    public static WebServices getApiService(String url1) {

        // A new client is built on every call, but only the first call's client reaches Retrofit;
        // later ones are discarded.
        OkHttpClient okClient = new OkHttpClient()
                .newBuilder()
                .connectTimeout(12000, TimeUnit.SECONDS)
                .addInterceptor(new AddHeaderInterceptor())
                .readTimeout(12000, TimeUnit.SECONDS)
                .writeTimeout(12000, TimeUnit.SECONDS)
                .build();
        if (apiService == null) {
            retrofit = new Retrofit.Builder()
                    .client(okClient)
                    // The "api.base.url" system property, when set, points every call at one host.
                    .baseUrl(System.getProperty("api.base.url", url1))
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            apiService = retrofit.create(WebServices.class);
        }

        return apiService;
    }

    public static WebServices getApiService1(String url1) {

        OkHttpClient okClient = new OkHttpClient()
                .newBuilder()
                .connectTimeout(12000, TimeUnit.SECONDS)
                .readTimeout(12000, TimeUnit.SECONDS)
                .writeTimeout(12000, TimeUnit.SECONDS)
                .build();
        if (apiService1 == null) {
            retrofit1 = new Retrofit.Builder()
                    .client(okClient)
                    .baseUrl(url1)
                    .addConverterFactory(GsonConverterFactory.create())
                    .build();
            apiService1 = retrofit1.create(WebServices.class);
        }

        return apiService1;
    }

    /**
     * Copies each outgoing request, adds a JSON content type and an API key header, and passes the
     * copy down the chain; only getApiService's client installs it.
     */
    public static class AddHeaderInterceptor implements Interceptor {

        @Override
        public Response intercept(Chain chain) throws IOException {

            Request.Builder builder = chain.request().newBuilder();
            // addHeader appends rather than replaces, so a request that already carries either
            // header ends up with two values for it.
            builder.addHeader("Content-Type", "application/json");
            builder.addHeader("X-API-KEY", "YOUR_API_KEY");
            return chain.proceed(builder.build());
        }
    }
}
