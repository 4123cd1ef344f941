/*
 * Adapter from invoke() to a d0 dispatcher. Kind 1 calls the dispatcher's b(), and kind 0 and
 * every other kind call c(). The method always returns UnitObject.UNIT.
 */
package androidx.activity;

import results.UnitObject;

public final class y_2 implements n4.a_2 {
    public final int f;
    public final d0 g;

    public y_2(d0 dispatcher, int kind) {
        this.f = kind;
        this.g = dispatcher;
    }

    @Override
    public final Object invoke() {
        switch (this.f) {
            case 0:
                this.g.c();
                break;
            case 1:
                this.g.b();
                break;
            default:
                this.g.c();
                break;
        }
        return UnitObject.UNIT;
    }
}
