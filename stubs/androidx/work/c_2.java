// Stand-in for WorkManager's Constraints: c is the "requires charging"-style flag, h the content-URI triggers.
package androidx.work;

public class c_2 {
    public boolean c;
    public ContentUriTriggers h = new ContentUriTriggers();
}
