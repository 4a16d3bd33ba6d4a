/*
 * Codes sent, as decimal strings, in the upload form's fileType field.
 */
package com.ralvonia.imlib.http;

public interface JKIMUploadType {
    int FILE_TYPE_UNDEFINE = 0;
    int FILE_TYPE_IMAGE = 1;
    int FILE_TYPE_AUDIO = 2;
    int FILE_TYPE_VIDEO = 3;
}
