/*
 * Runs a five-argument action whenever any of five states changes and passes their values in fixed
 * state order. bind registers one listener per state, stores each subscription, and then calls the
 * action once on all current values. Each listener puts the emitted value in its own position and
 * reads the other four with get. unbind cancels every subscription that is still active and clears
 * the fields.
 */
package com.dordavel.channel.plugin.android.store2.binder;

import com.dordavel.channel.plugin.android.store2.state.BaseState;
import com.dordavel.rx.Subscription;
import com.dordavel.rx.functions.Action5;

public class Binder5<E, F, G, H, I> extends Binder {
    /**
     * The states are kept for the binder's whole life because each listener reads, through get on
     * every event, the four states it is not attached to.
     */
    private BaseState<E> state1;
    private BaseState<F> state2;
    private BaseState<G> state3;
    private BaseState<H> state4;
    private BaseState<I> state5;

    /**
     * Null before bind and again after unbind.
     */
    private Subscription subscription1;
    private Subscription subscription2;
    private Subscription subscription3;
    private Subscription subscription4;
    private Subscription subscription5;

    public Binder5(BaseState<E> state1,
                BaseState<F> state2,
                BaseState<G> state3,
                BaseState<H> state4,
                BaseState<I> state5) {
        this.state1 = state1;
        this.state2 = state2;
        this.state3 = state3;
        this.state4 = state4;
        this.state5 = state5;
    }

    public Binder5 bind(Action5<E, F, G, H, I> action) {
        subscription1 = state1.attach(
                o -> action.call(o,
                        state2.get(),
                        state3.get(),
                        state4.get(),
                        state5.get())
        );
        subscription2 = state2.attach(
                o -> action.call(state1.get(),
                        o,
                        state3.get(),
                        state4.get(),
                        state5.get())
        );
        // Example: when state3 emits v, the call is action(state1.get(), state2.get(), v,
        // state4.get(), state5.get()). v sits third even though it shares a line with state4.
        subscription3 = state3.attach(
                o -> action.call(state1.get(),
                        state2.get(),
                        o, state4.get(),
                        state5.get())
        );
        subscription4 = state4.attach(
                o -> action.call(state1.get(),
                        state2.get(),
                        state3.get(),
                        o,
                        state5.get())
        );
        subscription5 = state5.attach(
                o -> action.call(state1.get(),
                        state2.get(),
                        state3.get(),
                        state4.get(),
                        o)
        );

        // Without this call the action would first run only after some state emits.
        action.call(state1.get(),
                state2.get(),
                state3.get(),
                state4.get(),
                state5.get());

        return this;
    }

    @Override
    public void unbind() {
        // A slot is cancelled only when it is present and still subscribed, so unbind before bind,
        // or a second unbind, makes no unsubscribe call.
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

        subscription1 = null;
        subscription2 = null;
        subscription3 = null;
        subscription4 = null;
        subscription5 = null;
    }
}
