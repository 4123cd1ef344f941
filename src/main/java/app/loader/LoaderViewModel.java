/*
 * ViewModel holding a SparseObjectArray store. It is built through the shared DEFAULT_FACTORY that
 * LoaderManagerImpl hands to v_2, and b() works directly on the array's size and values fields.
 */
package app.loader;

import androidx.lifecycle.s0_2;

import collection.SparseObjectArray;

import factory.ViewModelFactory;

public class LoaderViewModel extends s0_2 {
    public static final ViewModelFactory DEFAULT_FACTORY = new ViewModelFactory(14);

    public final SparseObjectArray store = new SparseObjectArray();

    @Override
    public final void b() {
        SparseObjectArray array = store;
        int size = array.size;
        if (size > 0) {
            array.values[0].getClass();
            throw new ClassCastException();
        }
        Object[] objArr = array.values;
        for (int i2 = 0; i2 < size; i2++) {
            objArr[i2] = null;
        }
        array.size = 0;
    }

}
