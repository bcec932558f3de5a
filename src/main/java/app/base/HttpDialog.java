/*
 * Dialog base class whose inner HttpTask fetches a server address with a GET request on a
 * background thread. The task then hands the decoded body, tagged with its request code, to the
 * subclass's onResult() on the UI thread. A subclass implements onResult(), creates an HttpTask
 * with a code and a URL that ServerSetting.url() turns into the final address, and executes it.
 * Because the task is an inner class, its result always reaches the dialog that created it. The
 * task reports an empty string when the status is not 200 or an IOException occurs.
 */
package app.base;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import app.dialog.Common;
import app.net.ServerSetting;

/**
 * class info : 기본 HTTP Dialog
 */
public abstract class HttpDialog<T> extends Dialog {

    // 로그 태그
    private static final String TAG = HttpDialog.class.getName();
    public HttpTask task = null;

    // 생성자
    public HttpDialog(Context context, ArrayList<T> codeList) {
        super(context);
    }

    /**
     * Runs on the UI thread via onPostExecute, so implementations can update views directly.
     */
    public abstract void onResult(String requestCode, String result);

    /**
     * description : Dialog HTTP 요청 태스크
     */
    public class HttpTask  extends AsyncTask<Object, Void, String> {

        String requestCode;
        String url = null;
        HttpURLConnection conn = null;
        InputStream is = null;
        ByteArrayOutputStream baos = null;
        /**
         * Starts empty, so every path that skips the 200 branch returns "" instead of null.
         */
        String result = "";

        public HttpTask(String requestCode, String url) {
            this.requestCode = requestCode;
            this.url = url;
        }

        @Override
        public String doInBackground(Object... params) {
            try {
                StringBuffer buf = new StringBuffer();
                buf.append(url);

                URL conurl = new URL(ServerSetting.url(Common.emptyIfNull(buf.toString())));
                Log.i(TAG, TAG + "[URL] " + buf.toString());
                conn = (HttpURLConnection) conurl.openConnection();
                conn.setRequestMethod("GET");
                // Connect and read are each limited to 30 seconds; a timeout is thrown as an
                // IOException and yields an empty result.
                conn.setConnectTimeout(30000);
                conn.setReadTimeout(30000);
                conn.setRequestProperty("Cache-Control", "no-cache");
                conn.setDoInput(true);
                // Any status other than 200 leaves result empty without reading the body.
                if (conn.getResponseCode() == HttpURLConnection.HTTP_OK) {
                    is = conn.getInputStream();
                    baos = new ByteArrayOutputStream();
                    byte[] byteBuffer = new byte[1024];
                    byte[] byteData = null;
                    int nLength = 0;
                    // Reads in 1024-byte chunks until read() returns -1, holding the whole body in
                    // memory before decoding it.
                    while ((nLength = is.read(byteBuffer, 0, byteBuffer.length)) != -1) {
                        baos.write(byteBuffer, 0, nLength);
                    }
                    byteData = baos.toByteArray();
                    // Bodies are decoded as EUC-KR, except for JEGUBUN_ICJCINFO_FEEN, whose body
                    // is decoded again from the same bytes as UTF-8.
                    String response = new String(byteData, "euc-kr");
                    if (requestCode.equals("JEGUBUN_ICJCINFO_FEEN"))
                        response = new String(byteData, "UTF-8");
                    // Empty or whitespace-only bodies are only logged; they are still delivered as
                    // the result.
                    if (response.equals("")) {
                        Log.e(TAG, "[Response] NULL");
                    } else if (response.trim().equals("")) {
                        Log.e(TAG, "[Response] NULL");
                    }
                    // HTTP 요청 완료 이후
                    result = response;
                }
            } catch (IOException ex) {
                Log.e(TAG, "[doInBackground] IOException");
                result = "";
            } finally {
                // Each close is guarded separately, so a failure closing the stream does not skip
                // closing the buffer or disconnecting.
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException ex) {
                    Log.e(TAG, "[doInBackground] IOException");
                }
                try {
                    if (baos != null) {
                        baos.close();
                    }
                } catch (IOException ex) {
                    Log.e(TAG, "[doInBackground] IOException");
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }
            return result;
        }

        @Override
        public void onCancelled(String result) {
            super.onCancelled(result);
        }

        @Override
        public void onPostExecute(String result) {
            onResult(requestCode, result);
        }

        @Override
        public void onProgressUpdate(Void... values) {
            super.onProgressUpdate(values);
        }

        @Override
        public void onCancelled() {
            super.onCancelled();
        }

        @Override
        public void onPreExecute() {
            super.onPreExecute();
        }

    }
}
