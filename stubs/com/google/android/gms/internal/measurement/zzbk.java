// Stand-in for an internal enum of Play services measurement
// (com.google.android.gms.internal.measurement.zzbk): only its name() is read.
package com.google.android.gms.internal.measurement;

public enum zzbk {
}
