/*
 * Lets the user switch the SMS alert setting on or off. The setting is stored under the
 * "data_alert_sms" preference key, but it changes only once the app holds SMS and contacts access,
 * plus call-log access on API 28 and later. A click on the alert item takes one of two paths,
 * chosen by Build.BRAND. For the two listed brands, each operation is checked through
 * AppOpsManager by reflection, and the click either flips the setting or shows a prompt that opens
 * a permission editor. On other devices HiPermission requests the runtime permissions and flips
 * the setting in its finish callback.
 */
package com.lanlador.twear.view.alert;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.lanlador.applib.utils.SPUtil;
import com.lanlador.twear.R;
import com.lanlador.twear.service.AppNotificationListenerService;
import com.lanlador.twear.ui.items.AlertBigItems;
import com.lanlador.twear.view.base.BaseActionActivity;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import me.weyye.hipermission.HiPermission;
import me.weyye.hipermission.PermissionAdapter;
import me.weyye.hipermission.PermissionCallback;
import me.weyye.hipermission.PermissionItem;
import me.weyye.hipermission.PermissionView;

public class SmsActivity extends BaseActionActivity {
    @BindView(R.id.ai_alert)
    AlertBigItems aiAlert;

    /**
     * Current switch state, mirrored in the view and the preference; read at start in
     * initVariables and changed through selectApp.
     */
    boolean onOff;
    /**
     * Last results of isAllowed for each operation; resultReadCallLog is only refreshed on API 28
     * and later, so below that it keeps its default false.
     */
    private boolean resultReadSms,resultReadContacts, resultReadCallLog;
    /**
     * Request code shared by every settings intent in goPermissionSettings, so onActivityResult
     * can recognise the return.
     */
    public static final int REQUEST_CODE_SERVICE_SMS = 3;
    /**
     * Operation codes passed unchanged as the first argument of checkOp in isAllowed.
     */
    public static final int OP_READ_SMS = 14;
    public static final int OP_READ_CONTACTS = 4;
    public static final int OP_READ_CALL_LOG = 6;
    public static final int OP_READ_ICC_SMS = 21;
    /**
     * True only when every operation checked for the running API level is allowed; recomputed on
     * each click and on each return from settings.
     */
    private boolean allOpen;
    /**
     * Prompt built by showPermissionPrompt, kept as a field so the button listeners can dismiss
     * it.
     */
    private Dialog dialog;

    @Override
    protected void initView(Bundle savedInstanceState) {
        // The layout must be set before ButterKnife.bind, which looks up ai_alert in it and throws
        // if the view is missing.
        setContentView(R.layout.activity_sms);
        ButterKnife.bind(this);
    }

    @Override
    protected void initVariables() {
        setTitleBar(getString(R.string.hint_menu_alert_sms));
        // Defaults to true when the preference has never been written, so the alert starts
        // enabled.
        onOff = (boolean) SPUtil.get(mContext, "data_alert_sms", true);
        aiAlert.setAlertCheck(onOff);
    }

    @Override
    protected void initListener() {
        // Read once when the listener is installed and captured by the click handler.
        String brand = Build.BRAND;
        aiAlert.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            //小米定制机，判断短信权限
                if ("Xiaomi".equalsIgnoreCase(brand) || "Redmi".equalsIgnoreCase(brand)) {
                    // Each operation is checked separately; a reflection failure also counts as
                    // denied.
                    resultReadSms = isAllowed(mContext, OP_READ_SMS);
                    resultReadContacts = isAllowed(mContext, OP_READ_CONTACTS);
                    //9.0以上增加通话记录 权限
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P){
                        resultReadCallLog = isAllowed(mContext, OP_READ_CALL_LOG);
                        // Call-log access joins the requirement only from API 28, matching the
                        // extra item in initPermisson and the longer prompt text.
                        allOpen = resultReadSms && resultReadContacts && resultReadCallLog ? true:false;
                    }else{
                        allOpen = resultReadSms && resultReadContacts ? true:false;
                    }
                    if (allOpen){
                        // Everything is granted, so the switch simply toggles, e.g. true becomes
                        // false and is saved.
                        selectApp(!onOff);
                    }else{
                        // Something is missing: the setting stays unchanged until the user comes
                        // back from the permission editor.
                        showPermissionPrompt();
                    }
                }
                else{
                    // Other brands go through the runtime-permission request, whose callback
                    // toggles the switch in onFinish.
                    initPermisson();
                }
            }
        });

    }

    @Override
    protected void onResume() {
        super.onResume();

    }


    /**
     * Single place that changes the setting: field, check mark and stored preference are updated
     * together, keeping the three in step.
     */
    private void selectApp(boolean isChecked) {
        onOff = isChecked;
        aiAlert.setAlertCheck(onOff);
        SPUtil.put(getApplicationContext(), "data_alert_sms", onOff);
    }

    /**
     * Shows a one-item, non-cancellable dialog asking for notification access; its button
     * dismisses it, opens the notification listener settings and sets onOff to true without
     * touching the view or the preference.
     */
    public void OpenNotifiactionDialog() {
        PermissionView permissionView = new PermissionView(this);
        List<PermissionItem> permissionItems = new ArrayList<PermissionItem>();
        permissionItems.add(new PermissionItem( getString(R.string.hint_notification),getString(R.string.hint_notification), R.mipmap.permission_ic_notice));
        // One grid column per item, so the single item fills the row.
        permissionView.setGridViewColum(permissionItems.size());
        permissionView.setTitle(getString(R.string.hint_alert_open));
        permissionView.setMsg(getString(R.string.hint_request_alert_app));
        permissionView.setGridViewAdapter(new PermissionAdapter(permissionItems));
        permissionView.setStyleId(R.style.PermissionBlueStyle);
        final AlertDialog bluetoothDialog = new AlertDialog.Builder(mContext).setView(permissionView).create();

        permissionView.setBtnOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (bluetoothDialog != null && bluetoothDialog.isShowing()){
                    bluetoothDialog.dismiss();
                }
                AppNotificationListenerService.startNotificationListenSettings(mContext);
                onOff=true;
            }
        });

        // With both off, the dialog stays up until its button is pressed.
        bluetoothDialog.setCanceledOnTouchOutside(false);
        bluetoothDialog.setCancelable(false);
        // Clears the default dialog background so that only the PermissionView is drawn.
        bluetoothDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        bluetoothDialog.show();
    }
    /**
     * Only onFinish acts, by toggling the switch; closing, denying or granting single items leaves
     * the setting alone.
     */
    PermissionCallback permissionCallback = new PermissionCallback() {
        @Override
        public void onClose() {

        }

        @Override
        public void onFinish() {
            selectApp(!onOff);
        }

        @Override
        public void onDeny(String permisson, int position) {}

        @Override
        public void onGuarantee(String permisson, int position) {}
    };
    private void initPermisson() {
        List<PermissionItem> permissionItems = new ArrayList<PermissionItem>();
        permissionItems.add(new PermissionItem(Manifest.permission.READ_SMS, getString(R.string.hint_read_sms), R.mipmap.permission_ic_message));
        permissionItems.add(new PermissionItem(Manifest.permission.RECEIVE_SMS, getString(R.string.hint_receive_sms), R.mipmap.permission_ic_message));
        permissionItems.add(new PermissionItem(Manifest.permission.READ_CONTACTS, getString(R.string.hint_contacts), R.mipmap.permission_ic_contacts));
        //9.0以上增加通话记录 权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            permissionItems.add(new PermissionItem(Manifest.permission.READ_CALL_LOG, getString(R.string.hint_call_log), R.mipmap.permission_ic_phone_remind));
        }

        HiPermission.create(mContext)
                .permissions(permissionItems)
                .style(R.style.PermissionBlueStyle)
                .checkMutiPermission(permissionCallback);
    }

    /**
     * Tries three targets in turn, all with the same request code: one editor activity, an
     * alternative editor activity name, then the standard app details page for this package. Each
     * fallback runs only when the previous startActivityForResult throws
     * ActivityNotFoundException, and the last one has no catch.
     */
    public void goPermissionSettings() {
        try {
            Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            ComponentName componentName = new ComponentName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
            intent.setComponent(componentName);
            intent.putExtra("extra_pkgname", mContext.getPackageName());
            startActivityForResult(intent, REQUEST_CODE_SERVICE_SMS);

        } catch (ActivityNotFoundException e) {
            try {
                Intent intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
                ComponentName componentName = new ComponentName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
                intent.setComponent(componentName);
                intent.putExtra("extra_pkgname", mContext.getPackageName());
                startActivityForResult(intent, REQUEST_CODE_SERVICE_SMS);
            } catch (ActivityNotFoundException e2) {
                // Standard application details screen, addressed by a package: URI, used when
                // neither editor activity can be found.
                Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                Uri packageUri = Uri.fromParts("package", mContext.getPackageName(), null);
                intent.setData(packageUri);
                startActivityForResult(intent, REQUEST_CODE_SERVICE_SMS);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Other request codes do nothing beyond the superclass call.
        if (requestCode == REQUEST_CODE_SERVICE_SMS) {
            Log.e(TAG, "xiaomi sms result");
            // The result code is ignored; the grants are read again because the user may have
            // changed them in the editor.
            resultReadSms = isAllowed(mContext, OP_READ_SMS);
            resultReadContacts = isAllowed(mContext, OP_READ_CONTACTS);
            //9.0以上增加通话记录 权限
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                resultReadCallLog = isAllowed(mContext, OP_READ_CALL_LOG);
                allOpen = resultReadSms && resultReadContacts && resultReadCallLog ? true:false;
            }else{
                allOpen = resultReadSms && resultReadContacts ? true:false;
            }
            Log.e(TAG, "xiaomi resultReadSms="+resultReadSms+" resultReadContacts="+resultReadContacts+"resultReadCallLog="+resultReadCallLog);
            // Unlike the click path, the switch is set to the grant state rather than toggled, so
            // it turns off if any operation is still denied.
            selectApp(allOpen);
        }
    }


    /**
     * Calls AppOpsManager.checkOp(int, int, String) by reflection with the op code,
     * Binder.getCallingUid() and this package. Only an Integer result of 0 counts as allowed; any
     * other value, a missing method or an exception thrown by the call returns false. Below API 19
     * it returns true without checking.
     */
    public boolean isAllowed(Context ctx, int op) {
        Log.d(TAG, "api level: " + Build.VERSION.SDK_INT);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            return true;
        }
        Log.d(TAG, "op is " + op);
        final String pkg = ctx.getApplicationContext().getPackageName();
        final AppOpsManager appOpsMgr = (AppOpsManager) ctx.getSystemService(Context.APP_OPS_SERVICE);
        final Class[] paramTypes = new Class[]{int.class, int.class, String.class};
        final Object[] params = new Object[]{op, Binder.getCallingUid(), pkg};
        final Class clazz = appOpsMgr.getClass();
        try {
            // getDeclaredMethod finds only methods declared on the runtime class itself; if that
            // class lacks this signature, the catch returns false.
            final Method getMode = clazz.getDeclaredMethod("checkOp", paramTypes);
            final Object result = getMode.invoke(appOpsMgr, params);
            Log.d(TAG, "invoke checkOpNoThrow: " + result);
            if (!(result instanceof Integer) || ((int) result) != 0) {
                return false;
            }
            Log.d(TAG, "allowed");
            return true;
        } catch (Exception e) {
            Log.e(TAG, "invoke error: " + e);
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Shows a non-cancellable dialog with a custom layout, whose text mentions call-log access
     * from API 28. Confirm opens the permission editor and then dismisses the dialog; cancel only
     * dismisses it and leaves the setting as it is.
     */
    private void showPermissionPrompt() {
        View dialogView = LayoutInflater.from(mContext).inflate(R.layout.dialog_notification, null);
        final Button btnConfirm = (Button) dialogView.findViewById(R.id.dialog_btn_sure);
        Button btnCancel = (Button) dialogView.findViewById(R.id.dialog_btn_cancel);
        TextView dialogTitle = (TextView) dialogView.findViewById(R.id.dialog_title);
        TextView dialogContent = (TextView) dialogView.findViewById(R.id.dialog_content);

        dialogTitle.setText(getString(R.string.sms_permission));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            dialogContent.setText(getString(R.string.sms_permission_content_p));
        }else{
            dialogContent.setText(getString(R.string.sms_permission_content));
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setCancelable(false);
        dialog = builder.create();
        // The custom view is set on the window after show(), since showing builds the dialog's own
        // content, which would otherwise replace this layout.
        dialog.show();
        dialog.getWindow().setContentView(dialogView);

        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The editor is launched before dismissing; its outcome comes back through
                // onActivityResult.
                goPermissionSettings();
                dialog.dismiss();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

}
