/*
 * Renders a GridView's adapter items off screen and saves them as one PNG. Each item view is built
 * fresh from the adapter and measured at a third of the grid's width, and its drawing-cache bitmap
 * is cached under its capture order. The bitmaps are then drawn in three columns with fixed gaps
 * on a white canvas, which is stretched to the display width by 1.414 times it and written under
 * the app's external files directory. The public entry points store the caller's class name in
 * static state, which picks the size presets.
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
import android.widget.GridView;
import android.widget.ListAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class GridCaptureUtil {
    /**
     * Simple class name of the last Context passed in; matching "NapbuReceiptActivity" selects the
     * smaller presets.
     */
    private static String className = "";

    public static File captureGrid(Context ct, GridView gridView, int backgroundColor) {
        if (gridView == null)
            return null;
        className = ct.getClass().getSimpleName();
        // The bounds 0 and the item count are reordered below, so every item is captured; the
        // adapter must be non-null.
        return captureGridToFile(ct, gridView, backgroundColor, 0, gridView.getAdapter().getCount());
    }

    public static File captureGridRange(Context ct, GridView gridView, int backgroundColor, int viewTop, int viewBottom) {
        if (gridView == null)
            return null;
        className = ct.getClass().getSimpleName();
        return captureGridToFile(ct, gridView, backgroundColor, viewTop, viewBottom);
    }

    private static File captureGridToFile(Context ct, GridView gridView, int backgroundColor, int viewTop, int viewBottom) {
        Bitmap receiptBitmap = null;

        try {
            className = ct.getClass().getSimpleName();

            ListAdapter adapter = gridView.getAdapter();
            if (adapter != null) {
                // Bounds may come either way round: (0, 12) becomes top 12 and bottom 0, capturing
                // items 0 to 11, while equal bounds capture nothing.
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
                // LruCache's default sizeOf counts each bitmap as one, so this limit is an entry
                // count: a 256 MiB heap gives 32768 entries.
                LruCache<String, Bitmap> bitmapCache = new LruCache<String, Bitmap>(cacheSize);
                int cacheIndex = 0;
                int viewHeight = 0;

                for (int j = viewBottom; j < viewTop; j++) {
                    View view = adapter.getView(j, null, gridView);
                    // Each cell is exactly a third of the grid's current width; height is
                    // unconstrained so the item takes its natural height.
                    int measureSpecWidth = View.MeasureSpec.makeMeasureSpec(gridView.getWidth() / 3, View.MeasureSpec.EXACTLY);
                    int measureSpecHeight = View.MeasureSpec.makeMeasureSpec(0 /* any */, View.MeasureSpec.UNSPECIFIED);

                    view.measure(measureSpecWidth, measureSpecHeight);
                    view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());

                    //Need View Cache
                    view.setDrawingCacheEnabled(true);
                    view.buildDrawingCache();

                    if (backgroundColor != 0)
                        view.setBackgroundColor(backgroundColor);
                    Bitmap bm = view.getDrawingCache();
                    if (bm != null) {
                        // Keys run 0, 1, 2 in capture order whatever j is, so the drawing loop
                        // reads them back from 0.
                        bitmapCache.put(String.valueOf(cacheIndex), bm);
                    }

                    // Only the last item's height is kept, doubled or tripled as the canvas height
                    // estimate; a 200-pixel item gives 600 unless className matches.
                    if (className.equals("NapbuReceiptActivity")) {
                        viewHeight = (view.getMeasuredHeight() * 2);
                    } else {
                        viewHeight = (view.getMeasuredHeight() * 3);
                    }
                    cacheIndex++;
                }

                int addMargin = 0;
                int addHeight = 0;
                if (className.equals("NapbuReceiptActivity")) {
                    addMargin = 100; addHeight = 100;
                } else {
                    addMargin = 150; addHeight = 150;
                }

                // For example, a 900-pixel grid and a 200-pixel last item give a 1050 by 750
                // canvas when className doesn't match.
                receiptBitmap = Bitmap.createBitmap((gridView.getMeasuredWidth() + addMargin), (viewHeight + addHeight), Bitmap.Config.RGB_565);
                Canvas canvas = new Canvas(receiptBitmap);
                canvas.drawColor(Color.WHITE);

                int startX = 0;
                int startY = 0;
                int posX = 0;
                int posY = 0;
                int rowHeight = 0;
                for (int i = 0; i < adapterCount; i++) {
                    Bitmap cacheBitmap = bitmapCache.get(String.valueOf(i));
                    // posX is the column, 0 to 2. Index lists set the vertical gap: row 0 sits 50
                    // below posY, row 1 at 75, later rows at 100.
                    posX = i % 3;
                    if ((i != 0 && i != 1 && i != 2)) {
                        if (i == 3 || i == 4 || i == 5) { // 두 번째 행
                            startY = posY + 50 + 25;
                        } else {
                            startY = posY + 50 + 50;
                        }
                    } else {
                        startY = posY + 50;
                    }
                    // Columns get a 50-pixel inset plus 0, 25 or 50; with 300-pixel cells, i = 4
                    // lands at 300 + 50 + 25 = 375. Only indices up to 8 are listed, so from index
                    // 9 every cell takes the +50 branch.
                    if (i == 0 || i == 3 || i == 6) { //좌-1 중-2 우-3
                        startX = (cacheBitmap.getWidth() * posX) + 50;
                    } else {
                        if (i == 1 || i == 4 || i == 7) { //좌-1 중-2 우-3
                            startX = (cacheBitmap.getWidth() * posX) + 50;
                            startX += 25;
                        } else {
                            startX = (cacheBitmap.getWidth() * posX) + 50;
                            startX += 50;
                        }
                    }

                    canvas.drawBitmap(cacheBitmap, startX, startY, paint);
                    // rowHeight holds the tallest cell of the current row and is added to posY
                    // after the third column, so the next row starts below it.
                    if (posX == 0) {
                        rowHeight = 0;
                    }
                    if (rowHeight < cacheBitmap.getHeight()) {
                        rowHeight = cacheBitmap.getHeight();
                    }
                    if (posX == 2) {
                        posY += rowHeight;
                    }

                    // Each bitmap is recycled once drawn; the cache is not read after this loop.
                    cacheBitmap.recycle();
                }
            }

            DisplayMetrics displayMetrics = GridCaptureUtil.getDisplayMetrics(ct);
            int width = displayMetrics.widthPixels;
            // Output size depends only on display width: a 1080-pixel display gives 1080 by 1527,
            // whatever the content's shape.
            receiptBitmap = Bitmap.createScaledBitmap(receiptBitmap, (width), (int) (width * 1.414), true);

            String path = ct.getExternalFilesDir("").getAbsolutePath() + "/Hipass";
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
                // PNG is lossless, so the quality 80 has no effect.
                receiptBitmap.compress(Bitmap.CompressFormat.PNG, 80, fOut);
            } catch (IOException e) {
                Log.e("CaptureUtil", "IOException");
                file.delete();
                return null;
            } finally {
                try {
                    if (fOut != null) {
                        fOut.close();
                    }
                } catch (IOException e) {
                    Log.e("CaptureUtil", "에러");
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
