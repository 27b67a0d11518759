/*
 * Shows a popup menu near an anchor view with three entries: share, all data and explain. The
 * share entry draws the header and chart views into bitmaps, writes each to a PNG file in the
 * app's external pictures folder, and starts SharePreviewActivity with both paths and pageNum. The
 * all-data entry starts the given activity. The explain entry starts ExplainActivity with
 * explainCode under the "code" extra. The class has only static members and cannot be
 * instantiated.
 */
package com.lanlador.twear.view.main;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;

import com.lanlador.twear.R;
import com.lanlador.twear.view.home.ExplainActivity;
import com.lanlador.twear.view.home.SharePreviewActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import razerdp.basepopup.QuickPopupBuilder;
import razerdp.basepopup.QuickPopupConfig;
import razerdp.util.animation.AlphaConfig;
import razerdp.util.animation.AnimationHelper;
import razerdp.util.animation.ScaleConfig;

/**
 * The "more" menu of the health history screens (as WeightManagementActivity's): share a picture of
 * the period header and the current chart, open the metric's all-data list, open its explanation.
 * pageNum and explainCode follow SharePreviewActivity and ExplainActivity; a null allData or an
 * explainCode 0 hides that entry (temperature has neither).
 */
public final class HealthMenu {

    private HealthMenu() {
    }

    public static void show(final Activity activity, View anchor, final View header, final View chart,
                            final int pageNum, final Class<?> allData, final int explainCode) {
        // The popup shows with a centre scale-in animation and hides with a fade-out, at the
        // bottom centre with no dimmed background. The click lambdas read the final parameters
        // when tapped.
        View content = QuickPopupBuilder.with(activity)
                .contentView(R.layout.more_set_layout)
                .config(new QuickPopupConfig()
                        .withShowAnimation(AnimationHelper.asAnimation().withScale(ScaleConfig.CENTER).toShow())
                        .withDismissAnimator(AnimationHelper.asAnimator().withAlpha(AlphaConfig.OUT).toDismiss())
                        .gravity(Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM)
                        .backgroundColor(Color.TRANSPARENT)
                        .withClick(R.id.rl_more_set_share, v -> screenshot(activity, header, chart, pageNum), true)
                        .withClick(R.id.rl_more_set_all_data, v -> activity.startActivity(new Intent(activity, allData)), true)
                        .withClick(R.id.rl_more_set_explain, v -> {
                            Intent intent = new Intent(activity, ExplainActivity.class);
                            intent.putExtra("code", explainCode);
                            activity.startActivity(intent);
                        }, true)
                        .maskOffsetX(100))
                .show(anchor).getContentView();
        // The entries are hidden in the content view returned after show(). A hidden entry keeps
        // its listener, but a gone view receives no taps.
        if (allData == null) {
            content.findViewById(R.id.rl_more_set_all_data).setVisibility(View.GONE);
        }
        // 0 is the "no explanation" value. Any other code is passed through unchanged as the
        // "code" extra.
        if (explainCode == 0) {
            content.findViewById(R.id.rl_more_set_explain).setVisibility(View.GONE);
        }
    }

    /**
     * Saves the header and the chart as two PNGs and opens the share preview on them.
     */
    static void screenshot(Activity activity, View header, View chart, int pageNum) {
        Intent intent = new Intent(activity, SharePreviewActivity.class);
        String path1 = saveImg(activity, capture(header));
        String path2 = saveImg(activity, capture(chart));
        // The preview opens only when both files were written. If either save fails, the tap does
        // nothing visible beyond the log line in saveImg.
        if (path1 == null || path2 == null) {
            return;
        }
        intent.putExtra("path1", path1);
        intent.putExtra("path2", path2);
        // Passed through unchanged so that SharePreviewActivity can tell which metric is being
        // shared.
        intent.putExtra("pageNum", pageNum);
        activity.startActivity(intent);
    }

    private static Bitmap capture(View view) {
        // createBitmap rejects a width or height of 0, so a view that has not been laid out gives
        // a 1×1 bitmap instead of an exception.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        // Draws the view's own content at its current size, not what lies behind it on screen.
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    // In the folder SharePreviewActivity clears when it closes.
    private static String saveImg(Activity activity, Bitmap bmp) {
        // The name carries System.nanoTime(), so the header and chart saved one after the other in
        // the same tap get different files.
        File file = new File(activity.getExternalFilesDir(Environment.DIRECTORY_PICTURES) + "/share/preview/",
                "preview_" + System.nanoTime() + ".png");
        // Creates share/preview on the first use. The result is not checked, so a failure shows up
        // as an exception on open below.
        file.getParentFile().mkdirs();
        try (FileOutputStream fos = new FileOutputStream(file)) {
            // compress reports failure by returning false. Throwing here sends that case down the
            // same delete-and-null path as a write error.
            if (!bmp.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
                throw new IOException("compress failed");
            }
        } catch (Exception e) {
            Log.e("HealthMenu", "saveImg: " + e);
            // Removes any partly written file so that no broken PNG is left in the folder.
            file.delete();
            return null;
        }
        return file.getPath();
    }
}
