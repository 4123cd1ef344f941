/*
 * Class whose only member is the single shared EMPTY instance.
 */
package results;

public final class EmptyHolder {
    public static final EmptyHolder EMPTY = new EmptyHolder();
}
