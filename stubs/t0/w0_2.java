// Stand-in for a library state type kept in a StateFlow; a orders states.
package t0;

public abstract class w0_2 {
    public int a;
}
