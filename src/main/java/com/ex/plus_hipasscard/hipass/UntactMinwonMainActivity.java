/*
 * Hosts a web page in a WebView and links it to native screens for identity checks and photo
 * uploads. initWebView clears the view's history, cache and cookies, then loads a fixed page whose
 * "ci" query value comes from a stored preference. On each main-frame request the client adds the
 * JsBridge under the name "android" and turns JavaScript on when the host is in the listed set,
 * and otherwise removes the bridge and turns JavaScript off. A file input sends control through
 * onShowFileChooser, checkPermissionAndOpen and startImageCapture, and the chosen or captured
 * image returns in onActivityResult (request 2000) to the stored filePathCallback.
 * biminwonCertRequest starts JoinWebPhoneActivity (request 100), and its result goes back to the
 * page as a call to biminwonCertResponse with a JSON argument. Request code 100 is also used for
 * the permission request, which arrives in onRequestPermissionsResult instead, so the two do not
 * collide.
 */
package com.ex.plus_hipasscard.hipass;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.Log;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.core.app.ActivityCompat;
import androidx.core.content.FileProvider;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;

import app.base.BaseActivity;
import app.binding.UntactMinwonMainBinding;
import app.dialog.LoadingDialog;

import com.ex.plus_hipasscard.R;
import com.ex.plus_hipasscard.join.JoinWebPhoneActivity;
import com.gun0912.tedpermission.PermissionListener;
import com.gun0912.tedpermission.TedPermission;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Objects;
import org.json.JSONObject;
import app.net.ServerSetting;

public class UntactMinwonMainActivity extends BaseActivity {

    private static final String TAG = UntactMinwonMainActivity.class.getName();
    private UntactMinwonMainBinding binding;

    /**
     * The capture flag from the last chooser request; it is set before any permission request, so
     * onRequestPermissionsResult can reopen the same kind of picker after the user grants access.
     */
    private Boolean lastCaptureEnabled;

    // 권한 리스너 (촬영 여부 플래그 보관)
    abstract static class PermissionState implements PermissionListener {
        /**
         * Holds the capture flag passed to checkPermissionAndOpen rather than a permission result,
         * so onPermissionGranted knows which picker to open.
         */
        public boolean granted;

        public boolean isGranted() {
            return granted;
        }

        public void setGranted(boolean val) {
            granted = val;
        }
    }

    //////////////////////////////////////////////////////////////////////////////////////////////
    // LoadingDialog
    //////////////////////////////////////////////////////////////////////////////////////////////

    LoadingDialog progressDialog = null;

    // files
    public ValueCallback<Uri[]> filePathCallback;
    // image
    private Uri cameraImageUri = null;

    /**
     * Alerts and confirms keep the default WebView handling; only file choosing is customised.
     */
    WebChromeClient chromeClient = new WebChromeClient(){
        @Override
        public boolean onJsAlert(WebView view, String url, String message, JsResult result) {
            return super.onJsAlert(view, url, message, result);
        }

        @Override
        public boolean onJsConfirm(WebView view, String url, String message, JsResult result) {
            return super.onJsConfirm(view, url, message, result);
        }

        @Override
        public boolean onShowFileChooser(WebView view, ValueCallback<Uri[]> filePath, FileChooserParams fileChooserParams) {
            Log.e(TAG, "onShowFileChooser");
            // Callback 초기화 (중요!)
            if (filePathCallback != null) {
                // A callback still waiting from an earlier request is answered with null before it
                // is replaced, so the earlier file input is released and each callback is answered
                // only once.
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
            }
            filePathCallback = filePath;
            // True when the page's file input asks for a direct camera capture.
            final boolean isCapture = fileChooserParams.isCaptureEnabled();  //이미지 캡처 플래그
            checkPermissionAndOpen( isCapture);
            // Returning true takes on the duty to answer filePath, which onActivityResult or a
            // permission denial does later.
            return true;
        }

    };

    // 권한 허용 시 이미지 선택/촬영을 실행한다.
    UntactMinwonMainActivity.PermissionState permissionListener = new UntactMinwonMainActivity.PermissionState(){
        @Override
        public void onPermissionGranted() {
            // Reached only from the TedPermission path below API 33; it opens the picker with the
            // capture flag kept in the listener.
            UntactMinwonMainActivity.this.startImageCapture(isGranted());
        }

        // A denial does nothing here; filePathCallback stays set until the next onShowFileChooser
        // answers it with null.
        @Override
        public void onPermissionDenied(List<String> list) {

        }
    };

    private void checkPermissionAndOpen(boolean isCapture) {
        permissionListener.setGranted( isCapture);
        lastCaptureEnabled = isCapture;
        // From API 33 on, camera and READ_MEDIA_IMAGES are checked directly; older versions ask
        // through TedPermission for camera and external storage.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            int permissionCamera = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);
            int permissionStorage = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_MEDIA_IMAGES);

            if ((permissionCamera == PackageManager.PERMISSION_GRANTED) && (permissionStorage == PackageManager.PERMISSION_GRANTED)) {
                startImageCapture(isCapture);
            } else {
                // Its answer arrives in onRequestPermissionsResult with request code 100.
                ActivityCompat.requestPermissions(this,
                        new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_MEDIA_IMAGES},
                        100);
            }
        } else {
            com.gun0912.tedpermission.PermissionBuilder builder = TedPermission.with(this);
            builder.setPermissionListener(permissionListener);
            builder.setRationaleMessage("사진을 전송하기 위해서는 외부 저장공간 접근 권한이 필요합니다.");
            builder.setDeniedMessage("카메라, 사진 및 동영상 권한 동의 후 이용하실 수 있습니다. 권한 동의하러 가시겠습니까?");
            builder.setPermissions(Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            ((TedPermission.Builder) builder).check();
        }
    }

    /**
     * Both paths use request 2000, so onActivityResult sends the result to the waiting file
     * callback.
     */
    private void startImageCapture(boolean isCapture) {
        Intent captureIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);

        File path = getFilesDir();
        // Every capture writes to the same file in internal storage, so a new photo replaces the
        // last one.
        File file = new File(path, "sample.png");

        // Uses the package name as the FileProvider authority, so the camera app gets a content
        // URI it can write to.
        cameraImageUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName(), file);
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraImageUri);
        // Without capture the user gets a chooser between the gallery picker and the camera; with
        // capture the camera opens directly.
        if (!isCapture) {

            // 카메라와 갤러리 선택 팝업
            Intent pickIntent = new Intent(Intent.ACTION_PICK);
            pickIntent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "vnd.android.cursor.dir/image");

            Intent chooserIntent = Intent.createChooser(pickIntent, "사진 가져올 방법을 선택하세요.");
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Parcelable[]{captureIntent});

            startActivityForResult(chooserIntent, 2000);
        } else {
            startActivityForResult(captureIntent, 2000);
        }

    }

    @Override
    protected void onResponse(String title, String msg) {
    }

    /////////////////////////////////////////////////////////////////////////////////////////////////////////////
    //	for javascript
    /////////////////////////////////////////////////////////////////////////////////////////////////////////////

    public class JsBridge {

        // 본인 인증 호출
        @JavascriptInterface
        public void biminwonCertRequest() {
            // currentActivity is set in onCreate before the page loads; request 100 brings the
            // result back to onActivityResult.
            Intent i = new Intent(UntactMinwonMainActivity.this.currentActivity, JoinWebPhoneActivity.class);
            i.putExtra("VIEWTYPE", "UNTACT");
            UntactMinwonMainActivity.this.currentActivity.startActivityForResult(i, 100);
        }

        // UNTACT 정상 종료
        @JavascriptInterface
        public void biminwonClosePage() {
            // JavascriptInterface methods run on a WebView background thread, so finish is posted
            // to the view's UI thread.
            binding.mWebView.post(new Runnable() {
                @Override
                public void run() {
                    Log.e(TAG, "JAVASCRIPT NATIVE CALL\nbiminwonClosePage");
                    finish();
                }
            });
        }

    }

    protected void initWebView(){

        binding.mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(final WebView view, final String url) {
                super.onPageFinished(view, url);

                Log.d( TAG, "[onPageFinished] " + url);

                // Closes the spinner started in onPageStarted once the page is done.
                if( progressDialog != null) {
                    if( progressDialog.isShowing()) progressDialog.dismiss();
                    progressDialog = null;
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);

                // Any spinner still open is closed first, so a new navigation never stacks a
                // second dialog.
                if( progressDialog != null) {
                    if( progressDialog.isShowing()) progressDialog.dismiss();
                    progressDialog = null;
                }

                progressDialog = new LoadingDialog( currentActivity);
                progressDialog.show();
                progressDialog.setCancelable( false);
            }

            @Override
            public WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {

                // The default result is null, so the WebView goes on to load the request itself;
                // this method only changes the bridge state.
                WebResourceResponse response = super.shouldInterceptRequest(view, request);

                Log.d( TAG, "[shouldinterceptRequest url] " + request.getUrl().toString());

                // Only top-level navigations change the bridge; images, scripts and frames leave
                // it as it is.
                if( !request.isForMainFrame()) return response;

                // 허용된 도메인에서만 자바스크립트 브리지를 등록
                if( request.getUrl().getHost().equals( "m.alpha.example") ||
                        request.getUrl().getHost().equals( "m.beta.example") ||
                        request.getUrl().getHost().equals( "m.gamma.example") ||
                        request.getUrl().getHost().equals( "m.delta.example") ||
                        request.getUrl().getHost().endsWith( ".m.delta.example") ||
                        ServerSetting.isMappedHost( request.getUrl().getHost(), "m.alpha.example", "m.beta.example", "m.gamma.example", "m.delta.example")) {
                    // shouldInterceptRequest runs off the UI thread, so changes to the WebView are
                    // posted to it.
                    binding.mWebView.post( new Runnable() {
                        @Override
                        public void run() {
                            // Those three names are removed before "android" is added, so the
                            // bridge is the only object exposed.
                            binding.mWebView.removeJavascriptInterface( "searchBoxJavaBridge_");
                            binding.mWebView.removeJavascriptInterface( "accessibilityTraversal");
                            binding.mWebView.removeJavascriptInterface( "accessibility");
                            binding.mWebView.addJavascriptInterface( new JsBridge(), "android");
                            binding.mWebView.getSettings().setJavaScriptEnabled( true);
                        }
                    });

                } else {
                    // Any other host loses the bridge and has JavaScript turned off.
                    binding.mWebView.post(new Runnable() {
                        @Override
                        public void run() {
                            binding.mWebView.removeJavascriptInterface("searchBoxJavaBridge_");
                            binding.mWebView.removeJavascriptInterface("accessibilityTraversal");
                            binding.mWebView.removeJavascriptInterface("accessibility");
                            binding.mWebView.removeJavascriptInterface("android");
                            binding.mWebView.getSettings().setJavaScriptEnabled(false);
                        }
                    });
                }

                return response;
            }

            @Override
            public boolean shouldOverrideUrlLoading(WebView view,
                                                    WebResourceRequest request) {

                Log.d( TAG, "[shouldOverrideUrlLoading url] " + request.getUrl());

                // Every navigation, whatever its scheme, loads in this same view.
                view.loadUrl( request.getUrl().toString());
                return true;
            }

        });


        binding.mWebView.setWebChromeClient(chromeClient);
        // The view's history, form data, find matches and cache are cleared before the first load.
        binding.mWebView.clearHistory();
        binding.mWebView.clearFormData();
        binding.mWebView.clearMatches();
        binding.mWebView.clearCache(true);

        // File URLs are blocked, but content URIs stay readable.
        binding.mWebView.getSettings().setAllowFileAccess( false);
        binding.mWebView.getSettings().setCacheMode( WebSettings.LOAD_NO_CACHE);
        binding.mWebView.getSettings().setAllowUniversalAccessFromFileURLs( false);
        binding.mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically( true);
        binding.mWebView.getSettings().setJavaScriptEnabled( true);
        binding.mWebView.getSettings().setDomStorageEnabled( true);
        binding.mWebView.getSettings().setAllowContentAccess(true);

        // Removes every cookie before the start page loads; the null callback means completion is
        // not awaited.
        CookieManager.getInstance().removeAllCookies(null);

        // The ci value is the encoded preference stored under "SHARED_USER_IPIN_CI", added to the
        // fixed start page.
        String url = "https://m.gamma.example:443/minwon/bi_minwon_choice.jsp?os=A&ci="+ common.getEncodedPrefString( this, "SHARED_USER_IPIN_CI");

        binding.mWebView.loadUrl( ServerSetting.url(url));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request 100 is the JoinWebPhoneActivity check started by biminwonCertRequest.
        if( requestCode == 100) {

            // 인증 성공
            if( resultCode == RESULT_OK) {
                // requireNonNull makes an OK result with no intent throw here instead of later.
                Log.e( "DEVLOG  ",
                        "AUTH SUCCESS DATAs \n\n" +
                                "act :" + Objects.requireNonNull(data).getStringExtra("act"));

                // Turned into JSON for the page, for example
                // javascript:biminwonCertResponse({"result":"OK","telno":"<telno extra>"}).
                HashMap resp_values = new HashMap();

                resp_values.put("result", "OK");
                resp_values.put("telno", data.getStringExtra("telno"));

                String paraValues = "javascript:biminwonCertResponse(" + new JSONObject(resp_values).toString() + ")";

                Log.e("DEVLOG ", "getReturn Param :: \n\n" + resp_values.get("result"));

                // JavaScript is turned back on because shouldInterceptRequest may have turned it
                // off for an unlisted host, and the javascript: URL would not run without it.
                binding.mWebView.getSettings().setJavaScriptEnabled( true);
                binding.mWebView.loadUrl(paraValues);
            }

            // 인증 실패
            else if( resultCode == RESULT_CANCELED) {
                Log.e( "DEVLOG  ",
                        "AUTH FAILED DATA ");

                // A cancelled check sends result "FAIL" with an empty telno.
                HashMap resp_values = new HashMap();

                resp_values.put("result", "FAIL");
                resp_values.put("telno", "");

                String paraValues = "javascript:biminwonCertResponse(" + new JSONObject(resp_values).toString() + ")";

                Log.e("DEVLOG ", "getReturn Param :: \n\n" + paraValues);
                binding.mWebView.loadUrl(paraValues);
            }
        } else if (requestCode == 2000) {     // 카메라/갤러리에서 선택된 이미지를 웹뷰로 전달
            Uri[] results = null;

            // A cancelled pick answers null and clears the callback, so the page's file input is
            // released and can open again.
            if (resultCode != RESULT_OK){ //resultCode -1 : RESULT_OK , 0 : RESULT_CANCELED
                if (filePathCallback != null) {
                    filePathCallback.onReceiveValue(results);

                    filePathCallback = null;
                }
                return;
            }

            // With no waiting callback there is nowhere to send the image.
            if( filePathCallback == null) return;

            // The camera writes to EXTRA_OUTPUT and may return no data, so the saved
            // cameraImageUri is used; a gallery pick keeps its own data URI.
            if( data == null)   data = new Intent();
            if( data.getData() == null) data.setData( cameraImageUri);
            // parseResult turns the OK result and its data URI into the Uri array the page
            // receives.
            filePathCallback.onReceiveValue(WebChromeClient.FileChooserParams.parseResult(resultCode, data));
            filePathCallback = null;
        }
    }
    @Override
    public void onBackPressed() {
        // Back first walks the page history and leaves the activity only when there is none.
        if(binding.mWebView.canGoBack()) {
            binding.mWebView.goBack();
        } else {
            // The WebView is detached from its parent before the activity finishes.
            if( binding.mWebView.getParent() instanceof ViewGroup) {
                ((ViewGroup) binding.mWebView.getParent()).removeView( binding.mWebView);
            }
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_untact_minwon_main);
        binding.setActivity( this);

        // Registers this screen in the shared activity list kept by BaseActivity.
        BaseActivity.activityList.add( this);

        // Set before initWebView, because onPageStarted builds the spinner with currentActivity
        // and JsBridge starts activities through it.
        currentActivity = this;

        initWebView();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        Log.d(TAG, "TSTLOG: 1 = " + (requestCode == 100) + ""
                + ", 2 = " + grantResults.length
                + ", 3 = " + (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED));

        if (requestCode == 100) {
            // Both permissions must be granted: camera granted and media denied gives two results
            // with the second not granted, so control goes to the else branch.
            if ((grantResults.length == 2) && (grantResults[0] == PackageManager.PERMISSION_GRANTED) && (grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
                startImageCapture(lastCaptureEnabled);
            } else {
                // Callback 초기화 (중요!)
                if (filePathCallback != null) {
                    // The waiting file input is answered with null so it is not left pending while
                    // the user is sent to settings.
                    filePathCallback.onReceiveValue(null);
                    filePathCallback = null;
                }
                showConfirmDialog(
                        "카메라, 사진 및 동영상 권한 동의 후 이용하실 수 있습니다. 권한 동의하러 가시겠습니까?",
                        "동의하러 가기",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                // Opens this app's system settings page so the user can grant the
                                // permissions by hand; the second button does nothing.
                                Intent intent = new Intent(android.provider.Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                                intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                                intent.setData(Uri.fromParts("package", getPackageName(), null));
                                try {
                                    startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    Log.e(TAG, "[ActivityNotFoundException] error is " + e.toString());
                                }
                            }
                        },
                        "나중에 하기",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                            }
                        });
            }
        }
    }


}
