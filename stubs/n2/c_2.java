// Stand-in for WorkManager's Preference row (key and long value).
package n2;

public class c_2 {
    public c_2(String key, int value) {
    }
}
