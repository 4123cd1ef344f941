// Stand-in for AndroidX core's AccessibilityNodeInfoCompat.
package o0;

public class d_2 {
}
