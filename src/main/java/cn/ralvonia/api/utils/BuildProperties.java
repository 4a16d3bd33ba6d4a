/*
 * Each newInstance call opens and parses /system/build.prop anew into its own Properties, throwing
 * IOException when the file cannot be read. getProperty then looks up only that snapshot,
 * returning defaultValue for keys it lacks.
 */
package cn.ralvonia.api.utils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * The system build properties (/system/build.prop), read once per instance.
 */
public class BuildProperties {
    private final Properties properties = new Properties();

    private BuildProperties() throws IOException {
        try (InputStream in = new FileInputStream(new File("/system/build.prop"))) {
            properties.load(in);
        }
    }

    public static BuildProperties newInstance() throws IOException {
        return new BuildProperties();
    }

    public String getProperty(String name, String defaultValue) {
        return properties.getProperty(name, defaultValue);
    }
}
