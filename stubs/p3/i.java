// Stand-in for a library type that gives an int (its i()).
package p3;

public interface i {
    int i();
}
