// Stand-in for the grantor permission helper (com.github.dfqin:grantor): PermissionListener.
package com.github.dfqin.grantor;

import androidx.annotation.NonNull;

/** Answer to {@link PermissionsUtil#requestPermission}. */
public interface PermissionListener {

    /** All requested permissions are granted. */
    void permissionGranted(@NonNull String[] permission);

    /** At least one permission was refused; the array holds the refused ones. */
    void permissionDenied(@NonNull String[] permission);
}
