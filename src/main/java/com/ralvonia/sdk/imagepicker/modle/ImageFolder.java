/*
 * Holds one album entry built by the folder presenter: its display name, its image count, the path
 * of its cover image and the bucket id that the picker presenter filters on to list the folder's
 * images.
 */
package com.ralvonia.sdk.imagepicker.modle;

public class ImageFolder
{
    // 图片文件夹名称
    private String name;
    // 该文件夹下图片数
    private int count;
    // 封面图片路经
    private String coverImagePath;
    private String bucketId;

    public String getBucketId() {return bucketId;}

    public int getCount() {return count;}

    public String getCoverImagePath() {return coverImagePath;}

    public String getName() {return name;}

    public void setBucketId(String bucketId) {this.bucketId = bucketId;}

    public void setCount(int count) {this.count = count;}

    public void setCoverImagePath(String coverImagePath) {this.coverImagePath = coverImagePath;}

    public void setName(String name) {this.name = name;}
}
