/*
 * Downloads an APK from the URL given to the constructor into a fixed file under external storage,
 * shows progress in a horizontal ProgressDialog, then starts the package installer on that file.
 * execute() runs doInBackground, which opens a connection only to read the size and check that the
 * URL works, and then calls Opera. Opera posts creation of the dialog to the UI thread and calls
 * runDownLoad on the same background thread. runDownLoad calls downloadFromServer, which streams
 * into the file and posts message and percent updates to the dialog; on success, installAPK reads
 * the shared file field. All UI work goes through DXpaohuzi.getCurActivity().runOnUiThread,
 * because the work runs off the UI thread.
 */
package com.lanvira.download;

import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.lanvira.dxphz.nd91.DXpaohuzi;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DecimalFormat;

public class VersionUpdateAsyncTask extends AsyncTask<Integer, Integer, String>
{
	/**
	 * Set in doInBackground and reset to null when building the URL or opening it throws, which
	 * skips the download entirely.
	 */
	URL url;
	/**
	 * Assigned by downloadFromServer and read by installAPK, so installing only makes sense after
	 * a completed download.
	 */
	private File file;
	private int down_progress = 0;
	private ProgressDialog pd;
	String openPath = Environment.getExternalStorageDirectory() + "/dxgame/";
	String gameName = "temp.apk";
	String download_path = "";
	String download_Url = "";
	String total;
	String pd_message = "正在加载客户端 ...";
	DecimalFormat df;
	
	
	@Override
	protected void onPreExecute() // 有线程首次调用前调用
	{
	}

	@Override
	protected void onPostExecute(String result) {
	}

	public VersionUpdateAsyncTask(String download_url)
	{
		download_Url = download_url;
		// Groups thousands and keeps at most two decimals, e.g. 3.456 formats as 3.46 and 1234.5
		// as 1,234.5.
		df = new DecimalFormat("###,###,###.##");
	}

	@Override
	protected void onProgressUpdate(Integer... values) 
	{
		
	}

	/*
	 * 这个方法不能写访问UI的代码，用publishProgress()方法调用onProgressUpdate
	 */
	@Override
	protected String doInBackground(Integer... params)
	{
		String result="success";
		total = "";
		try {
			url = new URL(download_Url);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			total = df.format(conn.getContentLength()/(float)(1024*1024)) + "MB";
		} catch (Exception e) {
			url = null;
			e.printStackTrace();
		}
		if (url != null) {
			//进行加载过程
			Opera();
		}
		return result;
	}

	public void runDownLoad()
	{
		try {
			downloadFromServer();
		} catch (Exception e) {
			e.printStackTrace();
			Log.d("加载异常：", "..............");
			// Any failure while downloading dismisses the dialog and shows a toast on the UI
			// thread, then returns so installAPK is never reached.
			DXpaohuzi.getCurActivity().runOnUiThread(new Runnable() {
				public void run() {
					pd.dismiss();
					Toast.makeText(DXpaohuzi.getCurActivity(), "更新失败。", Toast.LENGTH_LONG).show();
				}
			});
			return;
		}
		// 更新完成
		installAPK();
	}
	
	/**
	 * Static helper that returns the remote size as text, e.g. 13107200 bytes gives 12.5MB, or
	 * null when the URL or connection throws; it does the same conversion as doInBackground.
	 */
	public static String getDownLoadSize(String Url)
	{
		String total = "";
		try
		{
			URL _url = new URL(Url);
			HttpURLConnection _conn = (HttpURLConnection) _url.openConnection();
			DecimalFormat df = new DecimalFormat("###,###,###.##");
			total = df.format(_conn.getContentLength()/(float)(1024*1024)) + "MB";
		}
		catch (Exception e)
		{
			e.printStackTrace();
			total = null;
		}
		return total;
	}
	

	public void downloadFromServer() throws Exception
	{
		// 1.请求path下载的地址
		// 2.获取输入流
		// 3.以流的形式写入在本地文件夹
		HttpURLConnection conn = (HttpURLConnection) url.openConnection();
		InputStream is = conn.getInputStream();
		file = new File(openPath, gameName);
		// If the target file is absent, creates the one-level directory with mkdir and an empty
		// file; otherwise it deletes the old file, and the FileOutputStream below creates it
		// again.
		if (!file.exists())
		{
			File tempfile = new File(openPath);
			tempfile.mkdir();
			file = new File(tempfile, gameName);
			file.createNewFile();
		}
		else
		{
			file.delete();
		}
		FileOutputStream fos = new FileOutputStream(file);
		BufferedInputStream bis = new BufferedInputStream(is);
		byte[] buffer = new byte[1024];
		int len;
		float cur = 0;
		float total = conn.getContentLength();
		float t_mb, t_total, t_cur;
		try {
			while ((len = bis.read(buffer)) != -1) {
				fos.write(buffer, 0, len);
				cur += len;
				// Percent of bytes read so far over the content length, e.g. 512000 of 1024000
				// bytes gives 50; the message below shows both values in MB.
				down_progress = (int) (cur / total * 100);
				t_mb = (1024 * 1024);
				t_total = total / t_mb;
				t_cur = cur / t_mb;
			
				pd_message = "正在更新客户端 ...\n(" + df.format(t_cur) + "M/" + df.format(t_total) + "M)";
				DXpaohuzi.getCurActivity().runOnUiThread(new Runnable() {
					public void run() {
						pd.setMessage(pd_message);
						pd.setProgress(down_progress);
					}
				});
			}
			if (len == -1) {
				DXpaohuzi.getCurActivity().runOnUiThread(new Runnable() {
					public void run() {
						pd.dismiss();
					}
				});
			
				Log.d("下载完毕：","关闭对话框");

			}
		} finally {
			fos.close();
			bis.close();
			is.close();
			conn.disconnect();
		}
	}

	/*
	 * 自动安装下载后的apk文件
	 */
	private void installAPK()
	{
		Intent i = new Intent(Intent.ACTION_VIEW);
		i.setDataAndType(Uri.fromFile(file),
				"application/vnd.android.package-archive");
		DXpaohuzi.getCurActivity().startActivity(i);

	}
	public void Opera()
	{
		DXpaohuzi.getCurActivity().runOnUiThread(new Runnable(){
			public void run(){
				pd = new ProgressDialog(DXpaohuzi.getContext());
				pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
				pd.setMessage(pd_message);
				pd.setCancelable(false);
				pd.setMax(100);
				pd.show();

				}
			});
		runDownLoad();
	}
}
