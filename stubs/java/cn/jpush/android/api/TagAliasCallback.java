// Stand-in for JPush's TagAliasCallback (cn.jpush.android.api, not served): the result of an alias
// and tags request; code 0 means success.
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    void gotResult(int code, String alias, Set<String> tags);
}
