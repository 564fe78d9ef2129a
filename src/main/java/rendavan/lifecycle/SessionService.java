/*
 * send builds an OkHttp request from the RestRequest, passing it the pod, the Gson instance and a
 * sequence number. It switches the request to http for a loopback host and enqueues it. The
 * returned Async is filled in later, on OkHttp's callback. Transport errors, unsuccessful replies
 * and unreadable bodies all end in setError; a success ends in setResponse followed by complete.
 */
package rendavan.lifecycle;

import com.google.gson.Gson;

import app.request.RestRequest;
import rendavan.util.control.Async;
import rendavan.util.logging.Logger;
import rendavan.util.logging.LoggerFactory;

import java.io.IOException;
import java.util.concurrent.atomic.AtomicInteger;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Sends RendaVan REST requests to the configured pod and reads each reply into the requested
 * type. Every request of the session gets the next sequence number. A pod on the loopback
 * interface (a local stand-in server) is spoken to over plain http.
 */
public class SessionService {
    private static final Logger logger = LoggerFactory.getLogger(SessionService.class);

    private final RendaVanConfig config;
    private final Gson gson;
    private final OkHttpClient client;
    private final AtomicInteger sequence = new AtomicInteger(0);

    public SessionService(RendaVanConfig config, Gson gson, OkHttpClient client) {
        this.config = config;
        this.gson = gson;
        this.client = client;
    }

    public <T> Async<T> send(final RestRequest request, final Class<T> responseType) {
        final Async<T> result = new Async<>();
        // incrementAndGet hands out 1, 2, 3 and so on without repeats, even across threads. The
        // number is taken when the request is built.
        Request httpRequest = toLoopback(request.buildRequest(config.getPod(), gson, sequence.incrementAndGet()).toOkHttpRequest());
        client.newCall(httpRequest).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                result.setError(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // try-with-resources closes the body on every path, including the early return and
                // any exception.
                try (ResponseBody body = response.body()) {
                    String text = body == null ? "" : body.string();
                    if (!response.isSuccessful()) {
                        // The error keeps the body text of the failing reply, reading "<request
                        // class> answered 403: <body>" for a 403.
                        result.setError(new IOException(String.format("%s answered %s: %s",
                                request.getClass().getSimpleName(), response.code(), text)));
                        return;
                    }
                    // An empty or blank body, or a Void response type, gives a null value without
                    // parsing, so a body-less success still completes.
                    T value = (text.trim().isEmpty() || responseType == Void.class) ? null : gson.fromJson(text, responseType);
                    result.setResponse(value);
                    result.complete();
                } catch (Exception e) {
                    logger.warn("Unable to read the reply to {} - {}", request.getClass().getSimpleName(), e);
                    result.setError(e);
                }
            }
        });
        return result;
    }

    private static Request toLoopback(Request request) {
        HttpUrl url = request.url();
        String host = url.host();
        if (url.isHttps() && (host.equals("127.0.0.1") || host.equals("localhost"))) {
            return request.newBuilder().url(url.newBuilder().scheme("http").build()).build();
        }
        return request;
    }
}
