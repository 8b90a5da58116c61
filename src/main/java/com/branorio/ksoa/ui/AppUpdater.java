/*
 * Offers an in-app update in three steps: a prompt dialog, a background download of the APK to a
 * fixed external-storage path with a progress dialog, and an install intent. The constructor
 * refuses to build an instance without network access. checkUpdate posts showUpdateDialog through
 * the handler, and confirming that dialog calls downloadApk. Its worker thread streams the file,
 * posts progress back through the handler and calls installApk when the stream ends. The dialog,
 * progress bar and percent text are shared fields. They are written on the handler's thread and
 * read by runnables posted later.
 */
package com.branorio.ksoa.ui;

import android.accounts.NetworkErrorException;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.branorio.ksoa.R;
import com.branorio.ksoa.util.NetworkUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class AppUpdater {
	/**
	 * Every UI change goes through this handler, so the caller must bind it to the thread that
	 * owns activity's windows.
	 */
	Handler handler;
	Dialog updateDialog;
	AlertDialog progressDialog;
	ProgressBar progressBar; 
	TextView percentText;
	Activity activity;
	private String logTag="UpdateUtil";
	/**
	 * Value that checkUpdate returns. The wait loop there runs only while it is zero or less, and
	 * throws when it is exactly zero.
	 */
	int result=2;
	String url;
	/**
	 * Connectivity is checked up front, so a caller can catch NetworkErrorException here instead
	 * of the download failing later.
	 */
	public AppUpdater(Activity activity,Handler handler,String url) throws NetworkErrorException {
		this.activity=activity;
		this.handler=handler;
		this.url=url;
		if(!NetworkUtils.isNetworkAvailable(activity)) {
			throw new NetworkErrorException();
		}
	}
	/**
	 * The new thread only posts showUpdateDialog to the handler, so this method returns before the
	 * user answers the dialog.
	 */
	public int checkUpdate() throws NetworkErrorException {
		Log.i(logTag," checkDown(final String url) ");
		new Thread(){
			public void run() {
				handler.post(new Runnable() {
					@Override
					public void run() {
						showUpdateDialog();
					}
				});
			}
	    }.start();
		Log.i(logTag,"flag == "+result);
		while(result <= 0) {
			if (result == 0) {
				throw new NetworkErrorException();
			}
		}
		return result;
	}

	/**
	  * 显示"更新"对话框
	 */
	public void showUpdateDialog(){
		// Kept in a field so the button listeners can dismiss it. Building and showing a dialog
		// means this must run on the handler's thread.
		updateDialog = new AlertDialog.Builder(activity,R.style.MyAlertDialogStyle)
				.setTitle("发现新版本！")
				.setMessage("是否安装新版本？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						updateDialog.dismiss();
						// The APK is written under the external storage directory, so the download
						// starts only when that storage is present. Otherwise a toast is shown and
						// nothing is fetched.
						if(NetworkUtils.isSdCardAvailable()){
							downloadApk(url);
						}else{
							Toast.makeText(activity, "检测不到SD卡,请检查后再试", Toast.LENGTH_SHORT).show();
						}
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					
					@Override
					public void onClick(DialogInterface dialog, int which) {
						updateDialog.dismiss();
					} 
				}).create();
		updateDialog.show();
		Log.i(logTag, "Thread====>"+Thread.currentThread().getName());
	}
	/**
	* 下载更新文件
	*/
	public void downloadApk(String url){
		// The progress dialog is built on the handler's thread while the download thread below
		// starts at once. Progress updates use progressBar and percentText, which this runnable
		// sets. They rely on it having run first, and that holds because the handler runs posted
		// runnables in order.
		handler.post(new Runnable() {
			@Override
			public void run() {
				progressDialog = new AlertDialog.Builder(activity,R.style.MyAlertDialogStyle).create();
				progressDialog.show();
				progressDialog.setCanceledOnTouchOutside(false);
				View v = LayoutInflater.from(activity).inflate(R.layout.update_layout, null);
				progressBar = v.findViewById(R.id.update_progress);
				percentText = v.findViewById(R.id.updata_percent);
				// Called after show, this replaces the dialog's content with the inflated progress
				// layout.
				progressDialog.setContentView(v);
				Window window = progressDialog.getWindow();
				WindowManager.LayoutParams params = window.getAttributes();
				// Stretches the dialog to the full screen width and lets its height follow the
				// layout.
				params.width = WindowManager.LayoutParams.MATCH_PARENT;
				params.height = WindowManager.LayoutParams.WRAP_CONTENT;
				window.setAttributes(params);
			}
		});

		new Thread(new Runnable(){
			// Total byte count taken from the response header, and the divisor for every
			// percentage.
			int contentLength;
			@Override
			public void run() {
				try {
					URL netUrl = new URL(url);
					URLConnection conn = netUrl.openConnection();
					conn.connect();
					InputStream is = conn.getInputStream();
					contentLength = conn.getContentLength();
					// A length of zero or less (getContentLength gives -1 when the server sends
					// none) is rejected before the loop. This also keeps the percentage division
					// below from dividing by zero.
					if (contentLength <= 0) {
						throw new RuntimeException("无法获知文件大小 ");
					}
					if (is == null) {
						throw new RuntimeException("stream is null");
					}
					// Creates the target folder on first use. The result of mkdirs is not checked,
					// so a failure surfaces as an exception from FileOutputStream and lands in the
					// catch block.
					File file = new File(Environment.getExternalStorageDirectory().getPath()+"/KSOA/apk");
					if(!file.exists()){
						file.mkdirs();
					}
					// Opening this stream truncates any APK left by an earlier download at the
					// same path.
					FileOutputStream fos = new FileOutputStream(Environment.getExternalStorageDirectory().getPath()+"/KSOA/apk/KSOA.apk");//这里\建议用常量。
					byte[] buf = new byte[1024];
					long downLoadedSize = 0;
					int read;
					while ((read=(is.read(buf)))!= -1) {
						fos.write(buf, 0, read);
						downLoadedSize+=read;
						// The multiply comes before the divide so integer division doesn't round
						// small fractions to zero: 512 of 2048 bytes gives 51200 / 2048 = 25.
						// downLoadedSize is a long, so the product stays exact for large files.
						final int progress = (int) ((downLoadedSize * 100) / contentLength);
						// One post per chunk of up to 1024 bytes. The final local progress gives
						// each runnable its own value.
						handler.post(new Runnable() {
							@Override
							public void run() {
								progressBar.setProgress(progress);
								percentText.setText(progress + "%");
							}
						});
					}
					fos.close();
					is.close();
					System.out.println("取不到剩余数据,结束");
					handler.post(new Runnable() {
						@Override
						public void run() {
							progressDialog.dismiss();
						}
					});
					// Runs on the download thread after the dismiss has been queued.
					installApk();// 安装程序

				} catch (Exception e) {
					// Any failure here dismisses the progress dialog and shows a download-failed
					// toast on the handler's thread. That covers the connection, a missing length,
					// a null stream or the file write.
					e.printStackTrace();
					Log.i(logTag, e.toString());
					handler.post(new Runnable() {
						@Override
						public void run() {
							progressDialog.dismiss();
							Toast.makeText(activity, "下载失败！", Toast.LENGTH_SHORT).show();
						}
					});
				}
			}
		}).start();
	}
	/**
	 * Opens the downloaded file with an ACTION_VIEW intent typed as an Android package archive.
	 */
	void installApk() {
		try {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			if (Build.VERSION.SDK_INT >= 24) {
				intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				// The authority must match a provider declared in the manifest. Otherwise
				// getUriForFile throws and the catch below shows a toast.
				Uri contentUri = FileProvider.getUriForFile(activity, "com.branorio.ksoa.fileProvider", new File(Environment.getExternalStorageDirectory().getPath() + "/KSOA/apk/KSOA.apk"));
				intent.setDataAndType(contentUri, "application/vnd.android.package-archive");
			} else {
				intent.setDataAndType(Uri.fromFile(new File(Environment.getExternalStorageDirectory().getPath() + "/KSOA/apk/KSOA.apk")), "application/vnd.android.package-archive");
			}
			activity.startActivity(intent);
		} catch (Exception e) {
			// This method is called from the download thread, so the toast is moved onto the UI
			// thread.
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(activity, "该文件类型无法打开!", Toast.LENGTH_LONG).show();
				}
			});
			e.printStackTrace();
		}
	}
}
