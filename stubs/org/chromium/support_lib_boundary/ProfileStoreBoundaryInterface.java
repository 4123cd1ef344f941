// Stand-in for the WebView support library's boundary interface
// (org.chromium.support_lib_boundary.ProfileStoreBoundaryInterface): only the type is used.
package org.chromium.support_lib_boundary;

public interface ProfileStoreBoundaryInterface {
}
