// Stand-in for trinea android-common (cn.trinea.android.common), not served by Maven Central: only what this app calls.
package cn.trinea.android.common.service;

/** Names the file an image URL is cached in. */
public interface FileNameRule {
    String getFileName(String imageUrl);
}
