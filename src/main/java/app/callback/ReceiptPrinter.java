/*
 * Turns the contents of a GridView or a ListView into receipt images and hands them to the system
 * share chooser. A public print call stores the caller's context in a static field, shows a
 * non-cancelable loading dialog built from it, and starts a daemon thread. That thread captures
 * the view through the capture utilities, either in one image or in pages of fixed size, and
 * passes the files to shareImage or shareImages. Every print shares the static context and dialog,
 * so the context must be set before the dialog is shown and before a share builds its URIs, and a
 * second print replaces both.
 */
package app.callback;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.util.Log;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import app.dialog.LoadingDialog;

import java.io.File;
import java.util.ArrayList;

public class ReceiptPrinter {
    private static final String logTag = ReceiptPrinter.class.getName();
    
    /**
     * Shared by the print methods, the worker threads and the share methods; it is set by
     * showProgressDialog and dismissed by the share methods and again at the end of each thread's
     * run.
     */
    private static LoadingDialog progressDialog = null;
    /**
     * Context of the latest print call; showProgressDialog, the threads' page-size choice and the
     * FileProvider lookups all read it, so it must be assigned before any of them run.
     */
    private static Context      context         = null;

    /**
     * Builds a new dialog from the static context each time, replacing any earlier reference; the
     * back button and outside touches cannot close it, so only a dismiss call from the print path
     * removes it.
     */
    private static void showProgressDialog() {
        progressDialog = new LoadingDialog(context);
            progressDialog.setMessage("출력 준비중입니다.");
            progressDialog.setCancelable(false);
            progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }
    
    /**
     * Returns false without touching any state when the grid or its adapter is null; otherwise it
     * records the context, shows the loading dialog and starts capture on a background thread,
     * returning true before any image exists.
     */
    public static boolean printGridReceipt(final Context context, final GridView gridview) {
        Log.d(logTag, "Make receipt goPrint : ");
        // 초기화
        if(gridview != null && gridview.getAdapter() != null){
            // Must come before showProgressDialog, which builds the dialog from this field.
            ReceiptPrinter.context = context;
            showProgressDialog();

            Thread printThread = new GridPrintThread(gridview);
            // A daemon thread does not keep the JVM alive, so an unfinished capture does not hold
            // the process open.
            printThread.setDaemon(true);
            printThread.start();
        } else{
            return false;
        }
        return true;
    }

    /**
     * Captures the grid on a worker thread; the item count is read once in the constructor, so
     * items added to the adapter after the print call are not paged.
     */
    static class GridPrintThread extends Thread {
        private final GridView  gridView;
        private final ArrayList<String> receiptPaths = new ArrayList<>();
        private       int       count          = 0;

        public GridPrintThread(GridView gridView) {
            this.gridView = gridView;
            ListAdapter adapter = gridView.getAdapter();
            if(adapter != null){
                this.count = adapter.getCount();
            }
        }

        @Override
        public synchronized void run() {
            // The simple class name of the caller's context chooses the page size: six items for
            // NapbuReceiptActivity, nine for any other context.
            String className = context.getClass().getSimpleName();
            
            if (className.equals("NapbuReceiptActivity")) {
                // A count that fits on one page is captured as the whole grid and shared as a
                // single image.
                if (count <= 6) {
                    File receiptFile = GridCaptureUtil.captureGrid(context, gridView, Color.WHITE);
                    shareImage(context, receiptFile);
                } else {
                    // With 14 items, pageCount is 2 and lastCount is 2, giving capture ranges 0 to
                    // 6, 6 to 12 and 12 to 14.
                    int pageCount = count / 6;              // 몫
                    int lastCount = count % 6;              // 나머지

                    // 페이지 분할
                    for (int i = 0; i < pageCount; i++) {
                        File temp = GridCaptureUtil.captureGridRange(context, gridView, Color.WHITE, i * 6, i * 6 + 6);
                        // A capture that returns null is dropped, so the shared set can hold fewer
                        // images than pages.
                        if (temp != null) {
                            receiptPaths.add(temp.getAbsolutePath());
                        }
                    }
                    // 나머지
                    if (lastCount > 0) {
                        // Runs only when count is not an exact multiple of the page size, so no
                        // empty last page is captured.
                        File temp = GridCaptureUtil.captureGridRange(context, gridView, Color.WHITE, pageCount * 6, pageCount * 6 + lastCount);
                        if (temp != null) {
                            receiptPaths.add(temp.getAbsolutePath());
                        }
                    }
    
                    shareImages(context, receiptPaths);
                }
            } else {
                if (count <= 9) {
                    File receiptFile = GridCaptureUtil.captureGrid(context, gridView, Color.WHITE);
                    shareImage(context, receiptFile);
                } else {
                    // With 20 items, pageCount is 2 and lastCount is 2, giving capture ranges 0 to
                    // 9, 9 to 18 and 18 to 20.
                    int pageCount = count / 9;              // 몫
                    int lastCount = count % 9;              // 나머지

                    // 페이지 분할
                    for (int i = 0; i < pageCount; i++) {
                        File temp = GridCaptureUtil.captureGridRange(context, gridView, Color.WHITE, i * 9, i * 9 + 9);
                        if (temp != null) {
                            receiptPaths.add(temp.getAbsolutePath());
                        }
                    }
                    // 나머지
                    if (lastCount > 0) {
                        File temp = GridCaptureUtil.captureGridRange(context, gridView, Color.WHITE, pageCount * 9, pageCount * 9 + lastCount);
                        if (temp != null) {
                            receiptPaths.add(temp.getAbsolutePath());
                        }
                    }
    
                    shareImages(context, receiptPaths);
                }
            }

            // Both share methods have already dismissed the dialog by this point; this repeats the
            // dismissal for the same static dialog.
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * Same contract as printGridReceipt, for a ListView; the LinearLayout is passed unchanged to
     * every list capture call together with the list.
     */
    public static boolean printListReceipt(final Context context, final ListView listView, final LinearLayout linearLayout) {
        Log.d(logTag, "Make receipt goPrint : ");
        // 초기화
        if (listView != null && listView.getAdapter() != null) {
            ReceiptPrinter.context = context;
            showProgressDialog();
            Thread printThread = new ListPrintThread(listView, linearLayout);
            printThread.setDaemon(true);
            printThread.start();
        } else {
            return false;
        }
        return true;
    }

    /**
     * List counterpart of GridPrintThread, with the same six-or-nine page rule and range
     * arithmetic, delegating each capture to ListCaptureUtil.
     */
    static class ListPrintThread extends Thread {
        private final ListView  listView;
        private final LinearLayout layout;
        private final ArrayList<String> receiptPaths = new ArrayList<>();
        private       int      count          = 0;

        public ListPrintThread(ListView listView, LinearLayout linearLayout) {
            this.listView = listView;
            this.layout = linearLayout;
            ListAdapter adapter = listView.getAdapter();
            if (adapter != null) {
                this.count = adapter.getCount();
            }
        }

        @Override
        public synchronized void run() {
            String className = context.getClass().getSimpleName();

            if (className.equals("NapbuReceiptActivity")) {
                if (count <= 6) {
                    File receiptFile = ListCaptureUtil.captureList(context, listView, layout, Color.WHITE);
                    shareImage(context, receiptFile);
                } else {
                    // With 7 items, pageCount is 1 and lastCount is 1, so the ranges are 0 to 6
                    // and 6 to 7.
                    int pageCount = count / 6;              // 몫
                    int lastCount = count % 6;              // 나머지

                    // 페이지 분할
                    for (int i = 0; i < pageCount; i++) {
                        File temp = ListCaptureUtil.captureListRange(context, listView, layout, Color.WHITE, i * 6, i * 6 + 6);
                        if (temp != null) {
                            receiptPaths.add(temp.getAbsolutePath());
                        }
                    }
                    // 나머지
                    if (lastCount > 0) {
                        File temp = ListCaptureUtil.captureListRange(context, listView, layout, Color.WHITE, pageCount * 6, pageCount * 6 + lastCount);
                        if (temp != null) {
                            receiptPaths.add(temp.getAbsolutePath());
                        }
                    }

                    shareImages(context, receiptPaths);
                }
            } else {
                if (count <= 9) {
                    File receiptFile = ListCaptureUtil.captureList(context, listView, layout, Color.WHITE);
                    shareImage(context, receiptFile);
                } else {
                    int pageCount = count / 9;              // 몫
                    int lastCount = count % 9;              // 나머지

                    // 페이지 분할
                    for (int i = 0; i < pageCount; i++) {
                        File temp = ListCaptureUtil.captureListRange(context, listView, layout, Color.WHITE, i * 9, i * 9 + 9);
                        if (temp != null) {
                            receiptPaths.add(temp.getAbsolutePath());
                        }
                    }
                    // 나머지
                    if (lastCount > 0) {
                        // Captures the remainder only when count is not a multiple of nine.
                        File temp = ListCaptureUtil.captureListRange(context, listView, layout, Color.WHITE, pageCount * 9, pageCount * 9 + lastCount);
                        if (temp != null) {
                            receiptPaths.add(temp.getAbsolutePath());
                        }
                    }

                    shareImages(context, receiptPaths);
                }
            }

            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }

    /**
     * A null image, from a capture that could not be made or saved, shares nothing. The URI is
     * built and resolved with the static context, while the chooser is started from the argument.
     */
    public static void shareImage(final Context context, File image) {
        // Dismisses before the null check, so a failed capture still clears the loading dialog.
        if (progressDialog != null) progressDialog.dismiss();
        if (image == null) return;
        Log.d(logTag, "Make receipt shareImage : " + image.getPath());

        // The authority string is fixed here and must match the FileProvider declared for the app;
        // getUriForFile throws if the file lies outside the paths that provider exposes.
        Uri uri = FileProvider.getUriForFile(ReceiptPrinter.context, "com.ex.plus_hipasscard", image);
        
        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND);
        share.setType("image/*"); //share mime TYPE
        share.putExtra(Intent.EXTRA_SUBJECT, ""); //Subject
        share.putExtra(Intent.EXTRA_TEXT, ""); //Description
        share.putExtra(Intent.EXTRA_STREAM, uri);
        // The grants let the app picked from the chooser open the content URI for the file.
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        share.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        
        try{
            // The chooser opens only when some activity can handle the send intent; if none can,
            // nothing is shown and no message appears.
            if(share.resolveActivity(ReceiptPrinter.context.getPackageManager()) != null){
               context.startActivity(Intent.createChooser( share, ""));
            }
        } catch(ActivityNotFoundException e){
            Toast.makeText(context, "[이미지 공유] No App Available", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Shares every path in one multiple-send intent, converting each through the same FileProvider
     * authority; an empty list still builds and offers an intent with no images.
     */
    public static void shareImages(final Context context, ArrayList<String> fileList) {
        if (progressDialog != null) progressDialog.dismiss();

        ArrayList<Uri> uris = new ArrayList<Uri>();

        for (String path : fileList) {
            Log.e("SHARELOG", "path :" + path);

            File image = new File(path);

            Uri uri = FileProvider.getUriForFile(ReceiptPrinter.context, "com.ex.plus_hipasscard", image);
            Log.e("SHARELOG ", "URI" + uri.toString());
            uris.add(uri);
        }

        Intent share = new Intent();
        share.setAction(Intent.ACTION_SEND_MULTIPLE);
        share.setType("image/*"); //share mime TYPE
        share.putExtra(Intent.EXTRA_SUBJECT, ""); //Subject
        share.putExtra(Intent.EXTRA_TEXT, ""); //Description
        share.putExtra(Intent.EXTRA_STREAM, uris);
        share.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        share.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        try{
            if(share.resolveActivity(ReceiptPrinter.context.getPackageManager()) != null){
               context.startActivity(Intent.createChooser( share, ""));
            }
        } catch(ActivityNotFoundException e){
            Toast.makeText(context, "[이미지 공유] No App Available", Toast.LENGTH_SHORT).show();
        }
    }
}
