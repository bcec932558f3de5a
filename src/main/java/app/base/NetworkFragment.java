/*
 * Base fragment for screens that call the server. Its inner NetworkTask appends the signed-in
 * user's stored identity fields to a request URL and performs a GET on a background thread while a
 * LoadingDialog is shown. It then dismisses the dialog and passes the EUC-KR-decoded body to the
 * subclass's onResult() with the task's request code. onViewCreated() sets up the Common helper
 * and activity reference the task uses, so tasks must be executed after the view is created. The
 * other helpers forward to the host activity, which must be a BaseActivity because each one casts
 * requireActivity() to it.
 */
package app.base;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import app.dialog.Common;
import app.dialog.LoadingDialog;
import app.net.ServerSetting;

/**
 * class info : 기본 Network Fragment Class
 */
public abstract class NetworkFragment extends Fragment {

    // 로그 태그
    private static final String TAG = NetworkFragment.class.getName();
    /**
     * Created in onViewCreated(); NetworkTask reads the stored user fields through it. It is a
     * different instance from the one getPrefs() returns.
     */
    public Common prefs;
    /**
     * Taken from the view's context in onViewCreated() and used as the LoadingDialog's context in
     * onPreExecute().
     */
    private Activity activity;

    // 추상 메소드
    protected abstract void onResult(String requestCode, String output);

    /**
     * description : 달력 세팅 설정
     */
    protected DatePickerDialog createDatePicker(Context context, DatePickerDialog.OnDateSetListener onDateSetListener,
                                                int year, int month, int day, Calendar minDate, Calendar maxDate) {
        // A static call, so unlike the helpers below it does not need the fragment to be attached.
        return BaseActivity.createDatePicker(context, onDateSetListener, year, month, day, minDate, maxDate);
    }

    protected Common getPrefs() {
        // requireActivity() throws IllegalStateException when the fragment is not attached, and
        // the cast throws ClassCastException if the host is not a BaseActivity.
        return ((BaseActivity) requireActivity()).common;
    }

    /**
     * description : 키보드 감추기
     */
    protected void hideKeyboard(View view) {
        ((BaseActivity) requireActivity()).hideInputKeyboard(view);
    }

    /**
     * description : 알림 Dialog 표시
     */
    protected void showAlert(Object items, int checkedItem, DialogInterface.OnClickListener onClickListener) {
        ((BaseActivity) requireActivity()).showAlert(items, checkedItem, onClickListener);
    }

    /**
     * description : 뷰 세팅 생성후 호출
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        activity = (Activity) view.getContext();
        prefs = new Common();
    }

    /* class info : 태스크 정보 */
    public class NetworkTask extends AsyncTask<String, Void, String> {

        String url = null;
        String requestCode = null;
        /**
         * Text shown in the loading dialog; the two-argument constructor leaves it empty.
         */
        String message = "";
        /**
         * Created lazily in onPreExecute() and dismissed in onPostExecute().
         */
        LoadingDialog progressDialog;

        // 생성자
        public NetworkTask(String requestCode, String url) {
            this.requestCode = requestCode;
            this.url = url;
        }

        public NetworkTask(String requestCode, String url, String message) {
            this.requestCode = requestCode;
            this.url = url;
            this.message = message;
        }

        /**
         * [동작사항 : HTTP 요청]<br>
         * 서버 요청 후 응답 반환<br>
         * <br>
         */
        @Override
        protected String doInBackground(String... params) {
            HttpURLConnection conn = null; // HTTP 연결
            InputStream is = null; // 인풋 스트림
            ByteArrayOutputStream baos = null; // 아웃풋 스트림
            String output = null;

            try {
                // 요청 주소 정보
                StringBuffer buf = new StringBuffer();
                buf.append(url);
                // The base url must already carry a query string, because these parameters are
                // appended starting with '&'. user_type and biz_no are appended as stored, while
                // mid_mgr_id and biz_name are URL-encoded with EUC-KR, so Korean characters become
                // %XX escapes of their EUC-KR bytes.
                buf.append("&user_type=" + prefs.getEncodedPrefString(getActivity(), "SHARED_USER_TYPE") +
                        "&biz_no=" + prefs.getEncodedPrefString(getActivity(), "SHARED_BIZ_NO") +
                        "&mid_mgr_id=" + URLEncoder.encode(prefs.getEncodedPrefString(getContext(), "SHARED_USER_ID"), "euc-kr"));
                buf.append("&biz_name=" + URLEncoder.encode(prefs.getEncodedPrefString(getActivity(), "SHARED_BIZ_NAME"), "euc-kr"));
                // 요청 주소 연결
                URL conurl = new URL(ServerSetting.url(Common.emptyIfNull(buf.toString())));
                Log.d(TAG, "[URL] " + buf.toString());
                conn = (HttpURLConnection) conurl.openConnection();
                conn.setRequestMethod("GET");

                // The four LMS message request codes get 180000 ms (three minutes) for both the
                // connect and read timeouts; every other code gets 30000 ms.
                switch (requestCode) {
                    case "JEGUBUN_LMSINSERT" // 메세지 등록 요청
                            : {
                        Log.d(TAG, "[JEGUBUN_LMSINSERT] setTimeout 18000");
                        conn.setConnectTimeout(180000);
                        conn.setReadTimeout(180000);
                        break;
                    }
                    case "JEGUBUN_LMSSELECT" // 메세지 조회 요청
                            : {
                        Log.d(TAG, "[JEGUBUN_LMSSELECT] setTimeout 18000");
                        conn.setConnectTimeout(180000);
                        conn.setReadTimeout(180000);
                        break;
                    }
                    case "JEGUBUN_LMSDUPL" // 메세지 중복 요청
                            : {
                        Log.d(TAG, "[JEGUBUN_LMSDUPL] setTimeout 18000");
                        conn.setConnectTimeout(180000);
                        conn.setReadTimeout(180000);
                        break;
                    }
                    case "JEGUBUN_LMSDELETE" // 메세지 삭제 요청
                            : {
                        Log.d(TAG, "[JEGUBUN_LMSDELETE] setTimeout 18000");
                        conn.setConnectTimeout(180000);
                        conn.setReadTimeout(180000);
                        break;
                    }
                    default: {
                        conn.setConnectTimeout(30000);
                        conn.setReadTimeout(30000);
                        break;
                    }
                }
                conn.setRequestProperty("Cache-Control", "no-cache");
                conn.setDoInput(true);

                // getResponseCode() sends the request, so connection failures and timeouts throw
                // IOException here.
                int responseCode = conn.getResponseCode();

                Log.d(TAG, "[ACTION ResponseCode] " + responseCode + " [Message] " + conn.getResponseMessage());

                // Only a 200 response produces output; any other status leaves output null, and
                // onResult() receives that null.
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    is = conn.getInputStream();
                    baos = new ByteArrayOutputStream();
                    byte[] byteBuffer = new byte[1024];
                    byte[] byteData = null;
                    int nLength = 0;
                    while ((nLength = is.read(byteBuffer, 0, byteBuffer.length)) != -1) {
                        baos.write(byteBuffer, 0, nLength);
                    }
                    byteData = baos.toByteArray();
                    // Unlike HttpDialog, no request code changes the decoding; the body is always
                    // read as EUC-KR.
                    String response = new String(byteData, "euc-kr");

                    if (response.equals("")) {
                        Log.e(TAG, "[Response] NULL");
                    } else if (response.trim().equals("")) {
                        Log.e(TAG, "[Response] NULL");
                    }

                    Map<String, List<String>> map = conn.getHeaderFields();
                    for (String key : map.keySet()) {
                        List<String> list = map.get(key);
                        StringBuffer sb = new StringBuffer();
                        for (int i = 0; i < Objects.requireNonNull(list).size(); i++) {
                            sb.append(";").append(list.get(i));
                        }
                    }

                    // 태스크 HTTP 요청 완료 이후
                    output = response;
                }
            } catch (IOException ex) {
                // On failure output stays null, so onResult() gets null rather than an empty
                // string, as it also does for a non-200 status.
                Log.e(TAG, "[Background] IOException");
            } finally {
                // Cleanup runs on every path, including non-200 responses where only conn has been
                // set.
                try {
                    if (is != null) {
                        is.close();
                    }
                } catch (IOException ex) {
                    Log.e(TAG, "[Background] IOException");
                }
                try {
                    if (baos != null) {
                        baos.close();
                    }
                } catch (IOException ex) {
                    Log.e(TAG, "[Background] IOException");
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }
            return output;
        }

        /**
         * [동작사항 : 화면 업데이트]<br>
         * 화면 업데이트 액션<br>
         * <br>
         */
        @Override
        protected void onPostExecute(String output) {
            // The dialog is dismissed before onResult() runs, so the loading indicator is gone
            // when results are applied. The isShowing check skips a dialog that is already closed.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
            onResult(requestCode, output);
        }

        /**
         * [동작사항 : 로딩 표시]<br>
         * 요청 전 로딩 Dialog 표시<br>
         * <br>
         */
        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            if (progressDialog == null) {
                // Relies on the activity captured in onViewCreated(), so the task must not be
                // executed before that point.
                progressDialog = new LoadingDialog(activity);
            }
            progressDialog.show();
            progressDialog.setMessage(message);
        }

    }
}
