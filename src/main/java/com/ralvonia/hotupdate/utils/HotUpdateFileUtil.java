/*
 * Performs the hot update's file work through static methods that share no state. Copying walks
 * folders recursively and overwrites files with the same name. Deleting removes children before
 * their folder and ignores failures. Unzipping streams zip entries into a destination folder, from
 * a file or from an app asset. A folder is hashed by hashing each file, sorting the "path:hash"
 * lines and hashing their JSON list, so the same contents give the same hash whatever order the
 * folder is listed in.
 */
package com.ralvonia.hotupdate.utils;

import android.content.Context;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * File work of the hot update: copy, delete, unzip (from a file or from the app's assets) and the
 * package hash. The hash of a folder is the SHA-256 of the sorted JSON list of
 * "relative/path:sha256-of-file" entries; a module's working folder holds the contents of the
 * package's bundle folder, so its hash is computed with that folder name in front of every path.
 * A diff package carries hotcodepush.json with "deletedFiles" (paths inside the package).
 */
public class HotUpdateFileUtil {
    /**
     * The size of each read in readAll and writeStream.
     */
    private static final int BUFFER_SIZE = 8 * 1024;

    public static String appendPathComponent(String basePath, String appendPathComponent) {
        // Returns an absolute path; a relative basePath is resolved against the process's working
        // directory.
        return new File(basePath, appendPathComponent).getAbsolutePath();
    }

    public static boolean fileAtPathExists(String filePath) {
        // A null path reports false instead of throwing.
        return filePath != null && new File(filePath).exists();
    }

    public static String readFileToString(String filePath) throws IOException {
        try (InputStream in = new FileInputStream(filePath)) {
            // Reads the whole file into memory and decodes it as UTF-8.
            return new String(readAll(in), StandardCharsets.UTF_8);
        }
    }

    public static void copyDirectoryContents(String sourceDirectoryPath, String destinationDirectoryPath) throws IOException {
        File sourceDir = new File(sourceDirectoryPath);
        File destDir = new File(destinationDirectoryPath);
        // mkdirs also creates missing parents. An existing destination is reused, so files it
        // already holds that the source lacks are kept.
        if (!destDir.exists() && !destDir.mkdirs()) {
            throw new IOException("Unable to create " + destinationDirectoryPath);
        }
        File[] children = sourceDir.listFiles();
        // listFiles returns null when the source is missing or is not a folder, and that case is
        // reported as an IOException.
        if (children == null) {
            throw new IOException("Not a folder: " + sourceDirectoryPath);
        }
        for (File child : children) {
            File target = new File(destDir, child.getName());
            if (child.isDirectory()) {
                copyDirectoryContents(child.getAbsolutePath(), target.getAbsolutePath());
            } else {
                try (InputStream in = new FileInputStream(child)) {
                    // FileOutputStream truncates an existing target, so a file with the same name
                    // is overwritten.
                    writeStream(in, target);
                }
            }
        }
    }

    public static void deleteDirectoryAtPath(String directoryPath) {
        if (directoryPath != null) {
            // A null path is ignored.
            deleteFileOrFolderSilently(new File(directoryPath));
        }
    }

    public static void deleteFileAtPathSilently(String path) {
        // Also works for a single file, because listFiles returns null for a file and only the
        // file itself is deleted.
        deleteDirectoryAtPath(path);
    }

    public static void deleteFileOrFolderSilently(File file) {
        // Children go first because File.delete removes only an empty folder; the result of every
        // delete is ignored.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFileOrFolderSilently(child);
            }
        }
        file.delete();
    }

    public static long getTotalSizeOfFilesInDir(File file) {
        // A missing path is neither a file nor a listable folder, so it counts as 0. For example,
        // a folder with files of 10 and 20 bytes and an empty subfolder totals 30.
        if (file.isFile()) {
            return file.length();
        }
        long total = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                total += getTotalSizeOfFilesInDir(child);
            }
        }
        return total;
    }

    public static void unzipFile(File zipFile, String destination) throws IOException {
        try (InputStream in = new FileInputStream(zipFile)) {
            unzip(in, destination);
        }
    }

    /** Unzips the asset assetName into destination; overwrite=false keeps files already there. */
    public static void unZip(Context context, String assetName, String destination, boolean overwrite) throws IOException {
        try (InputStream in = context.getAssets().open(assetName)) {
            // With overwrite false, an entry whose target file already exists is skipped and only
            // missing files are written.
            unzip(in, destination, overwrite);
        }
    }

    private static void unzip(InputStream input, String destination) throws IOException {
        unzip(input, destination, true);
    }

    private static void unzip(InputStream input, String destination, boolean overwrite) throws IOException {
        // The canonical form resolves ".", ".." and links, so the prefix check below compares real
        // paths.
        File destRoot = new File(destination).getCanonicalFile();
        destRoot.mkdirs();
        try (ZipInputStream zip = new ZipInputStream(new BufferedInputStream(input))) {
            ZipEntry entry;
            while ((entry = zip.getNextEntry()) != null) {
                File target = new File(destRoot, entry.getName()).getCanonicalFile();
                // Rejects entries that resolve outside destRoot. For example, destRoot /data/a
                // with entry "../b/x" resolves to /data/b/x, which does not start with "/data/a/",
                // so the unzip stops with an IOException. The added separator also keeps /data/ab
                // from matching /data/a. Files written before that entry remain.
                if (!target.equals(destRoot) && !target.getPath().startsWith(destRoot.getPath() + File.separator)) {
                    throw new IOException("Zip entry outside the target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    target.mkdirs();
                } else if (overwrite || !target.exists()) {
                    // writeStream reads only to the end of the current entry and does not close
                    // zip, so the loop can go on to the next entry.
                    writeStream(zip, target);
                }
                zip.closeEntry();
            }
        }
    }

    /**
     * Builds a diff package's folder: the current package goes into newBundlePath, then the files the
     * diff manifest lists as deleted are removed from the new package.
     */
    public static void copyNecessaryFilesFromCurrentPackage(String diffManifestFilePath, String currentPackageFolderPath,
                                                            String newPackageFolderPath, String newBundlePath) throws IOException {
        // Deleted paths are resolved against newPackageFolderPath. A listed file that is absent is
        // skipped, and a failed delete is ignored.
        copyDirectoryContents(currentPackageFolderPath, newBundlePath);
        try {
            JSONObject manifest = new JSONObject(readFileToString(diffManifestFilePath));
            JSONArray deletedFiles = manifest.optJSONArray("deletedFiles");
            // A manifest without a "deletedFiles" array leaves the copy unchanged.
            if (deletedFiles == null) {
                return;
            }
            for (int i = 0; i < deletedFiles.length(); i++) {
                File file = new File(newPackageFolderPath, deletedFiles.getString(i));
                if (file.exists()) {
                    file.delete();
                }
            }
        } catch (JSONException e) {
            // JSON errors, such as unparsable manifest text, are turned into an IOException with
            // the JSON error as the cause.
            throw new IOException("Bad diff manifest " + diffManifestFilePath, e);
        }
    }

    /** Hash of a module's working folder, as if it were the bundle folder of a package. */
    public static String computeHashCode(String folderPath, String bundleFolderName) {
        File folder = new File(folderPath);
        // Returns null for a missing path or a plain file, and also when a file inside cannot be
        // read.
        if (!folder.isDirectory()) {
            return null;
        }
        try {
            List<String> manifest = new ArrayList<>();
            // For example, a working folder holding index.js, with bundleFolderName "bundle",
            // yields "bundle/index.js:<sha256>". That is the same line verifyFolderHash produces
            // for a package whose bundle folder holds that file.
            addToManifest(folder, bundleFolderName + "/", manifest);
            return hashManifest(manifest);
        } catch (IOException e) {
            return null;
        }
    }

    public static void verifyFolderHash(String folderPath, String expectedHash) throws IOException {
        List<String> manifest = new ArrayList<>();
        // The empty prefix makes every path relative to folderPath itself.
        addToManifest(new File(folderPath), "", manifest);
        String hash = hashManifest(manifest);
        // A mismatch throws IllegalStateException, while read errors still come as IOException. A
        // missing folder gives an empty list, so its hash is that of "[]".
        if (!hash.equals(expectedHash)) {
            throw new IllegalStateException("The update contents failed the data integrity check: " + hash);
        }
    }

    private static void addToManifest(File folder, String prefix, List<String> manifest) throws IOException {
        File[] children = folder.listFiles();
        // A folder that cannot be listed adds nothing.
        if (children == null) {
            return;
        }
        for (File child : children) {
            String relativePath = prefix + child.getName();
            if (child.isDirectory()) {
                addToManifest(child, relativePath + "/", manifest);
            } else if (!child.getName().equals(".DS_Store") && !child.getName().equals("__MACOSX")) {
                try (InputStream in = new FileInputStream(child)) {
                    manifest.add(relativePath + ":" + sha256(readAll(in)));
                }
            }
        }
    }

    private static String hashManifest(List<String> manifest) {
        // Sorting makes the hash independent of the order in which listFiles returns entries,
        // which is not fixed.
        Collections.sort(manifest);
        // The org.json writer may escape "/" as "\/", and replace turns it back so the hashed text
        // holds the paths as written.
        String json = new JSONArray(manifest).toString().replace("\\/", "/");
        return sha256(json.getBytes(StandardCharsets.UTF_8));
    }

    private static String sha256(byte[] data) {
        try {
            // The result is 64 lower-case hex characters, because %02x prints every byte, negative
            // ones included, as two digits.
            byte[] digest = MessageDigest.getInstance("SHA-256").digest(data);
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide SHA-256, so this path is not expected to run.
            throw new IllegalStateException(e);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        // Collects the whole stream in memory until read returns -1.
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[BUFFER_SIZE];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }

    private static void writeStream(InputStream in, File target) throws IOException {
        // Parent folders are created first so that nested entries and copied files can be written.
        // The input stream is left open for the caller.
        target.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(target)) {
            byte[] buffer = new byte[BUFFER_SIZE];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
        }
    }
}
