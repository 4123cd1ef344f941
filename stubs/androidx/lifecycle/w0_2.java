// Stand-in for AndroidX's ViewModelStore (androidx.lifecycle.ViewModelStore); only used as a type here.
package androidx.lifecycle;

public class w0_2 {
}
