// Stand-in for AndroidX collection's SparseArrayCompat: the stored values and their count.
package collection;

public class SparseObjectArray {
    public int size;
    public Object[] values = new Object[0];
}
