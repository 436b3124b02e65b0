/*
 * Runs a four-argument action whenever any of four states changes and always passes all four
 * values in state order. bind attaches one listener per state and stores each subscription, then
 * calls the action once on the current values. Each listener puts the emitted value in its own
 * position and reads the other three through get. unbind cancels the subscriptions that are still
 * active and resets the fields to null.
 */
package com.dordavel.channel.plugin.android.store2.binder;

import com.dordavel.channel.plugin.android.store2.state.BaseState;
import com.dordavel.rx.Subscription;
import com.dordavel.rx.functions.Action4;

public class Binder4<E, F, G, H> extends Binder {
    private BaseState<E> state1;
    private BaseState<F> state2;
    private BaseState<G> state3;
    private BaseState<H> state4;

    /**
     * These fields stay null until bind runs and become null again after unbind.
     */
    private Subscription subscription1;
    private Subscription subscription2;
    private Subscription subscription3;
    private Subscription subscription4;

    public Binder4(BaseState<E> state1,
                BaseState<F> state2,
                BaseState<G> state3,
                BaseState<H> state4) {
        this.state1 = state1;
        this.state2 = state2;
        this.state3 = state3;
        this.state4 = state4;
    }


    /**
     * Returns this, typed as the raw Binder4, so construction and binding can be chained in one
     * expression.
     */
    public Binder4 bind(Action4<E, F, G, H> action) {
        // Example: if state1 emits a while the others hold b, c and d, the action receives (a, b,
        // c, d).
        subscription1 = state1.attach(
                o -> action.call(o,
                        state2.get(),
                        state3.get(),
                        state4.get())
        );
        subscription2 = state2.attach(
                o -> action.call(state1.get(),
                        o,
                        state3.get(),
                        state4.get())
        );
        // The emitted value goes third here even though it shares a line with state4.get().
        subscription3 = state3.attach(
                o -> action.call(state1.get(),
                        state2.get(),
                        o, state4.get())
        );
        subscription4 = state4.attach(
                o -> action.call(state1.get(),
                        state2.get(),
                        state3.get(),
                        o)
        );

        // Without this call the action would first run only after one of the states emits.
        action.call(state1.get(),
                state2.get(),
                state3.get(),
                state4.get());

        return this;
    }

    @Override
    public void unbind() {
        // A subscription is cancelled only when it is present and still subscribed, so unbind
        // before bind, or a second unbind, makes no unsubscribe call.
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

        // Clearing all four fields leaves the binder in the same state it had before bind.
        subscription1 = null;
        subscription2 = null;
        subscription3 = null;
        subscription4 = null;
    }
}
