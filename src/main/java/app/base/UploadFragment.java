/*
 * Sends form fields and local files to the server as one multipart/form-data POST on a background
 * thread, and turns content Uris into file paths for choosing those files. A subclass creates an
 * UploadTask with a path, an action tag and two maps, then executes it. onPreExecute shows a
 * loading dialog, doInBackground builds and sends the body, and onPostExecute hides the dialog. It
 * then passes the action and the response text to the fragment's onResult; the text is null on any
 * failure. getRealPath supplies the paths the file map needs.
 */
package app.base;

import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.provider.MediaStore;
import android.util.Log;

import androidx.loader.content.CursorLoader;

import app.dialog.LoadingDialog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Objects;
import app.net.ServerSetting;

public abstract class UploadFragment extends NetworkFragment {
    private final static String TAG = UploadFragment.class.getName();

    /**
     * String args are not read; every input comes from the constructor, and like any AsyncTask an
     * instance can be executed only once.
     */
    public class UploadTask extends AsyncTask<String, String, String> {
        /**
         * params maps field names to text values and files maps field names to paths on the
         * device; both are iterated directly, so neither may be null.
         */
        private final HashMap<String,String> params,files;
        private final String url;
        /**
         * Created in onPreExecute on the UI thread and dismissed in onPostExecute.
         */
        LoadingDialog dialog = null;
        private final String action;

        public UploadTask(String url, String action, HashMap<String, String> params, HashMap<String, String> files, String file_key) {
            this.params = params;
            this.files = files;
            this.action = action;
            this.url = url;
        }

        @Override
        protected String doInBackground(String... args) {
            // Stays null unless the server answers 200, so callers get null alike for a connect
            // error, a file read error or a non-OK status.
            String result = null;
            String fileURL = this.url;
            String boundary = "===DATE===";
            String lineEnd = "\r\n";
            // Text parts and all part headers are written in this charset, while the response is
            // later decoded as UTF-8.
            String charset = "euc-kr";
            int bufferSize = 1024;
            HttpURLConnection conn = null;

            try {
                // 끝 문자열
                String boundaryTailString = "--" + boundary + "--" + lineEnd;
                URL url = new URL(ServerSetting.url(fileURL));
                conn = (HttpURLConnection) url.openConnection();
                // http 서버로 붙는다.
                conn.setDoOutput(true);
                // Both timeouts are 5 * 60 * 1000 = 300000 ms, five minutes each.
                conn.setConnectTimeout(5 * 60 * 1000);
                conn.setReadTimeout(5 * 60 * 1000);
                conn.setRequestMethod("POST");
                conn.setRequestProperty("Accept", "*/*"); // 모든 타입 수신
                conn.setRequestProperty("Connection", "Keep-Alive");
                conn.setRequestProperty("Cache-Control", "no-cache");
                conn.setRequestProperty("Content-Type", "multipart/form-data; boundary=" + boundary);

                // 파라미터 추출
                ArrayList<String> parameterHeaders = new ArrayList<>();
                // Each text part is built in full before connecting: the delimiter, a disposition
                // naming the field, a text/plain type, an empty line, then the value, each ending
                // in CRLF.
                for (Map.Entry<String,String> param:params.entrySet()) {
                    String unit = "--" + boundary + lineEnd
                            + "Content-Disposition: form-data; name=\"" + param.getKey() + "\"" + lineEnd
                            + "Content-Type: text/plain; charset=euc-kr" + lineEnd + lineEnd + param.getValue() + lineEnd;
                    parameterHeaders.add(unit);
                }

                // 파일 추출.
                ArrayList<File> files = new ArrayList<>();
                ArrayList<String> filesHeader = new ArrayList<>();
                // Headers and File objects go into two lists filled in step, so filesHeader.get(i)
                // always describes files.get(i) when they are written below.
                for (Map.Entry<String,String> file:this.files.entrySet()) {
                    Log.d(TAG, file.getValue());
                    String path = file.getValue();
                    File readyFile = new File(path);
                    String contentType = URLConnection.guessContentTypeFromName(readyFile.getAbsolutePath());
                    // guessContentTypeFromName looks only at the extension; an unknown one falls
                    // back to a generic binary type.
                    if (contentType == null) contentType = "application/octet-stream";
                    String fileHeader = "--" + boundary + lineEnd
                            + "Content-Disposition: form-data; name=\"" + file.getKey() + "\"; filename=\"" + readyFile.getName() + "\"" + lineEnd
                            + "Content-Type: " + contentType + lineEnd
                            + "Content-Transfer-Encoding: binary" + lineEnd + lineEnd;
                    filesHeader.add(fileHeader);
                    files.add(readyFile);
                }

                conn.connect();
                // The PrintWriter wraps the same buffered stream that receives raw file bytes, so
                // each text write is flushed before bytes follow; without those flushes a header
                // could reach the wire after the file data it introduces.
                OutputStream output = new BufferedOutputStream(conn.getOutputStream());
                PrintWriter writer = new PrintWriter(new OutputStreamWriter(output, charset),true);
                for (int i=0;i<parameterHeaders.size();i++) {
                    writer.append(parameterHeaders.get(i));
                    writer.flush();
                }

                byte[] buffer = new byte[bufferSize];
                int bytesRead;
                for (int i=0; i<files.size(); i++) {
                    writer.append(filesHeader.get(i));
                    writer.flush();

                    Log.e(TAG, "[PATH]" + files.get(i).getAbsolutePath());

                    // A missing or unreadable file fails the whole upload (null result); a part cut
                    // short must not be sent as if complete.
                    try (BufferedInputStream bufferedInputStream = new BufferedInputStream(new FileInputStream(files.get(i)))) {
                        while ((bytesRead = bufferedInputStream.read(buffer)) != -1) {
                            output.write(buffer, 0, bytesRead);
                        }
                    } catch (IOException e){
                        Log.e(TAG, "[bufferedInputStream] IOException");
                        throw e;
                    }

                    // Ends the file's data with CRLF so the next delimiter starts on its own line.
                    output.write(lineEnd.getBytes());
                    output.flush();
                }
                // Every part already ends with CRLF; the closing delimiter ends the multipart body.
                writer.append(boundaryTailString);
                writer.flush();
                writer.close();
                output.close();

               StringBuilder sb = new StringBuilder();
               // Blocks until the status line arrives, within the read timeout.
               int httpResult = conn.getResponseCode();

                if (httpResult != HttpURLConnection.HTTP_OK) {
                    throw new IOException("[Server returned non-OK status] " + httpResult + " " + conn.getResponseMessage());

                }else {
                    // The body is read line by line with \n appended after each line, so a
                    // non-empty result always ends in a newline and any CRLF becomes \n.
                    BufferedReader br = new BufferedReader(new InputStreamReader(conn.getInputStream(),"UTF-8"),8);
                    String line = null;

                    while ((line = br.readLine()) != null) {
                        sb.append(line).append("\n");
                    }
                    br.close();
                    conn.disconnect();
                }
                result = sb.toString();
            } catch (IOException e) {
                Log.e(TAG, "[doInBackground] IOException");
            } finally {
                // Runs on every path, so the connection is released even when writing fails
                // midway.
                if (conn != null) conn.disconnect();
            }
            return result;
        }

        @Override
        protected void onPostExecute(String result) {
            super.onPostExecute(result);
            // Runs on the UI thread after doInBackground; the dialog is closed before the result
            // is handed on.
            if(dialog != null && dialog.isShowing()) dialog.dismiss();
            onResult(action, result);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

            // Shown on the UI thread before the background work starts, and kept until
            // onPostExecute.
            dialog = new LoadingDialog(getActivity());
            dialog.show();
        }
    }

    /**
     * File Uris give their path directly; others are queried for the media DATA column. No rows
     * gives null, a null cursor makes requireNonNull throw, and a missing column makes
     * getColumnIndexOrThrow throw.
     */
    public String getRealPath(Uri uri){
        // A camera shot is kept as a file Uri, which no content provider answers; it names its path.
        if ("file".equals(uri.getScheme())) return uri.getPath();
        String[] projection = { MediaStore.Images.Media.DATA };
        CursorLoader cursorLoader = new CursorLoader(requireContext(), uri, projection, null, null, null);
        // loadInBackground runs the query synchronously on the calling thread, so a call from the
        // UI thread blocks it for the query.
        Cursor cursor = cursorLoader.loadInBackground();
        try {
            int column_index = Objects.requireNonNull(cursor).getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
            if (!cursor.moveToFirst()) return null;
            return cursor.getString(column_index);
        } finally {
            // The cursor is closed on every exit, including the early null return and a thrown
            // column lookup.
            if (cursor != null) cursor.close();
        }
    }
}
