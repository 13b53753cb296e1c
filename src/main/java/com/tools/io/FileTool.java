/*
 * Static helpers for Android file work: recursive deletion, copying from files, assets and raw
 * resources, and pulling extensions and file names out of paths and URLs. Each method that writes
 * or deletes first passes the context and WRITE_EXTERNAL_STORAGE to PermissionTool.checkThrow
 * before touching the disk. Copies stream through a 1024-byte buffer and report the outcome as a
 * boolean; caught exceptions are printed, not rethrown. Some methods reuse others: copyFile calls
 * makeDirs for the target's parent, deleteDirs(Uri) hands subdirectories to deleteDirs(File),
 * copyAssetsDirs calls itself for nested folders, and getFileNameFromURI goes through
 * getFileNameFromURL.
 */
package com.tools.io;

import android.Manifest;
import android.content.Context;
import android.net.Uri;

import com.tools.content.pm.PermissionTool;
import com.tools.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URI;
import java.net.URL;

public class FileTool {
	/**
	 * Log tag used by every log call in the class; it resolves to the simple class name.
	 */
	public static final String TAG = FileTool.class.getSimpleName();

	/**
	 * Only null and zero length count as empty, so a string of spaces passes as non-empty.
	 */
	protected static boolean isEmptyString(String src) {
		return src == null || src.length() <= 0;
	}

	/**
	 * Returns false for null instead of dereferencing it.
	 */
	public static boolean isExists(File file) {
		return (file == null ? false : file.exists());
	}

	public static void makeDirs(Context context, File file) {
		PermissionTool.checkThrow(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);

		// Missing parent directories are created too; null or an existing path leaves the disk
		// unchanged.
		if (file != null && !file.exists()) {
			file.mkdirs();
		}
	}

	/*
	 * 删除文件夹
	 * 
	 * @param file 文件夹
	 * 
	 * @return 删除结果
	 */
	public static boolean deleteDirs(Context context, File file) {
		PermissionTool.checkThrow(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);

		// result starts true and turns false only when the target is missing or a direct child
		// file refuses deletion; a subdirectory's recursive result does not change it.
		boolean result = true;
		Log.i(TAG, "---删除文件---");
		if (file.exists()) {
			Log.i(TAG, "---文件存在---");
			// listFiles returns null for a plain file, so a regular file skips the loop and is
			// removed by the final delete.
			File[] list = file.listFiles();
			if (list != null) {
				Log.i(TAG, "---文件存在---list != null");
				int len = list.length;
				for (int i = 0; i < len; i++) {
					if (list[i].isDirectory()) {
						deleteDirs(context, list[i]);
					} else {
						boolean ret = list[i].delete();
						Log.i(TAG, list[i].getAbsolutePath() + "---删除文件---" + ret);
						if (ret == false) {
							result = false;
						}
					}
				}
			}
		} else {
			result = false;
		}
		// The folder itself is removed only while result is still true, e.g. one undeletable child
		// file keeps the folder and makes the method return false.
		if (result) {
			boolean fileDele = file.delete();
			Log.i(TAG, file.getAbsolutePath() + "---删除文件---" + fileDele);
		}
		return result;
	}

	/**
	 * android删除文件夹
	 * 
	 * @param uri
	 * @return
	 */
	public static boolean deleteDirs(Context context, Uri uri) {
		PermissionTool.checkThrow(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);

		boolean ret = false;
		String strpath = null;
		if (uri != null) {
			strpath = uri.getEncodedSchemeSpecificPart();
			if (strpath != null) {
				File uripath = new File(strpath);
				if (null != uripath) {
					// Only an existing directory is processed; a missing path or a plain file
					// returns false with nothing deleted.
					if ((uripath.exists()) && (uripath.isDirectory())) {
						File[] filelist = uripath.listFiles();
						if (filelist == null || filelist.length == 0) {

						} else {
							for (int i = 0; i < filelist.length; i++) {
								if (filelist[i] != null && !filelist[i].isDirectory()) {
									boolean isDele = filelist[i].delete();
									Log.i(TAG, filelist[i].getAbsolutePath() + "---删除文件---" + isDele);
								} else if (filelist[i].isDirectory()) {
									deleteDirs(context, filelist[i]);
								}
							}
						}
						boolean fileDele = uripath.delete();
						Log.i(TAG, uripath.getAbsolutePath() + "---删除---" + fileDele);
						// ret means the directory was found and its contents were processed; it
						// does not reflect the result of the delete call above.
						ret = true;
					}
				}
			}
		} else {
			Log.i(TAG, "---uri为空---");
		}

		return ret;
	}

	/**
	 * 拷贝文件
	 * 
	 * @param fromFile
	 *            源文件
	 * @param toFile
	 *            目标文件
	 * @return 成功时TRUE
	 */
	public static boolean copyFile(Context context, File fromFile, File toFile) {
		PermissionTool.checkThrow(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);

		// Both files must be non-null, and the source must exist, be a regular file and be
		// readable, or the method returns false after logging which check failed.
		if (fromFile != null && toFile != null) {
			if (!fromFile.exists()) {
				Log.e(TAG, "fromFile.exists() == false");
			} else if (!fromFile.isFile()) {
				Log.e(TAG, "fromFile.isFile() == false");
			} else if (!fromFile.canRead()) {
				Log.e(TAG, "fromFile.canRead() == false");
			} else {
				// The target's parent is created and any old target removed, so the stream writes
				// into a fresh file.
				makeDirs(context, toFile.getParentFile());

				if (toFile.exists()) {
					toFile.delete();
				}

				boolean result = false;

				try {
					java.io.FileInputStream fosfrom = new java.io.FileInputStream(fromFile);

					java.io.FileOutputStream fosto = new FileOutputStream(toFile);

					byte bt[] = new byte[1024];

					int c;

					// read returns -1 at end of stream, so the loop stops there; each chunk is
					// flushed as soon as it is written.
					while ((c = fosfrom.read(bt)) > 0) {
						fosto.write(bt, 0, c);
						fosto.flush();
					}

					fosfrom.close();
					fosto.close();

					result = true;
				} catch (FileNotFoundException e) {
					Log.e(TAG, "FileNotFoundException():可能没有加入权限WRITE_EXTERNAL_STORAGE");
					e.printStackTrace();
				} catch (Exception e) {
					e.printStackTrace();
				}

				// true only when the whole loop finished without an exception.
				return result;
			}
		} else {
			Log.e(TAG, "fromFile == null || toFile == null");
		}

		return false;
	}

	/** 拷贝assets下的文件到指定目录 */
	public static boolean copyAssets(Context context, String assetsPath, String destPath) {
		Log.d(TAG, "assetsPath:" + assetsPath + ", destPath:" + destPath);

		PermissionTool.checkThrow(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);

		try {
			// The folder that will hold the copy is created: destPath itself when it ends in '/',
			// otherwise its parent.
			File destFile = destPath.endsWith("/") ? new File(destPath) : new File(destPath).getParentFile();
			boolean exists = destFile.exists();
			if (exists) {
				Log.d(TAG, "destPath is already exists.");
			} else {
				boolean mkdirs = destFile.mkdirs();
				if (!mkdirs) {
					Log.e(TAG, "cannot create directory.");
					return false;
				}
				Log.d(TAG, "create directory " + "  " + destFile.getAbsolutePath());
			}

			// A dot in the asset path and a destination that ends in '/' or has no dot is read as
			// "destination is a directory", so the asset's last path segment is appended. The join
			// adds no separator, so destPath must already end in '/', e.g. "a/b.txt" into
			// "/sdcard/x/" gives "/sdcard/x/b.txt".
			if (assetsPath.contains(".") && (destPath.endsWith("/") || destPath.contains(".") == false)) {
				String fileName = assetsPath.substring(assetsPath.lastIndexOf("/") + 1);
				destPath = destPath + fileName;
				Log.d(TAG, "destPath:" + destPath);
			}

			// The asset path is relative to the assets root, e.g. "a/b.txt".
			InputStream is = context.getResources().getAssets().open(assetsPath);
			FileOutputStream fos = new FileOutputStream(destPath);
			byte[] buffer = new byte[1024];
			int count = 0;
			while ((count = is.read(buffer)) > 0) {
				fos.write(buffer, 0, count);
			}
			fos.flush();
			fos.close();
			is.close();

			Log.d(TAG, "Copy  " + assetsPath + "  To  " + destPath);
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		}
		// Returns true only when the copy completed; a failed mkdirs or a thrown exception yields
		// false.
		return true;
	}

	/**
	 * 复制assets目录到工作目录
	 * 
	 * @param assetsDir
	 * @param destDir
	 * @return true拷贝文件成功
	 */
	public static boolean copyAssetsDirs(Context context, String assetsDir, String destDir) {

		Log.d(TAG, "assetsDir:" + assetsDir + ", destDir:" + destDir);

		PermissionTool.checkThrow(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);

		boolean result = false;

		String[] files;

		try {
			// list returns the direct children's names; an empty assetsDir lists the assets root,
			// and an IOException here returns false.
			files = context.getResources().getAssets().list(assetsDir);
		} catch (IOException e1) {
			return result;
		}
		// A failed mkdirs is only logged; the loop still runs and the first file write then fails.
		File mWorkingDir = new File(destDir);
		if (!mWorkingDir.exists()) {
			if (!mWorkingDir.mkdirs())
				Log.e(TAG, "cannot create directory.");
		}

		for (int i = 0; i < files.length; i++) {
			try {
				String fileName = files[i];
				// we make sure file name not contains '.' to be a folder.
				if (fileName.contains(".")) {
					File outFile = new File(mWorkingDir, fileName);

					final boolean exists = outFile.exists();

					if (exists) {
						outFile.delete();
					}

					InputStream in;
					// For the root, no leading slash is added, since assets are opened by a path
					// relative to the root.
					if (0 != assetsDir.length())
						in = context.getAssets().open(assetsDir + "/" + fileName);
					else
						in = context.getAssets().open(fileName);
					OutputStream out = new FileOutputStream(outFile);

					// Transfer bytes from in to out
					byte[] buf = new byte[1024];
					int len;
					while ((len = in.read(buf)) > 0) {
						out.write(buf, 0, len);
					}

					Log.d(TAG, "Copy  " + fileName + "  To  " + outFile.getAbsolutePath());

					in.close();
					out.close();
				} else {
					// The loop continues whatever the nested call returns; only an exception at
					// this level ends it early with false.
					if (0 == assetsDir.length()) {
						copyAssetsDirs(context, fileName, destDir + fileName + "/");
						Log.d(TAG, "CopyAssets递归 copyAssetsDirs:" + fileName + "  dir:" + destDir + fileName + "/");
					} else {
						copyAssetsDirs(context, assetsDir + "/" + fileName, destDir + fileName + "/");
						Log.d(TAG,
								"CopyAssets递归 copyAssetsDirs:" + assetsDir + "/" + fileName + "  dir:" + destDir + fileName + "/");
					}
				}
			} catch (FileNotFoundException e) {
				e.printStackTrace();
				return false;
			} catch (IOException e) {
				e.printStackTrace();
				return false;
			}

		}

		return true;
	}

	/** 拷贝raw资源文件到目标文件 */
	public static boolean copyRawResource(Context context, int rawResId, File toFile) {
		PermissionTool.checkThrow(context, Manifest.permission.WRITE_EXTERNAL_STORAGE);

		if (toFile != null) {
			// An unknown id throws Resources.NotFoundException, which is outside the try and
			// reaches the caller.
			InputStream is = context.getResources().openRawResource(rawResId);
			try {
				File file = toFile;
				// Any existing file is overwritten; the parent directory is not created here, so
				// it must already exist.
				FileOutputStream fos = new FileOutputStream(file);
				byte[] buffer = new byte[1024];
				int count = 0;
				while ((count = is.read(buffer)) > 0) {
					fos.write(buffer, 0, count);
				}
				fos.close();
				is.close();

				Log.d(TAG, "Copy  rawResId：" + rawResId + "  To  " + toFile.getAbsolutePath());

				return true;
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return false;
	}

	/**
	 * 获取文件扩展名
	 * 
	 * @param path
	 *            文件路径
	 * @return 扩展名字符串
	 */
	public static String getExtName(String path) {
		if (isEmptyString(path))
			return null;

		Log.e(TAG, "path:" + path);

		String extName = null;

		// The text after the last dot is lowercased, e.g. "A.PNG" gives "png"; no dot or a
		// trailing dot, as in "a.", gives null.
		int dot = path.lastIndexOf('.');
		if ((dot > -1) && (dot < (path.length() - 1))) {
			extName = path.substring(dot + 1).toLowerCase();

			// A png extension puts the dot at length-4, so with length at least 7 the dot is at
			// index 3 or later and dot-2 stays in range; "icon.9.png" has '9' at 5 and '.' at 4,
			// giving "9.png".
			if ("png".equals(extName) && path.length() >= 7) {
				if (path.charAt(dot - 1) == '9' && path.charAt(dot - 2) == '.') {
					Log.e(TAG, "find nine patch.");
					extName = "9.png";
				}
			}
		}

		return extName;
	}

	/**
	 * 提取URL或URI中的文件名
	 * 
	 * @param url
	 *            URL/URI文件路径
	 * @return 文件名字符串
	 */
	public static String getFileNameFromURL(URL url) {
		if (url == null)
			return null;

		String path = url.toExternalForm();

		if (isEmptyString(path))
			return null;

		String fileName = null;

		int index = path.lastIndexOf('/');
		if (index >= 0) {
			fileName = path.substring(index + 1);
		}

		return fileName;
	}

	/**
	 * 提取URL或URI中的文件名
	 * 
	 * @param uri
	 *            URL/URI文件路径
	 * @return 文件名字符串
	 */
	public static String getFileNameFromURI(URI uri) {
		if (uri == null)
			return null;

		String fileName = null;

		try {
			// A URI whose scheme has no URL handler raises MalformedURLException and gives null; a
			// relative URI makes toURL throw IllegalArgumentException, which is not caught.
			fileName = getFileNameFromURL(uri.toURL());
		} catch (MalformedURLException e) {
			e.printStackTrace();
		}

		return fileName;
	}

	/*
	 *  gets file sizes in byte form
	 */
	public static long getFileSizes(File f) {
		
		long size = 0;
		
		// f must be non-null; a missing file gives 0, the same as an empty one.
		if (f.exists()) {
			FileInputStream fis = null;
			try {
				fis = new FileInputStream(f);
				// available() is used as the size, so the result is 0 for a missing file and may
				// be capped by int range for files over 2 GB. The stream is closed once read.
				size = fis.available();
				fis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
		return size;
	}

}
