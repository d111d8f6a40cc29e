/*
 * File helpers for the native game, reached through UtilsCpp. Plain streams, so they run below
 * API 26 too.
 */
package com.my.juggernautchampions;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class FileUtils {

  /**
   * Copies the directory src, its files and subfolders, into dst, which is created as needed;
   * existing files are overwritten. False when src is no directory or any copy fails.
   */
  public static boolean copyDir(String src, String dst) {
    return copyDir(new File(src), new File(dst));
  }

  private static boolean copyDir(File src, File dst) {
    final File[] children = src.listFiles();
    if (children == null || !(dst.isDirectory() || dst.mkdirs())) {
      return false;
    }
    for (File child : children) {
      final File target = new File(dst, child.getName());
      if (!(child.isDirectory() ? copyDir(child, target) : copyFile(child, target))) {
        return false;
      }
    }
    return true;
  }

  private static boolean copyFile(File src, File dst) {
    try (InputStream in = new FileInputStream(src); OutputStream out = new FileOutputStream(dst)) {
      final byte[] buffer = new byte[8192];
      int count;
      while ((count = in.read(buffer)) > 0) {
        out.write(buffer, 0, count);
      }
      return true;
    } catch (IOException ex) {
      return false;
    }
  }
}
