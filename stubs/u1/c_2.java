// Stand-in for Room's database callback, told when a database is opened.
package u1;

public interface c_2 {
    void o(v1.b_2 database);
}
