/*
 * Calling k() cancels the CallExecutor given at construction; no other state is kept.
 */
package app.engine;

/**
 * Notifies its owner when triggered.
 */
public final class ClearTask extends x5.c_2 {
    public final CallExecutor owner;

    public ClearTask(CallExecutor owner) {
        this.owner = owner;
    }

    @Override
    public final void k() {
        owner.cancel();
    }
}
