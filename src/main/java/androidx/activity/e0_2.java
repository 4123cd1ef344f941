/*
 * Extends androidx.lifecycle.t_2 with one getter that returns a d0 instance.
 */
package androidx.activity;

public interface e0_2 extends androidx.lifecycle.t_2 {
    d0 getOnBackPressedDispatcher();
}
