/*
 * Picks a USIM token authenticator package and its security agent for the device's carrier, starts
 * their install screens, and asks remote endpoints whether the user and the service are allowed.
 * The carrier index from getTelecom (0, 1 or 2) drives getApplicationURL, install_normal and
 * isSmartCertInstalled, and SmartCertAidl.isUpdateState decides which install path
 * installSmartCert takes. Each install path launches an Activity and then posts message 0 to the
 * shared static mTimeOutHandler, whose handler clears the shared static isAPKInstall flag after
 * InstallTimeOut. setServiceTimeOut must run before any install method posts, because it creates
 * that handler. Every string constant is rebuilt at run time by decode from the ENC difference
 * table.
 */
package com.soltato.usim.smartcert3rd;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.StrictMode;
import android.telephony.TelephonyManager;
import android.util.Log;

import com.soltato.usim.smartcert3rd.client.SmartCertAidl;
import com.soltato.usim.smartcert3rd.client.SmartCertInstalledListener;
import com.soltato.usim.smartcert3rd.client.SmartCertListener;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.util.Hashtable;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * USIM Mobile Token 인증기 설치시 필요한 다양한 메소드,변수들이 정의되어 있습니다.
 *
 */
public class SmartUsimInstallFunc {

    /**
     * These instance fields call the static decode while the object is being built, which works
     * because the static KEY and ENC fields further down are already set by class initialization
     * before any instance initializer runs.
     */
    private String TAG = decode(54645, ENC[69], KEY | 0x200);
    // 패키지명
    private String SKT_Package = decode(54629, ENC[377], KEY | 0x88);
    /**
     * Package name that isSEIOInstalled checks for; on carrier 0 it must be present together with
     * SKT_Package before isSmartCertInstalled reports true.
     */
    private String SKT_SEIO_AGENT = decode(54629, ENC[43], 665);        // SEIO 패키지
    /**
     * Package name checked for carrier 1 and read second by getAppVersion, which only looks at it
     * when SKT_Package is absent.
     */
    private String KT_Package = decode(54629, ENC[286], 338);           // KT 패키지
    /**
     * Package name that isMOCAInstalled checks; install_KT_UFINAgent appends it to a URI prefix to
     * build the store link it opens.
     */
    private String KT_UFIN_AGENT = decode(54629, -ENC[27], KEY | 0x190);        // MOCA 패키지

    /**
     * Explicit component (package and class) that install_SKT_SEIOAgent targets with setClassName,
     * so that intent reaches exactly this class and no resolver choice is shown.
     */
    private String USIM_MOBILE_TOKEN_PACKAGENAME = decode(54629, -ENC[27], 477);
    private String USIM_MOBILE_TOKEN_SETCLASS = decode(54629, ENC[162], 455);

    /**
     * URL of a text list fetched by getList; APK_DownURL takes one line of it per carrier index.
     */
    private String USIM_DOWN_APP_LIST = decode(54624, ENC[252] - 1, 851);               // 어플리케이션 다운로드 List

    private Context mContext = null;
    /**
     * Endpoint that isServiceVaild posts the JSON request to; its reply is read by parseResMsg.
     */
    private String Check_user = decode(54624, -ENC[497], -ENC[497] | 0x382);        // 사용자 확인
    /**
     * Endpoint that isServiceState posts the same request to; its reply is turned into a two-entry
     * map by parseResMsgAtSertvicePolicy.
     */
    private String Check_policy = decode(54624, ENC[294], ENC[239]);     // 정책 확인
    public SmartCertListener mUsimMobileListener;
    /**
     * Shared by all instances: each constructor replaces it, so the latest SmartUsimInstallFunc
     * owns the install callback that installSmartCert registers.
     */
    public static SmartCertInstalledListener scInstall = null;


    //Handler 설정
    public static Handler mTimeOutHandler = null;        // 설치 타임아웃 처리용  Handler
    /**
     * Delay for the timeout message: 240000 ms is 240 seconds, i.e. four minutes before
     * isAPKInstall is cleared.
     */
    private int InstallTimeOut = 240000;                // timeoutHandler용 ms(4분)

    /**
     * The context is used to start every install Activity, so the three install paths add
     * FLAG_ACTIVITY_NEW_TASK in case it is not an Activity context.
     */
    public SmartUsimInstallFunc(Context cxt, SmartCertListener lsn) {
        this.mContext = cxt;
        this.mUsimMobileListener = lsn;
        scInstall = new SmartCertInstalledListener();
    }

    /**
     * 다운로드 받을 USIM 토큰 APK 주소 가져오기
     *
     * @param telecom
     */
    private String getApplicationURL(final int telecom) {
        // Returns the install link for the carrier index, or null when none can be found.
        String FinalUrl = null;
        try {
            // Any failure in fetching or cutting the list lands in the catch below; for example,
            // when getList returns null, the split in APK_DownURL throws a NullPointerException,
            // which is caught there.
            FinalUrl = APK_DownURL(telecom,
                    getList(USIM_DOWN_APP_LIST,
                            decode(KEY | 0xd510, ENC[50], 697),
                            30000));
        } catch (Exception e) {
            // Fallback links exist only for carriers 0 and 1; carrier 2 keeps null here, which
            // installSmartCert reports as GENERAL_ERROR.
            if (telecom == 0) {
                FinalUrl = decode(54624, -ENC[31], 519);
            } else if (telecom == 1) {
                FinalUrl = decode(54624, -ENC[31], 581);
            }
        }
        return FinalUrl;
    }

    /**
     * 설치 타임아웃 Handler 초기화
     */
    private void setServiceTimeOut() {
        // The handler is created once and shared by all instances through the static field; later
        // calls reuse it.
        if (mTimeOutHandler == null) {
            try {
                setHandler();
            } catch (Exception e) {
                // Only a failure whose message contains the expected text is retried; any other
                // failure returns at once, leaving the handler unset and skipping the reset below.
                if (!e.getMessage().contains(decode(54652, ENC[14], 973)))
                    return;
                // Gives the current thread a Looper and then builds the handler a second time.
                Looper.prepare();
                setHandler();
            }
        }
        // Drops any timeout still pending from an earlier install, so an old timer cannot clear
        // isAPKInstall while a new install is running.
        mTimeOutHandler.removeMessages(0);
        isAPKInstall = false;
    }

    private String APK_DownURL(int telecom, String listText) {
        String[] list = listText.split(decode(54718, ENC[35], ENC[35] | 0x371));
        String downurl = null;
        switch (telecom) {
            case 0:
                // Cuts a fixed-length prefix from the start of the line: 4 characters for carriers
                // 0 and 2, and 3 for carrier 1. If the list has fewer lines than the index needs,
                // the array access throws and getApplicationURL uses its fallback.
                downurl = list[telecom].substring(4, list[telecom].length());
                break;
            case 1:
                downurl = list[telecom].substring(3, list[telecom].length());
                break;
            case 2:
                downurl = list[telecom].substring(4, list[telecom].length());
                break;
        }
        // Any carrier value other than 0, 1 or 2 gives null.
        return downurl;
    }

    /**
     * Reads the whole response body as text in the given charset; the same timeout value applies
     * to both the connect and the read.
     */
    private String getList(String urlpath, String encode, int timeout) {
        String listText = "";
        URLConnection conn = null;
        InputStream is = null;
        try {
            URL url = new URL(urlpath);
            conn = url.openConnection();
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            is = conn.getInputStream();
            InputStreamReader is_r = new InputStreamReader(is, encode);
            BufferedReader br = new BufferedReader(is_r);

            String line = "";
            while ((line = br.readLine()) != null) {
                // Each line gets a '\n' after it, so the returned text ends with a newline
                // whenever the body had at least one line.
                listText += line + '\n';
            }
            br.close();
        } catch (Exception e) {
            // On any failure the stream is closed, an HTTP connection is disconnected, and null is
            // returned; callers treat null as "no list".
            e.printStackTrace();
            if (is != null) {
                try {
                    is.close();
                } catch (IOException ignored) {
                }
            }
            if (conn instanceof HttpURLConnection) {
                ((HttpURLConnection) conn).disconnect();
            }
            return null;
        }
        return listText;
    }

    /**
     * 스마트폰의 전화번호를 읽어옴
     *
     * @param cxt
     */
    private String getPhoneNumber(Context cxt) {
        // Asks the telephony service for the line number and rewrites one substring of it before
        // it goes into the request JSON.
        TelephonyManager mgr = (TelephonyManager) cxt.getSystemService(decode(54616, ENC[50], 1035));
        String phoneNum = mgr.getLine1Number();
        // A missing number is returned as null; makeReqJsonMsg then concatenates it, so the
        // request carries the text "null" in that field.
        if (phoneNum == null) {
            return phoneNum;
        } else if (phoneNum.contains(decode(54685, ENC[19], 536))) {
            // String.replace changes every occurrence of the first text, not only the first one.
            phoneNum = phoneNum.replace(decode(54685, ENC[19], 536), decode(54680, ENC[35], ENC[35] | 0x245));
        }

        return phoneNum;
    }

    /**
     * Sends sendStr in the request body and returns the response lines, each followed by a
     * separator; it returns null on any exception, which both service checks treat as a server
     * connection failure.
     */
    @SuppressLint("NewApi")
    public static String getResFromRestFull(String urlpath, String encode,
                                            String sendStr) {
        HttpsURLConnection urlConnection = null;
        BufferedReader br = null;
        String s = null;

        try {
            //안드로이드 버전 별 StrictMode 설정
            int sdkVersion = Build.VERSION.SDK_INT;
            // On API levels above 9 the thread policy is set to permit all, so the network call is
            // not rejected when it runs on the main thread; the policy stays changed for that
            // thread after this method returns.
            if (sdkVersion > 9) {
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                        .permitAll().build();
                StrictMode.setThreadPolicy(policy);
            }
            urlConnection = ssl_connect(urlpath);

            urlConnection.setInstanceFollowRedirects(true);
            // Which request method is used comes from a decoded constant; setDoOutput(true) in
            // ssl_connect is what lets getOutputStream below send a body.
            urlConnection.setRequestMethod(decode(54648, ENC[7], 170));

            // Output을 urlConnection output Streem 객체로 생성하고, 요청 파라미터 값을 전송한다.
            OutputStreamWriter out = new OutputStreamWriter(urlConnection.getOutputStream());
            out.write(sendStr);
            out.flush();

            InputStream is = urlConnection.getInputStream();
            InputStreamReader inputStreamReader = new InputStreamReader(is, encode);
            br = new BufferedReader(inputStreamReader);

            String returnStr = "";
            while ((s = br.readLine()) != null) {
                // Uses the same separator text that APK_DownURL splits on.
                returnStr += s + decode(54718, ENC[35], ENC[35] | 0x371);
            }
            // The finally block still runs after this return, so the reader is closed and the
            // connection disconnected on success as well as on failure.
            return returnStr;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (br != null) {
                    br.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (urlConnection != null) {
                urlConnection.disconnect();
            }
        }
        return null;
    }

    /**
     * HTTPS 연결 생성
     *
     * @param url
     * @return HttpsURLConnection object
     * @throws IOException
     */
    public static HttpsURLConnection ssl_connect(String url) throws IOException {
        // The cast assumes an https URL; any other scheme makes openConnection return a type that
        // fails this cast with a ClassCastException, which getResFromRestFull catches and turns
        // into null.
        URL conUrl = new URL(url);
        HttpsURLConnection con = (HttpsURLConnection) conUrl.openConnection();
        // Connect timeout is 15 seconds and read timeout 30 seconds; both input and output are
        // enabled so one connection can send a body and read a reply.
        con.setConnectTimeout(15000);
        con.setReadTimeout(30000);
        con.setDoOutput(true);
        con.setDoInput(true);

        // Three request headers are set from decoded constants before the connection opens.
        con.setRequestProperty(decode(54661, ENC[43], 422), decode(KEY | 0xd504, ENC[14], 534));
        con.setRequestProperty(decode(54619, ENC[5], 134), decode(KEY | 0xd518, ENC[5], 690));
        con.setRequestProperty(decode(54661, ENC[32], ENC[32] | 0x170), decode(54629, ENC[50], 803));

        try {
            SSLContext sslContext = SSLContext.getInstance(decode(54644, ENC[19], ENC[19] | 0x371));
            // 기본 TrustManager 사용
            sslContext.init(null, null, null);
            con.setSSLSocketFactory(sslContext.getSocketFactory());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }
        return con;
    }

    /**
     * 통신사 별 패키지 설치
     *
     * @param lsn
     * @param Gubun
     * @param RegList
     */
    private void install_normal(SmartCertListener lsn, int Gubun, String RegList) {
        // Gubun is the carrier index from getTelecom. When the token package is missing it opens
        // RegList; when the token package is present it installs only the carrier's agent, and
        // only if the agent is missing. Carrier 2 and any other value do nothing.
        try {
            switch (Gubun) {
                case 0: { // 0이면 SKT
                    if (isPackageInstalled(SKT_Package) == true) {
                        if (isSEIOInstalled() == false) {//SK텔레콤의 보안 솔루션(보안USIM) 설치 여부
                            install_SKT_SEIOAgent();
                        }
                    } else {
                        Install_UsimToken(RegList);
                    }
                    break;
                }
                case 1: { // 1이면 KT
                    if (isPackageInstalled(KT_Package) == true) {
                        if (isMOCAInstalled() == false) {   //KT의 보안 솔루션(보안USIM) 설치 여부
                            install_KT_UFINAgent();
                        }
                    } else {
                        Install_UsimToken(RegList);
                    }
                    break;
                }
                default:
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception here is reported to the listener passed in, not to
            // mUsimMobileListener.
            lsn.onSmartCertIntalled(getSmartCertResult(decode(4220, ENC[43], 368), SmartCertResult.GENERAL_ERROR));
        }
    }

    /**
     * Shared across instances: set to true when an install screen is launched, and set back to
     * false by setServiceTimeOut or when timeout message 0 is handled.
     */
    public static boolean isAPKInstall = false; // for TIMEOUT

    /**
     * Install_UsimToken needs mTimeOutHandler to exist already; installSmartCert makes sure of
     * that by calling setServiceTimeOut first.
     */
    private void Install_UsimToken(String InstallURL) {
        isAPKInstall = true; //apk 설치 유무, timeout 제어

        Intent packageActivity = new Intent(decode(KEY | 0xd504, ENC[377], 561));
        Uri storeUri = null;
        // The link is compared case-insensitively with two marker texts; the second match also
        // adds a category. A link that matches neither leaves the intent with no data, and it is
        // started with only its action.
        if (InstallURL.toLowerCase().contains(decode(54624, ENC[8], 280).toLowerCase())){
            storeUri = Uri.parse(InstallURL);
            packageActivity.setData(storeUri);
        } else if (InstallURL.toLowerCase().contains(decode(54619, ENC[37], KEY | 0x280).toLowerCase())) {
            storeUri = Uri.parse(InstallURL);
            packageActivity.addCategory(decode(KEY | 0xd504, ENC[433], 1068));
            packageActivity.setData(storeUri);
        }

        packageActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(packageActivity);

        // Starts the four-minute timer; when message 0 arrives, the handler clears isAPKInstall.
        mTimeOutHandler.sendEmptyMessageDelayed(0, InstallTimeOut);
    }

    /**
     * 사용중인 기기 SKT or KT 구분
     *
     * @param cxt
     * @return 0, 1 or 2
     */
    private int getTelecom(Context cxt) {
        // The result starts at 0, so carrier 0 is also the answer when neither the operator name
        // nor the model suffix matches anything.
        int telecom = 0;
        TelephonyManager mgr = (TelephonyManager) cxt.getApplicationContext().getSystemService(decode(54616, ENC[50], 1035));
        String operatorName = mgr.getNetworkOperatorName();

        // 1차 USIM으로 확인
        if (operatorName.toLowerCase().contains(decode(54645, ENC[34], 236).toLowerCase())) {
            telecom = 0;
        } else if ((operatorName.toLowerCase().contains(decode(54653, ENC[34], KEY << 1).toLowerCase()))
                || (operatorName.toLowerCase().contains(decode(54617, ENC[50], ENC[35]).toLowerCase()))) {
            telecom = 1;
        } else if (operatorName.toLowerCase().contains(decode(54652, ENC[34], ENC[34]).toLowerCase())) {
            telecom = 2;
        } else {
            // USIM이 없는 경우 기기 모델명으로 확인
            String device = Build.MODEL; //모델정보
            // Falls back to the last character of Build.MODEL; for example, a model name ending in
            // the carrier-1 suffix letter gives 1 whatever its case, because equalsIgnoreCase is
            // used.
            String deviceNumber = device.substring(device.length() - 1, device.length());
            if (deviceNumber.equalsIgnoreCase(decode(54645, ENC[35], ENC[35] | 0x13a))) {
                telecom = 0;
            } else if (deviceNumber.equalsIgnoreCase(decode(54653, ENC[35], ENC[35] | 0x170))) {
                telecom = 1;
            } else if (deviceNumber.equalsIgnoreCase(decode(54652, ENC[35], ENC[35] | 0x179))) {
                telecom = 2;
            }
        }
        return telecom;
    }

    /**
     * USIM Mobile Token이 설치가 되어 있는지 확인합니다.
     *
     * @param pkgString
     */
    public boolean isPackageInstalled(String pkgString) {
        // Installed means getPackageInfo finds the name after trimming; any exception, including
        // the name-not-found case, gives false.
        PackageManager pkgManager = mContext.getPackageManager();
        try {
            PackageInfo packageinfo = pkgManager.getPackageInfo(pkgString.trim(), PackageManager.GET_META_DATA);
            ApplicationInfo appInfo = packageinfo.applicationInfo;
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * SKT USIM Application 인증기 설치 Intent
     */
    public void install_SKT_SEIOAgent() {
        // Resets the timer before launching, so only this launch's four-minute timeout is pending.
        setServiceTimeOut();

        isAPKInstall = true;
        Intent intent = new Intent();
        intent.setClassName(USIM_MOBILE_TOKEN_PACKAGENAME, USIM_MOBILE_TOKEN_SETCLASS);
        intent.setAction(decode(54661, ENC[69], 626));
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Two extras go to the target component: a byte array made from a decoded text, and a
        // second decoded text value.
        intent.putExtra(decode(54629, ENC[171], ENC[171] | 0x188), decode(54648, 32, 1031).getBytes());
        intent.putExtra(decode(54629, ENC[377], 654), decode(54663, ENC[32], 881));
        mContext.startActivity(intent);

        mTimeOutHandler.sendEmptyMessageDelayed(0, InstallTimeOut);
    }

    /**
     * KT USIM Application 인증기 설치 Intent
     */
    public void install_KT_UFINAgent() {
        // Opens a store page for KT_UFIN_AGENT instead of starting a component directly, then
        // starts the same four-minute timeout.
        setServiceTimeOut();

        isAPKInstall = true;
        Intent packageActivity = new Intent(decode(KEY | 0xd504, ENC[377], 561));
        Uri storeUri = Uri.parse(decode(54619, ENC[171], 124) + KT_UFIN_AGENT);
        packageActivity.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        packageActivity.setData(storeUri);
        mContext.startActivity(packageActivity);

        mTimeOutHandler.sendEmptyMessageDelayed(0, InstallTimeOut);
    }

    /**
     * 통신사 별 USIM Mobile Token 인증기 설치를 진행합니다.
     */
    public void installSmartCert() {
        // Order matters: setServiceTimeOut creates the timeout handler that every install path
        // posts to, and the callback is registered before anything is launched.
        try {
            setServiceTimeOut();
            scInstall.setUSimInstallCallback(mUsimMobileListener, mContext);
            int telecom = getTelecom(mContext);
            String InstallURL = null;
            // With update state 2 no list is fetched, because that path installs only the agent.
            if (SmartCertAidl.isUpdateState != 2) {
                InstallURL = getApplicationURL(telecom);
            }
            // State 0 runs the full carrier flow through install_normal, state 1 opens the token
            // link directly, and state 2 installs the agent for carriers 0 and 1. Any other state
            // only registers the callback and launches nothing.
            if (SmartCertAidl.isUpdateState == 0) {
                if (InstallURL == null) {
                    mUsimMobileListener.onSmartCertIntalled(getSmartCertResult(decode(4220, ENC[43], 368), SmartCertResult.GENERAL_ERROR));
                    return;
                }
                install_normal(mUsimMobileListener, telecom, InstallURL);
            } else if (SmartCertAidl.isUpdateState == 1) {
                if (InstallURL == null) {
                    mUsimMobileListener.onSmartCertIntalled(getSmartCertResult(decode(4220, ENC[43], 368), SmartCertResult.GENERAL_ERROR));
                    return;
                }
                Install_UsimToken(InstallURL);
            } else if (SmartCertAidl.isUpdateState == 2) {
                if (telecom == 0) {
                    install_SKT_SEIOAgent();
                } else if (telecom == 1) {
                    install_KT_UFINAgent();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Exceptions from the fetch or a launch are reported to the listener as GENERAL_ERROR
            // instead of being thrown to the caller.
            mUsimMobileListener.onSmartCertIntalled(getSmartCertResult(decode(4220, ENC[43], 368), SmartCertResult.GENERAL_ERROR));
        }
    }

    /**
     * 설치된 USIM Mobile Token의 버전을 반환합니다.
     */
    public String getAppVersion() {
        // SKT_Package is checked first, so its version is returned when both packages are
        // installed.
        String version = null;
        PackageInfo packageinfo = null;

        try {
            if (isPackageInstalled(SKT_Package)) {
                Log.d(TAG, decode(54645, ENC[256], 274));
                PackageManager pkgManager = mContext.getPackageManager();
                packageinfo = pkgManager.getPackageInfo(SKT_Package, 0);
            } else if (isPackageInstalled(KT_Package)) {
                Log.d(TAG, decode(54653, ENC[256], 167));
                PackageManager pkgManager = mContext.getPackageManager();
                packageinfo = pkgManager.getPackageInfo(KT_Package, 0);
            }
            // When neither package is installed, a decoded default text is returned instead of a
            // version; if anything throws, the result stays null.
            version = packageinfo != null ? packageinfo.versionName : decode(54644, ENC[256], 304);
        } catch (Exception e) {

        }
        return version;
    }

    /**
     * 사용자 센터 및 통신사 UFIN 설치 유무 체크
     */
    private boolean isSEIOInstalled() {
        // Carrier 0 counts as fully installed only if both SKT_Package and this agent package are
        // present.
        return isPackageInstalled(SKT_SEIO_AGENT);
    }

    private boolean isMOCAInstalled() {
        return isPackageInstalled(KT_UFIN_AGENT);
    }


    /**
     * USIM Mobile Token의 활성화 상태에 따라 결과값을 리턴합니다.
     *
     * @param Check_Type
     * @param ErrorCode
     * @return SmartCertResult
     */
    private SmartCertResult user_sate(String Check_Type, String ErrorCode) {
        // Maps the server's check type and error code to a result; the default, used when no
        // branch matches, is USER_IMPOSSIBLE_MEMBER_TYPE.
        SmartCertResult resultMsg = getSmartCertResult(decode(6216, ENC[256], 105), SmartCertResult.USER_IMPOSSIBLE_MEMBER_TYPE);

        if (Check_Type.equalsIgnoreCase(decode(54680, ENC[7], 680))) {
            resultMsg = getSmartCertResult(decode(5292, ENC[43], 756), SmartCertResult.USER_NO_MEMBER_TYPE);
        } else if (Check_Type.equalsIgnoreCase(decode(54680, ENC[7], ENC[7] | 0x29c))) {
            resultMsg = getSmartCertResult(decode(3752, ENC[151], ENC[75]), SmartCertResult.USER_SIMILAR_MEMBER_TYPE);
        } else if (Check_Type.equalsIgnoreCase(decode(54680, ENC[7], 674))) {
            // For this check type the server's own error code text becomes the description
            // unchanged.
            resultMsg = getSmartCertResult(ErrorCode, SmartCertResult.USER_USIM_MEMBER_TYPE);
            //CP에서 내려 받은 메세지 처리
        } else if (Check_Type.equalsIgnoreCase(decode(54680, ENC[7], 693))) {
            // The error code is only examined for this one check type, and each error code gets
            // its own result constant.
            if (ErrorCode.equalsIgnoreCase(decode(54680, ENC[7], 250))) {
                resultMsg = getSmartCertResult(decode(3664, ENC[257], 197), SmartCertResult.SERVICE_NOT_SUPPORTED_KEYGEN);
            } else if (ErrorCode.equalsIgnoreCase(decode(54680, ENC[7], ENC[7] | 0xf4))) {
                resultMsg = getSmartCertResult(decode(3080, ENC[171], 357), SmartCertResult.SERVICE_NOT_SUPPORTED_USIM);
            } else if (ErrorCode.equalsIgnoreCase(decode(54680, ENC[7], ENC[7] | 0x118))) {
                resultMsg = getSmartCertResult(decode(3080, ENC[14], 596), SmartCertResult.SERVICE_NOT_SUPPORTED_DEVICE);
            } else if (ErrorCode.equalsIgnoreCase(decode(54680, ENC[7], 253))) {
                resultMsg = getSmartCertResult(decode(1043, ENC[49], 725), SmartCertResult.USER_NOT_TELECOM_MEMBER_TYPE);
            } else if (ErrorCode.equalsIgnoreCase(decode(54680, ENC[7], 629))) {
                resultMsg = getSmartCertResult(decode(3660, ENC[69], 146), SmartCertResult.USER_SERVICE_STATUS_STOP);
            } else if (ErrorCode.equalsIgnoreCase(decode(54680, ENC[7], 614))) {
                resultMsg = getSmartCertResult(decode(5288, ENC[43], ENC[43] | 0x2f4), SmartCertResult.USER_NOT_SUPPORTED_MEMBER_TYPE);
            } else if (ErrorCode.equalsIgnoreCase(decode(54680, ENC[7], ENC[7] | 0x254))) {
                // These two branches pass the raw codes 3011 and 49 instead of named
                // SmartCertResult constants.
                resultMsg = getSmartCertResult(decode(6608, ENC[37], 982), 3011);
            } else if (ErrorCode.equalsIgnoreCase(decode(54680, ENC[7], 745))) {
                resultMsg = getSmartCertResult(decode(7756, ENC[14], 898), 49);
            } else if (ErrorCode.equalsIgnoreCase(decode(54680, ENC[7], 668))) {
                resultMsg = getSmartCertResult(decode(6216, ENC[256], 105), SmartCertResult.USER_IMPOSSIBLE_MEMBER_TYPE);
            }
        } else if (Check_Type.equalsIgnoreCase(decode(54679, ENC[7], 1038))) {
            resultMsg = getSmartCertResult(decode(ENC[35], ENC[45], 869), SmartCertResult.SERVICE_NOT_SUPPORTED_PACKAGE);
        } else if (Check_Type.equalsIgnoreCase(decode(54679, ENC[7], 1038))) {
            resultMsg = getSmartCertResult(decode(ENC[35], ENC[45], 869), SmartCertResult.SERVICE_NOT_SUPPORTED_PACKAGE);
        } else if (Check_Type.equalsIgnoreCase(decode(54671, ENC[7], 742))) {
            resultMsg = getSmartCertResult(decode(1043, ENC[14], 712), SmartCertResult.GENERAL_ERROR);
        }
        return resultMsg;
    }

    /**
     * USIM의 상태에 따른 결과를 반환합니다.
     *
     * @param jsonData
     * @throws JSONException
     */
    private SmartCertResult parseResMsg(String jsonData) throws JSONException {

        // Starts as SUCCESS and is replaced only when the check type is not the success value
        // tested below.
        SmartCertResult resultMsg = getSmartCertResult(decode(5271, ENC[34], 378), SmartCertResult.SUCCESS);
        JSONObject jsonObj = new JSONObject(jsonData);

        String checkType = ""; // 사용자 확인
        int tempInt = -1;

        // The check type may come as a JSON string or as a number; a number is turned into its
        // decimal text, so user_sate compares both forms the same way.
        if (jsonObj.get(decode(54614, ENC[32], 314)) instanceof String) {
            checkType = jsonObj.getString(decode(54614, ENC[32], 314));
        } else {
            tempInt = jsonObj.getInt(decode(54614, ENC[32], 314));
            checkType = Integer.toString(tempInt);
        }

        // A missing key makes getString throw a JSONException, which isServiceVaild turns into
        // GENERAL_ERROR.
        String errorCode = jsonObj.getString(decode(54614, ENC[37], 775));  // 오류코드

        if (!checkType.equalsIgnoreCase(decode(54680, ENC[7], 677))) {
            resultMsg = user_sate(checkType, errorCode);
        }
        return resultMsg;
    }

    //정책 확인 요청 리스트
    private Map<String, Object> parseResMsgAtSertvicePolicy(String jsonData)
            throws JSONException {

        // Returns the check type and the error code as Strings in a Hashtable; the key names match
        // the ones isServiceState uses in its failure branches, so callers read every outcome the
        // same way.
        Map<String, Object> result = new Hashtable<String, Object>();
        JSONObject jsonObj = new JSONObject(jsonData);

        String checkType = "";
        int tempInt = -1;
        if (jsonObj.get(decode(54614, ENC[32], 314)) instanceof String) {
            checkType = jsonObj.getString(decode(54614, ENC[32], 314));
        } else {
            tempInt = jsonObj.getInt(decode(54614, ENC[32], 314));
            checkType = Integer.toString(tempInt);
        }
        String errorCode = jsonObj.getString(decode(54614, ENC[37], 775));

        result.put(decode(54614, ENC[32], 314), checkType);
        result.put(decode(54614, ENC[69], 210), errorCode);
        return result;
    }

    /**
     * Wraps the description and code pair used by every result path in this class.
     */
    private SmartCertResult getSmartCertResult(String description, int resultCode) {
        SmartCertResult result;
        result = new SmartCertResult(description, resultCode);
        return result;
    }

    /**
     * Usim Mobile Token 인증기가 설치되어 있는지 체크합니다.
     *
     * @return 설치되어 있다면 true, 아니면 false
     */
    public boolean isSmartCertInstalled() {
        // Requires both the token package and the carrier's agent; carrier 2 always gives false.
        boolean flag = false;
        switch (getTelecom(mContext)) {
            case 0: //SK
                if (isPackageInstalled(SKT_Package) == true) {
                    if (isSEIOInstalled() == true) {
                        flag = true;
                    }
                }
                break;
            case 1: //KT
                if (isPackageInstalled(KT_Package) == true) {
                    if (isMOCAInstalled() == true) {
                        flag = true;
                    }
                }
                break;
            case 2:
                break;
        }
        return flag;
    }

    /**
     * API를 통해 사용자 확인을 요청합니다.
     *
     * @return SmartCertResult
     */

    @Deprecated
    public SmartCertResult isServiceVaild() {
        // Passing null always gives the INVALID_PARAMETER result without any network call.
        SmartCertResult result = isServiceVaild(null);
        return result;
    }

    /**
     * Returns INVALID_PARAMETER for a null or empty key, NETWORK_SERVER_CONNECT_FAIL when no
     * response text arrives, GENERAL_ERROR when the reply is not valid JSON, and otherwise the
     * parsed result. Only JSONException is caught here; other exceptions reach the caller.
     */
    public SmartCertResult isServiceVaild(String AuthKey) {
        SmartCertResult result = null;
        result = getSmartCertResult(decode(5271, ENC[34], 378), SmartCertResult.SUCCESS);
        try {
            if (AuthKey == null || AuthKey.equalsIgnoreCase("")) {
                result = getSmartCertResult(decode(3524, ENC[130], ENC[781]), SmartCertResult.INVALID_PARAMETER);
                return result;
            }
            String Phone_Number = getPhoneNumber(mContext);
            String NetworkOpeName = ((TelephonyManager) mContext.getApplicationContext().getSystemService(decode(54616, ENC[50], 1035))).getNetworkOperatorName();
            String reqMsg = makeReqJsonMsg(NetworkOpeName, Phone_Number, AuthKey);
            // Runs a blocking HTTPS call on the calling thread; getResFromRestFull relaxes the
            // thread policy so that this is allowed.
            String resMsg = getResFromRestFull(Check_user, decode(KEY | 0xd510, ENC[50], 697), reqMsg);

            if (resMsg != null && !resMsg.equalsIgnoreCase("")) {
                result = parseResMsg(resMsg);
            } else {
                result = getSmartCertResult(decode(5292, ENC[130], KEY | 0x384), SmartCertResult.NETWORK_SERVER_CONNECT_FAIL);
            }
        } catch (JSONException e) {
            e.printStackTrace();
            result = getSmartCertResult(decode(4220, ENC[43], 368), SmartCertResult.GENERAL_ERROR);
        }
        return result;
    }

    /**
     * 서버로 전달할 JSON 패킷 구조를 반환
     *
     * @param opeName
     * @param Phone_Number
     */
    private String makeReqJsonMsg(String opeName, String Phone_Number, String authKey) {
        // Builds the request JSON by concatenating text: the first value is authKey, a separator
        // and this app's package name, followed by the operator name and the phone number, each
        // placed between fixed fragments.
        StringBuffer reqMsg = new StringBuffer();

        String bundleName = mContext.getApplicationContext().getPackageName();
        bundleName = authKey + decode(54604, ENC[35], ENC[781]) + bundleName;
        reqMsg.append(decode(54605, ENC[5], 785) + bundleName + decode(54694, ENC[34], 974))
                .append(decode(54694, ENC[37], 244) + opeName + decode(54694, ENC[34], 974))
                .append(decode(54694, ENC[151], ENC[151] | 0x311) + Phone_Number + decode(54694, ENC[34], ENC[34] | 0x130));
        return reqMsg.toString();
    }

    /**
     * The map always holds both keys. An empty key, an empty or missing response, and a JSON
     * failure each write one fixed value, and the same value goes into both entries.
     */
    public Map<String, Object> isServiceState(String AuthKey) {
        Map<String, Object> result = new Hashtable<String, Object>();

        try {
            if (AuthKey == null || AuthKey.equalsIgnoreCase("")) {
                result.put(decode(54614, ENC[32], 314), decode(54671, ENC[7], ENC[7] | 0x2d8));
                result.put(decode(54614, ENC[69], 210), decode(54671, ENC[7], ENC[7] | 0x2d8));
                return result;
            }
            String Phone_Number = getPhoneNumber(mContext);
            String NetworkOpeName = ((TelephonyManager) mContext.getApplicationContext().getSystemService(decode(54616, ENC[50], 1035))).getNetworkOperatorName();
            String reqMsg = makeReqJsonMsg(NetworkOpeName, Phone_Number, AuthKey);
            String resMsg = getResFromRestFull(Check_policy, decode(KEY | 0xd510, ENC[50], 697), reqMsg);

            if (resMsg != null && !resMsg.equalsIgnoreCase("")) {
                // On success the map from parseResMsgAtSertvicePolicy replaces the one created
                // above.
                result = parseResMsgAtSertvicePolicy(resMsg);
            } else {
                result.put(decode(54614, ENC[32], 314), decode(54676, ENC[7], 872));
                result.put(decode(54614, ENC[69], 210), decode(54676, ENC[7], 872));
            }
        } catch (JSONException e) {
            e.printStackTrace();
            result.put(decode(54614, ENC[32], 314), decode(54671, ENC[7], ENC[73]));
            result.put(decode(54614, ENC[69], 210), decode(54671, ENC[7], ENC[73]));
        }
        return result;
    }

    /**
     * 설치 타임아웃 메시지를 처리할 Handler 생성
     *
     */
    private void setHandler() {
        // The Handler is bound to the main Looper, so its timeout messages are delivered
        // whichever thread calls this.
        mTimeOutHandler = new Handler(Looper.getMainLooper()) {
            // Runs on the main thread for both the timeout messages posted by the install methods.
            @Override
            public final void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Only message 0 is handled, and it only clears isAPKInstall; removeMessages(0) in
                // setServiceTimeOut cancels it.
                if (msg.what == 0) {
                    isAPKInstall = false;
                }
            }
        };
    }

    /**
     * Mixed into decode arguments with bitwise OR (for example KEY | 0x200) to form seeds and
     * offsets. It is not final, so changing it changes every string that uses it.
     */
    private static int KEY = 99;
    /**
     * Signed steps between successive character codes, read by decode; several entries are also
     * used as length and offset arguments in the decode calls above, so editing any value changes
     * many strings at once.
     */
    private static final short[] ENC = {89, -107, 107, -101, -13, 10, -14, 3, 6, 5, 54, -59, -5, -6, 15, -9, -6, 70, -53,
            2, -19, 15, -2, -8, -3, -7, 75, -22, -1, -1, 5, -20, 9, -8, 1, 0, -1, 8, -7, 1, 9, -2, 3, 11, -17, 18, -17,
            -11, 9, 13, 4, -18, 40, -1, 0, 0, 0, -3, -6, 2, -2, 9, -2, 3, -1, 1, -33, 15, -24, 12, 8, -9, -6, 728,
            -1120, 392, 1176, -17308, 14896, 6464, -6432, -14928, 15676, -4164, -560, 3928, 843, 4077, -28, -19786,
            -1337, 4077, -5708, -14480, 14491, 5309, -28, -19786, -10, -35, 0, -1, 11, -13, 68, -66, -2, 13, -11, 15,
            -17, 13, 61, -1, -12, 0, 4, -3, 57, 11, 0, -72, 0, 0, 73, -69, 6, 12, -17, -2, 17, -2, -13, -2, 70, -53,
            -12, 65, -61, -7, 56, 9, 1, -4, 0, 1, 4, -67, 13, -14, -1, 14, -15, 9, 61, -67, 13, -12, -4, 16, -14, -1,
            33, -18, -13, -4, 13, 6, -2, 18, -33, 19, -19, 15, -3756, -276, 3808, -18372, 21536, -7045, -3567, 4088,
            -15012, 10952, 8900, -19852, 16244, -1533, -231, 8, -7, 17, 0, 0, -42, 42, 0, 0, -4, 4, 4, 0, -2, 10696,
            -2072, -5544, -13920, 15062, -502, -14560, 14956, -3928, 7008, -5460, 1932, 1564, -16072, 14491, 5309, -28,
            -19786, -12, 0, 4, 54, 11, 0, -68, 6, 12, -17, -2, 17, -2, -13, -2, 70, -61, -7, 67, -62, -2, 13, -7, -3, 7,
            54, -36, -26, 12, -17, -2, 49, -34, -13, -2, 21, 27, -43, -8, 9, 2, -3, 14, -3, 54, -70, -4, 4, -9, -3, -4,
            14, -78, 8, -7, 1, 9, -9, -7, 8, 11, -3, -13, 80, -24, 24, 89, -81, 10, -11, 15, -4, 5, 66, -24, 24, 13,
            -14, -2, 9, -8, 39, -38, 12, 920, -5736, -11312, 21536, -7045, -11, -14480, 14491, 5309, -28, -19786, 728,
            -1120, -15740, 17448, 4088, -7045, -11, 11, 5309, -28, -19786, 0, -6, 5, 9, 0, 0, 12, -17, 7, 6, -15, 58,
            11, 0, 9, 0, -1, 0, 0, 0, 3797, 564, -16244, 21536, -7045, -11, 7056, -21536, 15068, 4715, 17, -28, -19786,
            3797, 564, -16244, 14256, -3612, -10644, 15676, -4164, -11512, 10952, 3928, 843, 4077, -28, -19786, 1, 14,
            25, -11, 0, 0, -4, -34, 13, -7, -3, 7, 17, -27, 4, 6, -9, 0, 0, -1, 0, 0, 0, 0, 0, -3, 0, 0, -2, 0, -4, -5,
            -12, 2, 63, -69, 8, -5, 66, -69, 14, -4, -6, -12, 2, 63, -69, 8, -9, 70, -69, 8, 10, -5, 56, -21, -12, 3,
            30, -36, 13, -12, -4, 16, -14, -1, 15, -13, 0, -4, 0, -12, 3, 0, 11, -1, -29, 30, -2, -17, 11, -6, 1, 0, -4,
            -1, -26, 12, -17, -2, 49, -34, -13, -2, 21, 44, -63, 14, 0, -4, -2, 752, -3720, 2968, -13920, 15062, 4790,
            -19852, 19768, -1768, 2976, -20976, 14491, 5309, -28, -19786, -12, 0, 4, 54, 11, 0, -60, 61, -69, 6, 12,
            -17, -2, 17, -2, -13, -2, 70, -61, -7, -13, 10, -14, 3, 6, 5, 54, -59, -5, -6, 15, -9, -6, 70, -51, -2, -17,
            11, -6, 1, 64, -40, 13, 4, -18, -13, 6, -15, 0, 4, 3, 6, 2, -19, 11, -6, 1, 63, -59, -9, 4, 1, -12, 0, 4,
            54, 11, 0, -68, 69, -69, 6, 12, -17, -2, 17, -2, -13, -2, 70, -61, -7, -12, 2, 63, -61, -9, 70, -65, 3, 0,
            7, -3, -13, 2, 10, -4, 0, 12, -13, 13, -6, 2, -13, -12, 2, 63, -69, 8, -9, 70, -69, 8, 10, -5, 56, -19, 17,
            0, 0, -42, 42, 0, 0, -4, 4, -12, 2, 63, -69, 8, -9, 70, -69, 8, 10, -5, 56, -19, 17, 0, 0, -42, 42, 0, 0,
            -4, 4, 2, -19, 17, 0, 0, -42, 42, 0, 0, -4, 4, -44, 1, -6, 15, -9, -6, 71, -39, -37, 9, 11, -12, 2, 63, -69,
            8, -9, 70, -69, 8, 10, -5, 56, -21, -12, 3, 30, -39, 3, 9, 1652, -16244, 16132, 728, -1120, -15740, 21536,
            -7045, -11, -14480, 14491, 5309, -28, -19786, 5180, -44, 1, 0, 9, 2, -17, 11, -6, 1, 820, -15880, 14938,
            4914, -19852, 14844, 3276, -3629, 5309, -28, -19786, 752, -3720, 2968, -13920, 15062, 4790, -19852, -53, 2,
            10, -4, 45, 17784, 1840, -19624, 14491, 5309, -28, -19786, -12, 2, 63, -54, -14, 13, 4, -12, -6, 14, 2, -18,
            3, 9, -11, -5, 75, -61, -9, 70, -71, 2, 10, -4, 13, -14, -2, 9, -8, 49, -44, 11, -1, -91, -20, 3, 69, -33,
            -47, 0, 80, -73, -10, 83, -78, -1, -5, 84, -69, -19, 5, 10, -11, 15, 1, 0, -4, 2, -12, 0, 4, 54, 11, 0, 8,
            43, -52, -17, -7, 7, 2, -12, 2, 77, -33, -47, 0, 4, 3, 6, 2, -19, 11, -6, 1, 0, -4, 1, 0, -4, 4, 0, -4, 3,
            -82, 15, -7, 9, -12, 77, -24, 24, 8, -12, 2, 63, -54, -14, 13, 4, -12, -6, 14, 2, -18, 3, 9, -11, -5, 75,
            -69, 8, -9, 70, -71, 2, 10, -4, 13, -14, -2, 9, -8, 39, -24, -14, 0, 18, -6, 2, -9, -549, 2177, -16132,
            17412, 3603, -21015, 20976, -1141, -5279, -14556, 13920, 752, -3720, 2968, -13920, 15062, 4790, -19852, -53,
            2, 10, -4, 45, 14491, 5309, -28, -19786, 1, -4, -1, -9, 52, -52, -17, -7, 7, 2, -12, 2, 77, -33, -47, 0, 4,
            3, 6, 2, -19, 11, -6, 1, 1184, -1337, -427, -13920, 19768, -1768, 2976, -20976, 14491, 5309, -28, -19786,
            -2, 13, -7, -3, 7, -15, 5, 4, 6, -9, 12, -17, 7, 6, -15, 58, 11, 0, -53, -1, -15, 19, -8, -3, -7, 52, -42,
            5, 39, 4480, -21536, 16132, 728, -1120, -15740, 21536, -7045, -14491, 10944, -10944, 15880, -15880, 14938,
            4914, -19852, 11312, 3179, 5309, -28, -19786, 5400, -19764, 14504, -24, 7038, -7010, -14508, 14836, 2584,
            672, -4172, -13920, 15062, 661, 4077, -28, -19786, -12, 0, 4, -3, 57, 11, 0, -72, 0, 0, 73, -69, 6, 12, -17,
            -2, 17, -2, -13, -2, 70, -53, -12, 65, -61, -7, 56, 9, 1, -4, 0, 1, 4, -67, 13, -14, -1, 14, -15, 9, 61,
            -67, 13, -12, -4, 16, -14, -1, 33, -18, -13, -4, 13, 6, -2, 18, -33, 19, -19, 15, 21, -31, 3, 3, 6, -22, 5,
            3, 0, 7, -3};

    // ENC의 차분값으로 문자열을 복원
    private static String decode(int seed, int lastIndex, int offset) {
        // Rebuilds a string from seed, lastIndex and offset: the first character code is 54728
        // minus seed, and each next code is the previous one minus the next ENC entry, read from
        // index 1072 minus offset.
        short[] table = ENC;
        int index = 1072 - offset;
        // The result has lastIndex + 1 characters, so lastIndex 0 yields one character and reads
        // nothing from the table.
        int length = lastIndex + 1;
        int ch = 54728 - seed;
        char[] chars = new char[length];
        int last = length - 1;
        int count = 0;
        if (table == null) {
            index++;
            count = 0;
            ch = -last + ch;
        }
        while (true) {
            // Character codes are cast to char, so values outside 0 to 65535 wrap around.
            chars[count] = (char) ch;
            int next = count + 1;
            // Stops once the last slot is filled; interning makes equal rebuilt texts share one
            // String instance.
            if (count == last) {
                return new String(chars).intern();
            }
            short delta = table[index];
            index++;
            count = next;
            // Subtracting the step means a negative entry raises the next character code and a
            // positive entry lowers it; for example, code 100 followed by entry -3 gives 103.
            ch = -delta + ch;
        }
    }
}
