/*
 * Uploads one local file on a background thread to the UrlContant.fileUpLoad address, optionally
 * showing a progress dialog from construction until the result arrives. doInBackground passes the
 * first path to UploadUtils.uploadFile, and onPostExecute closes the dialog and checks the
 * returned string with JsonUtils.GetSucessful. A failure also shows a toast, and in both cases the
 * raw result goes to the callback set by setonClick, which must be set before the task finishes.
 */
package com.example.cloudcat.cloudcat.utils;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.widget.Toast;

import java.io.File;

public class UploadFileTask extends AsyncTask<String, Void, String> {
    public static final String requestURL = UrlContant.fileUpLoad;
    private ProgressDialog pdialog;
    private Activity context = null;

    public UploadFileTask(Activity ctx, String title, boolean show) {
        context = ctx;
        if (show) {
            // The dialog opens at construction, not in onPreExecute, so the task should be created
            // just before it is executed.
            pdialog = ProgressDialog.show(context, "正在上传图片...", title);
        }
    }
    ICoallBack icallBack=null;
    public void setonClick(ICoallBack iBack){
        icallBack=iBack;
    }
    public UploadFileTask(Activity ctx, String title) {

        this(ctx, title, true);
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected void onCancelled() {
        super.onCancelled();
    }

    @Override
    protected String doInBackground(String... params) {
        // Only params[0] is read; any further paths are ignored.
        File file = new File(params[0]);
        return UploadUtils.uploadFile(file, requestURL);
    }

    @Override
    protected void onPostExecute(String result) {
        if (pdialog != null) {
            pdialog.dismiss();
        }
        boolean isok = JsonUtils.GetSucessful(result);
        if (isok) {

            icallBack.onUploadReslut(result);

        } else {
            Toast.makeText(context, "上传失败!", Toast.LENGTH_LONG).show();
            icallBack.onUploadReslut(result);
        }
    }

    @Override
    protected void onProgressUpdate(Void... values) {
    }
   public interface ICoallBack{
     void onUploadReslut(String result);
    }
}
