/*
 * Subclasses FileProvider unchanged, giving a separate provider class to register.
 */
package com.ralvonia.qrcode.zxing.versionupdate;

import androidx.core.content.FileProvider;

public class UpdateFileProvider extends FileProvider {
}
