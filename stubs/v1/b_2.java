// Stand-in for AndroidX SQLite's SupportSQLiteDatabase.
package v1;

public interface b_2 {
}
