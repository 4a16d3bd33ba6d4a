/*
 * Plain bean for one image folder: display name, a cover image path, media bucket id and image
 * count. It is filled through its setters and read back through its getters.
 */
package app.news.model;

/*** 目录bean*/
public class ImageFolder {
    //目录名
    private String name;
    //目录图片中的一张
    private String coverPath;
    //图片bucketId号
    private String bucketId;
    //目录图片数
    private int count;

    public String getBucketId() {
        return bucketId;
    }

    public int getCount() {
        return count;
    }

    public String getCoverPath() {
        return coverPath;
    }

    public String getName() {
        return name;
    }

    public void setBucketId(String bucketId) {
        this.bucketId = bucketId;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public void setCoverPath(String coverPath) {
        this.coverPath = coverPath;
    }

    public void setName(String name) {
        this.name = name;
    }
}
