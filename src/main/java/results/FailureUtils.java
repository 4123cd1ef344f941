/*
 * getFailure returns the exception held by a kotlin.Result.Failure value. For any other value,
 * null included, it returns null.
 */
package results;

import java.io.Serializable;

public abstract class FailureUtils implements Serializable {
    public static final Throwable getFailure(Object value) {
        return value instanceof kotlin.Result.Failure ? ((kotlin.Result.Failure) value).exception : null;
    }
}
