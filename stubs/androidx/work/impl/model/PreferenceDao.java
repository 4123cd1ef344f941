// Stand-in for WorkManager's PreferenceDao: a long value by key, and inserting a preference.
package androidx.work.impl.model;

public interface PreferenceDao {
    Long l(String key);

    void r(n2.c_2 preference);
}
