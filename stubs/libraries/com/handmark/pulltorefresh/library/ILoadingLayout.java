// Stand-in for Android-PullToRefresh's ILoadingLayout (not served by any registry): the texts shown while pulling.
package com.handmark.pulltorefresh.library;

public interface ILoadingLayout {

    void setPullLabel(CharSequence label);

    void setRefreshingLabel(CharSequence label);

    void setReleaseLabel(CharSequence label);
}
