/*
 * Singleton marker value whose toString returns "kotlin.Unit". y_2.invoke returns it.
 */
package results;

public final class UnitObject {
    public static final UnitObject UNIT = new UnitObject();

    @Override
    public final String toString() {
        return "kotlin.Unit";
    }
}
