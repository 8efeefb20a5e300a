/*
 * Packs a file or a directory tree into a zip archive and unpacks an archive into a folder. zip
 * checks its paths, opens the output and passes each top-level item to zipFileOrDirectory, which
 * recurses and names entries by joining folder names with '/'. unzip creates parent folders and
 * copies each file entry, and sends every target path through resolveEntry, which refuses paths
 * that land outside the output folder.
 */
package com.zensarex.basic.files;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

/**
 * Failures inside zip are printed and rethrown, so the caller can tell a partial archive from
 * a complete one.
 */
public class ZipUtil {	
	/**
	  * 	压缩文件
	  * 	dest - 生成的zip包存储路径 包括文件名
	  *     src - 被压缩的文件路径	
	  */ 	
	 public static void zip(String src, String dest) throws IOException {
	  //提供了一个数据项压缩成一个ZIP归档输出流
	  ZipOutputStream out = null;
	  
	  try {
	   File outFile = new File(dest);//压缩文件路径
	   File fileOrDirectory = new File(src);//源文件或者目录
	   // A missing source, or one that is neither a file nor a listable directory, fails here
	   // before dest is opened, so no output file is created.
	   if (!fileOrDirectory.isFile() && fileOrDirectory.listFiles() == null) {
	    throw new IOException("Cannot list source: " + src);
	   }
	   // The output file is opened before the source is zipped, so dest is created or truncated
	   // even if the source has nothing to add.
	   out = new ZipOutputStream(new FileOutputStream(outFile));
	   //如果此文件是一个文件，否则为false。
	   if (fileOrDirectory.isFile()) {
	    zipFileOrDirectory(out, fileOrDirectory, "");
	   } else {
	    //返回一个抽象路径名数组，这些路径名表示此抽象路径名表示的目录中的文件。
	    File[] entries = fileOrDirectory.listFiles();
	    // Children of a source directory are added with an empty prefix, so the directory's own
	    // name is not in the archive: src "a" holding "b.txt" and "sub/c.txt" gives the entries
	    // "b.txt" and "sub/c.txt".
	    for (int i = 0; i < entries.length; i++) {
	     //递归压缩
	     zipFileOrDirectory(out, entries[i], "");
	    }
	   }
	  } catch (IOException ex) {
	   // An IOException here is printed and rethrown to the caller.
	   ex.printStackTrace();
	   throw ex;
	  }finally {
	   //关闭输出流
	   if (out != null) {
	    try {
	     // Closing finishes the archive by writing its central directory; a failure here is
	     // printed but not rethrown.
	     out.close();
	    } catch (IOException e) {
	     e.printStackTrace();
	    }
	   }
	  }
	 }
    
	 /**
	  * 	压缩文件
	  * 	out 
	  *     fileOrDirectory - 被压缩的文件(夹)	
	  *     curPath - 当前递归压缩路径	
	  */
	 private static void zipFileOrDirectory(ZipOutputStream out,
	   File fileOrDirectory, String curPath) throws IOException {
	  //从文件中读取字节的输入流
	  FileInputStream in = null;
	  try {
	   //如果此文件是一个目录，否则返回 false。
	   if (!fileOrDirectory.isDirectory()) {
	    // 压缩文件
	    byte[] buffer = new byte[4096];
	    int bytes_read;

	    // 打开压缩文件
	    in = new FileInputStream(fileOrDirectory);
	    // 将需要压缩的目标文件作为zip条目保存到zip存档输出流。
	    ZipEntry entry = new ZipEntry(curPath + fileOrDirectory.getName());
	    // Entry names always use '/', so prefix "sub/" plus "c.txt" gives "sub/c.txt";
	    // putNextEntry has to come before the writes and closeEntry after them.
	    out.putNextEntry(entry);
	    //继续读取数据，直到读取完毕
	    while ((bytes_read = in.read(buffer)) != -1) {
	     out.write(buffer, 0, bytes_read);
	    }
	    out.closeEntry();
	   } else {
	    //返回一个抽象路径名数组，这些路径名表示此抽象路径名表示的目录中的文件。
	    File[] entries = fileOrDirectory.listFiles();
	    if (entries == null) {
	     throw new IOException("Cannot list source: " + fileOrDirectory);
	    }
	    //递归压缩，更新curPaths
	    for (int i = 0; i < entries.length; i++) {
	     // A directory adds no entry of its own, so an empty directory leaves nothing in the
	     // archive; each level appends its name and '/', turning "" into "sub/".
	     zipFileOrDirectory(out, entries[i], curPath
	       + fileOrDirectory.getName() + "/");
	    }
	   }
	  } catch (IOException ex) {
	   ex.printStackTrace();
	   throw ex;
	  }finally {
	   //关闭输入流
	   if (in != null) {
	    try {
	     in.close();
	    } catch (IOException e) {
	     e.printStackTrace();
	    }
	   }
	  }
	 }
	 
	 /**
	  * 	解压缩
	  * 	zipFileName - 待解压缩文件路径
	  * 	outputDirectory - 解压缩生成文件夹路径
	  */
	 public static void unzip(String zipFileName, String outputDirectory)
	   throws IOException {
	  ZipFile zipFile = null;
	  try {
	   zipFile = new ZipFile(zipFileName);
	   Enumeration e = zipFile.entries();
	   ZipEntry zipEntry = null;
	   //创建目标文件夹
	   File f = new File(outputDirectory);
	   f.mkdirs();
	   while (e.hasMoreElements()) {
	    zipEntry = (ZipEntry) e.nextElement();
	    String entryName = zipEntry.getName();
	    InputStream in = null;
	    FileOutputStream out = null;

	    try {
	     if (zipEntry.isDirectory()) {//文件夹
	      String name = zipEntry.getName();
	      // Directory entry names end in '/', so the last character is dropped and "sub/" becomes
	      // "sub".
	      name = name.substring(0, name.length() - 1);
	      File folder = resolveEntry(outputDirectory, name);
	      folder.mkdirs();
	     } else {//文件
	      //取出文件夹中文件
	      int index = entryName.lastIndexOf("\\");
	      if (index != -1) {
	       File folder = resolveEntry(outputDirectory,
	         entryName.substring(0, index));
	       folder.mkdirs();
	      }
	      //取出文件内容
	      index = entryName.lastIndexOf("/");
	      if (index != -1) {
	       File folder = resolveEntry(outputDirectory,
	         entryName.substring(0, index));
	       folder.mkdirs();
	      }
	      File file = resolveEntry(outputDirectory, zipEntry.getName());
	      in = zipFile.getInputStream(zipEntry);
	      out = new FileOutputStream(file);
	      int c;
	      byte[] by = new byte[1024];
	      while ((c = in.read(by)) != -1) {
	       out.write(by, 0, c);
	      }
	      out.flush();
	     }
	    } catch (IOException ex) {
	     ex.printStackTrace();
	     // This is wrapped here and again by the outer catch, so an entry failure reaches the
	     // caller with the prefix twice.
	     throw new IOException("解压失败：" + ex.toString());
	    } finally {
	     if (in != null) {
	      try {
	       in.close();
	      } catch (IOException ex) {
	      }
	     }
	     if (out != null) {
	      try {
	       out.close();
	      } catch (IOException ex) {
	      }
	     }
	    }
	   }
	  } catch (IOException ex) {
	   ex.printStackTrace();
	   throw new IOException("解压失败：" + ex.toString());
	  } finally {
	   if (zipFile != null) {
	    try {
	     zipFile.close();
	    } catch (IOException ex) {
	    }
	   }
	  }
	 }

	 private static File resolveEntry(String outputDirectory, String name)
	   throws IOException {
	  // Both paths are compared in canonical form, which resolves ".." and links: with
	  // outputDirectory "/tmp/out", the entry "../x" becomes "/tmp/x" and is rejected.
	  String base = new File(outputDirectory + File.separator).getCanonicalPath();
	  File target = new File(outputDirectory + File.separator + name);
	  String path = target.getCanonicalPath();
	  // The trailing separator keeps "/tmp/outside" from passing as inside "/tmp/out"; a root path
	  // already ends in one.
	  String prefix = base.endsWith(File.separator) ? base : base + File.separator;
	  if (!path.equals(base) && !path.startsWith(prefix)) {
	   throw new IOException("Entry is outside of the target dir: " + name);
	  }
	  return target;
	 }
}
