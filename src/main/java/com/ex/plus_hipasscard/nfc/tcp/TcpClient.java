/*
 * Wraps one blocking TCP socket to the server for raw byte exchange. The constructor decrypts the
 * stored host with AesKeyCipher, passes it and port 8882 through ServerSetting, and connects at
 * once. On failure it only logs, leaving socket null. Every later call checks for that null and
 * does nothing: sendBytes returns silently, and readBytes returns null. A failed connection
 * therefore shows up to callers only as a null read.
 */
package com.ex.plus_hipasscard.nfc.tcp;

import android.content.Context;
import android.util.Log;

import app.callback.CommonUtils;
import app.crypto.AesKeyCipher;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.Socket;
import java.net.SocketException;
import app.net.ServerSetting;

public class TcpClient {
    private static final String TAG = "com.ex.plus_hipasscard.nfc.b.e";
    private Socket socket = null;
    DataInputStream reader = null;

    public TcpClient(Context context) {
        String hostAddress = null;
        try {

			AesKeyCipher keyCipher = new AesKeyCipher(context);

			// The server host is stored in encrypted form
			hostAddress = keyCipher.decryptBase64("/2ChybUnLx8Ro32l1+pAOw==");


            // Creating the Socket connects immediately and blocks until the connection succeeds or
            // throws.
            socket = new Socket(ServerSetting.tcpHost(hostAddress), ServerSetting.tcpPort(8882));
        } catch (IOException e) {
            Log.e(TAG, "[TcpClient] IOException");
        }
    }

    public void close() {
        if (socket == null) {
            return;
        }
        try {
            socket.close();
        } catch (IOException e) {
            Log.e(TAG, "[close] IOException");
        }
    }

    /**
     * Returns the bytes from a single read call, up to 1 MiB, trimmed to the count actually
     * received. For example, if 300 bytes arrive, a 300-byte array comes back. Null means there is
     * no socket, the stream ended (read returned -1), or an I/O error occurred.
     */
    public byte[] readBytes() {
        if (socket == null) {
            return null;
        }
        try {
            reader = new DataInputStream(socket.getInputStream());
            byte[] buffer = new byte[1024*1024];
            int length = reader.read(buffer);
            if (length < 0) {
                return null;
            }
            buffer = CommonUtils.copyRange(buffer, 0, length);
            return buffer;
        } catch (SocketException e) {
            Log.e(TAG, "[readBytes] SocketException: " + e.getMessage());
        } catch (IOException e) {
            Log.e(TAG, "[readBytes] IOException");
        }
        return null;
    }

    /**
     * Writes the whole array to the socket stream. Errors are logged and not reported back to the
     * caller.
     */
    public void sendBytes(byte[] Bytes) {
        if (socket == null) {
            return;
        }
        try
        {
            OutputStream output = socket.getOutputStream();
            output.write(Bytes);
        }
        catch(IOException e)
        {
            Log.e(TAG, "[sendBytes] IOException");
        }
    }
}
