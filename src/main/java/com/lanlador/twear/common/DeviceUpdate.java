/*
 * Checks remote version XML files for device firmware, dial packs, id resources, default dials,
 * the app and custom backgrounds, and reacts when the server lists something newer than what is
 * stored locally. Each check starts its download on a new worker thread guarded by its own Thread
 * field. The parsed image list comes back through an OnResultCallBack, which compares versions
 * with compareVersion and records the newest values in SPUtil preferences. Firmware checks end in
 * a confirmation dialog that downloads the OTA file and then opens OtaActivity, while the resource
 * checks delete a cached directory when the server version is newer and report to an
 * HDFCheckVersionListener. Dialogs and toasts cast the stored context to Activity, so the class
 * must be built with an Activity.
 */
package com.lanlador.twear.common;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.lanlador.applib.utils.LogUtil;
import com.lanlador.applib.utils.SPUtil;
import com.lanlador.applib.utils.ToastUtil;
import com.lanlador.twear.R;
import com.lanlador.twear.service.HttpService;
import com.lanlador.twear.view.main.OtaActivity;

import java.util.List;

/**
 * Holds no static state apart from TAG; each instance owns its context and its guard threads, so
 * two instances can run the same check at the same time.
 */
public class DeviceUpdate {

    private static final String TAG = "DeviceUpdate";
    /**
     * Used for preferences, layout inflation and starting activities, and cast to Activity for
     * runOnUiThread and isFinishing, so a non-Activity context throws ClassCastException on those
     * paths.
     */
    Context mContext;

    /**
     * Each of these seven fields marks one request kind in flight: a check starts only while its
     * field is null, and the field is reset only inside the callbacks built by the version methods
     * below, so a repeat call before that callback finishes is silently dropped, and a direct call
     * to a download method with another callback leaves its field set.
     */
    private Thread otaUpdateThread = null;
    private Thread dialUpdateThread = null;
    private Thread dialGifUpdateThread = null;
    private Thread idUpdateThread = null;
    private Thread defaultDialUpdateThread = null;
    private Thread appUpdateThread = null;
    private Thread customUpdateThread = null;

    /**
     * prompt(true) is called for every matching newer firmware entry; prompt(false) when the list
     * had no such entry or the download reported failure.
     */
    public interface UpdateListener {
        void prompt(boolean hasUpdate);
    }

    /**
     * The firmware type is read once here, so later changes to data_firmware_type are not seen by
     * this instance; it defaults to an empty string and is used only to build the OTA XML address.
     */
    public DeviceUpdate(Context mContext) {
        this.mContext = mContext;
        deviceType = (String) SPUtil.get(mContext, "data_firmware_type", "");
    }

    /**
     * The request address is url + deviceType + version, i.e. the base, the type folder and
     * /version.xml; the callers below treat the result object as a List of DomXmlParse.Image.
     */
    public void checkDeviceUpdate(OnResultCallBack callBack) {
        if (otaUpdateThread == null) {
            otaUpdateThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    HttpService.getInstance().downloadXml(url + deviceType + version, callBack);
                }
            });
            otaUpdateThread.start();
        }
    }

    /**
     * Matches server entries by the given type rather than by deviceType, and offers an update
     * when an entry's least version is greater than id or when force is set, e.g. least 1.2.10
     * against id 1.2.9 compares 10 > 9 and is offered. Each match stores its version under
     * data_setting_firmware_new and opens its own dialog, so duplicate ids give duplicate dialogs.
     * With no match the user gets the already-newest toast, and a failed download shows the
     * update-failed toast.
     */
    public void getOTAVersion(String type, String id, boolean force) {
        LogUtil.d(TAG, "getOTAVersion() called with: deviceType = [" + type + "], deviceVersion = [" + id + "], isForce = [" + force + "]");
        checkDeviceUpdate(new OnResultCallBack() {
            @Override
            public void onResult(boolean succ, Object obj) {
                if (succ) {
                    LogUtil.d(TAG, "onResult() called with: result = [" + succ + "], o = [" + obj.toString() + "]");
                    if (obj != null) {
                        List<DomXmlParse.Image> list = (List<DomXmlParse.Image>) obj;
                        int count = 0;
                        for (DomXmlParse.Image image : list) {
                            if (image.id.equals(type)) {
                                if (compareVersion(image.least, id) > 0 || force) {
                                    SPUtil.put(mContext, "data_setting_firmware_new", image.least);
                                    count++;
                                    // The firmware file lives under the entry's id folder below
                                    // the same base url; the dialog is posted with runOnUiThread
                                    // so it is built on the UI thread whichever thread delivers
                                    // this callback.
                                    String file = url + image.id + "/" + image.file;
                                    ((Activity) mContext).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            show(file);
                                        }
                                    });
                                }
                            }
                        }
                        if (count == 0) {
                            showToast(R.string.hint_ota_newest);
                        }
                    }
                } else {
                    showToast(R.string.error_update_fail);
                }
                // Cleared last, after every toast and dialog has been queued, so a new check can
                // start only once this result has been handled.
                otaUpdateThread = null;
            }
        });
    }

    /**
     * Same matching as the three-argument form, but results go to the listener instead of toasts:
     * prompt(true) is called before each dialog is posted, and prompt(false) once when no entry
     * was newer or the download failed. A null listener just skips these calls.
     */
    public void getOTAVersion(String type, String id, boolean force, UpdateListener listener) {
        LogUtil.d(TAG, "getOTAVersion() called with: deviceType = [" + type + "], deviceVersion = [" + id + "], isForce = [" + force + "]");
        checkDeviceUpdate(new OnResultCallBack() {
            @Override
            public void onResult(boolean succ, Object obj) {
                if (succ) {
                    LogUtil.d(TAG, "onResult() called with: result = [" + succ + "], o = [" + obj.toString() + "]");
                    if (obj != null) {
                        List<DomXmlParse.Image> list = (List<DomXmlParse.Image>) obj;
                        boolean update = false;
                        for (DomXmlParse.Image image : list) {
                            if (image.id.equals(type)) {
                                if (compareVersion(image.least, id) > 0 || force) {
                                    update = true;
                                    SPUtil.put(mContext, "data_setting_firmware_new", image.least);
                                    String file = url + image.id + "/" + image.file;
                                    LogUtil.d(TAG, "fileUrl = " + file);
                                    if (listener != null) {
                                        listener.prompt(true);
                                    }
                                    ((Activity) mContext).runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            show(file);
                                        }
                                    });
                                }
                            }
                        }
                        if (!update) {
                            if (listener != null) {
                                listener.prompt(false);
                            }
                        }
                    }
                } else {
                    if (listener != null) {
                        listener.prompt(false);
                    }
                }
                otaUpdateThread = null;
            }
        });
    }

    /**
     * Base address shared by the OTA version XML request and the firmware file links built from
     * matching entries.
     */
    String url = "https://203.0.113.10/qwear/update/";
    /**
     * Appended right after the device type, so it carries its own leading slash, unlike
     * dialVersion.
     */
    String version = "/version.xml";

    /**
     * Compares dot-separated numeric versions part by part and pads the shorter one with zeros:
     * 1.2 vs 1.10 gives 2 < 10, so -1, and 1.2 vs 1.2.0 gives 0. Parts are trimmed before parsing.
     * If a part reached before any difference is not an integer, an empty string included, it
     * falls back to String.compareTo, whose value can be any int; callers only test whether it is
     * above zero. For example, an empty a against 0.0.0 gives a negative result.
     */
    private static int compareVersion(String a, String b) {
        try {
            String[] x = a.split("\\.");
            String[] y = b.split("\\.");
            for (int i = 0; i < Math.max(x.length, y.length); i++) {
                int p = i < x.length ? Integer.parseInt(x[i].trim()) : 0;
                int q = i < y.length ? Integer.parseInt(y[i].trim()) : 0;
                if (p != q) {
                    return p < q ? -1 : 1;
                }
            }
            return 0;
        } catch (NumberFormatException e) {
            return a.compareTo(b);
        }
    }

    /**
     * Variant of show that back presses and outside taps cannot dismiss, and whose cancel button
     * postpones the offer instead of just closing. goto_now starts the download regardless of the
     * activity state; dismissing and showing are skipped once the activity is finishing.
     */
    public void show_delay(final String file) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_normal_delay, null);
        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setCancelable(false).setView(view);
        final AlertDialog dialog = builder.create();

        view.findViewById(R.id.goto_cancel).setOnClickListener(v -> {
            if (dialog != null && !((Activity) mContext).isFinishing()) {
                // Postponing writes the file URL and a due time of now plus 604800000 ms, which is
                // seven days of 86400000 ms each; this method only writes these values and never
                // reads them back.
                SPUtil.put(mContext, "data_deviceupdate_delay_fileurl", file);
                //延迟一周
                long l = System.currentTimeMillis() + 604800000L;
                SPUtil.put(mContext, "data_deviceupdate_delay_date", l);
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.goto_now).setOnClickListener(v -> {
            getOTAFile(file);
            showToast(R.string.hint_ota_file_download);
            if (dialog != null && !((Activity) mContext).isFinishing()) {
                dialog.dismiss();
            }
        });
        if (!((Activity) mContext).isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Offers the firmware at file: goto_now starts the background download and shows the
     * downloading toast, goto_cancel only closes, and the builder keeps AlertDialog's default
     * cancelable behaviour.
     */
    public void show(final String file) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_normal, null);
        final AlertDialog.Builder builder = new AlertDialog.Builder(mContext);
        builder.setView(view);
        final AlertDialog dialog = builder.create();

        view.findViewById(R.id.goto_cancel).setOnClickListener(v -> {
            if (dialog != null && !((Activity) mContext).isFinishing()) {
                dialog.dismiss();
            }
        });
        view.findViewById(R.id.goto_now).setOnClickListener(v -> {
            getOTAFile(file);
            showToast(R.string.hint_ota_file_download);
            if (dialog != null && !((Activity) mContext).isFinishing()) {
                dialog.dismiss();
            }
        });
        if (!((Activity) mContext).isFinishing()) {
            dialog.show();
        }
    }

    /**
     * Firmware type read in the constructor; getIdVersion and getCustomBackgroundVersion take a
     * parameter of the same name that hides this field.
     */
    String deviceType;

    /**
     * Each call starts its own download thread with no guard field. The parameter url hides the
     * base url field and is the full file link. The saved name depends on key_firmware_platform: 1
     * gives ota.bin, anything else, including the default 0, gives ota.zip. Success shows a toast
     * and opens OtaActivity; failure only shows a toast.
     */
    private void getOTAFile(String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                String name = (((Integer) SPUtil.get(mContext, "key_firmware_platform", 0)) == 1 ? "ota.bin" : "ota.zip");
                HttpService.getInstance().downloadOTAFile(url, name, new OnResultCallBack() {
                    @Override
                    public void onResult(boolean result, Object data) {
                        if (result) {
                            showToast(R.string.hint_ota_file_success);
                            startOtaActivity();
                        } else {
                            showToast(R.string.hint_ota_file_fail);
                        }
                    }
                });
            }
        }).start();
    }

    /**
     * Starts the activity from mContext directly, relying on it being an Activity as the rest of
     * the class already requires.
     */
    private void startOtaActivity() {
        Intent intent = new Intent(mContext, OtaActivity.class);
        mContext.startActivity(intent);
    }

    /**
     * Static so it needs no instance. The settings button opens the general settings screen when
     * SDK_INT is above 10, and otherwise names the wireless settings component explicitly. The
     * null negative listener lets that button just dismiss, and setCancelable(false) blocks back
     * presses and outside taps.
     */
    public static void showNoNetWorkDlg(final Context context) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setCancelable(false)
                .setIcon(R.mipmap.ic_launcher)
                .setTitle(R.string.app_name)
                .setMessage(R.string.hint_network_available)
                .setPositiveButton(R.string.hint_set, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent;
                        if (Build.VERSION.SDK_INT > 10) {
                            intent = new Intent(Settings.ACTION_SETTINGS);
                        } else {
                            intent = new Intent();
                            intent.setClassName("com.android.settings", "com.android.settings.WirelessSettings");
                        }
                        context.startActivity(intent);
                    }
                })
                .setNegativeButton(R.string.hint_cancel, null);
        builder.show();
    }

    /**
     * Wraps ToastUtil in runOnUiThread because it is called from download callbacks as well as
     * from click handlers; like the dialogs, it needs mContext to be an Activity.
     */
    private void showToast(final int res) {
        ((Activity) mContext).runOnUiThread(new Runnable() {
            @Override
            public void run() {
                ToastUtil.showToast(mContext, res);
            }
        });
    }

    /****Dial*****/
    String dialVersion = "version.xml";

    /**
     * Appends dialVersion (version.xml) directly to url, so the caller's url must end with a
     * slash; the gif, id, default dial, app and custom background requests reuse the same suffix.
     */
    public void getDialXml(String url, OnResultCallBack onResultCallBack) {
        if (dialUpdateThread == null) {
            dialUpdateThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    HttpService.getInstance().downloadDialXml(url + dialVersion, onResultCallBack);
                }
            });
            dialUpdateThread.start();
        }
    }


    /**
     * Reads the description stored earlier for screenType, then overwrites it with each server
     * entry in turn, so the last entry with a non-empty least wins. An unknown screenType neither
     * reads nor writes anything and never deletes. When an earlier description exists and the last
     * entry's version is greater than its first token, the cached dial directory at path is
     * deleted. The listener hears true for any parsed list, whether or not anything was deleted.
     */
    public void getDialVersion(String url, String path, String screenType, HDFCheckVersionListener listener) {
        getDialXml(url, new OnResultCallBack() {
            @Override
            public void onResult(boolean result, Object data) {
                if (result) {
                    Log.d("nnd", "onResult() called with: result = [" + result + "], o = [" + data.toString() + "]");
                    if (data != null) {
                        List<DialDomXmlParse.Image> list = (List<DialDomXmlParse.Image>) data;
                        String beforeXmlInformation = "";
                        String[] strings = null;
                        if (screenType.equals("240286")) {
                            beforeXmlInformation = (String) SPUtil.get(mContext, "data_push_dial_xml_information_240_286", "");
                        } else if (screenType.equals("360360")) {
                            beforeXmlInformation = (String) SPUtil.get(mContext, "data_push_dial_xml_information_360_360", "");
                        } else if (screenType.equals("240280")) {
                            beforeXmlInformation = (String) SPUtil.get(mContext, "data_push_dial_xml_information_240_280", "");
                        } else if (screenType.equals("240280_16M")) {
                            beforeXmlInformation = (String) SPUtil.get(mContext, "data_push_dial_xml_information_240_280_16M", "");
                        } else if (screenType.equals("240280_16M_all_push")) {
                            beforeXmlInformation = (String) SPUtil.get(mContext, "data_push_dial_xml_information_240_280_16M_all_push", "");
                        } else if (screenType.equals("320385")) {
                            beforeXmlInformation = (String) SPUtil.get(mContext, "data_push_dial_xml_information_320_386", "");
                        } else if (screenType.equals("240284")) {
                            beforeXmlInformation = (String) SPUtil.get(mContext, "data_push_dial_xml_information_240_284", "");
                        } else if (screenType.equals("240296")) {
                            beforeXmlInformation = (String) SPUtil.get(mContext, "data_push_dial_xml_information_240_296", "");
                        }
                        // strings stays null when nothing was stored; the check below tests
                        // beforeXmlInformation first, so strings[0] is read only after it was set.
                        if (!beforeXmlInformation.equals("")) {
                            strings = beforeXmlInformation.split(" ");
                        }


                        String lastVersion = "";
                        for (DialDomXmlParse.Image image : list) {
                            Log.e("nnd", "lasted=" + image.least + "item0=" + image.item0);
                            lastVersion = image.least;
                            // Stored format is least followed by item0 to item5, joined by single
                            // spaces; only the first token, the version, is compared below.
                            String xmlInformation = image.least + " " + image.item0 + " " + image.item1 + " " + image.item2 + " "
                                    + image.item3 + " " + image.item4 + " " + image.item5;
                            Log.e("nnd", "xmlInformation=" + xmlInformation);
                            if (!lastVersion.equals("")) {
                                if (screenType.equals("240286")) {
                                    SPUtil.put(mContext, "data_push_dial_xml_information_240_286", xmlInformation);
                                } else if (screenType.equals("360360")) {
                                    SPUtil.put(mContext, "data_push_dial_xml_information_360_360", xmlInformation);
                                } else if (screenType.equals("240280")) {
                                    SPUtil.put(mContext, "data_push_dial_xml_information_240_280", xmlInformation);
                                } else if (screenType.equals("240280_16M")) {
                                    SPUtil.put(mContext, "data_push_dial_xml_information_240_280_16M", xmlInformation);
                                } else if (screenType.equals("240280_16M_all_push")) {
                                    SPUtil.put(mContext, "data_push_dial_xml_information_240_280_16M_all_push", xmlInformation);
                                } else if (screenType.equals("320385")) {
                                    SPUtil.put(mContext, "data_push_dial_xml_information_320_386", xmlInformation);
                                } else if (screenType.equals("240284")) {
                                    SPUtil.put(mContext, "data_push_dial_xml_information_240_284", xmlInformation);
                                } else if (screenType.equals("240296")) {
                                    SPUtil.put(mContext, "data_push_dial_xml_information_240_296", xmlInformation);
                                }
                            }

                        }

                        Log.e("nnd", "lastVersion=" + lastVersion + "storePath=" + path + "beforeXmlInformation=" + beforeXmlInformation + "screenType=" + screenType);
                        // For example, stored 1.0.2 and server 1.0.3 compare 3 > 2, so the
                        // directory at path is deleted.
                        if (!beforeXmlInformation.equals("") && compareVersion(lastVersion, strings[0]) > 0) {
                            Log.e("nnd", "service update storePath=" + path);
                            Utils.deleteDirectory(path);
                        }

                        listener.onResult(true);

                    } else {
                        listener.onResult(false);
                    }
                } else {
                    listener.onResult(false);
                }
                // Reset after the listener has run, so a new dial check started from inside the
                // listener is dropped by the guard.
                dialUpdateThread = null;
            }
        });
    }

    /****Dial gif*****/
    public void getDialGifXml(String url, OnResultCallBack onResultCallBack) {
        // Same guarded pattern as getDialXml, but the result is parsed by downloadDialGifXml into
        // DialGifDomXmlParse entries.
        Log.e("getDialGifXml", "url=" + url);
        if (dialGifUpdateThread == null) {
            dialGifUpdateThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    Log.e("mmp", "url=" + url);
                    HttpService.getInstance().downloadDialGifXml(url + dialVersion, onResultCallBack);
                }
            });
            dialGifUpdateThread.start();
        }
    }


    /**
     * Uses one preference key for every screen type; screenType only appears in the log. Stored
     * values are least, item0 to item5 and gif joined by colons, and an entry is saved only when
     * both its least and item0 are non-empty. Unlike getDialVersion, the listener hears true only
     * when the server version is newer and the cached directory was deleted.
     */
    public void getDialGifVersion(String url, String path, String screenType, HDFCheckVersionListener listener) {
        getDialGifXml(url, new OnResultCallBack() {
            @Override
            public void onResult(boolean result, Object data) {
                if (result) {
                    Log.d("nnd", "onResult() called with: result = [" + result + "], o = [" + data.toString() + "]");
                    if (data != null) {
                        List<DialGifDomXmlParse.Image> list = (List<DialGifDomXmlParse.Image>) data;
                        String beforeXmlInformation;
                        String[] strings;
                        // The default starts with version 0.0.0, so on a first run any server
                        // version above zero counts as newer, e.g. 1.0.0 compares 1 > 0 and the
                        // directory is deleted.
                        beforeXmlInformation = (String) SPUtil.get(mContext, "data_push_dial_gif_xml_information", "0.0.0:0:0:0:0:0:0: | | | | | ");
                        strings = beforeXmlInformation.split(":");


                        String lastVersion = "";
                        for (DialGifDomXmlParse.Image image : list) {
                            String xmlInformation = image.least + ":" + image.item0 + ":" + image.item1 + ":" + image.item2 + ":"
                                    + image.item3 + ":" + image.item4 + ":" + image.item5 + ":" + image.gif;
                            Log.e("nnd", "xmlInformation=" + xmlInformation);
                            lastVersion = image.least;
                            if (!lastVersion.equals("") && !image.item0.equals("")) {
                                SPUtil.put(mContext, "data_push_dial_gif_xml_information", xmlInformation);
                                Log.e("nnd", "have lastVersion");
                            }


                        }

                        Log.e("nnd", "lastVersion=" + lastVersion + "storePath=" + path + "beforeXmlInformation=" + beforeXmlInformation + "screenType=" + screenType);
                        // lastVersion is the last entry's least even if that entry was not stored;
                        // an empty value makes compareVersion fall back to String.compareTo, which
                        // is negative against any non-empty stored version, so nothing is deleted.
                        if (compareVersion(lastVersion, strings[0]) > 0) {
                            Log.e("nnd", "service update storePath=" + path);
                            Utils.deleteDirectory(path);
                            listener.onResult(true);
                        } else {
                            listener.onResult(false);
                        }

                    } else {
                        listener.onResult(false);
                    }
                } else {
                    listener.onResult(false);
                }
                dialGifUpdateThread = null;
            }
        });
    }


    /**
     * Fetches through downloadXml like the firmware check, so the result is a DomXmlParse.Image
     * list whose entries are matched by id.
     */
    public void getIdXml(String url, OnResultCallBack onResultCallBack) {
        if (idUpdateThread == null) {
            idUpdateThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    HttpService.getInstance().downloadXml(url + dialVersion, onResultCallBack);
                }
            });
            idUpdateThread.start();
        }
    }


    /**
     * Looks at entries whose id equals the deviceType parameter and stores each non-empty least
     * under data_id_version, so the last match wins. It deletes path when that version is newer
     * than the one stored before, which defaults to 0.0.0. With no matching entry lastVersion
     * stays empty, the comparison falls back to a negative String.compareTo and nothing is
     * deleted. The listener gets true for any parsed list, deleted or not.
     */
    public void getIdVersion(String url, String path, String deviceType, HDFCheckVersionListener listener) {
        getIdXml(url, new OnResultCallBack() {
            @Override
            public void onResult(boolean result, Object data) {
                if (result) {
                    Log.d("getIdVersion", "onResult() called with: result = [" + result + "], o = [" + data.toString() + "]");
                    if (data != null) {
                        List<DomXmlParse.Image> list = (List<DomXmlParse.Image>) data;
                        String beforeXmlInformation;
                        beforeXmlInformation = (String) SPUtil.get(mContext, "data_id_version", "0.0.0");

                        String lastVersion = "";
                        for (DomXmlParse.Image image : list) {
                            if (image.id.equals(deviceType)) {
                                lastVersion = image.least;
                                if (!lastVersion.equals("")) {
                                    SPUtil.put(mContext, "data_id_version", lastVersion);
                                }
                            }
                        }

                        Log.e("getIdVersion", "lastVersion=" + lastVersion + "storePath=" + path + "beforeVersion=" + beforeXmlInformation + "deviceType=" + deviceType);
                        if (compareVersion(lastVersion, beforeXmlInformation) > 0) {
                            Log.e("getIdVersion", "service update storePath=" + path);
                            Utils.deleteDirectory(path);

                        }

                        listener.onResult(true);

                    } else {
                        listener.onResult(false);
                    }
                } else {
                    listener.onResult(false);
                }
                idUpdateThread = null;
            }
        });
    }


    /****Default Dial*****/
    public void getDefaultDialXml(String url, OnResultCallBack onResultCallBack) {
        // Shares downloadDialGifXml and the gif entry type with getDialGifXml but has its own
        // guard field, so both can be in flight at once.
        if (defaultDialUpdateThread == null) {
            defaultDialUpdateThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    HttpService.getInstance().downloadDialGifXml(url + dialVersion, onResultCallBack);
                }
            });
            defaultDialUpdateThread.start();
        }
    }


    /**
     * Stores least, item0 and gif joined by colons under its own key, whose default begins with
     * the version field 0.0.0, and compares only that first field. As with the gif dials, the
     * listener hears true only when the server version is newer and path was deleted.
     */
    public void getDefaultDialVersion(String url, String path, HDFCheckVersionListener listener) {
        Log.d("getDefaultDialVersion", "url=" + url + "storePath=" + path);
        getDefaultDialXml(url, new OnResultCallBack() {
            @Override
            public void onResult(boolean result, Object data) {
                if (result) {
                    Log.d("getDefaultDialVersion", "onResult() called with: result = [" + result + "], o = [" + data.toString() + "]");
                    if (data != null) {
                        List<DialGifDomXmlParse.Image> list = (List<DialGifDomXmlParse.Image>) data;
                        String beforeXmlInformation;
                        String[] strings;
                        beforeXmlInformation = (String) SPUtil.get(mContext, "data_push_default_dial_gif_xml_information", "0.0.0:0: | | | | | ");
                        strings = beforeXmlInformation.split(":");


                        String lastVersion = "";
                        for (DialGifDomXmlParse.Image image : list) {
                            Log.e("getDefaultDialVersion", "lasted=" + image.least + "item0=" + image.item0);
                            lastVersion = image.least;
                            String xmlInformation = image.least + ":" + image.item0 + ":" + image.gif;
                            Log.e("getDefaultDialVersion", "xmlInformation=" + xmlInformation);
                            if (!lastVersion.equals("")) {
                                SPUtil.put(mContext, "data_push_default_dial_gif_xml_information", xmlInformation);
                            }
                        }

                        Log.e("getDefaultDialVersion", "lastVersion=" + lastVersion + "storePath=" + path);
                        if (compareVersion(lastVersion, strings[0]) > 0) {
                            Log.e("getDefaultDialVersion", "service update storePath=" + path);
                            Utils.deleteDirectory(path);
                            listener.onResult(true);
                        } else {
                            listener.onResult(false);
                        }

                    } else {
                        listener.onResult(false);
                    }
                } else {
                    listener.onResult(false);
                    Log.d("getDefaultDialVersion", "false");
                }
                defaultDialUpdateThread = null;
            }
        });
    }


    /****APP*****/
    public void getAppXml(String url, OnResultCallBack onResultCallBack) {
        // Uses downloadAppXml, whose result the callback reads as VersionDomXmlParse entries.
        if (appUpdateThread == null) {
            appUpdateThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    HttpService.getInstance().downloadAppXml(url + dialVersion, onResultCallBack);
                }
            });
            appUpdateThread.start();
        }
    }


    /**
     * Here path is the XML base address, not a cache directory, and nothing is deleted. Only the
     * last entry's least is used: its dots are removed and the digits are compared as one integer
     * against 10118. For example, 1.01.19 becomes 10119 and reports true, while 1.01.18 becomes
     * 10118 and reports false. An empty version reports false.
     */
    public void getAppVersion(String path, HDFCheckVersionListener listener) {
        getAppXml(path, new OnResultCallBack() {
            @Override
            public void onResult(boolean result, Object data) {
                if (result) {
                    Log.d("getIdVersion", "onResult() called with: result = [" + result + "], o = [" + data.toString() + "]");
                    if (data != null) {
                        List<VersionDomXmlParse.Image> list = (List<VersionDomXmlParse.Image>) data;

                        String lastVersion = "";
                        for (VersionDomXmlParse.Image image : list) {
                            lastVersion = image.least;
                        }
                        if (!lastVersion.equals("")) {
                            lastVersion = lastVersion.replace(".", "");
                            Log.e("getAppVersion", "lastVersion=" + lastVersion + "currentVersion=10118");
                            if (Integer.parseInt(lastVersion) > 10118) {
                                listener.onResult(true);
                            } else {
                                listener.onResult(false);
                            }
                        } else {
                            listener.onResult(false);
                        }

                    } else {
                        listener.onResult(false);
                    }
                } else {
                    listener.onResult(false);
                }
                appUpdateThread = null;
            }
        });
    }

    /****Custom Background*****/
    public void getCustomBackgroundXml(String url, OnResultCallBack onResultCallBack) {
        // Same downloadXml path as getIdXml, with a separate guard field.
        if (customUpdateThread == null) {
            customUpdateThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    HttpService.getInstance().downloadXml(url + dialVersion, onResultCallBack);
                }
            });
            customUpdateThread.start();
        }
    }


    /**
     * Mirrors getIdVersion with the data_custom_background_version key: entries are matched by the
     * deviceType parameter, the last stored matching version decides whether path is deleted, and
     * the listener gets true for any parsed list.
     */
    public void getCustomBackgroundVersion(String url, String path, String deviceType, HDFCheckVersionListener listener) {
        getCustomBackgroundXml(url, new OnResultCallBack() {
            @Override
            public void onResult(boolean result, Object data) {
                if (result) {
                    Log.d("getCustomBackgroundVersion", "onResult() called with: result = [" + result + "], o = [" + data.toString() + "]");
                    if (data != null) {
                        List<DomXmlParse.Image> list = (List<DomXmlParse.Image>) data;
                        String beforeXmlInformation;
                        beforeXmlInformation = (String) SPUtil.get(mContext, "data_custom_background_version", "0.0.0");

                        String lastVersion = "";
                        for (DomXmlParse.Image image : list) {
                            if (image.id.equals(deviceType)) {
                                lastVersion = image.least;
                                if (!lastVersion.equals("")) {
                                    SPUtil.put(mContext, "data_custom_background_version", lastVersion);
                                }
                            }
                        }

                        Log.e("getCustomBackgroundVersion", "lastVersion=" + lastVersion + "storePath=" + path + "beforeVersion=" + beforeXmlInformation);
                        if (compareVersion(lastVersion, beforeXmlInformation) > 0) {
                            Log.e("getCustomBackgroundVersion", "service update storePath=" + path);
                            Utils.deleteDirectory(path);

                        }

                        listener.onResult(true);

                    } else {
                        listener.onResult(false);
                    }
                } else {
                    listener.onResult(false);
                }
                // Reset in every branch after the listener has been told, so a new check started
                // from inside the listener is dropped by the guard.
                customUpdateThread = null;
            }
        });
    }

}
