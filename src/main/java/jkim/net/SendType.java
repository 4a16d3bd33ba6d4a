/*
 * Integer fileType codes; MediaHttpClient sends 1, 2 or 3 as text.
 */
package jkim.net;

public interface SendType {
    int TYPE_0 = 0;

    int TYPE_1 = 1;

    int TYPE_2 = 2;

    int TYPE_3 = 3;
}
