/*
 * Connects a CameraActivity to its layout. The constructor looks up eight views by id, checks the
 * type of each one and stores it in the activity's fields. unbind sets all of them back to null.
 * The one-argument form searches the window's decor view, so it works only once the activity's
 * content view has been set.
 */
package com.lanlador.twear.view.setting;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.lanlador.twear.R;
import com.lanlador.twear.ui.CircleImageView;

public class CameraActivity_ViewBinding implements Unbinder {
  private CameraActivity target;

  public CameraActivity_ViewBinding(CameraActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CameraActivity_ViewBinding(CameraActivity target, View source) {
    this.target = target;

    target.ivCameraStart = Utils.findRequiredViewAsType(source, R.id.iv_camera_start, "field 'ivCameraStart'", ImageView.class);
    target.ivCapture = Utils.findRequiredViewAsType(source, R.id.iv_capture, "field 'ivCapture'", ImageView.class);
    target.ivAlbum = Utils.findRequiredViewAsType(source, R.id.iv_album, "field 'ivAlbum'", CircleImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'ivBack'", ImageView.class);
    target.ivSwitch = Utils.findRequiredViewAsType(source, R.id.iv_switch, "field 'ivSwitch'", ImageView.class);
    target.ivCountdown = Utils.findRequiredViewAsType(source, R.id.iv_countdown, "field 'ivCountdown'", TextView.class);
    // The view with id texture_view must be a CameraPreview. findRequiredViewAsType throws when an
    // id is missing or the view has another type.
    target.svCamera = Utils.findRequiredViewAsType(source, R.id.texture_view, "field 'svCamera'", CameraPreview.class);
    target.rlView = Utils.findRequiredViewAsType(source, R.id.rl_view, "field 'rlView'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    CameraActivity target = this.target;
    // A second unbind throws instead of passing silently, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCameraStart = null;
    target.ivCapture = null;
    target.ivAlbum = null;
    target.ivBack = null;
    target.ivSwitch = null;
    target.ivCountdown = null;
    target.svCamera = null;
    target.rlView = null;
  }
}
