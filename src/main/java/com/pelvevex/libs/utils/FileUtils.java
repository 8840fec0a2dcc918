/*
 * Renames a file through File.renameTo and returns whether it succeeded.
 */
package com.pelvevex.libs.utils;

import java.io.File;

public class FileUtils {
    public static boolean renameFile(File from, File to) {
        return from.renameTo(to);
    }
}
