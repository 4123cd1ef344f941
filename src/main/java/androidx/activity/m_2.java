/*
 * Mutable holder with a single public w0_2 field, which starts as null.
 */
package androidx.activity;

import androidx.lifecycle.w0_2;

public final class m_2 {
    public w0_2 a;
}
