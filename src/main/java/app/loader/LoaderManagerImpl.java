/*
 * LoaderManager bound to a lifecycle owner. The constructor passes LoaderViewModel.class to a v_2
 * built from the given store and the model's DEFAULT_FACTORY, using a key made of a default-key
 * prefix plus the class's canonical name. toString prints the identity hashes of this manager and
 * its owner.
 */
package app.loader;

import androidx.emoji2.text.v_2;
import androidx.lifecycle.t_2;
import androidx.lifecycle.w0_2;

public final class LoaderManagerImpl extends LoaderManager {
    public final Object owner;

    public LoaderManagerImpl(t_2 lifecycleOwner, w0_2 store) {
        owner = lifecycleOwner;
        v_2 provider = new v_2(store, LoaderViewModel.DEFAULT_FACTORY);
        String canonicalName = LoaderViewModel.class.getCanonicalName();
        // getCanonicalName returns null for local and anonymous classes, so no key could be built.
        if (canonicalName == null) {
            throw new IllegalArgumentException("Local and anonymous classes can not be ViewModels");
        }
        LoaderViewModel loaderViewModel = (LoaderViewModel) provider.l(LoaderViewModel.class, "androidx.lifecycle.ViewModelProvider.DefaultKey:".concat(canonicalName));
    }

    @Override
    public final String toString() {
        // Output looks like "LoaderManager{1a2b3c in MainActivity{4d5e6f}}".
        StringBuilder sb = new StringBuilder(128);
        sb.append("LoaderManager{");
        sb.append(Integer.toHexString(System.identityHashCode(this)));
        sb.append(" in ");
        Object obj = owner;
        String simpleName = obj.getClass().getSimpleName();
        // Anonymous classes have an empty simple name, so the text after the last '.' (char 46) of
        // the full name is used instead, for example "com.a.Foo$1" becomes "Foo$1".
        if (simpleName.length() <= 0) {
            simpleName = obj.getClass().getName();
            int indexOf = simpleName.lastIndexOf(46);
            if (indexOf > 0) {
                indexOf++;
                simpleName = simpleName.substring(indexOf);
            }
        }
        sb.append(simpleName);
        sb.append('{');
        sb.append(Integer.toHexString(System.identityHashCode(obj)));
        sb.append("}}");
        return sb.toString();
    }


}
