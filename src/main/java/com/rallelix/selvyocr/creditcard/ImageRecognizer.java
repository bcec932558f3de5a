/*
 * Runs card-image recognition through the native SelvyCreditCardRecognizer and reports each
 * attempt to a RecognitionListener by posting messages to a RecognitionHandler. The constructor
 * initializes the shared recognizer and stores its state, which later gates every recognition
 * call. Both start methods check that state, measure blur, recognize into a four-slot string
 * buffer, optionally pass the card number through encrypt, parse the expiry, and fill the result
 * field before posting message 2 on success or message 1 with an error code. Because the handler
 * reads listener and result when it runs, not when posted, a second call before delivery replaces
 * what the first call delivers.
 */
package com.rallelix.selvyocr.creditcard;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Message;

import com.rallelix.selvyocr.creditcard.recognizer.SelvyCreditCardRecognizer;

public class ImageRecognizer {
    /**
     * Error codes passed to onError; code 1 is also used for a null image or a failed recognition.
     */
    public static final int ERROR_CODE_IMAGE_BLUR = 4;
    public static final int ERROR_CODE_LICENSE_CHECK_FAILED = 3;
    public static final int ERROR_CODE_FILE_NOT_FOUND = 2;

    private SelvyCreditCardRecognizer recognizer;

    private Context context;
    private byte[] cardKey = null;
    private byte[] cardIv = null;
    /**
     * Result of recognizer.initialize; 2 or 3 makes both start methods report that code and return
     * without recognizing.
     */
    private int state = 1;

    RecognitionListener listener;
    Result result;

    /**
     * The handler's implicit no-argument constructor binds to the constructing thread's Looper, so
     * that thread needs one, and listener callbacks run there after the start method returns.
     */
    private Handler handler = new RecognitionHandler(this);

    private void convertPreviewToRgb(byte[] srcBuffer, int srcWidth, int srcHeight, int orientation, int cropLeft, int cropTop, int cropRight, int cropBottom, int[] dstBuffer) {
        recognizer.nCvtPreview2RGB(srcBuffer, srcWidth, srcHeight, orientation, cropLeft, cropTop, cropRight, cropBottom, dstBuffer);
    }

    public static String decrypt(String data, byte[] key, byte[] iv) {
        // Input is returned unchanged unless it is non-empty, the key is 32 bytes and the iv 16,
        // the same length check applied before encrypting card numbers.
        if (data == null || key == null || iv == null || data.length() == 0 || key.length != 32 || iv.length != 16)
            return data;
        return SelvyCreditCardRecognizer.decrypt(data, key, iv);
    }

    public float getBlurValue(byte[] data, int imageWidth, int imageHeight) {
        // Invalid input returns 1.0 rather than calling the native measure.
        if (data == null || imageWidth <= 0 || imageHeight <= 0) return 1.0f;

        return recognizer.nGetBlurValue2(data, imageWidth, imageHeight);
    }

    public ImageRecognizer(Context context) {
        this.context = context;
        recognizer = SelvyCreditCardRecognizer.getInstance();
        // Initialization happens here, so a state of 2 or 3 is fixed at construction and reported
        // on every later start call.
        state = recognizer.initialize(this.context);
    }

    public ImageRecognizer(Context ctx, byte[] key, byte[] iv) {
        this(ctx);
        // Key and iv are used only when they are exactly 32 and 16 bytes; otherwise card numbers
        // are returned as recognized.
        this.cardKey = key;
        this.cardIv = iv;
    }


    public void release() {
        recognizer.release();
    }

    public void startRecognition(int[] imageBuffer, int imageWidth, int imageHeight, float blurThreshold, RecognitionListener listener) {
        Message msg;
        this.listener = listener;

        if (state == ERROR_CODE_FILE_NOT_FOUND || state == ERROR_CODE_LICENSE_CHECK_FAILED) {
            msg = new Message();
            msg.what = 1;
            msg.arg1 = state;
            handler.sendMessage(msg);
            return;
        }

        result = new Result();

        if (imageBuffer != null) {
            // Recognition runs only when the blur value is strictly below the threshold; an equal
            // or higher value reports ERROR_CODE_IMAGE_BLUR.
            if (recognizer.nGetBlurValue(imageBuffer, imageWidth, imageHeight) < blurThreshold) {
                String[] resultBuffer = new String[4];
                long start = System.currentTimeMillis();

                // Slots: 0 card number, 1 expiry text, 2 validity word, 3 expiry pattern.
                boolean recognized = recognizer.recognize(imageBuffer, imageWidth, imageHeight, resultBuffer);

                if (recognized) {
                    if (cardKey != null && cardIv != null && cardKey.length == 32 && cardIv.length == 16)
                        result.cardNumber = SelvyCreditCardRecognizer.encrypt(resultBuffer[0], cardKey, cardIv);
                    else
                        result.cardNumber = resultBuffer[0];

                    // A missing expiry or one shorter than its pattern blanks both fields, which
                    // keeps the fixed substring offsets in range: for "YYYY/MM" the year is
                    // characters 0 to 3 and the month 5 to 6.
                    if (resultBuffer[1] == null || resultBuffer[3] == null || resultBuffer[1].length() < resultBuffer[3].length()) {
                        result.validMonth = "";
                        result.validYear = "";
                    } else {
                        // With no default case an unlisted pattern leaves both fields null here,
                        // while the preview path sets them to empty strings.
                        switch (resultBuffer[3]) {
                            case "YYYY/MM":
                                result.validMonth = resultBuffer[1].substring(5, 7);
                                result.validYear = resultBuffer[1].substring(0, 4);
                                break;
                            case "MM/YY":
                                result.validMonth = resultBuffer[1].substring(0, 2);
                                result.validYear = resultBuffer[1].substring(3, 5);
                                break;
                            case "MM/YYYY":
                                result.validMonth = resultBuffer[1].substring(0, 2);
                                result.validYear = resultBuffer[1].substring(3, 7);
                                break;
                            case "YYYY/MM/DD":
                                result.validMonth = resultBuffer[1].substring(5, 7);
                                result.validYear = resultBuffer[1].substring(0, 4);
                                break;
                        }
                    }

                    // Only the exact word "valid" marks the number as valid.
                    result.isValidCardNumber = resultBuffer[2].equals("valid") ? true : false;

                    // The bitmap copies the full input pixels row by row with stride imageWidth,
                    // so the buffer must hold at least width times height values.
                    Bitmap im = Bitmap.createBitmap(imageWidth, imageHeight,
                            Bitmap.Config.ARGB_8888);
                    im.setPixels(imageBuffer, 0, imageWidth, 0, 0, imageWidth,
                            imageHeight);

                    result.image = im;
                    // Elapsed time covers recognition and post-processing, not the blur check.
                    result.elapsedMillis = System.currentTimeMillis() - start;
                    result.resultCode = 0;

                    // Success posts an empty message 2 and returns early so the error message
                    // below is not also sent.
                    handler.sendEmptyMessage(2);
                    return;

                } else {
                    msg = new Message();
                    msg.what = 1;
                    msg.arg1 = 1;
                }

            } else {
                msg = new Message();
                msg.what = 1;
                msg.arg1 = ERROR_CODE_IMAGE_BLUR;
            }
        } else {
            msg = new Message();
            msg.what = 1;
            msg.arg1 = 1;
        }

        handler.sendMessage(msg);
    }

    /**
     * Try Recognition from preview image data.
     *
     * @param imageBuffer    preview image data
     * @param previewWidth
     * @param previewHeight
     * @param ROI            ROI(Region Of Interest) in the preview where actual recognition should be done.
     * @param orientation    Orientation of the image
     * @param blurThreshold  Threshold for the blur level. process is canceled with ERROR_CODE_IMAGE_BLUR unless blur value of the region is lower than blurThreshold.
     * @param listener       event listener
     */
    public void startRecognitionPreview(byte[] imageBuffer, int previewWidth, int previewHeight, Rect ROI, int orientation, float blurThreshold, RecognitionListener listener) {
        Message msg;
        this.listener = listener;

        if (state == ERROR_CODE_FILE_NOT_FOUND || state == ERROR_CODE_LICENSE_CHECK_FAILED) {
            msg = new Message();
            msg.what = 1;
            msg.arg1 = state;
            handler.sendMessage(msg);
            return;
        }

        result = new Result();

        if (imageBuffer != null) {
            // The ROI is converted to inclusive corners, so left 100 and width 400 give a right
            // edge of 499; the RGB buffer holds exactly width times height pixels of the cropped
            // region.
            int left = ROI.left;
            int top = ROI.top;
            int width = ROI.width();
            int height = ROI.height();
            int[] rgb = new int[width * height];
            convertPreviewToRgb(imageBuffer, previewWidth, previewHeight, orientation, left, top, left + width - 1, top + height - 1, rgb);

            // Blur, recognition and the bitmap all use the cropped size, not the preview size.
            if (recognizer.nGetBlurValue(rgb, width, height) < blurThreshold) {
                String[] resultBuffer = new String[4];
                long start = System.currentTimeMillis();

                boolean recognized = recognizer.recognize(rgb, width, height, resultBuffer);

                if (recognized) {
                    if (cardKey != null && cardIv != null && cardKey.length == 32 && cardIv.length == 16)
                        result.cardNumber = SelvyCreditCardRecognizer.encrypt(resultBuffer[0], cardKey, cardIv);
                    else
                        result.cardNumber = resultBuffer[0];

                    if (resultBuffer[1] == null
                            || resultBuffer[3] == null
                            || resultBuffer[1].length() < resultBuffer[3]
                            .length()) {
                        result.validMonth = "";
                        result.validYear = "";
                    } else {
                        switch (resultBuffer[3]) {
                            case "YYYY/MM":
                                result.validMonth = resultBuffer[1].substring(5, 7);
                                result.validYear = resultBuffer[1].substring(0, 4);
                                break;
                            case "MM/YY":
                                result.validMonth = resultBuffer[1].substring(0, 2);
                                result.validYear = resultBuffer[1].substring(3, 5);
                                break;
                            case "MM/YYYY":
                                result.validMonth = resultBuffer[1].substring(0, 2);
                                result.validYear = resultBuffer[1].substring(3, 7);
                                break;
                            case "YYYY/MM/DD":
                                result.validMonth = resultBuffer[1].substring(5, 7);
                                result.validYear = resultBuffer[1].substring(0, 4);
                                break;
                            default:
                                result.validMonth = "";
                                result.validYear = "";
                                break;
                        }
                    }

                    result.isValidCardNumber = resultBuffer[2].equals("valid") ? true : false;

                    Bitmap im = Bitmap.createBitmap(width, height,
                            Bitmap.Config.ARGB_8888);
                    im.setPixels(rgb, 0, width, 0, 0, width, height);

                    result.image = im;
                    result.elapsedMillis = System.currentTimeMillis() - start;
                    result.resultCode = 0;

                    handler.sendEmptyMessage(2);
                    return;

                } else {
                    msg = new Message();
                    msg.what = 1;
                    msg.arg1 = 1;
                }

            } else {
                msg = new Message();
                msg.what = 1;
                msg.arg1 = ERROR_CODE_IMAGE_BLUR;
            }
        } else {
            msg = new Message();
            msg.what = 1;
            msg.arg1 = 1;
        }

        handler.sendMessage(msg);
    }

    public interface RecognitionListener {
        void onError(int errorCode);

        void onFinish(Result result);
    }

    /**
     * Inner, non-static class, so each instance is tied to the ImageRecognizer that created it;
     * elapsedMillis and resultCode are private but set by the outer class.
     */
    public class Result {
        public String cardNumber;
        public String validMonth;
        public String validYear;
        public boolean isValidCardNumber;
        public Bitmap image;

        private long elapsedMillis;
        private int resultCode;
    }
}
