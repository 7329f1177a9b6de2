/*
 * Keeps per-game-kind icon images current. A local text file of "<kind>[version]" lines is
 * mirrored into RMS storage, and server versions are compared against it. Icons are downloaded on
 * background threads, each tracked by an atomic counter. The native side starts downloads through
 * updateIcon, then polls isEndUpdateIcon. When the counter reaches zero, that call writes the RMS
 * versions back to the file. The singleton is created once on first use and captures the activity
 * that is current at that moment.
 */
package com.lanvira.util;

import android.content.Context;
import android.util.Log;

import com.lanvira.dxphz.nd91.DXpaohuzi;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.atomic.AtomicInteger;

public class IconUpdate {
	
	private static IconUpdate icon_update = null;	
	/**
	 * Captured at construction; the singleton keeps this activity reference for its whole
	 * lifetime.
	 */
	private Context context = DXpaohuzi.getCurActivity();
	
	public static IconUpdate getInstance() {
		if (icon_update == null){
			icon_update = new IconUpdate();
		}
		return icon_update;
	}
	
	
	DXFileSystem iomanager = null;
	File opt_file_dir = null;
	File opt_file_sd = null;
	private String dir_path = null;
	private String versionfile = "visionIcon.datap";
	private String versionRMSname = "visionIconRms";
	/**
	 * Game kinds known to this instance, filled from the front; the first null slot marks the end
	 * of the list, and there is room for 50 kinds.
	 */
	private String[] keyString = new String[50];
	private AtomicInteger updateIndex = new AtomicInteger(0);	// 正在进行的下载数，为0时更新结束
	
	private IconUpdate() {
		iomanager = new DXFileSystem(context);
		// isSDcard is false when tested, so the directory always comes from creatDataDir.
		boolean isSDcard = false;
		if (isSDcard){
			if (iomanager.getDDFreeSize() < 500) {
				isSDcard = true;
			}
			else{
				isSDcard = false;
			}
		}
		
		if (isSDcard){
			opt_file_dir = iomanager.creatSDDir("dxgame/icon");
		}
		else{
			opt_file_dir = iomanager.creatDataDir();
		}
		
		dir_path = opt_file_dir.getPath() + "/";
		// A missing or malformed version file only prints a trace. The instance still builds, with
		// an empty keyString and no versions loaded from the file.
		try{openVersionFile();}catch (Exception e) {e.printStackTrace();}
	}
	
	
	public String getDirPath() { return dir_path; }
	
	
	
	// 判断是否需要更新
	private boolean isUpdateIcon(int server_version , int gamekind) {
		// Treats a missing or empty stored value as needing an update; otherwise updates when
		// stored < server, e.g. stored "3" with server 4 gives true. A non-numeric stored value
		// throws NumberFormatException.
		boolean isUpdate = true;
		String str = MyTools.loadStringRMS(versionRMSname, gamekind+"");
		System.out.println(str);
		if (null != str){
			System.out.println(str);
			if (str.length() == 0){
			}
			else{
				System.out.println(str);
				System.out.println(Integer.valueOf(str).intValue() < server_version);
				isUpdate = Integer.valueOf(str).intValue() < server_version;
			}
		}
		return isUpdate;
	}
	
	
	// 打开配置文件并获取相关信息
	private void openVersionFile() throws Exception {
		File file_txt = new File(dir_path + versionfile);
		if (file_txt != null) {
			BufferedReader br;
			String strLine;
			FileReader fr;
			fr = new FileReader(file_txt);
			br = new BufferedReader(fr);
			int keyIndex = 0;
			
			while (true) {
				strLine = br.readLine();
				if (strLine == null) {
					break;
				}
				
				// Each line is expected as "<kind>[version]", e.g. "<12>[3]" stores key "12" in
				// keyString and version "3" in RMS. A line without both bracket pairs throws and
				// ends the load.
				String kindstr = strLine.substring(strLine.indexOf("<") + 1, strLine.indexOf(">"));
				
				String vstr = strLine.substring(strLine.indexOf("[") + 1, strLine.indexOf("]"));
				// More than 50 lines would overflow keyString with ArrayIndexOutOfBoundsException.
				keyString[keyIndex++] = kindstr;
				MyTools.saveStringRMS(versionRMSname, kindstr, vstr);
			}
			// 读取完毕，关闭输入输出流
			br.close();
			fr.close();
		}
		
	}
	
	
	// 更新配置文件
	private void updateVersionFile(){
		try {
			FileOutputStream   fos = new FileOutputStream(dir_path + versionfile);
			OutputStreamWriter osw = new OutputStreamWriter(fos, "UTF-8"); 
			BufferedWriter     bw  = new BufferedWriter(osw);			
			int endKeyindex = keyString.length;
			String server_version;
			for (int ii = 0 ; ii < endKeyindex ; ii++) {
				server_version = MyTools.loadStringRMS(versionRMSname, keyString[ii]);						
				System.out.println("<"+keyString[ii]+">[" + server_version +"]");
				bw.write("<"+keyString[ii]+">["+server_version+"]");
				// After a kind's version is written to the file, its RMS value is reset to "0".
				// The file becomes the record that openVersionFile reloads into RMS on the next
				// start.
				MyTools.saveStringRMS(versionRMSname, keyString[ii], "0");
				// Lines are separated by CRLF. Writing stops after the last kind followed by a
				// null slot, so no trailing newline is written.
				if (ii != endKeyindex - 1 && keyString[ii + 1] != null){
					bw.write("\r\n");
				}
				else{
					break;
				}
			}
			bw.flush();
			bw.close();
			osw.close();
			fos.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	
    // 询问是否结束更新
    public boolean isEndUpdateIcon() {
    	boolean isEnd = false;
    	// Each call made while no downloads are pending rewrites the version file. This call also
    	// uses updateVersionFile's reset of RMS values to "0".
    	if (updateIndex.get() == 0) {
    		isEnd = true;
    		updateVersionFile();
    	}
    	return isEnd;
    }
    
	public void updateIcon(int server_version , int gamekind , String urlPath) {
		boolean isKeySaved;
		File file_icon;
		// Files are fetched as .png names from the server but saved under .daxnp names locally.
		String iconFileNameWeb = "icon_" +gamekind+".png";
		String iconNameFileNameWeb = "icon_name_" +gamekind+".png";
			
		String iconFileName = "icon_" +gamekind+".daxnp";
		String iconNameFileName = "icon_name_" +gamekind+".daxnp";
		
		
		// 这一部分代码是保存游戏种类编号
		String  fileSave = dir_path + iconFileName;
		isKeySaved = false;
		for (int i = 0 ; i < keyString.length ; i++) {
			if (keyString[i] == null)
				break;
			if (keyString[i].equals(gamekind+"")) {
				isKeySaved = true;
				break;
			}
		}
		
		if (!isKeySaved) {
			// A new kind takes the first free slot; when all 50 are taken it is silently not
			// recorded.
			for (int i = 0 ; i < keyString.length ; i++) {
				if (keyString[i] == null){
					keyString[i] = gamekind+"";
					break;
				}
			}
		}
		
		
		// An outdated kind re-downloads both images. A current kind downloads only whichever of
		// the two files is missing locally.
		if (isUpdateIcon(server_version, gamekind)) {
			
			// 第1个, 下载图标
			Log.d("图标版本过低", "<"+iconFileName+">--需要更新！");
			downloadIcon(iconFileNameWeb, urlPath, fileSave,server_version,gamekind);
			// 再下载第二个
			fileSave = dir_path + iconNameFileName;
			//第2个,下载。
			downloadIcon(iconNameFileNameWeb, urlPath, fileSave,server_version,gamekind);
			
		} else {
			// 版本已最新，只下载缺失的文件
			// 第一个判断，是否存在此文件
			file_icon = new File(fileSave);
			if (!file_icon.exists()) {
				try {
					Log.d("文件不存在需要下载--------", fileSave);
		    		// 下载图标
		    		downloadIcon(iconFileNameWeb, urlPath, fileSave,server_version,gamekind);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			} else {
				Log.d("图标版本最新", "<"+iconFileName+">--无需更新！");
			}
			
			// 第2个判断，是否存在此文件
			fileSave = dir_path + iconNameFileName;
			File file_icon_name = new File(dir_path + iconNameFileName);
			if (!file_icon_name.exists()) {
				try {
					Log.d("文件不存在需要下载--------", fileSave);
					// 下载图标
					downloadIcon(iconNameFileNameWeb, urlPath, fileSave,server_version,gamekind);
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			} else {
				Log.d("图标版本最新", "<"+iconFileName+">--无需更新！");
			}

		}
	}
	
	
	//下载图标
	private void downloadIcon(final String fileName , final String urlPath , final String savePath ,final int server_version , final int gamekind ) {
		// Incremented before the thread starts, so isEndUpdateIcon sees the download as pending
		// even before the thread has run.
		updateIndex.incrementAndGet();
		
		Thread thread = new Thread(new Runnable() {
			public void run() {
				try{
		    		// urlPath must hold the base address in brackets; the result is that address +
		    		// "/" + fileName.
		    		String iconUrlString = urlPath.substring(urlPath.indexOf("[") + 1, urlPath.indexOf("]"));
		    		// 在地址末尾加上‘/’
		    		iconUrlString = iconUrlString + "/";
		    		iconUrlString = iconUrlString + fileName;
		    		Log.d("下载图标相关：" , "下载地址：" + iconUrlString);
		    		URL iconUrl = new URL(iconUrlString);
		    		downloadFromHttp(iconUrl,savePath);
		    		// Only a successful download records the server version for the kind, so a
		    		// failed kind is retried on a later updateIcon.
		    		MyTools.saveStringRMS(versionRMSname, gamekind+"", server_version+"");
		    		System.out.println("1<"+gamekind+">["+server_version+"]");
				}catch (Exception e) {
					// Deletes any partial file so its absence triggers a fresh download next time.
					File file = new File(savePath);
					if (file.exists()){
						file.delete();
					}
					System.out.println("游戏列表加载失败。。。"  + savePath);
					e.printStackTrace();
				}
				// Runs after both success and failure, so the pending count returns to zero even
				// when downloads fail.
				updateIndex.decrementAndGet();
			}
		});

		thread.start();
	}
	
	
	private void downloadFromHttp(URL url , String savePath) throws Exception{
		// 建立Http连接
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		// 获取输入流
		InputStream is = conn.getInputStream();
		byte[] buffer = new byte[1024];
		int len = 0;

		File file = new File(savePath);
		// The existing file is removed before writing, so a failure partway leaves at most the
		// partially written new file.
		if (file.exists()) {
			file.delete();
		}

		FileOutputStream fos = new FileOutputStream(file);
		BufferedInputStream bis = new BufferedInputStream(is);
		try {
			while ((len = bis.read(buffer)) != -1) {
				fos.write(buffer, 0, len);
			}
		
			if (len == -1) { Log.d("加载完毕：", "加载完毕!"); }
		} finally {
			// The streams and the connection are closed even when a read or write throws; the
			// exception still reaches downloadIcon.
			fos.close();
			bis.close();
			is.close();
			conn.disconnect();
		}
		
	}
    
}
