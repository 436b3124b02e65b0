/*
 * Runs a seven-argument action whenever any of seven states changes and always passes the seven
 * values in the order of the constructor's states. bind registers one listener per state and
 * stores each subscription, then invokes the action once on all current values. Each listener puts
 * the emitted value in its own position and fetches the other six with get. unbind cancels every
 * subscription that is still active and clears the fields, which leaves the binder as it was
 * before bind.
 */
package com.dordavel.channel.plugin.android.store2.binder;

import com.dordavel.channel.plugin.android.store2.state.BaseState;
import com.dordavel.rx.Subscription;
import com.dordavel.rx.functions.Action7;

public class Binder7<E, F, G, H, I, J, K> extends Binder {
    /**
     * Every listener reads the six states it is not attached to on each event, so these references
     * must stay set while bound.
     */
    private BaseState<E> state1;
    private BaseState<F> state2;
    private BaseState<G> state3;
    private BaseState<H> state4;
    private BaseState<I> state5;
    private BaseState<J> state6;
    private BaseState<K> state7;

    /**
     * One subscription per state, in the same order; each is null before bind and after unbind.
     */
    private Subscription subscription1;
    private Subscription subscription2;
    private Subscription subscription3;
    private Subscription subscription4;
    private Subscription subscription5;
    private Subscription subscription6;
    private Subscription subscription7;

    /**
     * Only the references are stored here; no listener exists until bind is called.
     */
    public Binder7(BaseState<E> state1,
                BaseState<F> state2,
                BaseState<G> state3,
                BaseState<H> state4,
                BaseState<I> state5,
                BaseState<J> state6,
                BaseState<K> state7) {
        this.state1 = state1;
        this.state2 = state2;
        this.state3 = state3;
        this.state4 = state4;
        this.state5 = state5;
        this.state6 = state6;
        this.state7 = state7;
    }

    /**
     * Returns this as the raw Binder7 type, which lets binding be chained directly after
     * construction.
     */
    public Binder7 bind(Action7<E, F, G, H, I, J, K> action) {
        // Example: if state1 emits x while the rest hold b through g, the action receives (x, b,
        // c, d, e, f, g).
        subscription1 = state1.attach(
                o -> action.call(o,
                        state2.get(),
                        state3.get(),
                        state4.get(),
                        state5.get(),
                        state6.get(),
                        state7.get())
        );
        subscription2 = state2.attach(
                o -> action.call(state1.get(),
                        o,
                        state3.get(),
                        state4.get(),
                        state5.get(),
                        state6.get(),
                        state7.get())
        );
        // The emitted value takes the third position even though it shares a line with
        // state4.get().
        subscription3 = state3.attach(
                o -> action.call(state1.get(),
                        state2.get(),
                        o, state4.get(),
                        state5.get(),
                        state6.get(),
                        state7.get())
        );
        subscription4 = state4.attach(
                o -> action.call(state1.get(),
                        state2.get(),
                        state3.get(),
                        o,
                        state5.get(),
                        state6.get(),
                        state7.get())
        );
        subscription5 = state5.attach(
                o -> action.call(state1.get(),
                        state2.get(),
                        state3.get(),
                        state4.get(),
                        o,
                        state6.get(),
                        state7.get())
        );
        // Example: if state6 emits y, the call is (a, b, c, d, e, y, g), with a to e and g each
        // read through get at the moment of the event.
        subscription6 = state6.attach(
                o -> action.call(state1.get(),
                        state2.get(),
                        state3.get(),
                        state4.get(),
                        state5.get(),
                        o,
                        state7.get())
        );
        subscription7 = state7.attach(
                o -> action.call(state1.get(),
                        state2.get(),
                        state3.get(),
                        state4.get(),
                        state5.get(),
                        state6.get(),
                        o)
        );

        // Without this call the action would first run only after one of the seven states emits;
        // with it, the action sees the values present at bind time.
        action.call(state1.get(),
                state2.get(),
                state3.get(),
                state4.get(),
                state5.get(),
                state6.get(),
                state7.get());

        return this;
    }

    @Override
    public void unbind() {
        // A subscription is cancelled only when it is present and not yet unsubscribed, so calling
        // unbind before bind, or twice, makes no unsubscribe call.
        if (subscription1 != null
                && !subscription1.isUnsubscribed()) {
            subscription1.unsubscribe();
        }

        if (subscription2 != null
                && !subscription2.isUnsubscribed()) {
            subscription2.unsubscribe();
        }

        if (subscription3 != null
                && !subscription3.isUnsubscribed()) {
            subscription3.unsubscribe();
        }

        if (subscription4 != null
                && !subscription4.isUnsubscribed()) {
            subscription4.unsubscribe();
        }

        if (subscription5 != null
                && !subscription5.isUnsubscribed()) {
            subscription5.unsubscribe();
        }

        if (subscription6 != null
                && !subscription6.isUnsubscribed()) {
            subscription6.unsubscribe();
        }

        if (subscription7 != null
                && !subscription7.isUnsubscribed()) {
            subscription7.unsubscribe();
        }

        // Clearing the seven fields after cancellation means the next unbind finds only nulls and
        // does nothing.
        subscription1 = null;
        subscription2 = null;
        subscription3 = null;
        subscription4 = null;
        subscription5 = null;
        subscription6 = null;
        subscription7 = null;
    }
}
