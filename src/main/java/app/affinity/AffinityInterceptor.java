/*
 * OkHttp interceptor that makes each outgoing request's affinity header match the current
 * session's affinity token. The session info is set through setAffinityProvider; until then every
 * request passes through unchanged. A header carrying the literal "null", as ReconnectRequest
 * sends, is also left alone.
 */
package app.affinity;

import com.salesforce.android.service.common.liveagentclient.lifecycle.LiveAgentState;

import rendavan.lifecycle.SessionInfo;
import rendavan.lifecycle.SessionListener;
import sdk.service.android.common.core.utilities.logging.ServiceLogger;
import sdk.service.android.common.core.utilities.logging.ServiceLogging;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Re-writes requests carrying an invalid affinity token with the correct one
 */
public class AffinityInterceptor implements Interceptor, SessionListener {

    /**
     * Logger
     */
    protected static final ServiceLogger LOG = ServiceLogging.getLogger(AffinityInterceptor.class);

    /**
     * Null until setAffinityProvider is called; while null, intercept forwards every request as
     * is.
     */
    private SessionInfo affinityProvider;

    @Override
    public Response intercept(Interceptor.Chain chain) throws IOException {
        final String requestToken = chain.request().header("x-rendavan-affinity");
        final Request.Builder builder = chain.request().newBuilder();

        if (requestToken != null) {
            // For example, header "abc" with provider affinity "xyz" is replaced by "xyz"; "xyz"
            // or "null" stays; a request without the header is untouched.
            if (affinityProvider != null && !requestToken.equals(affinityProvider.getAffinity()) && !requestToken.equals("null")) {
                LOG.error("Affinity token {} is invalid. Sending {} instead to {}",
                        requestToken,
                        affinityProvider.getAffinity(),
                        chain.request().url());
                builder.header("x-rendavan-affinity", affinityProvider.getAffinity());
            }
        }
        // The rebuilt request is sent even when no header changed.
        return chain.proceed(builder.build());
    }

    @Override
    public void setAffinityProvider(SessionInfo affinityProvider) {
        this.affinityProvider = affinityProvider;
    }

    /**
     * State changes and errors are ignored here.
     */
    @Override
    public void onStateChanged(LiveAgentState oldState, LiveAgentState newState) {

    }

    @Override
    public void onError(Throwable e) {

    }
}
