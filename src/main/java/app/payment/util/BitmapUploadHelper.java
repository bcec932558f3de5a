package app.payment.util;

import android.app.ProgressDialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

public class BitmapUploadHelper {

    private static ProgressDialog progressDialog;

    /**
     * Bitmap을 Base64로 인코딩
     * 가로/세로 방향에 따라 500x318 또는 318x500 고정 크기로 리사이징
     *
     * @param bitmap 인코딩할 Bitmap
     * @return Base64 인코딩된 문자열, 실패 시 빈 문자열
     */
    public static String encodeBitmapToBase64(Bitmap bitmap) {
        String base64Image = "";

        if (bitmap == null || bitmap.isRecycled()) {
            return base64Image;
        }

        try {
            Bitmap resized;
            if (bitmap.getWidth() > bitmap.getHeight()) {
                // 가로가 긴 이미지: 500x318
                resized = Bitmap.createScaledBitmap(bitmap, 500, 318, false);
            } else {
                // 그 외: 318x500
                resized = Bitmap.createScaledBitmap(bitmap, 318, 500, false);
            }

            if (resized != null && !resized.isRecycled()) {
                // Bitmap을 바이트 배열로 변환
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                resized.compress(Bitmap.CompressFormat.JPEG, 80, bos);
                byte[] imageBytes = bos.toByteArray();

                // Base64 인코딩 (실패 시 빈 문자열)
                String encoded = "";
                try {
                    encoded = Base64.encodeToString(imageBytes, Base64.NO_WRAP);
                } catch (Exception ignore) {
                }

                // 메모리 해제
                resized.recycle();
                base64Image = encoded;
            }

        } catch (Exception e) {
            // 에러 무시
        }

        return base64Image;
    }

    /**
     * 기존 ProgressDialog를 닫고, show가 true이면 새로 표시
     */
    public static void showProgress(Context context, boolean show, String message) {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
            progressDialog = null;
        }

        if (show && context != null) {
            progressDialog = ProgressDialog.show(context, null, message, true, false);
        }
    }

    /**
     * Bitmap 메모리 해제
     */
    public static void recycleBitmap(Bitmap bitmap) {
        if (bitmap != null && !bitmap.isRecycled()) {
            bitmap.recycle();
        }
    }
}
