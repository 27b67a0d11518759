/*
 * Shows a grid of eight share targets, each an icon with a label, and reports the tapped cell's
 * position to a ShareDialogListener before closing. onCreate calls init, which sets the layout and
 * turns two parallel arrays into one map per cell for a SimpleAdapter. init also hooks up item
 * taps and the cancel row. Positions are indexes into those arrays, so tapping the third cell
 * passes 2, the entry whose icon is share_qq.
 */
package com.lanlador.twear.view.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;

import com.lanlador.twear.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ShareDialog extends BaseDialog {

    private GridView gridView;
    private RelativeLayout cancelButton;
    private Context context;

    private SimpleAdapter saImageItems;
    private ShareDialogListener shareListener;

    /**
     * Only this constructor sets shareListener; the theme constructor sets context too. init and
     * item clicks read them.
     */
    public ShareDialog(Context context,ShareDialogListener shareListener) {
        super(context);
        this.context=context;
        this.shareListener=shareListener;
    }

    public ShareDialog(Context context, int themeResId) {
        super(context, themeResId);
        this.context=context;
    }

    protected ShareDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init();

    }

    private void init(){
        setContentView(R.layout.dialog_share_select);
        // Icons and labels are paired by index, and their order sets the positions a listener
        // receives, so reordering either array changes what each position means.
        int[] imgeid={R.mipmap.share_weixin, R.mipmap.share_friend,
                R.mipmap.share_qq, R.mipmap.share_facebook,
                R.mipmap.share_whatsapp, R.mipmap.share_ins,
                R.mipmap.share_line, R.mipmap.share_weibo};
        String[] name={context.getString(R.string.hint_app_wechat),context.getString(R.string.hint_share_wechatmoments),
                context.getString(R.string.hint_share_qq),context.getString(R.string.hint_share_facebook),
                context.getString(R.string.hint_share_whatsApp),context.getString(R.string.hint_share_instagram),
                context.getString(R.string.hint_share_line),context.getString(R.string.hint_share_weibo)};


        gridView = (GridView)findViewById(R.id.share_gridView);
        cancelButton = (RelativeLayout) findViewById(R.id.share_cancel);

        List<Map<String, Object>> mImageItems = new ArrayList<Map<String, Object>>();

        gridView.setOnItemClickListener(new ShareItemClickListener());

        // The bound 8 has to match both array lengths; adding a target means extending both arrays
        // and this loop.
        for(int i=0;i<8;i++){
            Map<String, Object> map = new HashMap<>();
            map.put("ItemImage", imgeid[i]);
            map.put("ItemText", name[i]);
            mImageItems.add(map);
        }

        // SimpleAdapter copies each key in the from-array to the view at the same index in the
        // to-array. The Integer under ItemImage is shown as an image resource in imageView1, and
        // the label is shown as text in textView1.
        saImageItems = new SimpleAdapter(context, mImageItems,
                R.layout.share_item, new String[]{"ItemImage", "ItemText"},
                new int[]{R.id.imageView1, R.id.textView1});
        gridView.setAdapter(saImageItems);

        // Cancel closes the dialog without calling the listener.
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancel();
            }
        });

    }

    public interface ShareDialogListener{
        void share(int position);
    }

    private class ShareItemClickListener implements AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The listener is null when the theme constructor was used, so a tap then only closes
            // the dialog.
            if (shareListener != null) {
                shareListener.share(position);
            }
            // Runs after the callback, so the listener sees the position while the dialog is still
            // showing.
            cancel();
        }
    }
}
