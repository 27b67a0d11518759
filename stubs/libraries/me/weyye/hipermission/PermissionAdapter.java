// Stand-in for HiPermission's PermissionAdapter (not served by any registry): grid cells of permission icons and labels.
package me.weyye.hipermission;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

public class PermissionAdapter extends BaseAdapter {

    private final List<PermissionItem> items;

    public PermissionAdapter(List<PermissionItem> items) {
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        LinearLayout cell = (LinearLayout) convertView;
        if (cell == null) {
            cell = new LinearLayout(parent.getContext());
            cell.setOrientation(LinearLayout.VERTICAL);
            cell.setGravity(Gravity.CENTER_HORIZONTAL);
            cell.addView(new ImageView(parent.getContext()));
            TextView label = new TextView(parent.getContext());
            label.setGravity(Gravity.CENTER);
            cell.addView(label);
        }
        PermissionItem item = items.get(position);
        ((ImageView) cell.getChildAt(0)).setImageResource(item.permissionIconRes);
        ((TextView) cell.getChildAt(1)).setText(item.permissionName);
        return cell;
    }
}
