/*
 * A blocking TCP client that frames each message as a 1-byte type, a 2-byte big-endian length and
 * the payload. netOpen connects and wraps the socket's streams, readToken and writeToken exchange
 * frames over them, and netClose releases them. The type of the last frame received stays in the
 * public type field.
 */
package com.nortevia.xecure.util;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.Socket;

public class Network {
	public static final int TIMEOUT = 300 * 1000;

	public Socket cs = null;
	public DataOutputStream outBound = null;
	public DataInputStream inBound = null;

	public byte type;

	/**
	 * The null checks let this run before netOpen or after an open that failed.
	 */
	public void netClose() throws IOException {

		try {

			if (inBound != null) {
				inBound.close();
			}
			
			if (outBound != null) {
				outBound.close();
			}
			
			if (cs != null) {
				cs.close();
			}

		} catch (IOException e) {
			throw new IOException("netClose error : " + e.getMessage());
		}
	}

	public void netOpen(String ip, int port) throws Exception {

		try {

			InetAddress inetAddress = InetAddress.getByName(ip);
			cs = new Socket(inetAddress, port);
			outBound = new DataOutputStream(cs.getOutputStream());
			inBound = new DataInputStream(cs.getInputStream());

		} catch (IOException e) {
			throw new Exception("netOpen error");
		}
	}

	public byte[] readToken() throws Exception {

		try {
			byte[] header = new byte[3];

			inBound.readFully(header);
			type = header[0];
			// Header bytes 0x05 0x01 0x02 give type 5 and length 1*256+2 = 258.
			int len = (((header[1]) & 0xff) * 256 + ((header[2]) & 0xff));
			// A zero-length frame is rejected.
			if (len <= 0 || len > 65536) {
				throw new Exception("Invalid data length : " + len);
			}

			byte[] content = new byte[len];
			inBound.readFully(content);

			return content;

		} catch (IOException e) {
			throw new Exception("readToken error ");
		}
	}

	public void writeToken(byte[] sndData, byte type) throws Exception {
		try {

			byte[] snd = new byte[sndData.length + 3];

			snd[0] = type;
			// For a 300-byte payload these two bytes are 0x01 and 0x2C.
			snd[1] = (byte) ((sndData.length >> 8) & 0xFF);
			snd[2] = (byte) (sndData.length & 0xFF);

			System.arraycopy(sndData, 0, snd, 3, sndData.length);
			outBound.write(snd);
		} catch (IOException e) {
			throw new Exception("writeToken error ");
		}
	}
}
