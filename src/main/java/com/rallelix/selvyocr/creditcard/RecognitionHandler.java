/*
 * Delivers ImageRecognizer outcomes to its current listener on the looper of the thread that
 * created the handler, dropping them when no listener is set.
 */
package com.rallelix.selvyocr.creditcard;

import android.os.Handler;
import android.os.Message;

class RecognitionHandler extends Handler {
	final ImageRecognizer recognizer;

	RecognitionHandler(ImageRecognizer recognizer){
		this.recognizer = recognizer;
	}
	
	// what 1: error with the code in arg1, what 2: recognition finished
	@Override
	public void handleMessage(Message msg) {
		switch(msg.what){
		case 1:
			int code = msg.arg1;
			if (recognizer.listener != null) {
                recognizer.listener.onError(code);
            }
			break;
		case 2:
			// The result is read at delivery time, not when posted.
			if (recognizer.listener != null)
                recognizer.listener.onFinish(recognizer.result);
			break;
		}
	}
}
