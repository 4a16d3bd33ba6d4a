// Stand-in for afinal 0.5.x (net.tsz.afinal), not served by Maven Central: only what this app calls.
package net.tsz.afinal.http;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.LinkedHashMap;
import java.util.Map;

/** The files of a multipart form POST. */
public class AjaxParams {

    private final Map<String, File> fileParams = new LinkedHashMap<>();

    public void put(String key, File file) throws FileNotFoundException {
        if (!file.isFile()) throw new FileNotFoundException(file.getPath());
        fileParams.put(key, file);
    }

    public Map<String, File> fileParams() {
        return fileParams;
    }
}
