// Stand-in for Bugly's UpgradeInfo (com.tencent.bugly.beta; the served aar cannot load on a JVM):
// the description of a newer version.
package com.tencent.bugly.beta;

public class UpgradeInfo {

    public String versionName;
    /**
     * Size of the new package in bytes.
     */
    public long fileSize;
    public String newFeature;
}
