/*
 * Provides string hashing, byte-wise XOR, AND and OR mixing, encryption through
 * javax.crypto.Cipher and hex formatting. hashXorEncrypt chains the private helpers. It hashes the
 * key and XORs that hex text with the key. It folds nine 8-character key blocks into one byte
 * array and hashes that. It then XORs everything with the input and hashes the result. Digest, key
 * and cipher names all come from decoder calls made at use time. The class keeps no state besides
 * the single instance handed out by getInstance.
 */
package com.melvivio.nfilter;

import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

import com.melvivio.nfilter.listener.SessionData;

public class CryptoHelper {
	
	private static CryptoHelper instance = null;
	
	/**
	 * Creates the instance on the first call and returns that same object on every later call.
	 */
	public static CryptoHelper getInstance() {
		if(instance == null){
			instance = new CryptoHelper();
		}
		return instance;
	}
	
	/**
	 * Hashes the key to hex text and XORs those bytes with the key's own bytes; the result is as
	 * long as the shorter of the two.
	 */
	private byte[] deriveKeyBytes(String orgKey) {
		String hashStr = hashString(orgKey);
		byte[] hashBytes = hashStr.getBytes();
		byte[] orgKeyBytes = orgKey.getBytes();
		
		return xorBytes(hashBytes, orgKeyBytes);
	}

	/**
	 * Needs at least 72 characters, because splitBlocks cuts nine 8-character slices and substring
	 * throws on shorter input.
	 */
	private byte[] hashToBytes(String orgKey) {
		String[] blocks = splitBlocks(orgKey);
		byte[] xoredBytes = combineBlocks(blocks);
		String hashStr = hashBytesToHex(xoredBytes);
		return hashStr.getBytes(); 
	}
	
	public String hashString(String orgKey) {
		StringBuffer hexString = null;
		try {
		    MessageDigest md = MessageDigest.getInstance(NativeCrypto.decodeXor(""));
		    md.update(orgKey.getBytes());
		    byte byteData[] = md.digest();
		    hexString = new StringBuffer();
		    for (int i = 0; i < byteData.length; i++) {
		        // Adding 0x100 forces three hex digits so substring(1) keeps a zero-padded pair,
		        // e.g. byte 0x0a gives 266, "10a", then "0a".
		        String hex = Integer.toString((byteData[i] & 0xff) + 0x100, 16);
		        hexString.append(hex.substring(1));
		    }

		} catch (NoSuchAlgorithmException e) {
		    e.printStackTrace();
		}
        return hexString.toString();
	}
	/**
	 * The result is the hex digest of the final XOR, so its length is set by the digest, not by s;
	 * each XOR stops at its shorter operand.
	 */
	public String hashXorEncrypt(String strKey, String s) {
		byte[] derivedKey = deriveKeyBytes(strKey);
		byte[] hash = hashToBytes(strKey);
		byte[] xoredKey = xorBytes(derivedKey, hash);
		byte[] ret = xorBytes(xoredKey, s.getBytes());
		
		return hashBytesToHex(ret);
	}
	
	public String hashBytesToHex(byte[] byteKey) {
		StringBuffer hexString = null;
		try {
		    MessageDigest md = MessageDigest.getInstance(NativeCrypto.decodeXor(""));
		    md.update(byteKey);
		    byte byteData[] = md.digest();
		    hexString = new StringBuffer();
		    for (int i = 0; i < byteData.length; i++) {
		        String hex = Integer.toString((byteData[i] & 0xff) + 0x100, 16);
		        hexString.append(hex.substring(1));
		    }

		} catch (NoSuchAlgorithmException e) {
		    e.printStackTrace();
		}
        return hexString.toString();
	}
	
	public String encryptAes(byte[] byteKey, byte[] plainText) 
		        throws InvalidKeyException, NoSuchAlgorithmException, 
		        BadPaddingException, IllegalBlockSizeException, 
		        NoSuchPaddingException { 

		// A key length the algorithm rejects makes init throw InvalidKeyException.
		SecretKeySpec skeySpec = new SecretKeySpec(byteKey, SessionData
				.decodeScrambled(""));
		Cipher cipher = Cipher.getInstance(NativeCrypto.decodeXor(""));
		cipher.init(Cipher.ENCRYPT_MODE, skeySpec);
		byte[] encrypted = cipher.doFinal(plainText);
		// toHex gives null when doFinal returns an empty array.
		return toHex(encrypted);
	}

	public byte[] xorBytes(byte[] byte1, byte[] byte2) {
		// Output has the shorter input's length; the loop stops at whichever array ends first.
		byte[] ret = new byte[byte1.length > byte2.length ? byte2.length : byte1.length];
		for(int i=0; i< byte1.length; i++) {
			if(i >= byte2.length) break;
			ret[i] = (byte) (byte1[i] ^ byte2[i]);
		}
		return ret;
	}
	public byte[] combineBlocks(String[] blocks) {
		byte[] firstMid = null;
		byte[] secondMid = null;
		byte[] thirdMid = null;
		byte[] fourthMid = null;
		
		// Only indices 0, 2, 4 and 6 start work, each pairing a block with the next one, so at
		// least eight blocks are required.
		for(int i=0; i< blocks.length; i++) {
			switch (i) {
			case 0:
				firstMid = andBytes(blocks[i].getBytes(), blocks[i+1].getBytes());
				break;
			case 2:
				secondMid = andBytes(blocks[i].getBytes(), blocks[i+1].getBytes());
				break;
			case 4:
				thirdMid = orBytes(blocks[i].getBytes(), blocks[i+1].getBytes());
				break;
			case 6:
				fourthMid = orBytes(blocks[i].getBytes(), blocks[i+1].getBytes());
				break;
			}
		}
		
		// Pairs 0-1 and 2-3 were ANDed and are ANDed together; pairs 4-5 and 6-7 were ORed and are
		// ORed together; the two results are then XORed.
		byte[] andedMids = andBytes(firstMid, secondMid);
		byte[] oredMids = orBytes(thirdMid, fourthMid);
		
		return xorBytes(andedMids, oredMids);
	}
	
	public String[] splitBlocks(String strKey) {
		String[] blocks = new String[9];
		
		for(int i=0; i < 9; i++){
			// Each pass takes the first 8 characters and drops them from strKey; input under 72
			// characters throws StringIndexOutOfBoundsException.
			blocks[i] = strKey.substring(0, 8);
			strKey = strKey.substring(8);
		}
		
		return blocks;
	}
	public byte[] orBytes(byte[] byte1, byte[] byte2){
		// The array takes the longer length, but only positions both inputs share are filled, so
		// the remaining bytes stay zero.
		byte[] ret = new byte[byte1.length <byte2.length?byte2.length:byte1.length];
		for(int i=0; i< byte1.length; i++) {
			if(i >= byte2.length) break;
			ret[i] = (byte) (byte1[i] | byte2[i]);
		}
		return ret;
 	}
    public String toHex(byte[] buf) {
        // Null and empty input both give null rather than an empty string.
        if (buf == null || buf.length == 0)
            return null;
        StringBuffer sb = new StringBuffer(buf.length * 2);
        for (int i = 0; i < buf.length; i++) {
            String hex = SessionData.decodeScrambled("")
                    + Integer.toHexString(buf[i] & 0xFF);
            sb.append(hex.substring(hex.length() - 2));
        }
        return sb.toString();
    }
	public byte[] andBytes(byte[] byte1, byte[] byte2){
		// As in orBytes, positions past the end of the shorter input stay zero.
		byte[] ret = new byte[byte1.length <byte2.length?byte2.length:byte1.length];
		for(int i=0; i< byte1.length; i++) {
			if(i >= byte2.length) break;
			ret[i] = (byte) (byte1[i] & byte2[i]);
		}
		return ret;
 	}

}
