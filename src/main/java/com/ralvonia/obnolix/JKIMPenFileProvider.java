package com.ralvonia.obnolix;

import androidx.core.content.FileProvider;

/**
 * 文件分享提供类，用于文件安全共享
 *
 */
public class JKIMPenFileProvider extends FileProvider {
}
