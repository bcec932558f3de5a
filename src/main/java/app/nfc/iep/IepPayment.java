/*
 * Runs fixed sequences of APDU exchanges with a contactless card over IsoDep and returns either
 * hex data for a SAM or a "FAILURE : ..." or "SUCCESS" status string. Each operation builds a
 * command with ApduCommand, sends it through isoDep.transceive and, when the card answers with a
 * two-byte 61xx status, fetches the pending data with GET RESPONSE through getResponse. The fields
 * lastApdu, lastCommand and lastResponse hold the latest exchange and are overwritten by every
 * call. initCharge, initChargeAlt, initPaymentCancel, prePaymentInit and getCardUserInfo start
 * with a SELECT of the same application identifier. charge, cancelCharge, prePayment, refund and
 * completeTransaction send no SELECT of their own.
 */
package app.nfc.iep;

import android.app.Activity;
import android.nfc.NfcAdapter;
import android.nfc.tech.IsoDep;

import java.io.IOException;
import java.util.Arrays;

/**
 * Public methods never throw IOException to the caller: transport failures are logged to standard
 * output and turned into "FAILURE : SYSTEM_ERROR". A null isoDep gives "FAILURE : NFC_ERROR".
 */
public class IepPayment  {

    /**
     * Set only by startReaderMode. It stays null until that method has reached
     * NfcAdapter.getDefaultAdapter.
     */
    private NfcAdapter nfcAdapter = null;
    /**
     * Supplied by the constructor. startReaderMode refuses to enable reader mode while this is
     * null.
     */
    private NfcAdapter.ReaderCallback readerCallback = null;
    private Activity activity = null;

    /**
     * Shared scratch state for the most recent exchange. Each method reads lastApdu back after
     * building it, for example to call encodeData or decodeData on it.
     */
    private ApduCommand lastApdu = null;
    private byte[] lastCommand = null;
    private byte[] lastResponse = null;

    /**
     * Never reassigned in this class. initCharge passes firstMode, and cancelChargeMode compares
     * its chargeMode against it to pick a two-byte transaction type field.
     */
    private int firstMode = 1;
    /**
     * Passed by cancelCharge. Because it differs from firstMode, the cancellation reads a one-byte
     * transaction type.
     */
    private int secondMode = 2;

    /**
     * Only stores its arguments. No NFC work happens until startReaderMode is called.
     */
    public IepPayment(Activity activity, NfcAdapter.ReaderCallback readerCallback) {
        this.activity = activity;
        this.readerCallback = readerCallback;
    }

    /**
     * Sends GET RESPONSE (00 C0 00 00) asking for len bytes and returns the card's full reply,
     * including its trailing status word. Callers take len from SW2 of a 61xx reply.
     */
    private byte[] getResponse(IsoDep isoDep, byte len)
    {
        // This buffer is always replaced, either by the transceive result or by the empty array in
        // the catch block.
        byte[] resRsp = new byte[256];
        try
        {
            int getRespLen = 0;

            //
            // Get Response
            //
            getRespLen = len;
            // For example, a previous reply of 61 26 gives len 0x26, so the command asks for 0x26
            // bytes. The command is also stored in lastApdu and lastCommand.
            lastCommand = (lastApdu = new ApduCommand(0x00, (byte) 0xC0, 0x00, 0x00, getRespLen)).toBytes();

            resRsp = isoDep.transceive(lastCommand);
        }
        catch (IOException e)
        {
            String errMessage = e.toString();

            System.out.println("Exception in GET RESPONSE : \r\n");
            System.out.println(errMessage);
            // The empty array is the failure signal. Callers detect it through their length checks
            // (fewer than 2, 24 or 38 bytes) and report SYSTEM_ERROR.
            resRsp = new byte[0];
        }

        return resRsp;
    }


    /**
     * Selects the application, sends INITIALIZE (90 50) with the encoded amount, and rebuilds the
     * reply into one hex string for the SAM. Only the reply length is checked before the rebuild,
     * not its status word.
     */
    private String initChargeMode(IsoDep isoDep, String reqAmount, int chargeMode)
    {
        // A null reqAmount is not handled here. Its length() call throws NullPointerException,
        // which the IOException handler does not catch.
        if(isoDep == null) return "FAILURE : NFC_ERROR";

        // reqAmount must be 1 to 8 characters long. The content itself is only interpreted by
        // encodeData.
        if(reqAmount.length() == 0 || reqAmount.length() > 8)
        {
            return "FAILURE : PARAM_LENGTH_ERROR";
        }

        try
        {
            int getRespLen = 0;

            //
            // Select Command & Response
            //
            byte[] selData = ApduCommand.hexToBytes("A0000002450001");
            // P1 04 with the identifier bytes as data. Every SELECT in this class uses the same
            // identifier.
            lastApdu = new ApduCommand(0x00, (byte) 0xA4, 0x04, 0x00, selData);
            lastCommand = lastApdu.toBytes();  // SELECT
            lastResponse = isoDep.transceive(lastCommand);

            // Check SW1, If 2bytes response
            if(2 == lastResponse.length)
            {
                // Get Response required '61xx'
                if(0x61 != lastResponse[0])
                {
                    // Any two-byte reply other than 61xx ends the call, including a bare 90 00.
                    // The status word is returned as hex after "FAILURE : ".
                    String protocolStatusWord = "FAILURE : " + ApduCommand.bytesToHex(lastResponse);
                    return protocolStatusWord;
                }
                // SW2 of a 61xx reply is the number of bytes the card holds ready for GET
                // RESPONSE.
                getRespLen = lastResponse[1];
                lastResponse = getResponse(isoDep, (byte)getRespLen);
            }

            //
            // Initialize Command & Response  req Amount encoding
            //
            byte[] initData = lastApdu.encodeData(reqAmount);
            // Only chargeMode 3 (from initChargeAltMode) puts P1 = 3 on the INITIALIZE command.
            // firstMode and every other value send P1 = 0.
            int initMode = 0;
            if (3 == chargeMode)
                initMode = 3;
            lastCommand = (lastApdu = new ApduCommand((byte) 0x90, 0x50, initMode, 0x00, initData)).toBytes(); // Init
            lastResponse = isoDep.transceive(lastCommand);

            // Check SW1, If 2bytes response
            if(2 == lastResponse.length)
            {
                // Get Response required '61xx'
                if(0x61 != lastResponse[0])
                {
                    String protocolStatusWord = "FAILURE : " + ApduCommand.bytesToHex(lastResponse);
                    return protocolStatusWord;
                }
                getRespLen = lastResponse[1];
                lastResponse = getResponse(isoDep, (byte)getRespLen);
            }

            // Send to SAM
            if(lastResponse.length < 38)
            {
                // 38 bytes is the minimum: 36 data bytes copied below plus 2 status bytes that are
                // dropped. An empty reply from a failed getResponse also ends here.
                return "FAILURE : SYSTEM_ERROR";
            }
            // The SAM string is built in order: reply bytes 0-35, then the encoded amount, then
            // reply bytes 36 up to the status word. A 40-byte reply gives bytes 0-35, the amount,
            // then bytes 36-37; bytes 38-39 are dropped.
            byte[] olData = Arrays.copyOfRange(lastResponse, 0, 36);
            String sendString = ApduCommand.bytesToHex(olData);
            // encodeData is called on lastApdu, which at this point is the INITIALIZE command
            // rather than the SELECT.
            sendString += ApduCommand.bytesToHex(lastApdu.encodeData(reqAmount));
            byte[] ntsamData = Arrays.copyOfRange(lastResponse, 36, lastResponse.length-2);
            sendString += ApduCommand.bytesToHex(ntsamData);

            return sendString;
        }
        catch (IOException e)
        {
            String errMessage = e.toString();

            System.out.println("Exception in ReqExChargeInit : \r\n");
            System.out.println(errMessage);
        }

        // Reached only through the IOException handler, because every path inside the try block
        // returns.
        return "FAILURE : SYSTEM_ERROR";
    }

    /**
     * Builds a 13-byte cancellation payload from the hex string fromSam and the hex date, sends it
     * as 90 52 with P1 1, and reports SUCCESS only for a two-byte 90 00 reply.
     */
    private String cancelChargeMode(int chargeMode, IsoDep isoDep, String fromSam, String date)
    {
        if(isoDep == null) return "FAILURE : NFC_ERROR";

        // Null fromSam or date throws NullPointerException here, which is not caught.
        if(fromSam.length() == 0 || date.length() == 0)
        {
            return "FAILURE : PARAM_LENGTH_ERROR";
        }

        try
        {
            // Fixed at 13 bytes: 4 + 1 + 4 + 4. A shorter date leaves the trailing bytes zero.
            // With a 3-byte date, bytes 0-3 are NTSAM, 4 is the type, 5-7 the date, 8-11 SIGN2,
            // and byte 12 stays 0.
            byte[] trData = new byte[13];
            byte[] fromSamBytes = ApduCommand.hexToBytes(fromSam);
            byte[] dateBytes = ApduCommand.hexToBytes(date);
            int trTypeSize = 1;
            int dataIndex = 0;
            // trTypeSize is the width of the type field inside fromSam, not inside trData. trData
            // always gets one type byte.
            if (firstMode == chargeMode)
                trTypeSize = 2;
            System.out.println("fromSAM : " + fromSam);
            System.out.println("DATE : " + date);

            // The date may be at most 4 bytes. fromSam must hold at least 4 + trTypeSize + 3 +
            // 4 bytes: 12 when the width is 1, 13 when it is 2.
            if(dateBytes.length > 4 || fromSamBytes.length < 4 + trTypeSize + 3 + 4)
            {
                return "FAILURE : PARAM_LENGTH_ERROR";
            }

            //
            // Cancellation IEP Command 1 :  NTSAM(4) + TRTPSAM(1) + DATE(4) + SIGN2(4)
            //
            // NTSAM(4)
            byte[] ntsamBytes = Arrays.copyOfRange(fromSamBytes, 0, 4);
            for (int i = 0; i < ntsamBytes.length; i++) {
                trData[dataIndex++] = ntsamBytes[i];
            }
            System.out.println("NTSAM : " + ApduCommand.bytesToHex(ntsamBytes));

            // TRTPSAM(1)
            byte[] trtypeBytes = Arrays.copyOfRange(fromSamBytes, ntsamBytes.length, ntsamBytes.length + trTypeSize); // tr type
            // With a two-byte type only its second byte is copied. For example, fromSam type bytes
            // 00 05 put 05 into trData.
            trData[dataIndex++] = trtypeBytes[trTypeSize-1]; // tr type
            System.out.println("TRTPSAM : " + ApduCommand.bytesToHex(trtypeBytes));

            // DATE
            for (int i = 0; i < dateBytes.length; i++) {
                trData[dataIndex++] = dateBytes[i];
            }
            System.out.println("DATE : " + ApduCommand.bytesToHex(dateBytes));

            // SIGN2(4)
            int sign2Offset = ntsamBytes.length + trtypeBytes.length + 3;
            System.out.println("ntsam.length (" + Integer.toString(ntsamBytes.length) + ")");
            System.out.println("trtpsam.length (" + Integer.toString(trtypeBytes.length) + ")");
            System.out.println("signPos (" + Integer.toString(sign2Offset) + ")");
            System.out.println("DATE : " + ApduCommand.bytesToHex(dateBytes));
            byte[] sign2Bytes = Arrays.copyOfRange(fromSamBytes, sign2Offset, sign2Offset + 4);
            for (int i = 0; i < sign2Bytes.length; i++) {
                trData[dataIndex++] = sign2Bytes[i];
            }
            System.out.println("SIGN2 : " + ApduCommand.bytesToHex(sign2Bytes));

            System.out.println("CANCELLATION DATA : " + ApduCommand.bytesToHex(trData));
            int mode = 1;
            // Same instruction byte (52) as charge, but here P1 is 1 and the data is the 13-byte
            // cancellation block.
            lastCommand = (lastApdu = new ApduCommand((byte) 0x90, 0x52, mode, 0x00, trData)).toBytes();
            System.out.println("Cancellation IEP APDU : " + ApduCommand.bytesToHex(lastCommand));
            lastResponse = isoDep.transceive(lastCommand);

            // Check SW1, If 2bytes response
            if(2 == lastResponse.length)
            {
                // Check '90 00'
                String protocolStatusWord = "";
                // SW1 is compared as a byte because 0x90 is negative as a signed Java byte. Any
                // other two-byte status is returned in hex.
                if((byte) 0x90 == lastResponse[0] && lastResponse[1] == 0)
                {
                    protocolStatusWord = "SUCCESS";
                }
                else
                {
                    protocolStatusWord = "FAILURE : " + ApduCommand.bytesToHex(lastResponse);
                }
                System.out.println("Cancellation IEP Rsp : " + protocolStatusWord);

                return protocolStatusWord;
            }
        }
        catch (IOException e)
        {
            String errMessage = e.toString();

            System.out.println("Exception in ReqExCharge : \r\n");
            System.out.println(errMessage);
        }

        // Also reached when the card replies with more or fewer than 2 bytes, because only an
        // exact two-byte reply is interpreted.
        return "FAILURE : SYSTEM_ERROR";
    }


    /**
     * Sends 90 5E 00 00 with no data and maps the status: "1" for 90 00, or "FAILURE : " plus the
     * status hex.
     */
    public String completeTransaction(IsoDep isoDep) {

        if(isoDep == null) return "FAILURE : NFC_ERROR";

        // Stays the empty string when the reply is not exactly 2 bytes long, so the caller then
        // receives "".
        String result = "";
        try
        {
        	// Complete Transaction
			lastCommand = (lastApdu = new ApduCommand((byte) 0x90, 0x5E, 0x00, 0x00, 0x00)).toBytes();
						
			lastResponse = isoDep.transceive(lastCommand);
        	
            if (2 == lastResponse.length) {
                if ((byte) 0x90 == lastResponse[0] && lastResponse[1] == 0) {
                    result = "1";
                } else {
                    result = "FAILURE : " + ApduCommand.bytesToHex(lastResponse);
                }
            }
        }
        catch (IOException e)
        {
            String errMessage = e.toString();

            System.out.println("Exception in Complete Transaction : \r\n");
            System.out.println(errMessage);
            
            result = "FAILURE : SYSTEM_ERROR";
        }

        return result;
    }
	
	/**
	 * Returns four fields joined by '^': reply bytes 10-11 of a read, card number bytes 12-19, a
	 * flag set by a 62 85 SELECT status, and the decoded first 4 bytes of the 90 5C reply. The
	 * result has the form "XXXX^<16 hex>^0^<decoded>".
	 */
	public String getCardUserInfo(IsoDep isoDep)
    {
		if(isoDep == null) return "FAILURE : NFC_ERROR";
		
		String cardInfo = "";
        try
        {
            //
            // Select Command & Response
            //
            byte[] selData = ApduCommand.hexToBytes("A0000002450001");
            lastApdu = new ApduCommand(0x00, (byte) 0xA4, 0x04, 0x00, selData);
            lastCommand = lastApdu.toBytes();  // SELECT
            lastResponse = isoDep.transceive(lastCommand);

			int selRspLen = lastResponse.length;
			// A reply shorter than 2 bytes has no status word to check.
			if(selRspLen < 2)
			{
				return "FAILURE : SYSTEM_ERROR";
			}
			Boolean selectWarning = false;

            // Status word '62 85' sets the flag
            if(0x62 == lastResponse[selRspLen-2])
            {
                // After the decrement selRspLen indexes SW2, the last byte of the reply. For a
                // reply ending 62 85, SW1 matches 0x62 and SW2 matches 0x85, so selectWarning
                // becomes true.
                selRspLen--;
                if((byte) 0x85 == lastResponse[selRspLen])
                {
                    selectWarning = true;
                }
            }

			// READ BINARY (B0) with P1 0x88 and 60 as the fifth constructor argument. Its status
			// word is not checked; only the reply length is.
			lastCommand = (lastApdu = new ApduCommand(0x00, (byte) 0xB0, (byte) 0x88, 0x00, 60)).toBytes();
		
		    lastResponse = isoDep.transceive(lastCommand);

			int readRspLen = lastResponse.length;
			// At least 20 bytes are needed because bytes 10-19 are copied below.
			if(readRspLen < 20)
			{
				return "FAILURE : SYSTEM_ERROR";
			}
			cardInfo = ApduCommand.bytesToHex(Arrays.copyOfRange(lastResponse, 10, 12)) + "^";
			
			String cardNumber = ApduCommand.bytesToHex(Arrays.copyOfRange(lastResponse, 12, 20));
			cardInfo += cardNumber + "^";
			
			lastCommand = (lastApdu = new ApduCommand((byte) 0x90, 0x5C, 0x00, 0x00, 4)).toBytes();
							
            lastResponse = isoDep.transceive(lastCommand);
            // Only the first 4 bytes of this reply are decoded. A status-only reply is returned
            // as a failure.
            int balanceRspLen = lastResponse.length;
            if(balanceRspLen <= 2)
            {
                return "FAILURE : " + ApduCommand.bytesToHex(lastResponse);
            }

            // The flag comes from the SELECT status read earlier, even though it is appended only
            // after the balance reply has passed its length check.
            if (selectWarning) {
                cardInfo += "1";
            } else {
                cardInfo += "0";
            }
            cardInfo += "^";

            // Decoded first 4 bytes of the last response
            cardInfo += lastApdu.decodeData(Arrays.copyOfRange(lastResponse, 0, 4));
		}
        catch (IOException e)
        {
            String errMessage = e.toString();

            System.out.println("Exception in GetExCardUserInfo :\r\n");
            System.out.println(errMessage);
            
            // An IOException discards whatever was already appended to cardInfo.
            return "FAILURE : SYSTEM_ERROR";
        }
        
        return cardInfo;
    }
	
    /**
     * Returns null, without enabling anything, when there is no activity, no adapter, no callback,
     * or NFC is switched off. Otherwise it enables reader mode for NFC-A and NFC-B tags with the
     * NDEF check skipped and returns the adapter.
     */
    public NfcAdapter startReaderMode()
    {
        if(this.activity == null) return null;

        // The field is assigned before the checks, so it may hold a disabled adapter after a null
        // return.
        nfcAdapter = NfcAdapter.getDefaultAdapter(this.activity);
        if(nfcAdapter == null || readerCallback == null || nfcAdapter.isEnabled() == false)
        {
            return null;
        }

        nfcAdapter.enableReaderMode(this.activity, readerCallback,
                NfcAdapter.FLAG_READER_NFC_A |
                        NfcAdapter.FLAG_READER_NFC_B |
                        NfcAdapter.FLAG_READER_SKIP_NDEF_CHECK, null);

        System.out.println("Enabling NFC reader mode\r\n");

        return nfcAdapter;
    }

    /**
     * Forwards the SAM's hex data unchanged as the body of 90 52 00 00 and returns the card's
     * reply data as hex without its status word.
     */
    public String charge(IsoDep isoDep, String toSam)
    {
        if(isoDep == null) return "FAILURE : NFC_ERROR";

        // An empty toSam is rejected. A null one throws NullPointerException on length().
        if(toSam.length() == 0)
        {
            return "FAILURE : PARAM_LENGTH_ERROR";
        }

        try
        {
            int getRespLen = 0;

    		//
    		// ReqExCharge
    		//
            byte[] keyEnxAuthKeyEnxKbPkKauthDate = ApduCommand.hexToBytes(toSam);
	 
            lastCommand = (lastApdu = new ApduCommand((byte) 0x90, 0x52, 0x00, 0x00, keyEnxAuthKeyEnxKbPkKauthDate)).toBytes();
		
            lastResponse = isoDep.transceive(lastCommand);
            // Check SW1, If 2bytes response
            if(2 == lastResponse.length)
            {
                // Get Response required '61xx'
                if(0x61 != lastResponse[0])
                {
                    String protocolStatusWord = "FAILURE : " + ApduCommand.bytesToHex(lastResponse);
                    return protocolStatusWord;
                }
                getRespLen = lastResponse[1];
                lastResponse = getResponse(isoDep, (byte)getRespLen);
            }
	
            // Send to SAM
            if(lastResponse.length < 2)
            {
                return "FAILURE : SYSTEM_ERROR";
            }
            // The data is accepted only when the reply ends in 90 00. The failure string carries
            // just those last two bytes, not the data before them.
            if((byte) 0x90 != lastResponse[lastResponse.length-2] || lastResponse[lastResponse.length-1] != 0)
            {
                return "FAILURE : " + ApduCommand.bytesToHex(Arrays.copyOfRange(lastResponse, lastResponse.length-2, lastResponse.length));
            }
            String sendString = ApduCommand.bytesToHex(Arrays.copyOfRange(lastResponse, 0, lastResponse.length-2));
            return sendString;
        }
        catch (IOException e)
        {
            String errMessage = e.toString();
            System.out.println("Exception in ReqExCharge : \r\n");
            System.out.println(errMessage);
        }

        return "FAILURE : SYSTEM_ERROR";
    }
    
    /**
     * Delegates to refundRequest, so the 24-character rule applies.
     */
    public String refund(IsoDep isoDep, String toSam)
    {
        return refundRequest(isoDep, toSam);
    }
    
    /**
     * Delegates to initChargeAltMode, which sends INITIALIZE with P1 = 3.
     */
    public String initChargeAlt(IsoDep isoDep, String reqAmount)
    {
        return initChargeAltMode(isoDep, reqAmount);
    }

    /**
     * firstMode is not 3, so the INITIALIZE command goes out with P1 = 0.
     */
    public String initCharge(IsoDep isoDep, String reqAmount)
    {
        return initChargeMode(isoDep, reqAmount, firstMode);
    }

    /**
     * secondMode makes cancelChargeMode read a one-byte transaction type, so fromSam must hold at
     * least 12 bytes.
     */
    public String cancelCharge(IsoDep isoDep, String fromSam, String date)
    {
        return cancelChargeMode(secondMode, isoDep, fromSam, date);
    }

    /**
     * Same SELECT and INITIALIZE sequence as initChargeMode, but with P1 = 2. The reply is
     * returned as the data without status only when it ends in 90 00.
     */
    public String initPaymentCancel(IsoDep isoDep, String reqAmount)
    {
        if(isoDep == null) return "FAILURE : NFC_ERROR";

        // Same 1-8 character limit as the other initialize calls.
        if(reqAmount.length() == 0 || reqAmount.length() > 8)
        {
            return "FAILURE : PARAM_LENGTH_ERROR";
        }

        try
        {
            int getRespLen = 0;

            //
            // Select Command & Response
            //
            byte[] selData = ApduCommand.hexToBytes("A0000002450001");
            lastApdu = new ApduCommand(0x00, (byte) 0xA4, 0x04, 0x00, selData);
            lastCommand = lastApdu.toBytes();  // SELECT
            System.out.println("Selected AID APDU : " + ApduCommand.bytesToHex(lastCommand));
            lastResponse = isoDep.transceive(lastCommand);

            // Check SW1, If 2bytes response
            if(2 == lastResponse.length)
            {
                // Get Response required '61xx'
                if(0x61 != lastResponse[0])
                {
                    String protocolStatusWord = "FAILURE : " + ApduCommand.bytesToHex(lastResponse);
                    return protocolStatusWord;
                }
                getRespLen = lastResponse[1];
                // When the SELECT returns data directly, no GET RESPONSE is sent and the SELECT
                // reply is only logged.
                lastResponse = getResponse(isoDep, (byte)getRespLen);
            }
            System.out.println("Select Rsp (" + Integer.toString(lastResponse.length) + ") : " + ApduCommand.bytesToHex(lastResponse));

            //
            // Initialize Command & Response
            //
            byte[] initData = lastApdu.encodeData(reqAmount);
            System.out.println("Initialize IEP tr Amount (" + initData.length + ") : " + ApduCommand.bytesToHex(initData));

            // P1 02 separates this initialize from charge (0), the alternate charge (3) and
            // pre-payment (01 with P2 01).
            lastCommand = (lastApdu = new ApduCommand((byte) 0x90, 0x50, 0x02, 0x00, initData)).toBytes();
            System.out.println("Initialize IEP for Cancellation APDU : " + ApduCommand.bytesToHex(lastCommand));
            lastResponse = isoDep.transceive(lastCommand);

            // Check SW1, If 2bytes response
            if(2 == lastResponse.length)
            {
                // Get Response required '61xx'
                if(0x61 != lastResponse[0])
                {
                    String protocolStatusWord = "FAILURE : " + ApduCommand.bytesToHex(lastResponse);
                    return protocolStatusWord;
                }
                getRespLen = lastResponse[1];
                lastResponse = getResponse(isoDep, (byte)getRespLen);
            }

            // Send to SAM
            if(lastResponse.length < 2)
            {
                // A failed GET RESPONSE yields an empty array and ends here.
                return "FAILURE : SYSTEM_ERROR";
            }
            if((byte) 0x90 != lastResponse[lastResponse.length-2] || lastResponse[lastResponse.length-1] != 0)
            {
                return "FAILURE : " + ApduCommand.bytesToHex(Arrays.copyOfRange(lastResponse, lastResponse.length-2, lastResponse.length));
            }
            String sendString = ApduCommand.bytesToHex(Arrays.copyOfRange(lastResponse, 0, lastResponse.length-2));
            System.out.println("Send to SAM for Cancellation Initialize: " + sendString);

            return sendString;
        }
        catch (IOException e)
        {
            String errMessage = e.toString();
            System.out.println("Exception in ReqExPaymentCancelInit :\r\n");
            System.out.println(errMessage);
        }

        return "FAILURE : SYSTEM_ERROR";

    }
    
    /**
     * Reorders 25 bytes of SAM data into a purchase command (90 54, P1 0, P2 1) and returns the
     * card's reply data as hex once it ends in 90 00.
     */
    public String prePayment(IsoDep isoDep, String samData)
    {
        if(isoDep == null) return "FAILURE : NFC_ERROR";

        // Exactly 50 characters are required. The zero-length test is already covered by the != 50
        // test.
        if(samData.length() == 0 || samData.length() != 50)
        {
            return "FAILURE : PARAM_LENGTH_ERROR";
        }

        try
        {
            byte[] toSamBytes = ApduCommand.hexToBytes(samData);
            // Purchase data reorders 25 input bytes as [0-13][17-20][21-24][14-16], moving the
            // 3-byte field at 14 to the end. The length check above ensures the 50 hex characters
            // that these ranges read.
            byte[] purData = new byte[25];
            byte[] tempData = null;

            //
            // Purchase IEP Command data : 25 bytes
            //
            tempData = Arrays.copyOfRange(toSamBytes, 0, 14);
            int totLen = 0;
            for (int i = 0; i < tempData.length; i++) {
                purData[totLen++] = tempData[i];
            }

            tempData = Arrays.copyOfRange(toSamBytes, 17, 17 + 4);
            for (int i = 0; i < tempData.length; i++) {
                purData[totLen++] = tempData[i];
            }

            tempData = Arrays.copyOfRange(toSamBytes, 21, 21 + 4);
            for (int i = 0; i < tempData.length; i++) {
                purData[totLen++] = tempData[i];
            }

            // The 3-byte field at 14-16 lands in positions 22-24, after 14 + 4 + 4 = 22 bytes
            // already written.
            tempData = Arrays.copyOfRange(toSamBytes, 14, 14 + 3);
            for (int i = 0; i < tempData.length; i++) {
                purData[totLen++] = tempData[i];
            }


            System.out.println("Purchase IEP DATA 1: " + ApduCommand.bytesToHex(Arrays.copyOfRange(toSamBytes, 0, 14)));
            System.out.println("Purchase IEP DATA 2: " + ApduCommand.bytesToHex(Arrays.copyOfRange(toSamBytes, 17, 17 + 4)));
            System.out.println("Purchase IEP DATA 3: " + ApduCommand.bytesToHex(Arrays.copyOfRange(toSamBytes, 21, 21 + 4)));
            System.out.println("Purchase IEP DATA 4: " + ApduCommand.bytesToHex(Arrays.copyOfRange(toSamBytes, 14, 14 + 3)));
            System.out.println("Purchase IEP DATA : " + ApduCommand.bytesToHex(purData));

            int mode = 1;
            // Here mode goes into P2, while cancelChargeMode puts its mode into P1.
            lastCommand = (lastApdu = new ApduCommand((byte) 0x90, 0x54, 0x00, mode, purData)).toBytes();
            System.out.println("Purchase IEP APDU : " + ApduCommand.bytesToHex(lastCommand));
            lastResponse = isoDep.transceive(lastCommand);

            // Check SW1, If 2bytes response
            if(2 == lastResponse.length)
            {
                // Get Response required '61xx'
                if(0x61 != lastResponse[0])
                {
                    String protocolStatusWord = "FAILURE : " + ApduCommand.bytesToHex(lastResponse);
                    return protocolStatusWord;
                }
                // The byte is passed straight through as the GET RESPONSE length.
                lastResponse = getResponse(isoDep, (byte)lastResponse[1]);
            }
            System.out.println("Purchase IEP Rsp : " + ApduCommand.bytesToHex(lastResponse));
            if(lastResponse.length < 2)
            {
                return "FAILURE : SYSTEM_ERROR";
            }
            // Status checked on the final reply, whether it came directly or via GET RESPONSE.
            if((byte) 0x90 != lastResponse[lastResponse.length-2] || lastResponse[lastResponse.length-1] != 0)
            {
                return "FAILURE : " + ApduCommand.bytesToHex(Arrays.copyOfRange(lastResponse, lastResponse.length-2, lastResponse.length));
            }

            // Send to SAM
            String sendString = ApduCommand.bytesToHex(Arrays.copyOfRange(lastResponse, 0, lastResponse.length-2));
            System.out.println("Send to SAM : " + sendString);

            return sendString;
        }
        catch (IOException e)
        {
            String errMessage = e.toString();
            System.out.println("Exception in ReqExPrePayment :\r\n");
            System.out.println(errMessage);
        }

        return "FAILURE : SYSTEM_ERROR";
    }
    
    
    /**
     * Selects the application, sends INITIALIZE with P1 01 and P2 01, then splices the reply with
     * zero fields and the encoded amount into the SAM string.
     */
    public String prePaymentInit(IsoDep isoDep, String reqAmount)
    {
        if(isoDep == null) return "FAILURE : NFC_ERROR";

        if(reqAmount.length() == 0 || reqAmount.length() > 8)
        {
            return "FAILURE : PARAM_LENGTH_ERROR";
        }

        try
        {
            int getRespLen = 0;

            //
            // Select Command & Response
            //
            byte[] selData = ApduCommand.hexToBytes("A0000002450001");
            lastApdu = new ApduCommand(0x00, (byte) 0xA4, 0x04, 0x00, selData);
            lastCommand = lastApdu.toBytes();  // SELECT
            System.out.println("Selected AID APDU : " + ApduCommand.bytesToHex(lastCommand));
            lastResponse = isoDep.transceive(lastCommand);

            // Check SW1, If 2bytes response
            if(2 == lastResponse.length)
            {

                // Get Response required '61xx'
                if(0x61 != lastResponse[0])
                {
                    String protocolStatusWord = "FAILURE : " + ApduCommand.bytesToHex(lastResponse);
                    return protocolStatusWord;
                }
                getRespLen = lastResponse[1];
                lastResponse = getResponse(isoDep, (byte)getRespLen);
            }
            System.out.println("Select Rsp (" + Integer.toString(lastResponse.length) + ") : " + ApduCommand.bytesToHex(lastResponse));

            //
            // Initialize Command & Response  req Amount encoding
            //
            byte[] initData = lastApdu.encodeData(reqAmount);
            System.out.println("Initialize IEP tr Amount (" + initData.length + ") : " + ApduCommand.bytesToHex(initData));

            lastCommand = (lastApdu = new ApduCommand((byte) 0x90, 0x50, 0x01, 0x01, initData)).toBytes();
            System.out.println("Initialize IEP APDU : " + ApduCommand.bytesToHex(lastCommand));
            lastResponse = isoDep.transceive(lastCommand);

            // Check SW1, If 2bytes response
            if(2 == lastResponse.length)
            {
                // Get Response required '61xx'
                if(0x61 != lastResponse[0])
                {
                    String protocolStatusWord = "FAILURE : " + ApduCommand.bytesToHex(lastResponse);
                    return protocolStatusWord;
                }
                getRespLen = lastResponse[1];
                lastResponse = getResponse(isoDep, (byte)getRespLen);
            }

            // Send to SAM
            System.out.println("Initialize IEP Rsp (" + Integer.toString(lastResponse.length) + ") : " + ApduCommand.bytesToHex(lastResponse));
            // 24 bytes is the minimum: 22 copied data bytes plus 2 status bytes that are dropped.
            if(lastResponse.length < 24)
            {
                return "FAILURE : SYSTEM_ERROR";
            }
            // Layout: reply bytes 0-21, 4 zero bytes, 3 zero bytes, the encoded amount, 8 zero
            // bytes, then reply bytes 22 up to the status word. A 26-byte reply adds bytes 22-23
            // at the end and drops 24-25.
            String sendString = ApduCommand.bytesToHex(Arrays.copyOfRange(lastResponse, 0, 22));
            sendString += "00000000";
            sendString += "000000";
            // The amount is encoded again through lastApdu, which is now the INITIALIZE command.
            sendString += ApduCommand.bytesToHex(lastApdu.encodeData(reqAmount));
            sendString += "0000000000000000";
            sendString += ApduCommand.bytesToHex(Arrays.copyOfRange(lastResponse, 22, lastResponse.length-2));
            System.out.println("Send to SAM : " + sendString);

            return sendString;
        }
        catch (IOException e)
        {
            String errMessage = e.toString();

            System.out.println("Exception in ReqExPrePaymentInit : \r\n");
            System.out.println(errMessage);
        }

        return "FAILURE : SYSTEM_ERROR";
    }

    // Refund Request
    public String refundRequest(IsoDep isoDep, String refundData)
    {
        if(isoDep == null) return "FAILURE : NFC_ERROR";

        // Exactly 24 hex characters are required, giving 12 data bytes. The zero-length test is
        // already covered by the != 24 test.
        if(refundData.length() == 0 || refundData.length() != 24)
        {
            return "FAILURE : PARAM_LENGTH_ERROR";
        }

        try
        {
            byte[] refundBytes = ApduCommand.hexToBytes(refundData);

            lastCommand = (lastApdu = new ApduCommand((byte) 0x90, 0x54, 0x02, 0x00, refundBytes)).toBytes();
            lastResponse = isoDep.transceive(lastCommand);

            // Check SW1, If 2bytes response
            if(2 == lastResponse.length)
            {
                // Get Response required '61xx'
                if(0x61 != lastResponse[0])
                {
                    String protocolStatusWord = "FAILURE : " + ApduCommand.bytesToHex(lastResponse);
                    return protocolStatusWord;
                }

                // SW2 of the 61xx reply is passed on as the GET RESPONSE length.
                lastResponse = getResponse(isoDep, (byte)lastResponse[1]);
            }

            // Send to SAM
            if(lastResponse.length < 2)
            {
                return "FAILURE : SYSTEM_ERROR";
            }
            // A non-90 00 ending returns only the two status bytes, after "FAILURE : ".
            if((byte) 0x90 != lastResponse[lastResponse.length-2] || lastResponse[lastResponse.length-1] != 0)
            {
                return "FAILURE : " + ApduCommand.bytesToHex(Arrays.copyOfRange(lastResponse, lastResponse.length-2, lastResponse.length));
            }
            return ApduCommand.bytesToHex(Arrays.copyOfRange(lastResponse, 0, lastResponse.length-2));
        }
        catch (IOException e)
        {
            String errMessage = e.toString();

            System.out.println("Exception in ReqpExRefund : \r\n");
            System.out.println(errMessage);
        }

        return "FAILURE : SYSTEM_ERROR";
    }

    /**
     * Public as well, so it can be called directly or through initChargeAlt with the same result.
     */
    public String initChargeAltMode(IsoDep isoDep, String reqAmount)
    {
        // The value 3 is the one chargeMode that initChargeMode maps to INITIALIZE P1 = 3.
        int chargeMode = 3;
        return initChargeMode(isoDep, reqAmount, chargeMode);
    }
}
