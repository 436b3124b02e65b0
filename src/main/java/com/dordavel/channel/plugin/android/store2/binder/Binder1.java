/*
 * Binds one action to a single state: bind attaches it as a listener, keeps the returned
 * subscription, then calls it once with the current value; unbind cancels that subscription.
 */
package com.dordavel.channel.plugin.android.store2.binder;

import com.dordavel.channel.plugin.android.store2.state.BaseState;
import com.dordavel.rx.Subscription;
import com.dordavel.rx.functions.Action1;

public class Binder1<E> extends Binder {
    private BaseState<E> state1;

    private Subscription subscription1;

    public Binder1(BaseState<E> state1) {
        this.state1 = state1;
    }

    public Binder1 bind(Action1<E> action) {
        subscription1 = state1.attach(action);
        action.call(state1.get());
        return this;
    }

    @Override
    public void unbind() {
        if (subscription1 != null
                && !subscription1.isUnsubscribed()) {
            subscription1.unsubscribe();
        }

        // Clearing the field makes a second unbind skip the cancellation.
        subscription1 = null;
    }
}
