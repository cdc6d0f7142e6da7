// Stand-in for the PullToRefresh library (com.handmark.pulltorefresh.library), holding only the
// members the app calls.
package com.handmark.pulltorefresh.library;

/**
 * The texts a loading layout shows while the user pulls, after the pull passes the release point,
 * while refreshing, and the "last updated" line.
 */
public interface ILoadingLayout {

    void setPullLabel(CharSequence pullLabel);

    void setRefreshingLabel(CharSequence refreshingLabel);

    void setReleaseLabel(CharSequence releaseLabel);

    void setLastUpdatedLabel(CharSequence label);
}
