// Stand-in for AndroidX's ImmLeaksCleaner (androidx.activity.ImmLeaksCleaner); only its state field is read here.
package androidx.activity;

public final class ImmLeaksCleaner {
    /** Whether the input method manager's fields were looked up (0 not yet). */
    public static int f;
}
