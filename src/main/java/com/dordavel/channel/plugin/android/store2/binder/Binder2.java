/*
 * Runs a two-argument action whenever either of two states changes and always passes both values
 * in state order. Each listener puts the emitted value in its own position and reads the other
 * state through get. bind ends with one call on both current values, and unbind cancels whichever
 * subscriptions are still active and clears both fields.
 */
package com.dordavel.channel.plugin.android.store2.binder;

import com.dordavel.channel.plugin.android.store2.state.BaseState;
import com.dordavel.rx.Subscription;
import com.dordavel.rx.functions.Action2;

public class Binder2<E, F> extends Binder {
    private BaseState<E> state1;
    private BaseState<F> state2;

    private Subscription subscription1;
    private Subscription subscription2;

    public Binder2(BaseState<E> state1,
                BaseState<F> state2) {
        this.state1 = state1;
        this.state2 = state2;
    }

    public Binder2 bind(Action2<E, F> action) {
        // Example: if state1 emits x while state2 holds y, the action receives (x, y).
        subscription1 = state1.attach(o -> action.call(o, state2.get()));
        subscription2 = state2.attach(o -> action.call(state1.get(), o));
        action.call(state1.get(), state2.get());

        return this;
    }

    @Override
    public void unbind() {
        if (subscription1 != null
                && !subscription1.isUnsubscribed()) {
            subscription1.unsubscribe();
        }

        if (subscription2 != null
                && !subscription2.isUnsubscribed()) {
            subscription2.unsubscribe();
        }

        subscription1 = null;
        subscription2 = null;
    }
}
