/*
 * Subclass of a.a_2 with no members of its own, plus one shared instance in d.
 */
package androidx.activity;

public final class w_2 extends a.a_2 {
    public static final w_2 d = new w_2();
}
