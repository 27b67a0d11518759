/*
 * Hides the action bar and holds back fragment adds and replaces that are requested after the
 * state is saved. onSaveInstanceState sets hasSaveInstance. While it is set, addFragment and
 * replaceFragment(Fragment, int) queue a FragmentInfo (action 0 add, 1 replace) instead of
 * committing. onResumeFragments clears the flag and replays the queue in request order. Adds are
 * skipped when a fragment with the same tag already exists.
 */
package com.braveto.sport.activity;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.braveto.sport.bean.FragmentInfo;
import com.braveto.sport.utils.ActivityUtils;

import java.util.Iterator;
import java.util.LinkedList;

public class BaseSportActivity extends AppCompatActivity {
    protected boolean hasSaveInstance;
    /**
     * Requests recorded while the state is saved; the list is emptied in onResumeFragments or
     * onDestroy.
     */
    private LinkedList<FragmentInfo> mResumeFragments;

    public BaseSportActivity() {
        this.mResumeFragments = new LinkedList<>();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The support action bar is dereferenced directly, so the activity's theme has to provide
        // one.
        getSupportActionBar().hide();
    }

    @Override
    protected void onSaveInstanceState(Bundle savedInstanceState) {
        // Set here and cleared in onResumeFragments, so requests until then go through the queue.
        this.hasSaveInstance = true;
        super.onSaveInstanceState(savedInstanceState);
    }

    @Override
    protected void onResumeFragments() {
        super.onResumeFragments();
        // Cleared before the replay, so requests made from here on commit directly instead of
        // joining the queue.
        this.hasSaveInstance = false;
        if (!this.mResumeFragments.isEmpty()) {
            Iterator<FragmentInfo> it = this.mResumeFragments.iterator();
            while (it.hasNext()) {
                FragmentInfo next = it.next();
                // Action 0 goes back through the add path, including its tag check; any other
                // action is treated as a replace into next.id.
                if (next.action == 0) {
                    addFragmentInternal(next.fragment, next.id, next.tag);
                } else {
                    ActivityUtils.replaceFragmentActivity(getSupportFragmentManager(), next.fragment, next.id);
                }
            }
            this.mResumeFragments.clear();
        }
    }

    public void addFragment(Fragment fragment, String tag) {
        if (!checkSaveInstance(fragment, tag, 0)) {
            // Id 0 makes addFragmentInternal use the ActivityUtils overload that takes no
            // container id.
            addFragmentInternal(fragment, 0, tag);
        }
    }

    public void addFragment(Fragment fragment, int id, String tag) {
        if (!checkSaveInstance(fragment, id, tag, 0)) {
            addFragmentInternal(fragment, id, tag);
        }
    }

    private void addFragmentInternal(Fragment fragment, int id, String tag) {
        if (fragment != null) {
            FragmentManager fragmanager = getSupportFragmentManager();
            // A tag already known to the manager turns the add into a no-op, so repeated or
            // replayed adds with one tag do not add twice.
            if (!isExistFragment(fragmanager, tag)) {
                if (id > 0) {
                    ActivityUtils.addFragmentToActivity(fragmanager, fragment, id, tag);
                } else {
                    ActivityUtils.addFragmentToActivity(fragmanager, fragment, tag);
                }
            }
        }
    }

    private boolean isExistFragment(FragmentManager fragmanager, String tag) {
        return fragmanager.findFragmentByTag(tag) != null;
    }

    protected void replaceFragment(Fragment hide, Fragment show) {
        // Commits with state loss allowed, so this path is never queued, even after
        // onSaveInstanceState.
        getSupportFragmentManager().beginTransaction().hide(hide).show(show).commitAllowingStateLoss();
    }

    protected void replaceFragment(Fragment fragment, int id) {
        if (!checkSaveInstance(fragment, id, null, 1)) {
            ActivityUtils.replaceFragmentActivity(getSupportFragmentManager(), fragment, id);
        }
    }

    private boolean checkSaveInstance(Fragment fragment, String tag, int action) {
        return checkSaveInstance(fragment, 0, tag, action);
    }

    private boolean checkSaveInstance(Fragment fragment, int id, String tag, int action) {
        // Returns true only when the request was queued, telling the caller not to commit it now.
        if (!this.hasSaveInstance) {
            return false;
        }
        this.mResumeFragments.add(new FragmentInfo(fragment, id, tag, action));
        return true;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        this.mResumeFragments.clear();
    }
}
