package com.lanlador.twear.gpt.view.other;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.lanlador.twear.R;

public class ToDoDetails_ViewBinding implements Unbinder {
    private ToDoDetails target;

    private View viewIvDelete;
    private View viewCopy;

    public ToDoDetails_ViewBinding(ToDoDetails target) {
        this(target, target.getWindow().getDecorView());
    }

    public ToDoDetails_ViewBinding(final ToDoDetails target, View source) {
        this.target = target;

        View view;
        target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_chatgpt_to_do_details_type, "field 'tvType'", TextView.class);
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_chatgpt_to_do_details_time, "field 'tvTime'", TextView.class);
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_chatgpt_to_do_details_title, "field 'tvTitle'", TextView.class);
        target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_chatgpt_to_do_details_content, "field 'tvContent'", TextView.class);
        // tb_share is both the ivDelete field and a click target, so its view is kept for
        // detaching later.
        view = Utils.findRequiredView(source, R.id.tb_share, "field 'ivDelete' and method 'clicked'");
        target.ivDelete = Utils.castView(view, R.id.tb_share, "field 'ivDelete'", ImageView.class);
        viewIvDelete = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clicked(v);
            }
        });

        // The copy view has no field; only its view is stored so unbind can remove the listener.
        view = Utils.findRequiredView(source, R.id.tv_chatgpt_to_do_details_copy, "method 'clicked'");
        viewCopy = view;
        // Debounced like the icon, so a quick double tap does not copy or open the dialog twice.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.clicked(v);
            }
        });
    }

    @Override
    public void unbind() {
        ToDoDetails target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared first so any later unbind hits the exception above.
        this.target = null;

        target.tvType = null;
        target.tvTime = null;
        target.tvTitle = null;
        target.tvContent = null;
        target.ivDelete = null;

        // Removing the listeners drops their hold on the activity.
        viewIvDelete.setOnClickListener(null);
        this.viewIvDelete = null;
        viewCopy.setOnClickListener(null);
        this.viewCopy = null;
    }
}
