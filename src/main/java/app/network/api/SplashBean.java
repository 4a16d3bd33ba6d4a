/*
 * Serializable holder for a splash entry's name, link and image link, with plain getters and
 * setters and no validation.
 */
package app.network.api;

import java.io.Serializable;

public class SplashBean implements Serializable {

    private String href;
    private String hrefImg;
    private String name;

    public String getHref() {
        return this.href;
    }

    public String getHrefImg() {
        return this.hrefImg;
    }

    public String getName() {
        return this.name;
    }

    public void setHref(String href) {
        this.href = href;
    }

    public void setHrefImg(String hrefImg) {
        this.hrefImg = hrefImg;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Wraps each value in single quotes; a null field prints as 'null'.
     */
    @Override
    public String toString() {
        return "SplashBean{" +
            "href='" + href + '\'' +
            ", hrefImg='" + hrefImg + '\'' +
            ", name='" + name + '\'' +
            '}';
    }
}
