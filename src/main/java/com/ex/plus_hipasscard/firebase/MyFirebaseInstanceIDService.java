/*
 * When Firebase issues a new registration token, the service keeps it in a static field and writes
 * it into the user's locally stored car and card rows. It then sends it to the push server with a
 * summary of those cars and cards, and passes it to UBModule. The summary is built from decrypted
 * cursor columns as "type;name|" entries, with cars first and then cards. It goes into a GET query
 * string with the other parameters, encoded as EUC-KR. HttpGetTask sends that request on a
 * background thread and only logs the reply. The database helper is opened in onCreate, so
 * uploadCardInfo depends on onCreate having run first.
 */
package com.ex.plus_hipasscard.firebase;

import android.database.Cursor;
import android.os.AsyncTask;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.seldanex.android.ubpay.a23.UBModule;

import app.cardstore.CardDatabase;
import app.crypto.AesKeyCipher;
import app.dialog.Common;
import app.dialog.RequestParams;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import app.net.ServerSetting;

public class MyFirebaseInstanceIDService extends FirebaseMessagingService {
    /**
     * Holds the most recent token for other code to read without the service instance; it stays
     * null in this process until onNewToken runs.
     */
    public static String token;
    /**
     * Set in onCreate; uploadCardInfo reads cars and cards through it.
     */
    CardDatabase dbHelper;
    Common helper = new Common();

    @Override
    public void onNewToken(String s) {
        super.onNewToken(s);

        // Stored before the upload so the static value is already current while the request is in
        // flight.
        token = s;
        Log.d("FCM ", "MyFirebaseInstanceIDService onTokenRefresh Refreshed Token : " + token);

        uploadCardInfo(token);
        UBModule.getUBpayModule().syncPushToken(getApplicationContext(), token);
    }


    // AysncTask
    public class HttpGetTask extends AsyncTask<String, Void, String>
    {
        /**
         * Request address as given by the caller; doInBackground passes it through
         * ServerSetting.url before opening the connection.
         */
        String url;

        public HttpGetTask(String areaNo, String urlData)
        {
            url = urlData;
        }

        @Override
        protected void onPreExecute()
        {
            super.onPreExecute();
        }

        @Override
        protected String doInBackground(String... params)
        {
            // Stays null unless the server answers 200 and the body is read, so onPostExecute
            // receives null on any other status or on an I/O error.
            String responseData=null;
            HttpURLConnection conn = null;
            ByteArrayOutputStream baos = null;
            InputStream is		   = null;

            try {
                StringBuffer  urlContent = new StringBuffer();

                urlContent.append(url);

                URL mUrl = new URL(ServerSetting.url(Common.emptyIfNull(urlContent.toString())));

                Log.i("FCM", "MyFirebaseInstanceIDService" + "URL : = " + urlContent);

                conn = (HttpURLConnection) mUrl.openConnection();
                conn.setRequestMethod("GET");
                // Each timeout is 30 000 ms; a stalled connect or read raises an IOException,
                // which the catch below logs, and the result is then null.
                conn.setConnectTimeout(30000);
                conn.setReadTimeout(30000);
                conn.setRequestProperty("Cache-Control", "no-cache");
                conn.setDoInput(true);

                // getResponseCode sends the request and waits for the status line.
                int responsecode = conn.getResponseCode();

                Log.d("MyFirebaseInstanceIDService", "MyFirebaseInstanceIDService ACTION responsecode  " + responsecode + "----" + conn.getResponseMessage());

                if (responsecode == HttpURLConnection.HTTP_OK)
                {
                    is = conn.getInputStream();
                    byte[] buf;
                    final int length = 1024;

                    baos = new ByteArrayOutputStream();
                    buf = new byte[length];
                    int bytestring = 0;
                    // Copies the body in chunks of up to 1024 bytes until read returns -1; a
                    // 2500-byte body takes reads of 1024, 1024 and 452.
                    while ((bytestring = is.read(buf, 0, length)) != -1)
                    {
                        baos.write(buf, 0, bytestring);
                    }
                    byte[] resultBaos = baos.toByteArray();
                    // Decoded as EUC-KR, the same charset uploadCardInfo uses to encode the query
                    // values.
                    responseData = new String(resultBaos, "euc-kr");
                    Log.d("MyFirebaseInstanceIDService", "responseData  = " + responseData);

                    // A blank body is only logged and is still returned as the result.
                    if (responseData.equals("") || responseData.trim().equals(""))
                    {
                        Log.e("MyFirebaseInstanceIDService", "Response is NULL!!");
                    }

                    Map<String, List<String>> map =  conn.getHeaderFields();
                    Set<String> keySet = map.keySet();
                    Iterator<String> it = keySet.iterator();
                    while (it.hasNext()) {
                        String key = it.next();
                        List<String> list = map.get(key);
                        StringBuffer cookies = new StringBuffer();
                        for (int i = 0; i < list.size(); i++)
                        {
                            cookies.append(";" + list.get(i));
                        }
                    }
                }

            }  catch (IOException e) {

                // MalformedURLException is an IOException too, so a bad address also ends here
                // with a null result.
                Log.e("MyFirebaseInstanceIDService", "IOException");
            } finally {
                // The finally block closes both streams and disconnects whether the read
                // succeeded, failed or never started.
                if (is != null) {
                    try {
                        is.close();
                    } catch (IOException e) {
                        Log.e("MyFirebaseInstanceIDService", "IOException");
                    }
                }
                if(baos != null) {
                    try {
                        baos.close();
                    } catch (IOException e) {
                        Log.e("MyFirebaseInstanceIDService", "IOException");
                    }
                }
                if (conn != null) {
                    conn.disconnect();
                }
            }

            return responseData;
        }

        @Override
        protected void onPostExecute(String result) {
            // The result is only logged; nothing else consumes it.
            Log.d("MyFirebaseInstanceIDService", "MyFirebaseInstanceIDService result = " + result);
        }
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.d("FCM ", " FCM onCreate call!");

        // Must run before onNewToken so that uploadCardInfo finds an open database.
        dbHelper = new CardDatabase(this);
        dbHelper.initDatabase();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.d("FCM ", " FCM onDestroy call!");
    }

    /**
     * Rewrites every car and card row of the stored user with the new token. It also builds the
     * registration summary and starts one GET request that carries it.
     */
    private void uploadCardInfo(String rfToken) {

        //본인이 소유한 차량, 카드에 대한 서비스등록 갱신얻기
        Cursor carCr = dbHelper.selectCars(helper.getEncodedPrefString(this, "SHARED_USER_ID"));
        // Both queries use the same stored user id, so the summary covers only that user's cars
        // and cards.
        Cursor cardCr = dbHelper.selectCards(helper.getEncodedPrefString(this, "SHARED_USER_ID"));

        StringBuffer registrationInfo = new StringBuffer();
        StringBuffer cardInfo = new StringBuffer();
        String carNo,userId,carName,carType,appType,cardNo,userCardId,cardType,cardSta;

        //차량정보 끌어오기
        while (carCr.moveToNext()) {

            AesKeyCipher carCipher = new AesKeyCipher(this);

            // Car columns 0, 2, 3 and 4 are decrypted; the row is then written back with rfToken
            // through updateCar.
            carNo = carCipher.decryptBase64(carCr.getString(0));
            carName = carCipher.decryptBase64(carCr.getString(2));
            carType = carCipher.decryptBase64(carCr.getString(3));
            appType = carCipher.decryptBase64(carCr.getString(4));

            //sqlite에 rftoken 업데이트
            dbHelper.updateCar(carNo,rfToken,carName,carType,appType);

            //MobilePass 여부
            if (carType.equals("true")){
                // Only the exact string "true" gives "M"; "false", an empty value or anything else
                // gives "D".
                registrationInfo.append("M;");
            }
            else{
                registrationInfo.append("D;");
            }
            registrationInfo.append(carName);
            registrationInfo.append("|");
        }
        carCr.close();

        //카드정보 끌어오기
        while (cardCr.moveToNext()) {

            AesKeyCipher cardCipher = new AesKeyCipher(this);
            // Card columns 0 and 2 to 6 are decrypted and written back with rfToken and an empty
            // last argument.
            cardNo = cardCipher.decryptBase64(cardCr.getString(0));
            cardType = cardCipher.decryptBase64(cardCr.getString(2));
            userCardId = cardCipher.decryptBase64(cardCr.getString(3));
            appType = cardCipher.decryptBase64(cardCr.getString(4));
            cardSta = cardCipher.decryptBase64(cardCr.getString(5));
            userId = cardCipher.decryptBase64(cardCr.getString(6));

            //sqlite에 rftoken 업데이트
            dbHelper.updateCard(cardNo, rfToken, cardType, userCardId, appType, cardSta, userId, "");

            //교체정지 여부
            if (cardSta.equals("true")){
                // As with cars, only "true" gives "U" and every other value gives "D".
                cardInfo.append("U;");
            }
            else {
                cardInfo.append("D;");
            }

            cardInfo.append(cardType);
            cardInfo.append("|");
        }
        cardCr.close();

        // Cars come first, then cards. For example, one mobile car A and one active card X give
        // "M;A|U;X", sent without the last separator.
        registrationInfo.append(cardInfo);

        Log.d("FCM ", "MyFirebaseInstanceIDServicerequest car, card info =  " + registrationInfo);
        // 마지막 구분자(|)를 뗀다.
        if(!"".equals(registrationInfo.toString())) {
            // The guard matters because an empty builder would make the index -1 and deleteCharAt
            // would throw; with no cars and no cards the registration_info value stays empty.
            registrationInfo.deleteCharAt(registrationInfo.length() - 1);
        }

        RequestParams urlParams= new RequestParams("");
        try{
            urlParams.putString("jegubun", "mergeClientInfo");
            // yejbid, user_id and registration_info are URL-encoded as EUC-KR, while device_token
            // and the fixed values are put unencoded.
            urlParams.putString("yejbid",URLEncoder.encode(helper.getEncodedPrefString(this, "SHARED_YEJBID"), "euc-kr"));
            urlParams.putString("app_info","com.ex.plus_hipasscard");
            urlParams.putString("platform_type","A");
            urlParams.putString("device_imei","");
            urlParams.putString("device_token",rfToken);

            urlParams.putString("user_id",URLEncoder.encode(helper.getEncodedPrefString(this, "SHARED_USER_ID_PUSH"), "euc-kr"));
            urlParams.putString("registration_info",URLEncoder.encode(registrationInfo.toString(), "euc-kr"));
        }catch(UnsupportedEncodingException e){
            // If encoding fails, the parameters put before the failure remain and the request
            // below is still sent.
            Log.e("MyFirebaseInstanceIDService", "Exception: JEGUBUN_CARDLIST");
        }

        // The first argument is only a label; the query text comes from urlParams' string form
        // appended after "?".
        HttpGetTask task = new HttpGetTask("JEGUBUN_PUSHLOGIN" ,"https://m.tollservice.example:443/CloudPushex.jsp?"+urlParams);

        // execute runs doInBackground off the main thread; an AsyncTask instance can be executed
        // only once, so each upload creates a new one.
        task.execute();
    }


}
