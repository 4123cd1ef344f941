/*
 * Static helpers that share no state. a, b and c convert between View visibility and int state
 * codes (2 visible, 3 gone, 4 invisible) and apply those states to views, while d tests for codes
 * 3, 4 and 6. The remaining helpers are one-line shortcuts: sums that add a tag-derived term from
 * a library method, StringBuilder concatenations, two HashMap puts, a timestamp written into a
 * Bundle, and messages passed to zzdt.zzc.
 */
package androidx.activity;

import android.os.Bundle;
import android.os.Parcel;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.u0_2;

import com.google.android.gms.ads.internal.zzt;
import com.google.android.gms.dynamic.IObjectWrapper;
import com.google.android.gms.internal.ads.zzdt;
import com.google.android.gms.internal.ads.zzhvt;
import com.google.android.gms.internal.consent_sdk.zzpv;
import com.google.android.gms.internal.measurement.zzbk;
import com.google.android.gms.internal.measurement.zzh;
import com.google.android.gms.internal.measurement.zzlm;

import java.util.HashMap;
import java.util.List;
import java.util.Objects;

public abstract class p_2 {
    /**
     * Adds zzpv.zzC(tag) to size and extra. Int addition wraps silently on overflow, as in B and
     * f.
     */
    public static int A(int tag, int size, int extra) {
        return size + zzpv.zzC(tag) + extra;
    }

    /**
     * Same sum as A, but the tag term comes from zzlm.zzz.
     */
    public static int B(int tag, int size, int extra) {
        return size + zzlm.zzz(tag) + extra;
    }

    public static final void a(View view, int state) {
        // The value from s.e_2.b selects the action. 0 detaches the view from its parent, and 1, 2
        // and 3 set VISIBLE, GONE and INVISIBLE. Any other value leaves the view unchanged.
        int ordinal = s.e_2.b(state);
        if (ordinal == 0) {
            ViewGroup viewGroup = (ViewGroup) view.getParent();
            // A view that has no parent is left as it is.
            if (viewGroup != null) {
                if (u0_2.F(2)) {
                    view.toString();
                    viewGroup.toString();
                }
                viewGroup.removeView(view);
                return;
            }
            return;
        }
        if (ordinal == 1) {
            if (u0_2.F(2)) {
                Objects.toString(view);
            }
            view.setVisibility(View.VISIBLE);
        } else if (ordinal == 2) {
            if (u0_2.F(2)) {
                Objects.toString(view);
            }
            view.setVisibility(View.GONE);
        } else if (ordinal == 3) {
            if (u0_2.F(2)) {
                Objects.toString(view);
            }
            view.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Maps VISIBLE to 2, INVISIBLE to 4 and GONE to 3. Any other int throws
     * IllegalArgumentException, with a message built from "Unknown visibility " and the value.
     */
    public static int b(int visibility) {
        if (visibility == View.VISIBLE) {
            return 2;
        }
        if (visibility == View.INVISIBLE) {
            return 4;
        }
        if (visibility == View.GONE) {
            return 3;
        }
        throw new IllegalArgumentException(com.google.android.gms.measurement.internal.a_2.a(visibility, "Unknown visibility "));
    }

    public static int c(View view) {
        // A VISIBLE view with alpha 0.0 counts as 4, the same as INVISIBLE. For example, alpha 0.0
        // with VISIBLE gives 4, while alpha 0.5 with VISIBLE falls through to b and gives 2.
        if (view.getAlpha() == 0.0f && view.getVisibility() == View.VISIBLE) {
            return 4;
        }
        return b(view.getVisibility());
    }

    /**
     * Returns true only for codes 3, 4 and 6. For example, 2 gives false.
     */
    public static final boolean d(int state) {
        return state == 3 || state == 4 || state == 6;
    }

    /**
     * Adds the length of value written in decimal, with any minus sign counted. For example,
     * e(-42, 10) gives 10 + 3 = 13.
     */
    public static int e(int value, int extra) {
        return extra + String.valueOf(value).length();
    }

    /**
     * Adds zzhvt.zzA(tag) to size and extra.
     */
    public static int f(int tag, int size, int extra) {
        return zzhvt.zzA(tag) + size + extra;
    }

    /**
     * Returns first + second - third + fourth. For example, g(5, 3, 2, 1) gives 7.
     */
    public static int g(int first, int second, int third, int fourth) {
        return first + second - third + fourth;
    }

    /**
     * A null string throws NullPointerException here, unlike i.
     */
    public static int h(int first, int second, String string) {
        return string.length() + first + second;
    }

    /**
     * String.valueOf turns null into "null", so a null string counts as 4 characters. For example,
     * i(1, null) gives 5.
     */
    public static int i(int value, String string) {
        return String.valueOf(string).length() + value;
    }

    /**
     * The parcel is recycled after the binder is read, so the caller must not touch it after this
     * call.
     */
    public static IObjectWrapper j(Parcel parcel) {
        IObjectWrapper iObjectWrapperAsInterface = IObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
        parcel.recycle();
        return iObjectWrapperAsInterface;
    }

    /**
     * Calls zzh.zza with the enum name, count and list before indexing. list.get throws
     * IndexOutOfBoundsException when index lies outside the list.
     */
    public static Object k(zzbk zzbkVar, int count, List list, int index) {
        zzh.zza(zzbkVar.name(), count, list);
        return list.get(index);
    }

    /**
     * Builds string + first + string2 + second. For example, l(3, 7, "a=", ", b=") gives "a=3,
     * b=7". new StringBuilder throws NullPointerException if string is null.
     */
    public static String l(int first, int second, String string, String string2) {
        StringBuilder sb = new StringBuilder(string);
        sb.append(first);
        sb.append(string2);
        sb.append(second);
        return sb.toString();
    }

    /**
     * Builds string + value + string2. For example, m(5, "n=", "!") gives "n=5!".
     */
    public static String m(int value, String string, String string2) {
        StringBuilder sb = new StringBuilder(string);
        sb.append(value);
        sb.append(string2);
        return sb.toString();
    }

    /**
     * The fragment is appended through its toString, or as "null".
     */
    public static String n(String string, Fragment fragment, String string2) {
        StringBuilder sb = new StringBuilder(string);
        sb.append(fragment);
        sb.append(string2);
        return sb.toString();
    }

    /**
     * Null operands appear as "null" in the result.
     */
    public static String o(String string, String string2) {
        return string + string2;
    }

    /**
     * Appends string2 and string3 after string, and a null string throws NullPointerException.
     */
    public static String p(String string, String string2, String string3) {
        StringBuilder sb = new StringBuilder(string);
        sb.append(string2);
        sb.append(string3);
        return sb.toString();
    }

    /**
     * Mutates the caller's builder and returns its whole content, including anything appended to
     * it earlier.
     */
    public static String q(StringBuilder sb, String string, int value) {
        sb.append(string);
        sb.append(value);
        return sb.toString();
    }

    /**
     * Like q, with string2 appended after the number.
     */
    public static String r(StringBuilder sb, String string, int value, String string2) {
        sb.append(string);
        sb.append(value);
        sb.append(string2);
        return sb.toString();
    }

    /**
     * Mutates the caller's builder, then returns everything it now holds.
     */
    public static String s(StringBuilder sb, String string, String string2) {
        sb.append(string);
        sb.append(string2);
        return sb.toString();
    }

    /**
     * Puts first under string and then second under string2. If the keys are equal, second
     * replaces first.
     */
    public static void t(int first, HashMap hashMap, String string, int second, String string2) {
        hashMap.put(string, first);
        hashMap.put(string2, second);
    }

    /**
     * Stores the current time from zzt.zzk().currentTimeMillis() as a long under str, replacing
     * any earlier value under that key.
     */
    public static void u(Bundle bundle, String str) {
        bundle.putLong(str, zzt.zzk().currentTimeMillis());
    }

    /**
     * Throws ClassCastException for any non-null argument and returns normally only for null.
     */
    public static void v(Object obj) {
        if (obj != null) {
            throw new ClassCastException();
        }
    }

    /**
     * Passes string2 as the first argument and string followed by object as the second. A null
     * object becomes "null", while a null string throws NullPointerException.
     */
    public static void w(String object, String string, String string2) {
        zzdt.zzc(string2, string.concat(String.valueOf(object)));
    }

    /**
     * The whole builder content, not only the appended parts, goes to zzdt.zzc along with string2.
     */
    public static void x(StringBuilder sb, String string, int value, String string2) {
        sb.append(string);
        sb.append(value);
        zzdt.zzc(string2, sb.toString());
    }

    /**
     * Only appends. Nothing is returned, so the caller keeps using its own builder.
     */
    public static void y(StringBuilder sb, String string, int first, String string2, int second) {
        sb.append(string);
        sb.append(first);
        sb.append(string2);
        sb.append(second);
    }

    /**
     * The long value is appended in decimal between the two strings.
     */
    public static void z(StringBuilder sb, String string, long value, String string2) {
        sb.append(string);
        sb.append(value);
        sb.append(string2);
    }
}
