package rendavan.util.state;

import java.util.ArrayList;
import java.util.EnumSet;
import java.util.List;

/**
 * A state machine driven by metrics: setMetric records an event, update moves to the first
 * transition out of the current state (or out of any state) whose metrics have all been recorded.
 * Each move clears the recorded metrics and is told to the listener after the state is set, so a
 * listener may record metrics and update again from inside its callback.
 */
public class StateMachine<S extends Enum<S>, M extends Enum<M>> {
    private final List<Transition<S, M>> transitions = new ArrayList<>();
    private final EnumSet<M> metrics;
    private final Listener<S> listener;
    private S state;

    public StateMachine(S initialState, Class<M> metricType, Listener<S> listener) {
        this.state = initialState;
        this.metrics = EnumSet.noneOf(metricType);
        this.listener = listener;
    }

    /**
     * Adds a transition; a null from means out of any state but the target itself.
     */
    @SafeVarargs
    public final StateMachine<S, M> addTransition(S from, S to, M... required) {
        transitions.add(new Transition<>(from, to, required));
        return this;
    }

    public synchronized S getState() {
        return state;
    }

    public synchronized void setMetric(M metric) {
        metrics.add(metric);
    }

    public synchronized void clearMetrics() {
        metrics.clear();
    }

    public void update() {
        S previous;
        S next;
        synchronized (this) {
            Transition<S, M> match = null;
            for (Transition<S, M> transition : transitions) {
                boolean fromHere = transition.from == null ? transition.to != state : transition.from == state;
                if (fromHere && metrics.containsAll(transition.required)) {
                    match = transition;
                    break;
                }
            }
            if (match == null) return;
            previous = state;
            next = match.to;
            state = next;
            metrics.clear();
        }
        listener.onStateChanged(next, previous);
    }

    /** Told of each move. */
    public interface Listener<S> {
        void onStateChanged(S newState, S previousState);
    }

    private static final class Transition<S, M> {
        final S from;
        final S to;
        final List<M> required = new ArrayList<>();

        @SafeVarargs
        Transition(S from, S to, M... required) {
            this.from = from;
            this.to = to;
            for (M metric : required) this.required.add(metric);
        }
    }
}
