/*
 * FileProvider subclass that adds no behavior and gives this module its own provider class.
 */
package com.ralvonia.bj.user.versionupdate;

import androidx.core.content.FileProvider;

public class UpdateFileProvider extends FileProvider {
}
