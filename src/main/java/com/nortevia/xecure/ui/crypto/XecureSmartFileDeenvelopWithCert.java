/*
 * Shows progress while a file is de-enveloped with a certificate, then returns the result code to
 * the blocker. onCreate reads the session id, file paths, media id, subject DN and password from
 * the launching Intent, then starts a worker thread that calls deenvelopeFileWithCert. The worker
 * first posts a start message, and the handler answers by starting a poll thread that sends
 * "name;percent" strings every 200 ms until mIsCanceled is set. When the worker posts done or
 * canceled, the handler sets that flag and calls finish, which passes mResult back through the
 * blocker.
 */
package com.nortevia.xecure.ui.crypto;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ex.plus_hipasscard.R;
import com.nortevia.xecure.crypto.XSFileDeEnvelope;
import com.nortevia.xecure.util.BlockerActivityResult;
import com.nortevia.xecure.util.BlockerActivityUtil;
import com.nortevia.xecure.util.XSLog;

public class XecureSmartFileDeenvelopWithCert extends Activity {
    private long mSessionID;
    private XSFileDeEnvelope mXSFileDeEnvelope;
    
    public static final String mSessionIDKey = "session_id_key";
	public static final String mInFilePathKey = "infile_path_key";
	public static final String mOutFilePathKey = "outfile_path_key";
	public static final String mResultKey = "result_key";
    public static final String mMediaIDKey = "media_id_key";
    public static final String mSubjectDNKey = "subject_dn_key";
    public static final String mPasswordKey = "password_key";
    
    private String mInFilePath;
    private String mOutFilePath;
    private int mMediaID;
    private String mSubjectDN;
    private byte[] mPassword;
    
    /**
     * Message codes sent to mHandler: start, progress tick, success and failure.
     */
    private static final int mStatusStartProgress = 1;
    private static final int mStatusOnProgress = 2;
    private static final int mStatusDone = 3;
    private static final int mStatusCanceled = 4;
    /**
     * Set by the handler on the main thread and read by the poll thread; stops the poll loop.
     */
    private boolean mIsCanceled = false;
    
    /**
     * Stays -1 until the worker stores the result, so a finish() before that reports
     * RESULT_CANCELED.
     */
    private int mResult = -1;
    
    private ProgressBar mProgressBar;
    private TextView mTextViewFileName;
    private TextView mTextViewPercent;
    private TextView mTextViewMsg;
    private Button mCancelButton;
    
    /* blocker 로부터 파라미터들을 전달받기 위한 객체 */
	private BlockerActivityResult mBlockerParam;
	
	private void onCancelButtonClick(View button) {
	    // Only asks the de-envelope object to stop; the screen closes when the worker returns and
	    // posts its status.
	    mXSFileDeEnvelope.cancel();
	}
	
	private Handler mHandler = new Handler() { 
        public void handleMessage(Message msg) {
        	String data;
        	String[] array;
        	int status = msg.what;
        	switch(status) {
        	case mStatusStartProgress:
        		new Thread(new setProgressRunnable()).start();
        		break;
        	case mStatusOnProgress:
    			data = (String)msg.obj;
    			if(data != null && data.length() >= 1) {
    				// Example: "doc.txt;42" splits into ["doc.txt", "42"], giving progress 42 and
    				// the label "42%"; the file name must not contain ';'.
    				array = data.split(";");
    				mProgressBar.setProgress(Integer.parseInt(array[1]));
    				mTextViewFileName.setText(array[0]);
        			mTextViewPercent.setText(array[1] + "%");
    			}
    			break;
    		case mStatusDone:
    		case mStatusCanceled:
        		// Setting the flag ends the poll thread at its next loop check, up to 200 ms
        		// later.
        		mIsCanceled = true;    			
    			finish();
    			break;
    		}
        }		
    };
	
    private void runFileDeenvelope() {
        Thread thread = new Thread(new FileDeenvelopeRunnable());
        thread.start();
    }
    
    public void finish() {
       	Intent intent = new Intent(this, XecureSmartFileDeenvelopWithCert.class);
    	/* 종료 시 현재 값들을 넣어서 블러커에 전달 */
		intent.putExtra(mResultKey, mResult);  // 결과값 전달 
		// Only a result of 0 maps to RESULT_OK; the result intent carries the raw code under
		// mResultKey.
		mBlockerParam.setBlockerResult( (mResult==0 ? RESULT_OK : RESULT_CANCELED) , intent);
		BlockerActivityUtil.finishBlockerActivity(mBlockerParam);
        super.finish();
    }
    
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.file_progress_dialog);
        Intent intent = getIntent();
        /* 시작시 값들을 받음 */
		mBlockerParam = BlockerActivityUtil.getParam(this, intent);
        // Missing extras fall back to -1 for the session and media ids and to null for strings and
        // the password.
        mSessionID = intent.getLongExtra(mSessionIDKey, -1);
    	mInFilePath = intent.getStringExtra(mInFilePathKey);
    	mOutFilePath = intent.getStringExtra(mOutFilePathKey);
        mMediaID = intent.getIntExtra(mMediaIDKey, -1);
        mSubjectDN = intent.getStringExtra(mSubjectDNKey);
        mPassword = intent.getByteArrayExtra(mPasswordKey);
        mXSFileDeEnvelope = new XSFileDeEnvelope(mSessionID);
        
        mTextViewMsg = findViewById(R.id.file_progress_msg);
        mTextViewMsg.setText(R.string.file_deenvelope_progress);
        mProgressBar = findViewById(R.id.file_progress_bar);
        mProgressBar.setMax(100);
        mProgressBar.setProgress(0);
    	mTextViewFileName = findViewById(R.id.file_progress_name);
    	mTextViewPercent = findViewById(R.id.file_progress_percent);
    	mCancelButton = findViewById(R.id.file_progress_cancel_btn);
        mCancelButton.setOnClickListener(new View.OnClickListener() {
        	public void onClick(View v) {
        		onCancelButtonClick(v);    		
        	}
        });
    	// Started last because the handler messages it triggers update views bound just above.
    	runFileDeenvelope();    
    }
    
    private class setProgressRunnable implements Runnable {
        public void run() {
        	while(!mIsCanceled) {
            	// The name and percent are read on this thread and joined with ';' to match the
            	// split in the handler.
            	mHandler.obtainMessage(mStatusOnProgress, mXSFileDeEnvelope.getFileName() + ";" + mXSFileDeEnvelope.getPercent()).sendToTarget();
        		// wait 200 millisecond
        		try { Thread.sleep(200);
        		} catch (InterruptedException e) { XSLog.e("InterruptedException in progress"); }
        	}
        }
    }
    
    private class FileDeenvelopeRunnable implements Runnable {
        public void run() {
            mHandler.sendEmptyMessage(mStatusStartProgress);
			mResult = mXSFileDeEnvelope.deenvelopeFileWithCert(
			                         mInFilePath, 
			                         mOutFilePath,
			                         mMediaID,
			                         mSubjectDN,
			                         mPassword);
        	// Any nonzero result goes through the canceled status; both statuses lead to finish().
        	if(mResult == 0)
        		mHandler.sendEmptyMessage(mStatusDone);
        	else if(mResult != 0)
        		mHandler.sendEmptyMessage(mStatusCanceled);
        }
    }  
}
