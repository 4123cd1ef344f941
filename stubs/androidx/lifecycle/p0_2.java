// Stand-in for a plain AndroidX view model class (androidx.lifecycle), created by CompatBridge's factory.
package androidx.lifecycle;

public class p0_2 extends s0_2 {
}
