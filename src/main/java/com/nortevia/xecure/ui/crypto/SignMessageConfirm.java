/*
 * Shows a plain-text message from the launching intent and waits for confirmation. The top-right
 * button sets RESULT_OK on the blocker parameter and finishes. The finish override closes the
 * blocker parameter whenever the activity ends, so leaving any other way ends it with no result
 * set here.
 */
package com.nortevia.xecure.ui.crypto;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.ex.plus_hipasscard.R;
import com.nortevia.xecure.util.BlockerActivityResult;
import com.nortevia.xecure.util.BlockerActivityUtil;

public class SignMessageConfirm extends Activity {
    
    static public  final int            mSignMessageConfirmID   = 70520;

    static public  final String         mPlainMessageKey        = "sign_message_confirm_plain_message_key";

    private BlockerActivityResult         mBlockerParam;

    @Override
    public  void    finish(){
        BlockerActivityUtil.finishBlockerActivity(mBlockerParam);
        super.finish();
    }
    
    /**
     * The result must be set before finish(), which hands mBlockerParam to finishBlockerActivity.
     */
    private void    onClickTopButton(){
        mBlockerParam.setBlockerResult(RESULT_OK);
        finish();
    }

    private void    setTopButtonListner(){

        final SignMessageConfirm signMessageConfirm = this;

        Button btnTopRight = findViewById(R.id.top_right_button);
        btnTopRight.setOnClickListener(new android.view.View.OnClickListener() {

            public void onClick(final View v) {

                signMessageConfirm.onClickTopButton();
            }
        });
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.sign_message_confirm_window);
        Intent intent = getIntent();
        
        TextView msgCon = findViewById(R.id.SignMsgTextView);
        msgCon.setText(intent.getStringExtra(mPlainMessageKey));
        
        // Assigned before the button listener is attached below, so a click always finds the
        // blocker parameter.
        mBlockerParam = BlockerActivityUtil.getParam( this, intent);   
        
        setTopButtonListner();        
    }
}
