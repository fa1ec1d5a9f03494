/*
 * Downloads an update package through the system DownloadManager while showing a progress dialog,
 * then asks whether to install it. download() first reads the last download id and file path from
 * the "checkVerion" preferences. If that download succeeded and the file still exists, it goes
 * straight to the install prompt; otherwise startDownload enqueues a Wi-Fi-only request and
 * registers an observer on the downloads provider. Each change notification calls
 * queryDownloadStatus, which reads this download's row and posts it to a main-looper handler. The
 * handler updates the dialog, shows toasts, and on success saves the id and path and calls
 * downloadFinish. downloadId, downloadManager, context, dialog and contentObserver are shared
 * instance state, so one instance follows one download at a time.
 */
package com.landeza.integrate.network;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.Toast;

import java.io.File;

@SuppressLint("NewApi")
public class DownloadUtil {
    /**
     * Id of the followed download: loaded from preferences by download(), replaced by enqueue in
     * startDownload, and read by queryDownloadStatus and the install intent.
     */
    long downloadId;
    private static String TAG = DownloadUtil.class.getName();
    DownloadManager downloadManager = null;
    private DownloadProgressObserver contentObserver;
    Activity context;
    /**
     * Bound to the main looper because the observer's onChange is not tied to the UI thread, while
     * the dialog, toasts and activity must be touched there. msg.what carries the DownloadManager
     * status, and the Bundle keys must match those written in queryDownloadStatus.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(Message msg) {
            Bundle bundle = msg.getData();
            long bytesDL = bundle.getLong("bytesDL");
            long fileSize = bundle.getLong("fileSize");
            String title = bundle.getString("title");
            final String fileName = bundle.getString("fileName");
            int reason = bundle.getInt("reason");
            StringBuilder sb = new StringBuilder();
            sb.append("(");
            // Sizes are shown in MiB with two decimals: 5242880 bytes of 12582912 gives
            // "(5.00MB/12.00MB)".
            sb.append(String.format("%.2f", (double) bytesDL / (1024 * 1024))).append("MB/");
            sb.append(String.format("%.2f", (double) fileSize / (1024 * 1024))).append("MB)");
            switch (msg.what) {
                case DownloadManager.STATUS_FAILED:
                    // On failure the download is removed and the observer unregistered, so no
                    // further messages follow; a toast then names the DownloadManager reason.
                    dialog.setMessage(title + "\n" + "出现错误" + sb.toString());
                    downloadManager.remove(downloadId);
                    context.getContentResolver().unregisterContentObserver(contentObserver);
                    switch (reason) {
                        case DownloadManager.ERROR_DEVICE_NOT_FOUND:
                            Toast.makeText(context, "ERROR_DEVICE_NOT_FOUND", Toast.LENGTH_LONG).show();
                            break;
                        case DownloadManager.ERROR_FILE_ALREADY_EXISTS:
                            Toast.makeText(context, "ERROR_FILE_ALREADY_EXISTS", Toast.LENGTH_LONG).show();
                            break;
                        case DownloadManager.ERROR_CANNOT_RESUME:
                            Toast.makeText(context, "ERROR_CANNOT_RESUME", Toast.LENGTH_LONG).show();
                            break;
                        case DownloadManager.ERROR_HTTP_DATA_ERROR:
                            Toast.makeText(context, "ERROR_HTTP_DATA_ERROR", Toast.LENGTH_LONG).show();
                            break;
                        case DownloadManager.ERROR_FILE_ERROR:
                            Toast.makeText(context, "文件错误", Toast.LENGTH_LONG).show();
                            break;
                        case DownloadManager.ERROR_INSUFFICIENT_SPACE:
                            Toast.makeText(context, "SD卡空间不足", Toast.LENGTH_LONG).show();
                            break;
                        case DownloadManager.ERROR_TOO_MANY_REDIRECTS:
                            Toast.makeText(context, "ERROR_TOO_MANY_REDIRECTS", Toast.LENGTH_LONG).show();
                            break;
                        case DownloadManager.ERROR_UNHANDLED_HTTP_CODE:
                            Toast.makeText(context, "ERROR_UNHANDLED_HTTP_CODE", Toast.LENGTH_LONG).show();
                            break;
                        case DownloadManager.ERROR_UNKNOWN:
                            Toast.makeText(context, "未知错误", Toast.LENGTH_LONG).show();
                            break;
                    }
                    break;
                case DownloadManager.STATUS_RUNNING:
                    dialog.setMessage(title + "\n" + "下载更新中" + sb.toString());
                    // Percent complete against the dialog's max of 100: 3 MiB downloaded of 12 MiB
                    // gives 3145728*100/12582912 = 25.
                    dialog.setProgress((int) (bytesDL * 100 / fileSize));
                    break;
                case DownloadManager.STATUS_PAUSED:
                    // Because the request is Wi-Fi-only, a device without Wi-Fi typically sits in
                    // this state.
                    dialog.setMessage(title + "\n" + "等待网络" + sb.toString());
                    Toast.makeText(context, "等待网络", Toast.LENGTH_LONG).show();
                    break;
                case DownloadManager.STATUS_PENDING:
                    dialog.setMessage(title + "\n" + "准备下载" + sb.toString());
                    Toast.makeText(context, "准备下载", Toast.LENGTH_LONG).show();
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    // The observer is unregistered before anything else, so later provider changes
                    // no longer trigger queries.
                    context.getContentResolver().unregisterContentObserver(contentObserver);
                    dialog.cancel();
                    dialog.dismiss();
                    downloadFinish(fileName);
                    // Persists the id and the local path from COLUMN_LOCAL_FILENAME; download()
                    // reads them back from the same preference name to reuse the finished file.
                    SharedPreferences.Editor editor = context.getSharedPreferences("checkVerion", Context.MODE_PRIVATE).edit();
                    editor.putLong("downloadId", downloadId);
                    editor.putString("fileName", fileName);
                    editor.commit();
                    break;
            }
            super.handleMessage(msg);
        }
    };
    ProgressDialog dialog;

    /**
     * Shows a non-cancelable prompt on the UI thread. Both buttons finish the activity: Install
     * hands the file to the package installer first, and Exit only finishes.
     */
    protected void downloadFinish(final String fileName) {
        context.runOnUiThread(new Runnable() {
            public void run() {
                new AlertDialog.Builder(context).setMessage("更新已下载完毕，是否安装？")
                        .setCancelable(false).setPositiveButton("安装", new AlertDialog.OnClickListener() {
                    public void onClick(DialogInterface dialogInterface, int which) {
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        // From Android 7 a file uri may not leave the app: the download's content uri goes instead.
                        intent.setDataAndType(Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? downloadManager.getUriForDownloadedFile(downloadId)
                                : Uri.fromFile(new File(fileName)), "application/vnd.android.package-archive");
                        // Lets the installer read the content uri used on Android 7 and later. On
                        // those versions downloadId must still identify the finished download.
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        context.startActivity(intent);
                        context.finish();
                    }
                }).setNegativeButton("退出", new AlertDialog.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        context.finish();
                    }
                }).show();
            }
        });
    }

    /**
     * Entry point. The activity is kept in context for the handler and the dialogs, and
     * downloadManager is set here, so startDownload and queryDownloadStatus depend on this call
     * having run.
     */
    public void download(Activity context, String url, String fileName) {
        this.context = context;
        SharedPreferences sp = context.getSharedPreferences("checkVerion", Context.MODE_PRIVATE);
        // Defaults to 0 when nothing was saved. If the query finds no row, the else branch starts
        // a fresh download.
        downloadId = sp.getLong("downloadId", 0);
        String dfn = sp.getString("fileName", "");
        downloadManager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor c = downloadManager.query(query);
        if (c != null && c.moveToFirst()) {
            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            // Every status except successful, including running and paused, enqueues a new
            // download rather than resuming the old one.
            switch (status) {
                case DownloadManager.STATUS_FAILED:
                case DownloadManager.STATUS_RUNNING:
                case DownloadManager.STATUS_PAUSED:
                case DownloadManager.STATUS_PENDING:
                default:
                    startDownload(context, url, fileName);
                    break;
                case DownloadManager.STATUS_SUCCESSFUL:
                    // Checks the path saved at the last success, not the fileName argument; if
                    // that file has been deleted, the package is fetched again.
                    File file = new File(dfn);
                    if (file.exists()) {
                        downloadFinish(dfn);
                    } else {
                        startDownload(context, url, fileName);
                    }
                    break;
            }
        } else {
            startDownload(context, url, fileName);
        }
        if (c != null) {
            c.close();
        }
    }

    private void startDownload(final Activity activity, String url, final String fileName) {
        // DownloadManager is only used above API level 8; on older versions the user just gets a
        // toast.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.FROYO) {
            // The dialog is built on the UI thread; the request below is enqueued on the calling
            // thread without waiting for it.
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    dialog = new ProgressDialog(activity);
                    dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                    dialog.setCancelable(false);
                    dialog.setIndeterminate(false);
                    dialog.setCanceledOnTouchOutside(false);
                    dialog.setMessage(fileName);
                    dialog.setMax(100);
                    dialog.show();
                }
            });

            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(url));
            // Saves under the public Downloads directory with the given file name, which is also
            // the dialog's first message.
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI);
            request.setVisibleInDownloadsUi(false);
            downloadId = downloadManager.enqueue(request);
            contentObserver = new DownloadProgressObserver();
            // Observes the whole downloads tree including descendants, so any download's change
            // triggers a query; the query's id filter keeps only this download's row.
            activity.getContentResolver().registerContentObserver(Uri.parse("content://downloads/my_downloads"), true, contentObserver);
        } else {
            activity.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(activity, "download error:android version code too low", Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    // Reads the current state of the download and forwards it to the handler.
    private void queryDownloadStatus() {
        // Reads status, reason, title, local path, total size and bytes so far from the matching
        // row and posts them as one message. If no row matches, nothing is sent.
        DownloadManager.Query query = new DownloadManager.Query();
        query.setFilterById(downloadId);
        Cursor c = downloadManager.query(query);
        if (c != null && c.moveToFirst()) {
            int status = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_STATUS));
            int reason = c.getInt(c.getColumnIndex(DownloadManager.COLUMN_REASON));
            String title = c.getString(c.getColumnIndex(DownloadManager.COLUMN_TITLE));
            String fileName = c.getString(c.getColumnIndex(DownloadManager.COLUMN_LOCAL_FILENAME));
            long fileSize = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
            long bytesDL = c.getLong(c.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
            Message msg = new Message();
            msg.what = status;
            Bundle b = new Bundle();
            b.putLong("bytesDL", bytesDL);
            b.putLong("fileSize", fileSize);
            b.putString("title", title);
            b.putString("fileName", fileName);
            b.putInt("reason", reason);
            msg.setData(b);
            handler.sendMessage(msg);
        }
        if (c != null) {
            c.close();
        }
    }

    /**
     * Created with a null Handler, so onChange is not delivered on the main thread; that is why
     * results go through the main-looper handler.
     */
    final class DownloadProgressObserver extends ContentObserver {
        public DownloadProgressObserver() {
            super(null);
        }

        @Override
        public final void onChange(boolean selfChange) {
            queryDownloadStatus();
        }
    }

    /**
     * Same query as above, but onChange is delivered on the thread of the Handler passed in.
     */
    class DownloadChangeObserver extends ContentObserver {

        public DownloadChangeObserver(Handler handler) {
            super(handler);
        }

        @Override
        public void onChange(boolean selfChange) {
            DownloadUtil.this.queryDownloadStatus();
        }
    }
}
