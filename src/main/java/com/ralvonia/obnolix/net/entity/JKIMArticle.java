/*
 * A deprecated, Serializable holder for one article's fields, all kept as strings, including the
 * count-like scanNum. It has a no-argument constructor, one that fills id, title, url and
 * articleCode, and setters for every field; toString prints only some of the fields.
 */
package com.ralvonia.obnolix.net.entity;

import java.io.Serializable;

@Deprecated
public class JKIMArticle implements Serializable {

  /**
   * Public string key exposed with the class; nothing in the class itself reads it.
   */
  public static final String EXTRA_ARTICLE = "EXTRA_ARTICLE";
  private String author;

  private String id;
  private String publishTime;
  private String title;
  private String url;


  private String articleType;
  private String articleCode;
  private String authorId;
  private String scanNum;

  public JKIMArticle() {

  }

  public String getArticleCode() {
    return articleCode;
  }

  public String getArticleType() {
    return articleType;
  }

  public String getAuthor() {
    return author;
  }

  public String getAuthorId() {
    return authorId;
  }

  public String getId() {
    return id;
  }

  public String getPublishTime() {
    return publishTime;
  }

  public String getScanNum() {
    return scanNum;
  }

  public String getTitle() {
    return title;
  }

  public String getUrl() {
    return url;
  }

  public void setArticleCode(String articleCode) {
    this.articleCode = articleCode;
  }

  public void setArticleType(String articleType) {
    this.articleType = articleType;
  }

  public void setAuthor(String author) {
    this.author = author;
  }

  public void setAuthorId(String authorId) {
    this.authorId = authorId;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setPublishTime(String publishTime) {
    this.publishTime = publishTime;
  }

  public void setScanNum(String scanNum) {
    this.scanNum = scanNum;
  }

  public void setTitle(String title) {
    this.title = title;
  }

  public void setUrl(String url) {
    this.url = url;
  }

  @Override
  public String toString() {
    // Leaves out articleType, articleCode, authorId and scanNum; a null field prints as the text
    // null.
    return "Article{" +
      "author='" + author + '\'' +
      ", title='" + title + '\'' +
      ", id='" + id + '\'' +
      ", publishTime='" + publishTime + '\'' +
      ", url='" + url + '\'' +
      '}';
  }

  /**
   * Takes id first although it assigns title first; author, publishTime, articleType, authorId and
   * scanNum stay null.
   */
  public JKIMArticle(String id, String title, String url, String articleCode) {
    this.title = title;
    this.id = id;
    this.url = url;
    this.articleCode = articleCode;
  }
}
