/*
 * Runs an eight-argument action whenever any of eight states changes and always passes all eight
 * values in the order of the constructor's states. bind attaches one listener per state, keeps
 * each returned subscription, and then calls the action once with the current values. Each
 * listener puts the value it receives in its own position and reads the other seven through get at
 * that moment. unbind cancels whichever subscriptions are still active and nulls all eight fields.
 */
package com.dordavel.channel.plugin.android.store2.binder;

import com.dordavel.channel.plugin.android.store2.state.BaseState;
import com.dordavel.rx.Subscription;
import com.dordavel.rx.functions.Action8;

public class Binder8<E, F, G, H, I, J, K, L> extends Binder {
    /**
     * All eight states stay referenced because each listener reads the seven states it is not
     * attached to on every event.
     */
    private BaseState<E> state1;
    private BaseState<F> state2;
    private BaseState<G> state3;
    private BaseState<H> state4;
    private BaseState<I> state5;
    private BaseState<J> state6;
    private BaseState<K> state7;
    private BaseState<L> state8;

    /**
     * One subscription per state in matching order; null until bind assigns them and null again
     * after unbind.
     */
    private Subscription subscription1;
    private Subscription subscription2;
    private Subscription subscription3;
    private Subscription subscription4;
    private Subscription subscription5;
    private Subscription subscription6;
    private Subscription subscription7;
    private Subscription subscription8;

    /**
     * The constructor only keeps the states; nothing is attached or called until bind.
     */
    public Binder8(BaseState<E> state1,
                BaseState<F> state2,
                BaseState<G> state3,
                BaseState<H> state4,
                BaseState<I> state5,
                BaseState<J> state6,
                BaseState<K> state7,
                BaseState<L> state8) {
        this.state1 = state1;
        this.state2 = state2;
        this.state3 = state3;
        this.state4 = state4;
        this.state5 = state5;
        this.state6 = state6;
        this.state7 = state7;
        this.state8 = state8;
    }

    /**
     * Returns this, typed as the raw Binder8, so a caller can construct and bind the binder in one
     * chained expression and keep it for a later unbind.
     */
    public Binder8 bind(Action8<E, F, G, H, I, J, K, L> action) {
        // Example: with states holding a to h, if state1 emits a2 the action receives (a2, b, c,
        // d, e, f, g, h).
        subscription1 = state1.attach(
                o -> action.call(o,
                        state2.get(),
                        state3.get(),
                        state4.get(),
                        state5.get(),
                        state6.get(),
                        state7.get(),
                        state8.get())
        );
        subscription2 = state2.attach(
                o -> action.call(state1.get(),
                        o,
                        state3.get(),
                        state4.get(),
                        state5.get(),
                        state6.get(),
                        state7.get(),
                        state8.get())
        );
        // The emitted value goes third even though it shares a line with state4.get(); the
        // argument order still follows the states.
        subscription3 = state3.attach(
                o -> action.call(state1.get(),
                        state2.get(),
                        o, state4.get(),
                        state5.get(),
                        state6.get(),
                        state7.get(),
                        state8.get())
        );
        subscription4 = state4.attach(
                o -> action.call(state1.get(),
                        state2.get(),
                        state3.get(),
                        o,
                        state5.get(),
                        state6.get(),
                        state7.get(),
                        state8.get())
        );
        subscription5 = state5.attach(
                o -> action.call(state1.get(),
                        state2.get(),
                        state3.get(),
                        state4.get(),
                        o,
                        state6.get(),
                        state7.get(),
                        state8.get())
        );
        // Example: if state6 emits f2, the call is (a, b, c, d, e, f2, g, h), and the seven other
        // values are read fresh through get.
        subscription6 = state6.attach(
                o -> action.call(state1.get(),
                        state2.get(),
                        state3.get(),
                        state4.get(),
                        state5.get(),
                        o,
                        state7.get(),
                        state8.get())
        );
        subscription7 = state7.attach(
                o -> action.call(state1.get(),
                        state2.get(),
                        state3.get(),
                        state4.get(),
                        state5.get(),
                        state6.get(),
                        o,
                        state8.get())
        );
        // The last listener puts its value in the final position, so every state has exactly one
        // listener and one argument slot.
        subscription8 = state8.attach(
                o -> action.call(state1.get(),
                        state2.get(),
                        state3.get(),
                        state4.get(),
                        state5.get(),
                        state6.get(),
                        state7.get(),
                        o)
        );

        // This direct call hands the action the values present at bind time; without it the first
        // run would wait until some state emits.
        action.call(state1.get(),
                state2.get(),
                state3.get(),
                state4.get(),
                state5.get(),
                state6.get(),
                state7.get(),
                state8.get());

        return this;
    }

    @Override
    public void unbind() {
        // Each subscription is cancelled only when present and still subscribed, so unbind before
        // bind, or a second unbind, makes no unsubscribe call.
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

        if (subscription8 != null
                && !subscription8.isUnsubscribed()) {
            subscription8.unsubscribe();
        }

        // Clearing all eight fields returns the binder to its pre-bind state, and a repeated
        // unbind then passes every null check and does nothing.
        subscription1 = null;
        subscription2 = null;
        subscription3 = null;
        subscription4 = null;
        subscription5 = null;
        subscription6 = null;
        subscription7 = null;
        subscription8 = null;
    }
}
