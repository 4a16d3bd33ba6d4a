/*
 * Subclasses the AndroidX FileProvider and adds no behaviour, so it gives that provider its own
 * class name.
 */
package com.ralvonia.obnolix;

import androidx.core.content.FileProvider;

public class JKIMFileProvider extends FileProvider {
}
