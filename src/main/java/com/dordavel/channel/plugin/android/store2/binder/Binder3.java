/*
 * Runs a three-argument action whenever any of three states changes and keeps one subscription per
 * state so that unbind can cancel each one. Every listener fills its own position with the value
 * it receives and takes the other two from get. bind finishes with one call on all current values.
 */
package com.dordavel.channel.plugin.android.store2.binder;

import com.dordavel.channel.plugin.android.store2.state.BaseState;
import com.dordavel.rx.Subscription;
import com.dordavel.rx.functions.Action3;

public class Binder3<E, F, G> extends Binder  {
    private BaseState<E> state1;
    private BaseState<F> state2;
    private BaseState<G> state3;

    private Subscription subscription1;
    private Subscription subscription2;
    private Subscription subscription3;

    public Binder3(BaseState<E> state1,
                BaseState<F> state2,
                BaseState<G> state3) {
        this.state1 = state1;
        this.state2 = state2;
        this.state3 = state3;
    }


    public Binder3 bind(Action3<E, F, G> action) {
        // Example: if state1 emits x, the action receives x, state2.get() and state3.get(). The
        // arguments keep state order whichever state changed.
        subscription1 = state1.attach(
                o -> action.call(o, state2.get(), state3.get())
        );
        subscription2 = state2.attach(
                o -> action.call(state1.get(), o, state3.get())
        );
        subscription3 = state3.attach(
                o -> action.call(state1.get(), state2.get(), o)
        );

        // This direct call gives the action a first full set of values right after binding, before
        // any state emits.
        action.call(state1.get(), state2.get(), state3.get());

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

        // Each check skips a subscription that is null or already unsubscribed, so unbind before
        // bind makes no unsubscribe call.
        if (subscription3 != null
                && !subscription3.isUnsubscribed()) {
            subscription3.unsubscribe();
        }

        subscription1 = null;
        subscription2 = null;
        subscription3 = null;
    }
}
