// Stand-in for HiPermission's request screen (not served by any registry): a window-less Activity that runs the system permission request.
package me.weyye.hipermission;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;

import java.util.ArrayList;

public class PermissionActivity extends Activity {

    static final String EXTRA_PERMISSIONS = "hipermission.permissions";
    static final String EXTRA_POSITIONS = "hipermission.positions";
    private static final int REQUEST = 1;

    static PermissionCallback callback;

    private ArrayList<Integer> positions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        positions = getIntent().getIntegerArrayListExtra(EXTRA_POSITIONS);
        if (savedInstanceState == null) {
            ArrayList<String> permissions = getIntent().getStringArrayListExtra(EXTRA_PERMISSIONS);
            // The permissions are requested at once, with no explanatory dialog first and no
            // second request after a denial, unlike HiPermission, which shows its permission
            // dialog before asking.
            requestPermissions(permissions.toArray(new String[0]), REQUEST);
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        PermissionCallback cb = callback;
        callback = null;
        finish();
        if (cb == null) {
            return;
        }
        boolean all = permissions.length > 0;
        for (int i = 0; i < permissions.length; i++) {
            int position = positions.get(i);
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                cb.onGuarantee(permissions[i], position);
            } else {
                all = false;
                cb.onDeny(permissions[i], position);
            }
        }
        if (all) {
            cb.onFinish();
        } else {
            cb.onClose();
        }
    }
}
