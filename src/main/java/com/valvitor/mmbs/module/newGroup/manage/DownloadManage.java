/*
 * Downloads a batch of URLs concurrently into the Camera folder under the public DCIM directory
 * and reports once for the whole batch. downloadFiles maps each URL to a local file named after
 * the text following its last slash, builds one okdownload task per file and enqueues them
 * together. A counter and a first-error holder shared by every taskEnd call decide when the
 * listener fires and with which outcome. GroupManage uses the resulting file list to save or share
 * post images.
 */
package com.valvitor.mmbs.module.newGroup.manage;

import android.app.Activity;
import android.os.Environment;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.blankj.utilcode.utils.FileUtils;
import com.liulishuo.okdownload.DownloadTask;
import com.liulishuo.okdownload.core.cause.EndCause;
import com.liulishuo.okdownload.core.listener.DownloadListener2;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

/**
 * 下载器
 */

public class DownloadManage {
    /**
     * Resolved once, when the class loads.
     */
    private static String sPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Camera";

    /**
     * Callbacks handed to downloadFiles. onSucceed is invoked there, with one file per URL in
     * input order, when every download completed; otherwise onError is invoked.
     */
    interface DownloadListener {
        void onSucceed(List<File> assetPath);

        void onError(String error);
    }

    /**
     * 下载多个文件到相册目录
     */
    public static void downloadFiles(Activity activity, List<String> urls, DownloadListener listener){
        // A null or empty list returns without calling either listener method, so the caller gets
        // no callback at all.
        if(urls ==null || urls.size() ==0){
            return;
        }
        DownloadTask[] tasks = new DownloadTask[urls.size()];
        ArrayList<File> assetPathList = new ArrayList<>();

        //把 DownloadTask 放到 tasks 中
        for (int i = 0; i < urls.size(); i++) {

            String url = urls.get(i);

            File localFile = getLocalFile(url);
            assetPathList.add(localFile);

            // Two URLs with the same trailing name map to the same local file. With
            // setPassIfAlreadyCompleted(false), a file already on disk is downloaded again rather
            // than skipped.
            DownloadTask task = new DownloadTask.Builder(url, localFile)
                    .setMinIntervalMillisCallbackProcess(30)
                    .setPassIfAlreadyCompleted(false)
                    .build();
            tasks[i] = task;

        }

        //执行所有下载任务，全部结束后回调
        AtomicInteger endedCount = new AtomicInteger();
        AtomicReference<String> firstError = new AtomicReference<>();
        DownloadTask.enqueue(tasks, new DownloadListener2(){

            @Override
            public void taskStart(@NonNull DownloadTask task) {

            }

            @Override
            public void taskEnd(@NonNull DownloadTask task, @NonNull EndCause cause, @Nullable Exception realCause) {
                // Every ended task counts, whatever its EndCause. Once the last of the tasks has
                // ended, onSucceed fires if all completed, otherwise onError fires.
                if (cause != EndCause.COMPLETED) {
                    // compareAndSet keeps only the first failure: the exception's toString, or the
                    // EndCause name when no exception is given.
                    firstError.compareAndSet(null, realCause != null ? realCause.toString() : cause.name());
                }
                // Example: with 3 tasks, the third taskEnd fires the listener; if the second had
                // failed, onError gets its message even though the other two completed.
                if (endedCount.incrementAndGet() == tasks.length) {
                    if (firstError.get() == null) {
                        listener.onSucceed(assetPathList);
                    } else {
                        listener.onError(firstError.get());
                    }
                }
            }
        });
    }

    private static File getLocalFile(String url) {
        // Example: "a/b/c.jpg" gives "c.jpg"; a URL with no slash keeps the whole string, since
        // lastIndexOf returns -1 and the substring starts at 0. Any query text stays in the name.
        String filename = url.substring(url.lastIndexOf("/") + 1);
        FileUtils.createOrExistsDir(sPath);
        return new File(sPath, filename);
    }
}
