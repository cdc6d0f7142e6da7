// Stand-in for JPush (cn.jpush.android.api), holding only the members the app calls.
package cn.jpush.android.api;

import java.util.Set;

/** Answer of JPushInterface.setAlias: code 0 means the alias was set. */
public interface TagAliasCallback {
    void gotResult(int code, String alias, Set<String> tags);
}
