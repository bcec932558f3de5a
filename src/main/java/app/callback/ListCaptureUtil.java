/*
 * Renders a ListView's adapter rows off screen and saves them as one PNG. Each row is built fresh
 * from the adapter at the list's full width, and the header layout's drawing cache is stacked onto
 * the first captured row. The row bitmaps are then drawn one below another on a white canvas,
 * which is stretched to the display width by 1.414 times it and written under the app's external
 * files directory. Null comes back when the list is null or the write fails. Static className, set
 * from the caller, selects the size presets.
 */
package app.callback;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.LruCache;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ListCaptureUtil {
    /**
     * Simple class name of the last Context passed in; matching "NapbuReceiptActivity" picks the
     * smaller presets.
     */
    private static String className = "";

    public static File captureList(Context ct, ListView listView, LinearLayout listHeader, int backgroundColor) {
        if (listView == null)
            return null;
        className = ct.getClass().getSimpleName();
        // The bounds 0 and the row count are reordered below, so every row is captured; the
        // adapter must be non-null.
        return captureListToFile(ct, listView, listHeader, backgroundColor, 0, listView.getAdapter().getCount());
    }

    public static File captureListRange(Context ct, ListView listView, LinearLayout listHeader, int backgroundColor, int viewTop, int viewBottom) {
        if (listView == null)
            return null;
        className = ct.getClass().getSimpleName();
        return captureListToFile(ct, listView, listHeader, backgroundColor, viewTop, viewBottom);
    }

    private static File captureListToFile(Context ct, ListView listView, LinearLayout listHeader, int backgroundColor, int viewTop, int viewBottom) {
        Bitmap receiptBitmap = null;

        try {
            className = ct.getClass().getSimpleName();

            ListAdapter adapter = listView.getAdapter();
            if (adapter != null) {
                // Bounds may come either way round: (0, 8) becomes top 8 and bottom 0, capturing
                // rows 0 to 7, while equal bounds capture nothing.
                if (viewTop <= viewBottom) { //top bottom 값 바꾸어줌
                    int temp = viewTop;
                    viewTop = viewBottom;
                    viewBottom = temp;
                }

                int adapterCount = (viewTop - viewBottom);
                Paint paint = new Paint();
                final int maxMemory = (int) (Runtime.getRuntime().maxMemory() / 1024);
                // use 1/8th of the available memory for this memory cache.
                final int cacheSize = maxMemory / 8;
                // Default sizeOf counts each bitmap as one, so this limit is an entry count, not
                // kilobytes.
                LruCache<String, Bitmap> bitmapCache = new LruCache<String, Bitmap>(cacheSize);
                int cacheIndex = 0;
                int viewHeight = 0;
                int rowsHeight = 0;

                for (int j = viewBottom; j < viewTop; j++) {
                    View view = adapter.getView(j, null, listView);
                    // Dividing by 1 keeps the full list width, so each row matches the list.
                    int measureSpecWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth() / 1, View.MeasureSpec.EXACTLY);
                    int measureSpecHeight = View.MeasureSpec.makeMeasureSpec(0 /* any */, View.MeasureSpec.UNSPECIFIED);
                    view.measure(measureSpecWidth, measureSpecHeight);
                    view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
                    //Need View Cache
                    view.setDrawingCacheEnabled(true);
                    view.buildDrawingCache();

                    if (backgroundColor != 0) {
                        view.setBackgroundColor(backgroundColor);
                    }
                    // listHeader must be non-null whenever at least one row is captured, since it
                    // is drawn on every pass.
                    listHeader.setDrawingCacheEnabled(true);
                    listHeader.buildDrawingCache();
                    Bitmap src = listHeader.getDrawingCache();
                    Bitmap dst = view.getDrawingCache();
                    // For example, an 80-pixel header over a 120-pixel first row gives a 200-pixel
                    // ARGB_8888 bitmap, as wide as the header, which replaces that row's bitmap.
                    if (j == viewBottom) { //Header 삽입
                        int width, height = 0;

                        width = src.getWidth();
                        height = (src.getHeight() + dst.getHeight());
                        Bitmap newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                        Canvas comboImage = new Canvas(newBitmap);
                        Paint comboPaint = new Paint();
                        comboImage.drawBitmap(src, 0f, 0f, comboPaint);
                        comboImage.drawBitmap(dst, 0f, src.getHeight(), comboPaint);

                        dst = newBitmap;
                    }
                    if (dst != null) {
                        // Keys count from 0 in capture order; rowsHeight sums every stored height,
                        // header included.
                        bitmapCache.put(String.valueOf(cacheIndex), dst);
                        rowsHeight += dst.getHeight();
                    }
                    // Only the last row's value is kept: its height times 2 when className
                    // matches, otherwise times 10 if that row is index 0 and 9 if not.
                    if (className.equals("NapbuReceiptActivity") == true) {
                        viewHeight = (view.getMeasuredHeight() * 2);
                    } else {
                        viewHeight = (view.getMeasuredHeight() * (j == 0 ? 10 : 9));
                    }
                    cacheIndex++;
                }

                int addMargin = 0;
                int addHeight = 0;
                if (className.equals("NapbuReceiptActivity") == true) {
                    addMargin = 100; addHeight = 100;
                } else {
                    addMargin = 150; addHeight = 150;
                }
                // Taking the larger of the estimate and the real stacked height keeps every row's
                // height on the canvas. For example, an 80-pixel header and five 120-pixel rows
                // give 680 stacked and 1080 estimated, so the canvas is 1080 + 150 = 1230 high.
                receiptBitmap = Bitmap.createBitmap((listView.getMeasuredWidth() + addMargin), (Math.max(viewHeight, rowsHeight) + addHeight), Bitmap.Config.RGB_565);

                Canvas canvas = new Canvas(receiptBitmap);
                canvas.drawColor(Color.WHITE);

                int startX = 0;
                int posX = 0; int posY = 0;
                for (int i = 0; i < adapterCount; i++) {
                    Bitmap cacheBitmap = bitmapCache.get(String.valueOf(i));
                    // i % 1 is always 0, so every row starts 50 pixels from the left. posY grows
                    // by each row's height, stacking rows with no gap below the 50-pixel top
                    // inset.
                    posX = i % 1;
                    startX = (cacheBitmap.getWidth() * posX) + 50;
                    canvas.drawBitmap(cacheBitmap, startX, posY + 50, paint);
                    if (cacheBitmap.getHeight() > 0) {
                        posY += cacheBitmap.getHeight();
                    }

                    // Recycled once drawn; the cache is not read afterwards.
                    cacheBitmap.recycle();
                }
            }
            // Resize Bitmap

            DisplayMetrics displayMetrics = ListCaptureUtil.getDisplayMetrics(ct);
            int deviceWidth = displayMetrics.widthPixels;
            // For example, a 1080-pixel display gives 1080 by 1527, whatever the content's shape.
            receiptBitmap = Bitmap.createScaledBitmap(receiptBitmap, (deviceWidth), (int) (deviceWidth * 1.414), true);

            String path = ct.getExternalFilesDir("").getAbsolutePath() + "/CAPTURE_TEST";
            File fileCacheItem = new File(path);

            if (!fileCacheItem.exists()) {
                fileCacheItem.setExecutable(false);
                fileCacheItem.setReadable(true);
                fileCacheItem.setWritable(false);

                fileCacheItem.mkdirs();
            }

            String filePath = path + "/Hipass_" + System.currentTimeMillis() + ".png";
            File file = new File(filePath);

            OutputStream fOut = null;
            try {
                file.createNewFile();
                fOut = new FileOutputStream(file);
                // A false return from compress becomes an IOException, so it takes the same
                // cleanup as a write error.
                if (!receiptBitmap.compress(Bitmap.CompressFormat.PNG, 80, fOut)) {
                    throw new IOException();
                }
            } catch (IOException e) {
                Log.e("CaptureUtil_ListView", "IOException");
                // The partial file is deleted and file set to null, so null is returned after
                // finally closes the stream.
                file.delete();
                file = null;
            } finally {
                try {
                    if (fOut != null) {
                        fOut.close();
                    }
                } catch (IOException e) {
                    Log.e("CaptureUtil_ListView", "IOException");
                }
            }

            return file;
        } catch (Throwable throwable) {
            throw throwable;
        }
    }

    /**
     * Fills a new DisplayMetrics from the context's default display and prints the density.
     */
    public static DisplayMetrics getDisplayMetrics(Context ct) {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        WindowManager windowManager = (WindowManager) ct.getSystemService(Context.WINDOW_SERVICE);
        int deviceWidth = displayMetrics.widthPixels;
        int deviceHeight = displayMetrics.heightPixels;
        windowManager.getDefaultDisplay().getMetrics(displayMetrics);
        System.out.println("displayMetrics.density : " + displayMetrics.density);
        System.out.println("deviceWidth : " + deviceWidth + ", deviceHeight : " + deviceHeight);
        return displayMetrics;
    }
}
