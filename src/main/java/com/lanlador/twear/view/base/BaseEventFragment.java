package com.lanlador.twear.view.base;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.lanlador.applib.utils.CheckUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the app's fragments. The view comes from initView (which sets root); then the fragment
 * subscribes to EventBus (every subclass has @Subscribe methods) and runs initVariables,
 * initListener and initData. It unsubscribes when its view is destroyed.
 */
public abstract class BaseEventFragment extends Fragment {

    protected String TAG = getClass().getSimpleName();

    protected View root;
    protected Context mContext;
    protected Activity mActivity;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context;
        mActivity = getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        root = initView(inflater, container);
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        initVariables();
        initListener();
        initData(savedInstanceState);
        return root;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mContext = null;
    }

    protected abstract View initView(LayoutInflater inflater, ViewGroup container);

    protected abstract void initVariables();

    protected abstract void initListener();

    /** Runs last, once the fragment is subscribed: the place to post its first load requests. */
    public void initData(Bundle savedInstanceState) {
    }

    public void startActivity(Class<?> cls) {
        startActivity(new Intent(mContext, cls));
    }

    /** Safe from any thread; nothing shows once the fragment has left its activity. */
    public void showToast(final String text) {
        final Activity activity = getActivity();
        if (activity != null) {
            activity.runOnUiThread(() -> Toast.makeText(activity, text, Toast.LENGTH_SHORT).show());
        }
    }

    public boolean checkGPSIsOpen() {
        return CheckUtil.checkGPSIsOpen(mContext);
    }
}
