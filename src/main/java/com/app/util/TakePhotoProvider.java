/*
 * Empty FileProvider subclass; all file sharing behavior comes from androidx FileProvider.
 */
package com.app.util;

import androidx.core.content.FileProvider;

public class TakePhotoProvider extends FileProvider {
}
