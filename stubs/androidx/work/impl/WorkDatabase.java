// Stand-in for WorkManager's Room database: transaction calls and the preference DAO.
package androidx.work.impl;

import androidx.work.impl.model.PreferenceDao;

/**
 * The transaction calls are empty here; Room's begin, mark-successful and end calls run a real
 * database transaction.
 */
public abstract class WorkDatabase {
    /** Begins a transaction. */
    public void c() {
    }

    /** Marks the transaction successful. */
    public void h() {
    }

    /** Ends the transaction. */
    public void f() {
    }

    public abstract PreferenceDao j();
}
