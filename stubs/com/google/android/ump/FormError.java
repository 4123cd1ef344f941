// Stand-in for the User Messaging Platform's FormError (com.google.android.ump.FormError).
package com.google.android.ump;

public final class FormError {
}
