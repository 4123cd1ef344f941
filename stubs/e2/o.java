// Stand-in for a library interface that gives one text value (its n()).
package e2;

public interface o {
    String n();
}
