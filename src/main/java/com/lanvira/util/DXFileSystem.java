/*
 * Answers storage questions through the Context given at construction: free space and path of the
 * private files directory, and new directories under external storage.
 */
package com.lanvira.util;

import android.content.Context;
import android.os.Environment;
import android.os.StatFs;

import java.io.File;

public class DXFileSystem {

	private Context context;

	public DXFileSystem(Context context) {
		this.context = context;
	}

	// 数据目录的剩余空间，单位MB
	public long getDDFreeSize() {
		StatFs sf = new StatFs(context.getFilesDir().getPath());
		// Integer division rounds down: 1,572,864 available bytes gives 1, and anything under
		// 1,048,576 gives 0.
		return sf.getAvailableBytes() / (1024 * 1024);
	}

	// 在SD卡上创建目录
	public File creatSDDir(String dirName) {
		File dir = new File(Environment.getExternalStorageDirectory(), dirName);
		dir.mkdirs();
		return dir;
	}

	// 程序私有的数据目录
	public File creatDataDir() {
		return context.getFilesDir();
	}
}
