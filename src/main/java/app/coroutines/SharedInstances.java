/*
 * Holds one preset v_2 instance and a mutable static slot that starts null.
 */
package app.coroutines;

import androidx.emoji2.text.v_2;

public abstract class SharedInstances {
    public static final v_2 EMPTY_INSTANCE = new v_2(null, null, null, 6);
    public static v_2 instance = null;
}
