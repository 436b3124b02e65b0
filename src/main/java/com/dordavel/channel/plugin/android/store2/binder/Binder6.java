/*
 * Runs a six-argument action whenever any of six states changes and always passes all six values
 * in state order. bind attaches one listener per state and keeps each returned subscription, then
 * calls the action once with every current value. A listener puts the emitted value in its own
 * position and reads the other five through get. unbind cancels the subscriptions that are still
 * active and nulls all six fields.
 */
package com.dordavel.channel.plugin.android.store2.binder;

import com.dordavel.channel.plugin.android.store2.state.BaseState;
import com.dordavel.rx.Subscription;
import com.dordavel.rx.functions.Action6;

public class Binder6<E, F, G, H, I, J> extends Binder {
    /**
     * Each state is read through get by the five listeners not attached to it, so all six
     * references are needed after bind.
     */
    private BaseState<E> state1;
    private BaseState<F> state2;
    private BaseState<G> state3;
    private BaseState<H> state4;
    private BaseState<I> state5;
    private BaseState<J> state6;

    /**
     * Null until bind assigns them, and null again after unbind.
     */
    private Subscription subscription1;
    private Subscription subscription2;
    private Subscription subscription3;
    private Subscription subscription4;
    private Subscription subscription5;
    private Subscription subscription6;

    /**
     * The constructor only stores the states; nothing is attached until bind runs.
     */
    public Binder6(BaseState<E> state1,
                BaseState<F> state2,
                BaseState<G> state3,
                BaseState<H> state4,
                BaseState<I> state5,
                BaseState<J> state6) {
        this.state1 = state1;
        this.state2 = state2;
        this.state3 = state3;
        this.state4 = state4;
        this.state5 = state5;
        this.state6 = state6;
    }

    /**
     * Returns this, typed as the raw Binder6, so a caller can construct, bind and keep the binder
     * in one expression.
     */
    public Binder6 bind(Action6<E, F, G, H, I, J> action) {
        // Example: with states holding a, b, c, d, e and f, if state1 emits a2 the action receives
        // (a2, b, c, d, e, f).
        subscription1 = state1.attach(
                o -> action.call(o,
                        state2.get(),
                        state3.get(),
                        state4.get(),
                        state5.get(),
                        state6.get())
        );
        subscription2 = state2.attach(
                o -> action.call(state1.get(),
                        o,
                        state3.get(),
                        state4.get(),
                        state5.get(),
                        state6.get())
        );
        subscription3 = state3.attach(
                o -> action.call(state1.get(),
                        state2.get(),
                        o, state4.get(),
                        state5.get(),
                        state6.get())
        );
        subscription4 = state4.attach(
                o -> action.call(state1.get(),
                        state2.get(),
                        state3.get(),
                        o,
                        state5.get(),
                        state6.get())
        );
        // When state5 emits, its value goes fifth and the other five positions are read fresh
        // through get at that moment.
        subscription5 = state5.attach(
                o -> action.call(state1.get(),
                        state2.get(),
                        state3.get(),
                        state4.get(),
                        o,
                        state6.get())
        );
        subscription6 = state6.attach(
                o -> action.call(state1.get(),
                        state2.get(),
                        state3.get(),
                        state4.get(),
                        state5.get(),
                        o)
        );

        // This first call uses the values present at bind time, so the action sees a complete set
        // before any change arrives.
        action.call(state1.get(),
                state2.get(),
                state3.get(),
                state4.get(),
                state5.get(),
                state6.get());

        return this;
    }

    @Override
    public void unbind() {
        // Each subscription is unsubscribed only when non-null and still active, so calling unbind
        // before bind skips every cancellation.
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

        // Resetting the fields makes a repeated unbind pass every null check and do nothing.
        subscription1 = null;
        subscription2 = null;
        subscription3 = null;
        subscription4 = null;
        subscription5 = null;
        subscription6 = null;
    }
}
