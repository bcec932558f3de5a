/*
 * Defines a Binder IPC contract for a certificate, key and PIN service, plus the two halves that
 * carry its calls between processes. A caller gets an implementation through Stub.asInterface.
 * That returns the local object when the binder lives in the same process, and otherwise wraps the
 * binder in a Proxy. Each Proxy method writes an interface token and its arguments into a Parcel,
 * sends them under a fixed transaction code and unpacks the reply. Stub.onTransact reads the same
 * fields in the same order, calls the matching abstract method and writes its result back. Both
 * halves rebuild the token string at run time with their own decodeString, and the two results
 * must be equal for the server's enforceInterface check to accept a call.
 */
package com.soltato.usim.smartcert3rd;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Every method declares RemoteException because, through Proxy, each one is a blocking Binder
 * transaction to another process. A server subclasses Stub and supplies the bodies.
 */
public interface SmartCertAidlService extends IInterface
{
    /**
     * Sent as transaction 38 with the name written before the bytes. The reply carries only the
     * exception header, so nothing comes back on success.
     */
    void addUnSignedAttribute(String strName, byte[] bytArr) throws RemoteException;
    byte[] addUnSignedAttributeWithSignedData(byte[] bytArr) throws RemoteException;
    String addUnSignedAttributeWithSignedDataBase64(String strBase64) throws RemoteException;
    /**
     * The caller receives null whenever the server answers with a 0 marker instead of a parcelled
     * object. Every method here that returns SmartCertResult or SmartCertBag is carried the same
     * way.
     */
    SmartCertResult deleteCertAndPriKey(int index, String password) throws RemoteException;
    SmartCertResult deleteSDMemoryCert(String strPath) throws RemoteException;
    /**
     * The four strings cross in declaration order (OID, issuer DN, subject, serial number), and
     * the server reads them back in that order. The int result is returned with no marker.
     */
    int findCertIndex(String strOID, String strIssuerDN, String strSubject, String strSerialNumber) throws RemoteException;
    /**
     * A null algorithm can be passed: the proxy sends it as a 0 presence marker and the server
     * receives null.
     */
    byte[] genKeyPair(SmartCertKeyPairAlg keyPairAlg) throws RemoteException;
    int getCertCount(String password) throws RemoteException;
    byte[] getCertificate(int index, String password) throws RemoteException;
    String getCertificatePolicy(int index, boolean flag, String password) throws RemoteException;
    String getDNAttributeValue(String cn, String dn) throws RemoteException;
    String[] getDNAttributeValues(String cn, String dn) throws RemoteException;
    String getExpiredDate(int index, String password) throws RemoteException;
    SmartCertResult getIsServiceValidState() throws RemoteException;
    String getIssuerDN(int index, String password) throws RemoteException;
    String getLastExceptions() throws RemoteException;
    int getMaxCertCount() throws RemoteException;
    int getMaxPinLen() throws RemoteException;
    int getMinPinLen() throws RemoteException;
    byte[] getPublicKey(byte[] bytArr) throws RemoteException;
    int getRegisterSessionTimout() throws RemoteException;
    String getRegisterURL() throws RemoteException;
    SmartCertResult getResultCode() throws RemoteException;
    int getRetryPinCount() throws RemoteException;
    String getSerialNumber(int index, String password) throws RemoteException;
    /**
     * Sent in argument order: the first byte array, then the optional algorithm behind a presence
     * marker, then the second byte array.
     */
    byte[] getSignature(byte[] bytArr, SmartCertSignAlg signAlg, byte[] bytArr2) throws RemoteException;
    /**
     * The two parcelable options each travel behind their own presence marker, ahead of the data
     * array and the two trailing strings.
     */
    byte[] getSignedData(int index, SmartCertSignType type, SmartCertSignOption option, byte[] data, String password, String cert) throws RemoteException;
    String getSignedDataBase64(int index, SmartCertSignType signType, SmartCertSignOption signOption, byte[] data, String password, String cert) throws RemoteException;
    String getSubjectAltName(int index, String password) throws RemoteException;
    String getSubjectDN(int index, String strCertPassword) throws RemoteException;
    String getTokenInfo(SmartCertInfoType infoType) throws RemoteException;
    int getUpdateState() throws RemoteException;
    String getUpdateURL() throws RemoteException;
    byte[] getVIDRandom(int index, String strID) throws RemoteException;
    String getVIDRandomBase64(int index, String strID) throws RemoteException;
    String getValidStartDate(int index, String password) throws RemoteException;
    boolean isInitPin() throws RemoteException;
    boolean isPinLocked() throws RemoteException;
    /**
     * The boolean crosses as an int, 1 or 0, and the server treats any nonzero value as true.
     */
    SmartCertResult isServiceValid(boolean isRealValid, String buildIn1, String buildIn2, int buildIn3) throws RemoteException;
    /**
     * The password is sent as a byte array, not a String, and is read on the server with
     * createByteArray.
     */
    SmartCertResult login(byte[] password) throws RemoteException;
    void logout() throws RemoteException;
    boolean possibleKeyGen() throws RemoteException;
    SmartCertBag readCertFromSD(String path) throws RemoteException;
    void setFilter(SmartCertFilterType filterType, String strFilter, String strRealPath) throws RemoteException;
    void setOIDPolicy(String OID, String Filter) throws RemoteException;
    boolean verifyID(int index, byte[] bytArr, String strID) throws RemoteException;
    SmartCertResult writeCertAndPriKey(byte[] bytCert, byte[] bytPri, byte[] bytCertChain, String strPassword) throws RemoteException;
    SmartCertResult writeCertificate(byte[] bytCert, byte[] bytCertChain, String strPassword) throws RemoteException;

    /**
     * Server-side base class: a service extends it, implements the interface methods and hands
     * this object out as its binder. Incoming transactions are routed to those methods by
     * onTransact.
     */
    public static abstract class Stub extends Binder implements SmartCertAidlService {
        private static final String DESCRIPTOR = "com.soltato.usim.smartcert3rd.SmartCertAidlService";
        /**
         * Transaction codes that pair each Proxy call with its onTransact case. They are listed
         * alphabetically, not by number, and together cover 1 through 48 with no gaps or repeats.
         * Proxy passes the literals 2 through 10 for nine calls instead of these names, so
         * renumbering any of those nine also means editing the matching literal in Proxy.
         */
        static final int TRANSACTION_addUnSignedAttribute = 38;
        static final int TRANSACTION_addUnSignedAttributeWithSignedData = 39;
        static final int TRANSACTION_addUnSignedAttributeWithSignedDataBase64 = 40;
        static final int TRANSACTION_deleteCertAndPriKey = 32;
        static final int TRANSACTION_deleteSDMemoryCert = 47;
        static final int TRANSACTION_findCertIndex = 43;
        static final int TRANSACTION_genKeyPair = 28;
        static final int TRANSACTION_getCertCount = 6;
        static final int TRANSACTION_getCertificate = 11;
        static final int TRANSACTION_getCertificatePolicy = 18;
        static final int TRANSACTION_getDNAttributeValue = 12;
        static final int TRANSACTION_getDNAttributeValues = 13;
        static final int TRANSACTION_getExpiredDate = 16;
        static final int TRANSACTION_getIsServiceValidState = 36;
        static final int TRANSACTION_getIssuerDN = 14;
        static final int TRANSACTION_getLastExceptions = 3;
        static final int TRANSACTION_getMaxCertCount = 5;
        static final int TRANSACTION_getMaxPinLen = 7;
        static final int TRANSACTION_getMinPinLen = 8;
        static final int TRANSACTION_getPublicKey = 29;
        static final int TRANSACTION_getRegisterSessionTimout = 33;
        static final int TRANSACTION_getRegisterURL = 34;
        static final int TRANSACTION_getResultCode = 2;
        static final int TRANSACTION_getRetryPinCount = 9;
        static final int TRANSACTION_getSerialNumber = 42;
        static final int TRANSACTION_getSignature = 30;
        static final int TRANSACTION_getSignedData = 24;
        static final int TRANSACTION_getSignedDataBase64 = 25;
        static final int TRANSACTION_getSubjectAltName = 41;
        static final int TRANSACTION_getSubjectDN = 15;
        static final int TRANSACTION_getTokenInfo = 45;
        static final int TRANSACTION_getUpdateState = 37;
        static final int TRANSACTION_getUpdateURL = 35;
        static final int TRANSACTION_getVIDRandom = 21;
        static final int TRANSACTION_getVIDRandomBase64 = 22;
        static final int TRANSACTION_getValidStartDate = 17;
        static final int TRANSACTION_isInitPin = 44;
        static final int TRANSACTION_isPinLocked = 10;
        static final int TRANSACTION_isServiceValid = 1;
        static final int TRANSACTION_login = 19;
        static final int TRANSACTION_logout = 20;
        static final int TRANSACTION_possibleKeyGen = 27;
        static final int TRANSACTION_readCertFromSD = 46;
        static final int TRANSACTION_setFilter = 48;
        static final int TRANSACTION_setOIDPolicy = 4;
        static final int TRANSACTION_verifyID = 23;
        static final int TRANSACTION_writeCertAndPriKey = 26;
        static final int TRANSACTION_writeCertificate = 31;
        /**
         * Source bytes from which decodeString rebuilds the interface descriptor at run time. The
         * constructor, asInterface and every onTransact branch read entries 5 and 16 as seeds, so
         * reordering, shrinking or editing this table changes the rebuilt string on the server
         * side only, and the proxy's token would then stop matching.
         */
        private static final byte[] encodedBytes = {71, 18, 117, -67, 14, 0, -61, 56, 16, -11, -2, 14, 8, -12, 0, 20, -1, -7, 13, 7, -73, 73, 0, -8, 6, -61, 71, -4, -10, 19, 4, -15, 4, 15, 4, -63, 65, -12, -52, 39, 28, -10, 19, 4, -47, 36, 15, 4, -49, 42, -3, 10, -23, 20, 15, 6, -11, -4, 4};
        private static int decodeKey = 172;

        // Rebuilds an obfuscated string from the byte table.
        private static String decodeString(int lengthSeed, int offsetSeed, int valueSeed) {
            // The first output byte is 99 minus twice valueSeed; for example, a valueSeed of 10
            // would start at 79.
            int value = 99 - (valueSeed * 2);
            int index = 0;
            // Output length grows with lengthSeed; a lengthSeed of 2, for instance, gives 62 bytes
            // and 61 table reads.
            byte[] out = new byte[(lengthSeed * 3) + 56];
            // position is incremented before each read, so the first table index used is
            // offsetSeed + 5. The last index used is offsetSeed + 3 + out.length, and that must
            // fall inside the table or the read throws ArrayIndexOutOfBoundsException.
            int position = offsetSeed + 4;
            if (encodedBytes == null) {
                value = (position + (out.length - 1)) - 2;
            }
            byte[] table = encodedBytes;
            // Each pass stores the current value, returns once the last slot is filled, and
            // otherwise folds the next table byte into value. A buffer of n bytes therefore takes
            // n - 1 table reads.
            while (true) {
                int next = index + 1;
                // The cast keeps only the low 8 bits, so a running value of 300 is stored as 44
                // and a value of -130 as 126.
                out[index] = (byte) value;
                if (index == (out.length - 1)) {
                    // The String(byte[], int hibyte) constructor with hibyte 0 maps each byte b to
                    // the char (b & 0xFF) without any charset decoding. The result therefore has
                    // exactly out.length chars, all in the range 0 to 255.
                    return new String(out, 0);
                }
                position++;
                // Each step adds the next table byte and subtracts 2; for example, a value of 97
                // followed by a table byte of 3 becomes 98.
                value = (value + table[position]) - 2;
                index = next;
            }
        }

        /**
         * attachInterface registers this object under the rebuilt descriptor. Later, in the same
         * process, queryLocalInterface with that string returns this object directly instead of
         * going through a Proxy.
         */
        public Stub() {
            byte[] table = encodedBytes;
            // Seeds are entries 5 (used for both lengthSeed and valueSeed) and 16 (offsetSeed),
            // the same choice asInterface and onTransact make, so all three derive the same
            // descriptor.
            attachInterface(this, decodeString(table[5], table[16], table[5]).intern());
        }

        /**
         * Returns null for a null binder. When the binder was attached in this process under the
         * same descriptor, the object itself is returned and calls become plain method calls with
         * no parcelling. Otherwise a new Proxy is built on every call, so holding on to the result
         * avoids creating wrappers repeatedly.
         */
        public static SmartCertAidlService asInterface(IBinder iBinder) {
            if (iBinder == null) {
                return null;
            }
            byte[] table = encodedBytes;
            IInterface localInterface = iBinder.queryLocalInterface(decodeString(table[5], table[16], table[5]).intern());
            // The instanceof test keeps a different local interface, registered under the same
            // descriptor string, from being cast to this type; such a binder falls through to a
            // Proxy instead.
            if (localInterface != null && (localInterface instanceof SmartCertAidlService)) {
                return (SmartCertAidlService) localInterface;
            }
            return new Proxy(iBinder);
        }

        /**
         * The stub is its own Binder, so it returns itself; Proxy instead returns the remote
         * reference it wraps.
         */
        @Override // android.os.IInterface
        public IBinder asBinder() {
            return this;
        }

        @Override // android.os.Binder
        public boolean onTransact(int code, Parcel parcel, Parcel reply, int flags) throws RemoteException {
            // 1598968902 is IBinder.INTERFACE_TRANSACTION. That request skips the switch and is
            // answered at the bottom with the descriptor alone, with no token check.
            if (code != 1598968902) {
                // These locals hold optional parcelable arguments and start null (flag starts
                // false), so a 0 presence marker simply leaves them unset. Only one case runs per
                // call, so sharing them across cases passes no value from one call to the next.
                SmartCertFilterType smartCertFilterType = null;
                SmartCertInfoType smartCertInfoType = null;
                SmartCertSignAlg smartCertSignAlg = null;
                SmartCertKeyPairAlg smartCertKeyPairAlg = null;
                SmartCertSignOption smartCertSignOption = null;
                boolean flag = false;
                switch (code) {
                    // Java evaluates arguments left to right, so the inline reads consume the int
                    // flag, two strings and the final int in the order Proxy wrote them.
                    // Reordering these reads would misparse the parcel.
                    case TRANSACTION_isServiceValid /* 1 */:
                        byte[] table1 = encodedBytes;
                        // enforceInterface reads the caller's token and throws SecurityException
                        // when it differs from this descriptor, so a call carrying a mismatched
                        // token never reaches isServiceValid.
                        parcel.enforceInterface(decodeString(table1[5], table1[16], table1[5]).intern());
                        SmartCertResult isServiceValid = isServiceValid(parcel.readInt() != 0, parcel.readString(), parcel.readString(), parcel.readInt());
                        // The header goes first so that Proxy's readException finds it before the
                        // payload.
                        reply.writeNoException();
                        // A 1 marker followed by the object, or a lone 0 for null, lets Proxy
                        // rebuild a null result faithfully. The flag 1 passed to writeToParcel is
                        // PARCELABLE_WRITE_RETURN_VALUE, marking the object as a return value.
                        if (isServiceValid != null) {
                            reply.writeInt(1);
                            isServiceValid.writeToParcel(reply, 1);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    // No arguments follow the token; the result uses the same marker-then-object
                    // layout as case 1.
                    case TRANSACTION_getResultCode /* 2 */:
                        byte[] table2 = encodedBytes;
                        parcel.enforceInterface(decodeString(table2[5], table2[16], table2[5]).intern());
                        SmartCertResult resultCode = getResultCode();
                        reply.writeNoException();
                        if (resultCode != null) {
                            reply.writeInt(1);
                            resultCode.writeToParcel(reply, 1);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    // writeString accepts null, and Proxy reads it back as null, so an empty
                    // exception record can come back either as null or as a string.
                    case TRANSACTION_getLastExceptions /* 3 */:
                        byte[] table3 = encodedBytes;
                        parcel.enforceInterface(decodeString(table3[5], table3[16], table3[5]).intern());
                        String lastExceptions = getLastExceptions();
                        reply.writeNoException();
                        reply.writeString(lastExceptions);
                        return true;
                    // The first string read is the OID and the second the filter, matching Proxy's
                    // write order.
                    case TRANSACTION_setOIDPolicy /* 4 */:
                        byte[] table4 = encodedBytes;
                        parcel.enforceInterface(decodeString(table4[5], table4[16], table4[5]).intern());
                        setOIDPolicy(parcel.readString(), parcel.readString());
                        reply.writeNoException();
                        return true;
                    // Int results are written directly after the header with no presence marker,
                    // since an int cannot be null.
                    case TRANSACTION_getMaxCertCount /* 5 */:
                        byte[] table5 = encodedBytes;
                        parcel.enforceInterface(decodeString(table5[5], table5[16], table5[5]).intern());
                        int maxCertCount = getMaxCertCount();
                        reply.writeNoException();
                        reply.writeInt(maxCertCount);
                        return true;
                    // Reads the single password string the proxy sent and passes it to
                    // getCertCount; the count goes back as a plain int.
                    case TRANSACTION_getCertCount /* 6 */:
                        byte[] table6 = encodedBytes;
                        parcel.enforceInterface(decodeString(table6[5], table6[16], table6[5]).intern());
                        int certCount = getCertCount(parcel.readString());
                        reply.writeNoException();
                        reply.writeInt(certCount);
                        return true;
                    // Same no-argument, int-result layout as case 5. Case 8 and cases 9, 33 and 37
                    // follow it too.
                    case TRANSACTION_getMaxPinLen /* 7 */:
                        byte[] table7 = encodedBytes;
                        parcel.enforceInterface(decodeString(table7[5], table7[16], table7[5]).intern());
                        int maxPinLen = getMaxPinLen();
                        reply.writeNoException();
                        reply.writeInt(maxPinLen);
                        return true;
                    case TRANSACTION_getMinPinLen /* 8 */:
                        byte[] table8 = encodedBytes;
                        parcel.enforceInterface(decodeString(table8[5], table8[16], table8[5]).intern());
                        int minPinLen = getMinPinLen();
                        reply.writeNoException();
                        reply.writeInt(minPinLen);
                        return true;
                    case TRANSACTION_getRetryPinCount /* 9 */:
                        byte[] table9 = encodedBytes;
                        parcel.enforceInterface(decodeString(table9[5], table9[16], table9[5]).intern());
                        int retryPinCount = getRetryPinCount();
                        reply.writeNoException();
                        reply.writeInt(retryPinCount);
                        return true;
                    // Booleans go back as 1 or 0, and Proxy treats any nonzero int as true.
                    case TRANSACTION_isPinLocked /* 10 */:
                        byte[] table10 = encodedBytes;
                        parcel.enforceInterface(decodeString(table10[5], table10[16], table10[5]).intern());
                        boolean isPinLocked = isPinLocked();
                        reply.writeNoException();
                        reply.writeInt(isPinLocked ? 1 : 0);
                        return true;
                    // The index int precedes the password string. The returned array, null
                    // included, is written with writeByteArray, which Proxy reads with
                    // createByteArray.
                    case TRANSACTION_getCertificate /* 11 */:
                        byte[] table11 = encodedBytes;
                        parcel.enforceInterface(decodeString(table11[5], table11[16], table11[5]).intern());
                        byte[] certificate = getCertificate(parcel.readInt(), parcel.readString());
                        reply.writeNoException();
                        reply.writeByteArray(certificate);
                        return true;
                    // Two strings in, one string out. The first string read is passed as cn and
                    // the second as dn.
                    case TRANSACTION_getDNAttributeValue /* 12 */:
                        byte[] table12 = encodedBytes;
                        parcel.enforceInterface(decodeString(table12[5], table12[16], table12[5]).intern());
                        String dnAttributeValue = getDNAttributeValue(parcel.readString(), parcel.readString());
                        reply.writeNoException();
                        reply.writeString(dnAttributeValue);
                        return true;
                    // writeStringArray also encodes a null array, so createStringArray on the
                    // proxy side can return null as well as an empty array.
                    case TRANSACTION_getDNAttributeValues /* 13 */:
                        byte[] table13 = encodedBytes;
                        parcel.enforceInterface(decodeString(table13[5], table13[16], table13[5]).intern());
                        String[] dnAttributeValues = getDNAttributeValues(parcel.readString(), parcel.readString());
                        reply.writeNoException();
                        reply.writeStringArray(dnAttributeValues);
                        return true;
                    // Uses the same index-then-password layout as getCertificate, with a string
                    // result. Cases 15, 16, 17, 22, 41 and 42 reuse the layout unchanged.
                    case TRANSACTION_getIssuerDN /* 14 */:
                        byte[] table14 = encodedBytes;
                        parcel.enforceInterface(decodeString(table14[5], table14[16], table14[5]).intern());
                        String issuerDN = getIssuerDN(parcel.readInt(), parcel.readString());
                        reply.writeNoException();
                        reply.writeString(issuerDN);
                        return true;
                    case TRANSACTION_getSubjectDN /* 15 */:
                        byte[] table15 = encodedBytes;
                        parcel.enforceInterface(decodeString(table15[5], table15[16], table15[5]).intern());
                        String subjectDN = getSubjectDN(parcel.readInt(), parcel.readString());
                        reply.writeNoException();
                        reply.writeString(subjectDN);
                        return true;
                    case TRANSACTION_getExpiredDate /* 16 */:
                        byte[] table16 = encodedBytes;
                        parcel.enforceInterface(decodeString(table16[5], table16[16], table16[5]).intern());
                        String expiredDate = getExpiredDate(parcel.readInt(), parcel.readString());
                        reply.writeNoException();
                        reply.writeString(expiredDate);
                        return true;
                    case TRANSACTION_getValidStartDate /* 17 */:
                        byte[] table17 = encodedBytes;
                        parcel.enforceInterface(decodeString(table17[5], table17[16], table17[5]).intern());
                        String validStartDate = getValidStartDate(parcel.readInt(), parcel.readString());
                        reply.writeNoException();
                        reply.writeString(validStartDate);
                        return true;
                    // The boolean is read into flag between the index and the password string
                    // because Proxy writes index, flag, password. Any nonzero int counts as true.
                    case TRANSACTION_getCertificatePolicy /* 18 */:
                        byte[] table18 = encodedBytes;
                        parcel.enforceInterface(decodeString(table18[5], table18[16], table18[5]).intern());
                        int policyIndex = parcel.readInt();
                        if (parcel.readInt() != 0) {
                            flag = true;
                        }
                        String certificatePolicy = getCertificatePolicy(policyIndex, flag, parcel.readString());
                        reply.writeNoException();
                        reply.writeString(certificatePolicy);
                        return true;
                    // The password arrives through createByteArray, matching writeByteArray in
                    // Proxy. A null array sent by the caller arrives here as null.
                    case TRANSACTION_login /* 19 */:
                        byte[] table19 = encodedBytes;
                        parcel.enforceInterface(decodeString(table19[5], table19[16], table19[5]).intern());
                        SmartCertResult login = login(parcel.createByteArray());
                        reply.writeNoException();
                        if (login != null) {
                            reply.writeInt(1);
                            login.writeToParcel(reply, 1);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    // Nothing is read past the token and nothing is written past the header.
                    case TRANSACTION_logout /* 20 */:
                        byte[] table20 = encodedBytes;
                        parcel.enforceInterface(decodeString(table20[5], table20[16], table20[5]).intern());
                        logout();
                        reply.writeNoException();
                        return true;
                    // Same index-then-string request as case 14, but the result is a byte array
                    // rather than a string.
                    case TRANSACTION_getVIDRandom /* 21 */:
                        byte[] table21 = encodedBytes;
                        parcel.enforceInterface(decodeString(table21[5], table21[16], table21[5]).intern());
                        byte[] vidRandom = getVIDRandom(parcel.readInt(), parcel.readString());
                        reply.writeNoException();
                        reply.writeByteArray(vidRandom);
                        return true;
                    case TRANSACTION_getVIDRandomBase64 /* 22 */:
                        byte[] table22 = encodedBytes;
                        parcel.enforceInterface(decodeString(table22[5], table22[16], table22[5]).intern());
                        String vidRandomBase64 = getVIDRandomBase64(parcel.readInt(), parcel.readString());
                        reply.writeNoException();
                        reply.writeString(vidRandomBase64);
                        return true;
                    // Reads the index, then the byte array, then the string, and replies with 1 or
                    // 0.
                    case TRANSACTION_verifyID /* 23 */:
                        byte[] table23 = encodedBytes;
                        parcel.enforceInterface(decodeString(table23[5], table23[16], table23[5]).intern());
                        boolean verifyID = verifyID(parcel.readInt(), parcel.createByteArray(), parcel.readString());
                        reply.writeNoException();
                        reply.writeInt(verifyID ? 1 : 0);
                        return true;
                    // Each parcelable argument is preceded by a presence int. When that int is 0
                    // nothing follows and the argument stays null. createFromParcel must be
                    // skipped in that case, or the later byte array and strings would be read from
                    // the wrong offset.
                    case TRANSACTION_getSignedData /* 24 */:
                        byte[] table24 = encodedBytes;
                        parcel.enforceInterface(decodeString(table24[5], table24[16], table24[5]).intern());
                        int signedDataIndex = parcel.readInt();
                        SmartCertSignType signedDataType = parcel.readInt() != 0 ? SmartCertSignType.CREATOR.createFromParcel(parcel) : null;
                        if (parcel.readInt() != 0) {
                            smartCertSignOption = SmartCertSignOption.CREATOR.createFromParcel(parcel);
                        }
                        // After both optional objects come the data array and two strings, read
                        // left to right as data, password and cert.
                        byte[] signedData = getSignedData(signedDataIndex, signedDataType, smartCertSignOption, parcel.createByteArray(), parcel.readString(), parcel.readString());
                        reply.writeNoException();
                        reply.writeByteArray(signedData);
                        return true;
                    // Same wire layout as case 24; only the result differs, a String instead of a
                    // byte array.
                    case TRANSACTION_getSignedDataBase64 /* 25 */:
                        byte[] table25 = encodedBytes;
                        parcel.enforceInterface(decodeString(table25[5], table25[16], table25[5]).intern());
                        int base64Index = parcel.readInt();
                        SmartCertSignType base64SignType = parcel.readInt() != 0 ? SmartCertSignType.CREATOR.createFromParcel(parcel) : null;
                        if (parcel.readInt() != 0) {
                            smartCertSignOption = SmartCertSignOption.CREATOR.createFromParcel(parcel);
                        }
                        String signedDataBase64 = getSignedDataBase64(base64Index, base64SignType, smartCertSignOption, parcel.createByteArray(), parcel.readString(), parcel.readString());
                        reply.writeNoException();
                        reply.writeString(signedDataBase64);
                        return true;
                    // Reads three byte arrays (certificate, private key, chain, in that order) and
                    // then the password string. The inline reads must keep this order to match
                    // Proxy.
                    case TRANSACTION_writeCertAndPriKey /* 26 */:
                        byte[] table26 = encodedBytes;
                        parcel.enforceInterface(decodeString(table26[5], table26[16], table26[5]).intern());
                        SmartCertResult writeCertAndPriKey = writeCertAndPriKey(parcel.createByteArray(), parcel.createByteArray(), parcel.createByteArray(), parcel.readString());
                        reply.writeNoException();
                        if (writeCertAndPriKey != null) {
                            reply.writeInt(1);
                            writeCertAndPriKey.writeToParcel(reply, 1);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    // No arguments; the boolean answer is sent as 1 or 0.
                    case TRANSACTION_possibleKeyGen /* 27 */:
                        byte[] table27 = encodedBytes;
                        parcel.enforceInterface(decodeString(table27[5], table27[16], table27[5]).intern());
                        boolean possibleKeyGen = possibleKeyGen();
                        reply.writeNoException();
                        reply.writeInt(possibleKeyGen ? 1 : 0);
                        return true;
                    // When the marker is 0 the ternary falls back to the still-null local, so
                    // genKeyPair receives null.
                    case TRANSACTION_genKeyPair /* 28 */:
                        byte[] table28 = encodedBytes;
                        parcel.enforceInterface(decodeString(table28[5], table28[16], table28[5]).intern());
                        byte[] genKeyPair = genKeyPair(parcel.readInt() != 0 ? SmartCertKeyPairAlg.CREATOR.createFromParcel(parcel) : smartCertKeyPairAlg);
                        reply.writeNoException();
                        reply.writeByteArray(genKeyPair);
                        return true;
                    case TRANSACTION_getPublicKey /* 29 */:
                        byte[] table29 = encodedBytes;
                        parcel.enforceInterface(decodeString(table29[5], table29[16], table29[5]).intern());
                        byte[] publicKey = getPublicKey(parcel.createByteArray());
                        reply.writeNoException();
                        reply.writeByteArray(publicKey);
                        return true;
                    // The first byte array has to be read before the algorithm marker because
                    // Proxy writes it first. Capturing it in a local keeps that order, and the
                    // final createByteArray then reads the trailing array.
                    case TRANSACTION_getSignature /* 30 */:
                        byte[] table30 = encodedBytes;
                        parcel.enforceInterface(decodeString(table30[5], table30[16], table30[5]).intern());
                        byte[] signatureInput = parcel.createByteArray();
                        if (parcel.readInt() != 0) {
                            smartCertSignAlg = SmartCertSignAlg.CREATOR.createFromParcel(parcel);
                        }
                        byte[] signature = getSignature(signatureInput, smartCertSignAlg, parcel.createByteArray());
                        reply.writeNoException();
                        reply.writeByteArray(signature);
                        return true;
                    // Two byte arrays then the password string; the result uses the usual marker
                    // layout.
                    case TRANSACTION_writeCertificate /* 31 */:
                        byte[] table31 = encodedBytes;
                        parcel.enforceInterface(decodeString(table31[5], table31[16], table31[5]).intern());
                        SmartCertResult writeCertificate = writeCertificate(parcel.createByteArray(), parcel.createByteArray(), parcel.readString());
                        reply.writeNoException();
                        if (writeCertificate != null) {
                            reply.writeInt(1);
                            writeCertificate.writeToParcel(reply, 1);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    // The index int comes before the password string; the SmartCertResult goes
                    // back behind a presence marker.
                    case TRANSACTION_deleteCertAndPriKey /* 32 */:
                        byte[] table32 = encodedBytes;
                        parcel.enforceInterface(decodeString(table32[5], table32[16], table32[5]).intern());
                        SmartCertResult deleteCertAndPriKey = deleteCertAndPriKey(parcel.readInt(), parcel.readString());
                        reply.writeNoException();
                        if (deleteCertAndPriKey != null) {
                            reply.writeInt(1);
                            deleteCertAndPriKey.writeToParcel(reply, 1);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    // Int results for cases 33 and 37 use the same marker-free layout as case 5.
                    case TRANSACTION_getRegisterSessionTimout /* 33 */:
                        byte[] table33 = encodedBytes;
                        parcel.enforceInterface(decodeString(table33[5], table33[16], table33[5]).intern());
                        int registerSessionTimout = getRegisterSessionTimout();
                        reply.writeNoException();
                        reply.writeInt(registerSessionTimout);
                        return true;
                    // String results for cases 34 and 35 are written with writeString and may be
                    // null.
                    case TRANSACTION_getRegisterURL /* 34 */:
                        byte[] table34 = encodedBytes;
                        parcel.enforceInterface(decodeString(table34[5], table34[16], table34[5]).intern());
                        String registerURL = getRegisterURL();
                        reply.writeNoException();
                        reply.writeString(registerURL);
                        return true;
                    case TRANSACTION_getUpdateURL /* 35 */:
                        byte[] table35 = encodedBytes;
                        parcel.enforceInterface(decodeString(table35[5], table35[16], table35[5]).intern());
                        String updateURL = getUpdateURL();
                        reply.writeNoException();
                        reply.writeString(updateURL);
                        return true;
                    // Same no-argument, marker-then-object layout as case 2.
                    case TRANSACTION_getIsServiceValidState /* 36 */:
                        byte[] table36 = encodedBytes;
                        parcel.enforceInterface(decodeString(table36[5], table36[16], table36[5]).intern());
                        SmartCertResult isServiceValidState = getIsServiceValidState();
                        reply.writeNoException();
                        if (isServiceValidState != null) {
                            reply.writeInt(1);
                            isServiceValidState.writeToParcel(reply, 1);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    case TRANSACTION_getUpdateState /* 37 */:
                        byte[] table37 = encodedBytes;
                        parcel.enforceInterface(decodeString(table37[5], table37[16], table37[5]).intern());
                        int updateState = getUpdateState();
                        reply.writeNoException();
                        reply.writeInt(updateState);
                        return true;
                    // Void call: the name string comes before the byte array, and only the header
                    // is returned.
                    case TRANSACTION_addUnSignedAttribute /* 38 */:
                        byte[] table38 = encodedBytes;
                        parcel.enforceInterface(decodeString(table38[5], table38[16], table38[5]).intern());
                        addUnSignedAttribute(parcel.readString(), parcel.createByteArray());
                        reply.writeNoException();
                        return true;
                    // One byte array in, one byte array out, both possibly null.
                    case TRANSACTION_addUnSignedAttributeWithSignedData /* 39 */:
                        byte[] table39 = encodedBytes;
                        parcel.enforceInterface(decodeString(table39[5], table39[16], table39[5]).intern());
                        byte[] addUnSignedAttributeWithSignedData = addUnSignedAttributeWithSignedData(parcel.createByteArray());
                        reply.writeNoException();
                        reply.writeByteArray(addUnSignedAttributeWithSignedData);
                        return true;
                    // The string-based counterpart of case 39: one string in, one string out.
                    case TRANSACTION_addUnSignedAttributeWithSignedDataBase64 /* 40 */:
                        byte[] table40 = encodedBytes;
                        parcel.enforceInterface(decodeString(table40[5], table40[16], table40[5]).intern());
                        String addUnSignedAttributeWithSignedDataBase64 = addUnSignedAttributeWithSignedDataBase64(parcel.readString());
                        reply.writeNoException();
                        reply.writeString(addUnSignedAttributeWithSignedDataBase64);
                        return true;
                    case TRANSACTION_getSubjectAltName /* 41 */:
                        byte[] table41 = encodedBytes;
                        parcel.enforceInterface(decodeString(table41[5], table41[16], table41[5]).intern());
                        String subjectAltName = getSubjectAltName(parcel.readInt(), parcel.readString());
                        reply.writeNoException();
                        reply.writeString(subjectAltName);
                        return true;
                    case TRANSACTION_getSerialNumber /* 42 */:
                        byte[] table42 = encodedBytes;
                        parcel.enforceInterface(decodeString(table42[5], table42[16], table42[5]).intern());
                        String serialNumber = getSerialNumber(parcel.readInt(), parcel.readString());
                        reply.writeNoException();
                        reply.writeString(serialNumber);
                        return true;
                    // Reads the four strings in order (OID, issuer, subject, serial) and returns
                    // the int that findCertIndex gives, unchanged.
                    case TRANSACTION_findCertIndex /* 43 */:
                        byte[] table43 = encodedBytes;
                        parcel.enforceInterface(decodeString(table43[5], table43[16], table43[5]).intern());
                        int findCertIndex = findCertIndex(parcel.readString(), parcel.readString(), parcel.readString(), parcel.readString());
                        reply.writeNoException();
                        reply.writeInt(findCertIndex);
                        return true;
                    case TRANSACTION_isInitPin /* 44 */:
                        byte[] table44 = encodedBytes;
                        parcel.enforceInterface(decodeString(table44[5], table44[16], table44[5]).intern());
                        boolean isInitPin = isInitPin();
                        reply.writeNoException();
                        reply.writeInt(isInitPin ? 1 : 0);
                        return true;
                    // The info type is optional behind a presence marker; with 0, getTokenInfo
                    // receives null.
                    case TRANSACTION_getTokenInfo /* 45 */:
                        byte[] table45 = encodedBytes;
                        parcel.enforceInterface(decodeString(table45[5], table45[16], table45[5]).intern());
                        if (parcel.readInt() != 0) {
                            smartCertInfoType = SmartCertInfoType.CREATOR.createFromParcel(parcel);
                        }
                        String tokenInfo = getTokenInfo(smartCertInfoType);
                        reply.writeNoException();
                        reply.writeString(tokenInfo);
                        return true;
                    // The only case returning SmartCertBag; it still uses the 1-or-0 marker before
                    // the object.
                    case TRANSACTION_readCertFromSD /* 46 */:
                        byte[] table46 = encodedBytes;
                        parcel.enforceInterface(decodeString(table46[5], table46[16], table46[5]).intern());
                        SmartCertBag readCertFromSD = readCertFromSD(parcel.readString());
                        reply.writeNoException();
                        if (readCertFromSD != null) {
                            reply.writeInt(1);
                            readCertFromSD.writeToParcel(reply, 1);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    // Takes one path string and returns a SmartCertResult behind the usual marker.
                    case TRANSACTION_deleteSDMemoryCert /* 47 */:
                        byte[] table47 = encodedBytes;
                        parcel.enforceInterface(decodeString(table47[5], table47[16], table47[5]).intern());
                        SmartCertResult deleteSDMemoryCert = deleteSDMemoryCert(parcel.readString());
                        reply.writeNoException();
                        if (deleteSDMemoryCert != null) {
                            reply.writeInt(1);
                            deleteSDMemoryCert.writeToParcel(reply, 1);
                        } else {
                            reply.writeInt(0);
                        }
                        return true;
                    // The filter type marker and object come first, then the filter string and the
                    // path string.
                    case TRANSACTION_setFilter /* 48 */:
                        byte[] table48 = encodedBytes;
                        parcel.enforceInterface(decodeString(table48[5], table48[16], table48[5]).intern());
                        if (parcel.readInt() != 0) {
                            smartCertFilterType = SmartCertFilterType.CREATOR.createFromParcel(parcel);
                        }
                        setFilter(smartCertFilterType, parcel.readString(), parcel.readString());
                        reply.writeNoException();
                        return true;
                    // Unknown codes go to Binder.onTransact, which by default returns false for
                    // codes it does not handle.
                    default:
                        return super.onTransact(code, parcel, reply, flags);
                }
            }
            // Answers the interface query with the rebuilt descriptor. No writeNoException header
            // is written here, unlike the switch cases.
            byte[] table = encodedBytes;
            reply.writeString(decodeString(table[5], table[16], table[5]).intern());
            return true;
        }

        /**
         * Client side: turns each interface call into a synchronous transact on the remote binder.
         * It keeps no state besides that binder reference.
         */
        private static final class Proxy implements SmartCertAidlService {
            /**
             * The proxy's own source table for its decodeString. Each method reads entry 5 and
             * passes it as all three seeds. The string produced is sent as the interface token on
             * every call, so it must equal what the Stub side rebuilds, or every call fails the
             * server's enforceInterface check.
             */
            private static final byte[] encodedBytes = {4, 45, 97, -42, -14, 0, 61, -56, -16, 11, 2, -14, -8, 12, 0, -20, 1, 7, -13, -7, 73, -73, 0, 8, -6, 61, -71, 4, 10, -19, -4, 15, -4, -15, -4, 63, -65, 12, 52, -39, -28, 10, -19, -4, 47, -36, -15, -4, 49, -42, 3, -10, 23, -20, -15, -6, 11, 4, -4};
            private static int decodeKey = 111;
            /**
             * Set once in the constructor and never reassigned; every transact in this class goes
             * through it.
             */
            private IBinder remote;

            // Rebuilds an obfuscated string from the byte table.
            private static String decodeString(int valueSeed, int lengthSeed, int offsetSeed) {
                // The first index read is 4 - 2 * offsetSeed, so offsetSeed must be at most 2 for
                // the first read to stay inside the table.
                int position = 3 - (offsetSeed * 2);
                int value = 99 - (valueSeed * 4);
                int index = 0;
                byte[] out = new byte[56 + (lengthSeed * 2)];
                // When this branch does not run, value keeps its starting byte from valueSeed.
                if (encodedBytes == null) {
                    value = (position + -value) - 2;
                }
                while (true) {
                    int next = index + 1;
                    out[index] = (byte) value;
                    // Stops once next reaches the length, which is the same as the Stub's check
                    // that index is the last slot. Every slot is written exactly once.
                    if (next == out.length) {
                        // Same byte-to-char mapping as in Stub: each byte becomes a char from 0 to
                        // 255.
                        return new String(out, 0);
                    }
                    position++;
                    // Subtracts the table byte and then 2. For example, a value of 95 followed by
                    // a table byte of -4 becomes 97. The byte cast on store wraps values outside
                    // -128 to 127.
                    value = (value + (-encodedBytes[position])) - 2;
                    index = next;
                }
            }

            /**
             * Created only by Stub.asInterface. It keeps the raw binder, so every call on this
             * object becomes a transaction on that binder.
             */
            Proxy(IBinder iBinder) {
                this.remote = iBinder;
            }

            /**
             * Returns the wrapped remote binder, so passing it back to asInterface in the same
             * process yields another Proxy over the same remote.
             */
            @Override // android.os.IInterface
            public final IBinder asBinder() {
                return this.remote;
            }

            /**
             * Every proxy method follows one pattern. It obtains two pooled Parcels, writes the
             * token and then the arguments, and transacts with flags 0, so the call blocks until
             * the server replies. readException then rethrows any exception the server reported,
             * the result is read, and finally both Parcels are recycled so they return to the pool
             * even when transact or readException throws.
             */
            @Override // com.soltato.usim.smartcert3rd.SmartCertAidlService
            public final SmartCertResult isServiceValid(boolean isRealValid, String buildIn1, String buildIn2, int buildIn3) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    byte seed = encodedBytes[5];
                    data.writeInterfaceToken(decodeString(seed, seed, seed).intern());
                    // The boolean goes out as 1 or 0 because Parcel has no separate boolean field
                    // in this layout.
                    data.writeInt(isRealValid ? 1 : 0);
                    data.writeString(buildIn1);
                    data.writeString(buildIn2);
                    data.writeInt(buildIn3);
                    this.remote.transact(Stub.TRANSACTION_isServiceValid, data, reply, 0);
                    reply.readException();
                    // Reads the presence marker first; 0 means the server returned null, and any
                    // other value means a SmartCertResult follows.
                    return reply.readInt() != 0 ? SmartCertResult.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Uses the literal 2, which equals TRANSACTION_getResultCode; the two must stay in
             * step.
             */
            @Override // com.soltato.usim.smartcert3rd.SmartCertAidlService
            public final SmartCertResult getResultCode() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    byte seed = encodedBytes[5];
                    data.writeInterfaceToken(decodeString(seed, seed, seed).intern());
                    this.remote.transact(2, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0 ? SmartCertResult.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Uses the literal 3, equal to TRANSACTION_getLastExceptions. The string may come back
             * null.
             */
            @Override // com.soltato.usim.smartcert3rd.SmartCertAidlService
            public final String getLastExceptions() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    byte seed = encodedBytes[5];
                    data.writeInterfaceToken(decodeString(seed, seed, seed).intern());
                    this.remote.transact(3, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Void calls still read the reply so readException can surface server-side failures.
             * The literal 4 equals TRANSACTION_setOIDPolicy.
             */
            @Override // com.soltato.usim.smartcert3rd.SmartCertAidlService
            public final void setOIDPolicy(String OID, String Filter) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    byte seed = encodedBytes[5];
                    data.writeInterfaceToken(decodeString(seed, seed, seed).intern());
                    data.writeString(OID);
                    data.writeString(Filter);
                    this.remote.transact(4, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The literal 5 equals TRANSACTION_getMaxCertCount; the reply holds a plain int after
             * the header.
             */
            @Override // com.soltato.usim.smartcert3rd.SmartCertAidlService
            public final int getMaxCertCount() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    byte seed = encodedBytes[5];
                    data.writeInterfaceToken(decodeString(seed, seed, seed).intern());
                    this.remote.transact(5, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The literal 6 equals TRANSACTION_getCertCount; the password string is the only
             * argument.
             */
            @Override // com.soltato.usim.smartcert3rd.SmartCertAidlService
            public final int getCertCount(String password) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    byte seed = encodedBytes[5];
                    data.writeInterfaceToken(decodeString(seed, seed, seed).intern());
                    data.writeString(password);
                    this.remote.transact(6, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The literal 7 equals TRANSACTION_getMaxPinLen.
             */
            @Override // com.soltato.usim.smartcert3rd.SmartCertAidlService
            public final int getMaxPinLen() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    byte seed = encodedBytes[5];
                    data.writeInterfaceToken(decodeString(seed, seed, seed).intern());
                    this.remote.transact(7, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The literal 8 equals TRANSACTION_getMinPinLen.
             */
            @Override // com.soltato.usim.smartcert3rd.SmartCertAidlService
            public final int getMinPinLen() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    byte seed = encodedBytes[5];
                    data.writeInterfaceToken(decodeString(seed, seed, seed).intern());
                    this.remote.transact(8, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The literal 9 equals TRANSACTION_getRetryPinCount.
             */
            @Override // com.soltato.usim.smartcert3rd.SmartCertAidlService
            public final int getRetryPinCount() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    byte seed = encodedBytes[5];
                    data.writeInterfaceToken(decodeString(seed, seed, seed).intern());
                    this.remote.transact(9, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The literal 10 equals TRANSACTION_isPinLocked; any nonzero reply int is taken as
             * true.
             */
            @Override // com.soltato.usim.smartcert3rd.SmartCertAidlService
            public final boolean isPinLocked() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    byte seed = encodedBytes[5];
                    data.writeInterfaceToken(decodeString(seed, seed, seed).intern());
                    this.remote.transact(10, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The index is written before the password, matching the read order in case 11.
             * createByteArray returns null when the server wrote a null array.
             */
            @Override // com.soltato.usim.smartcert3rd.SmartCertAidlService
            public final byte[] getCertificate(int index, String password) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    byte seed = encodedBytes[5];
                    data.writeInterfaceToken(decodeString(seed, seed, seed).intern());
                    data.writeInt(index);
                    data.writeString(password);
                    this.remote.transact(Stub.TRANSACTION_getCertificate, data, reply, 0);
                    reply.readException();
                    return reply.createByteArray();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * cn is written before dn, and the server passes them to getDNAttributeValue in that
             * order.
             */
            @Override // com.soltato.usim.smartcert3rd.SmartCertAidlService
            public final String getDNAttributeValue(String cn, String dn) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    byte seed = encodedBytes[5];
                    data.writeInterfaceToken(decodeString(seed, seed, seed).intern());
                    data.writeString(cn);
                    data.writeString(dn);
                    this.remote.transact(Stub.TRANSACTION_getDNAttributeValue, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * createStringArray returns null when the server wrote a null array, so callers should
             * allow for it.
             */
            @Override // com.soltato.usim.smartcert3rd.SmartCertAidlService
            public final String[] getDNAttributeValues(String cn, String dn) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    byte seed = encodedBytes[5];
                    data.writeInterfaceToken(decodeString(seed, seed, seed).intern());
                    data.writeString(cn);
                    data.writeString(dn);
                    this.remote.transact(Stub.TRANSACTION_getDNAttributeValues, data, reply, 0);
                    reply.readException();
                    return reply.createStringArray();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Index then password; the server replies with a possibly null string.
             */
            @Override // com.soltato.usim.smartcert3rd.SmartCertAidlService
            public final String getIssuerDN(int index, String password) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    byte seed = encodedBytes[5];
                    data.writeInterfaceToken(decodeString(seed, seed, seed).intern());
                    data.writeInt(index);
                    data.writeString(password);
                    this.remote.transact(Stub.TRANSACTION_getIssuerDN, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Same index-then-password request as getIssuerDN, under transaction 15.
             */
            @Override // com.soltato.usim.smartcert3rd.SmartCertAidlService
            public final String getSubjectDN(int index, String password) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    byte seed = encodedBytes[5];
                    data.writeInterfaceToken(decodeString(seed, seed, seed).intern());
                    data.writeInt(index);
                    data.writeString(password);
                    this.remote.transact(Stub.TRANSACTION_getSubjectDN, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Same layout as getIssuerDN, under transaction 16.
             */
            @Override // com.soltato.usim.smartcert3rd.SmartCertAidlService
            public final String getExpiredDate(int index, String password) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    byte seed = encodedBytes[5];
                    data.writeInterfaceToken(decodeString(seed, seed, seed).intern());
                    data.writeInt(index);
                    data.writeString(password);
                    this.remote.transact(Stub.TRANSACTION_getExpiredDate, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Same layout as getIssuerDN, under transaction 17.
             */
            @Override // com.soltato.usim.smartcert3rd.SmartCertAidlService
            public final String getValidStartDate(int index, String password) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    byte seed = encodedBytes[5];
                    data.writeInterfaceToken(decodeString(seed, seed, seed).intern());
                    data.writeInt(index);
                    data.writeString(password);
                    this.remote.transact(Stub.TRANSACTION_getValidStartDate, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The flag goes between the index and the password as 1 or 0, mirroring the three
             * reads in case 18.
             */
            @Override // com.soltato.usim.smartcert3rd.SmartCertAidlService
            public final String getCertificatePolicy(int index, boolean flag, String password) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    byte seed = encodedBytes[5];
                    data.writeInterfaceToken(decodeString(seed, seed, seed).intern());
                    data.writeInt(index);
                    data.writeInt(flag ? 1 : 0);
                    data.writeString(password);
                    this.remote.transact(Stub.TRANSACTION_getCertificatePolicy, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * writeByteArray also handles a null array, which the server reads back as null.
             */
            @Override // com.soltato.usim.smartcert3rd.SmartCertAidlService
            public final SmartCertResult login(byte[] password) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    byte seed = encodedBytes[5];
                    data.writeInterfaceToken(decodeString(seed, seed, seed).intern());
                    data.writeByteArray(password);
                    this.remote.transact(Stub.TRANSACTION_login, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0 ? SmartCertResult.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends only the token; readException is still called so a server failure is thrown
             * here.
             */
            @Override // com.soltato.usim.smartcert3rd.SmartCertAidlService
            public final void logout() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    byte seed = encodedBytes[5];
                    data.writeInterfaceToken(decodeString(seed, seed, seed).intern());
                    this.remote.transact(Stub.TRANSACTION_logout, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The index and the string go out in that order, and a byte array, possibly null,
             * comes back.
             */
            @Override // com.soltato.usim.smartcert3rd.SmartCertAidlService
            public final byte[] getVIDRandom(int index, String password) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    byte seed = encodedBytes[5];
                    data.writeInterfaceToken(decodeString(seed, seed, seed).intern());
                    data.writeInt(index);
                    data.writeString(password);
                    this.remote.transact(Stub.TRANSACTION_getVIDRandom, data, reply, 0);
                    reply.readException();
                    return reply.createByteArray();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Same request as getVIDRandom, but the reply is read as a string.
             */
            @Override // com.soltato.usim.smartcert3rd.SmartCertAidlService
            public final String getVIDRandomBase64(int index, String strID) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    byte seed = encodedBytes[5];
                    data.writeInterfaceToken(decodeString(seed, seed, seed).intern());
                    data.writeInt(index);
                    data.writeString(strID);
                    this.remote.transact(Stub.TRANSACTION_getVIDRandomBase64, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * verified starts false and is set only when the reply int is nonzero, so a 0 reply
             * returns false.
             */
            @Override // com.soltato.usim.smartcert3rd.SmartCertAidlService
            public final boolean verifyID(int index, byte[] bytArr, String strID) throws RemoteException {
                boolean verified = false;
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    byte seed = encodedBytes[5];
                    data.writeInterfaceToken(decodeString(seed, seed, seed).intern());
                    data.writeInt(index);
                    data.writeByteArray(bytArr);
                    data.writeString(strID);
                    this.remote.transact(Stub.TRANSACTION_verifyID, data, reply, 0);
                    reply.readException();
                    if (reply.readInt() != 0) {
                        verified = true;
                    }
                    return verified;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Each optional object is preceded by 1 and written with flags 0, since these are call
             * arguments rather than return values. A null argument is sent as 0 with nothing after
             * it. The data array and the two strings follow in the order the server reads them.
             */
            @Override // com.soltato.usim.smartcert3rd.SmartCertAidlService
            public final byte[] getSignedData(int index, SmartCertSignType type, SmartCertSignOption option, byte[] signData, String password, String cert) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    byte seed = encodedBytes[5];
                    data.writeInterfaceToken(decodeString(seed, seed, seed).intern());
                    data.writeInt(index);
                    if (type != null) {
                        data.writeInt(1);
                        type.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (option != null) {
                        data.writeInt(1);
                        option.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeByteArray(signData);
                    data.writeString(password);
                    data.writeString(cert);
                    this.remote.transact(Stub.TRANSACTION_getSignedData, data, reply, 0);
                    reply.readException();
                    return reply.createByteArray();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Identical wire layout to getSignedData, sent under transaction 25; the reply is read
             * as a string.
             */
            @Override // com.soltato.usim.smartcert3rd.SmartCertAidlService
            public final String getSignedDataBase64(int index, SmartCertSignType signType, SmartCertSignOption signOption, byte[] signData, String password, String cert) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    byte seed = encodedBytes[5];
                    data.writeInterfaceToken(decodeString(seed, seed, seed).intern());
                    data.writeInt(index);
                    if (signType != null) {
                        data.writeInt(1);
                        signType.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    if (signOption != null) {
                        data.writeInt(1);
                        signOption.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeByteArray(signData);
                    data.writeString(password);
                    data.writeString(cert);
                    this.remote.transact(Stub.TRANSACTION_getSignedDataBase64, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Certificate, private key and chain arrays are written in that order, then the
             * password, matching the inline reads in case 26.
             */
            @Override // com.soltato.usim.smartcert3rd.SmartCertAidlService
            public final SmartCertResult writeCertAndPriKey(byte[] bytCert, byte[] bytPri, byte[] bytCertChain, String strPassword) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    byte seed = encodedBytes[5];
                    data.writeInterfaceToken(decodeString(seed, seed, seed).intern());
                    data.writeByteArray(bytCert);
                    data.writeByteArray(bytPri);
                    data.writeByteArray(bytCertChain);
                    data.writeString(strPassword);
                    this.remote.transact(Stub.TRANSACTION_writeCertAndPriKey, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0 ? SmartCertResult.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * No arguments; the reply int becomes true when nonzero.
             */
            @Override // com.soltato.usim.smartcert3rd.SmartCertAidlService
            public final boolean possibleKeyGen() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    byte seed = encodedBytes[5];
                    data.writeInterfaceToken(decodeString(seed, seed, seed).intern());
                    this.remote.transact(Stub.TRANSACTION_possibleKeyGen, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * A null algorithm is sent as a lone 0, which the server turns back into null.
             */
            @Override // com.soltato.usim.smartcert3rd.SmartCertAidlService
            public final byte[] genKeyPair(SmartCertKeyPairAlg keyPairAlg) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    byte seed = encodedBytes[5];
                    data.writeInterfaceToken(decodeString(seed, seed, seed).intern());
                    if (keyPairAlg != null) {
                        data.writeInt(1);
                        keyPairAlg.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    this.remote.transact(Stub.TRANSACTION_genKeyPair, data, reply, 0);
                    reply.readException();
                    return reply.createByteArray();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * One byte array out and one back, either of which may be null.
             */
            @Override // com.soltato.usim.smartcert3rd.SmartCertAidlService
            public final byte[] getPublicKey(byte[] bytArr) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    byte seed = encodedBytes[5];
                    data.writeInterfaceToken(decodeString(seed, seed, seed).intern());
                    data.writeByteArray(bytArr);
                    this.remote.transact(Stub.TRANSACTION_getPublicKey, data, reply, 0);
                    reply.readException();
                    return reply.createByteArray();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The first array, then the algorithm marker and object, then the second array; the
             * server reads them in that order.
             */
            @Override // com.soltato.usim.smartcert3rd.SmartCertAidlService
            public final byte[] getSignature(byte[] bytArr, SmartCertSignAlg signAlg, byte[] bytArr2) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    byte seed = encodedBytes[5];
                    data.writeInterfaceToken(decodeString(seed, seed, seed).intern());
                    data.writeByteArray(bytArr);
                    if (signAlg != null) {
                        data.writeInt(1);
                        signAlg.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeByteArray(bytArr2);
                    this.remote.transact(Stub.TRANSACTION_getSignature, data, reply, 0);
                    reply.readException();
                    return reply.createByteArray();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Two arrays and then the password string, followed by the usual marker-then-result
             * reply.
             */
            @Override // com.soltato.usim.smartcert3rd.SmartCertAidlService
            public final SmartCertResult writeCertificate(byte[] bytCert, byte[] bytCertChain, String strPassword) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    byte seed = encodedBytes[5];
                    data.writeInterfaceToken(decodeString(seed, seed, seed).intern());
                    data.writeByteArray(bytCert);
                    data.writeByteArray(bytCertChain);
                    data.writeString(strPassword);
                    this.remote.transact(Stub.TRANSACTION_writeCertificate, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0 ? SmartCertResult.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Index and password out, and a SmartCertResult or null back.
             */
            @Override // com.soltato.usim.smartcert3rd.SmartCertAidlService
            public final SmartCertResult deleteCertAndPriKey(int index, String password) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    byte seed = encodedBytes[5];
                    data.writeInterfaceToken(decodeString(seed, seed, seed).intern());
                    data.writeInt(index);
                    data.writeString(password);
                    this.remote.transact(Stub.TRANSACTION_deleteCertAndPriKey, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0 ? SmartCertResult.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * No arguments; the int reply is returned as is.
             */
            @Override // com.soltato.usim.smartcert3rd.SmartCertAidlService
            public final int getRegisterSessionTimout() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    byte seed = encodedBytes[5];
                    data.writeInterfaceToken(decodeString(seed, seed, seed).intern());
                    this.remote.transact(Stub.TRANSACTION_getRegisterSessionTimout, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * No arguments; the reply string may be null.
             */
            @Override // com.soltato.usim.smartcert3rd.SmartCertAidlService
            public final String getRegisterURL() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    byte seed = encodedBytes[5];
                    data.writeInterfaceToken(decodeString(seed, seed, seed).intern());
                    this.remote.transact(Stub.TRANSACTION_getRegisterURL, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Same shape as getRegisterURL under transaction 35.
             */
            @Override // com.soltato.usim.smartcert3rd.SmartCertAidlService
            public final String getUpdateURL() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    byte seed = encodedBytes[5];
                    data.writeInterfaceToken(decodeString(seed, seed, seed).intern());
                    this.remote.transact(Stub.TRANSACTION_getUpdateURL, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * No arguments; the result is behind a presence marker as with getResultCode.
             */
            @Override // com.soltato.usim.smartcert3rd.SmartCertAidlService
            public final SmartCertResult getIsServiceValidState() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    byte seed = encodedBytes[5];
                    data.writeInterfaceToken(decodeString(seed, seed, seed).intern());
                    this.remote.transact(Stub.TRANSACTION_getIsServiceValidState, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0 ? SmartCertResult.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * No arguments; the int reply is returned unchanged.
             */
            @Override // com.soltato.usim.smartcert3rd.SmartCertAidlService
            public final int getUpdateState() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    byte seed = encodedBytes[5];
                    data.writeInterfaceToken(decodeString(seed, seed, seed).intern());
                    this.remote.transact(Stub.TRANSACTION_getUpdateState, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Writes the name before the bytes; the reply holds only the exception header.
             */
            @Override // com.soltato.usim.smartcert3rd.SmartCertAidlService
            public final void addUnSignedAttribute(String strName, byte[] bytArr) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    byte seed = encodedBytes[5];
                    data.writeInterfaceToken(decodeString(seed, seed, seed).intern());
                    data.writeString(strName);
                    data.writeByteArray(bytArr);
                    this.remote.transact(Stub.TRANSACTION_addUnSignedAttribute, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends one array and returns the array the server wrote, possibly null.
             */
            @Override // com.soltato.usim.smartcert3rd.SmartCertAidlService
            public final byte[] addUnSignedAttributeWithSignedData(byte[] bytArr) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    byte seed = encodedBytes[5];
                    data.writeInterfaceToken(decodeString(seed, seed, seed).intern());
                    data.writeByteArray(bytArr);
                    this.remote.transact(Stub.TRANSACTION_addUnSignedAttributeWithSignedData, data, reply, 0);
                    reply.readException();
                    return reply.createByteArray();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The string counterpart of addUnSignedAttributeWithSignedData under transaction 40.
             */
            @Override // com.soltato.usim.smartcert3rd.SmartCertAidlService
            public final String addUnSignedAttributeWithSignedDataBase64(String strBase64) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    byte seed = encodedBytes[5];
                    data.writeInterfaceToken(decodeString(seed, seed, seed).intern());
                    data.writeString(strBase64);
                    this.remote.transact(Stub.TRANSACTION_addUnSignedAttributeWithSignedDataBase64, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Index then password, with a string reply.
             */
            @Override // com.soltato.usim.smartcert3rd.SmartCertAidlService
            public final String getSubjectAltName(int index, String password) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    byte seed = encodedBytes[5];
                    data.writeInterfaceToken(decodeString(seed, seed, seed).intern());
                    data.writeInt(index);
                    data.writeString(password);
                    this.remote.transact(Stub.TRANSACTION_getSubjectAltName, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Same layout as getSubjectAltName, under transaction 42.
             */
            @Override // com.soltato.usim.smartcert3rd.SmartCertAidlService
            public final String getSerialNumber(int index, String password) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    byte seed = encodedBytes[5];
                    data.writeInterfaceToken(decodeString(seed, seed, seed).intern());
                    data.writeInt(index);
                    data.writeString(password);
                    this.remote.transact(Stub.TRANSACTION_getSerialNumber, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The four strings are written as OID, issuer, subject and serial; the server reads
             * them in the same order.
             */
            @Override // com.soltato.usim.smartcert3rd.SmartCertAidlService
            public final int findCertIndex(String strOID, String strIssuerDN, String strSubject, String strSerialNumber) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    byte seed = encodedBytes[5];
                    data.writeInterfaceToken(decodeString(seed, seed, seed).intern());
                    data.writeString(strOID);
                    data.writeString(strIssuerDN);
                    data.writeString(strSubject);
                    data.writeString(strSerialNumber);
                    this.remote.transact(Stub.TRANSACTION_findCertIndex, data, reply, 0);
                    reply.readException();
                    return reply.readInt();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends only the token; any nonzero reply int means true.
             */
            @Override // com.soltato.usim.smartcert3rd.SmartCertAidlService
            public final boolean isInitPin() throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    byte seed = encodedBytes[5];
                    data.writeInterfaceToken(decodeString(seed, seed, seed).intern());
                    this.remote.transact(Stub.TRANSACTION_isInitPin, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The info type is optional: null is sent as 0 with no object after it.
             */
            @Override // com.soltato.usim.smartcert3rd.SmartCertAidlService
            public final String getTokenInfo(SmartCertInfoType infoType) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    byte seed = encodedBytes[5];
                    data.writeInterfaceToken(decodeString(seed, seed, seed).intern());
                    if (infoType != null) {
                        data.writeInt(1);
                        infoType.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    this.remote.transact(Stub.TRANSACTION_getTokenInfo, data, reply, 0);
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The reply is a marker and then a SmartCertBag, or just a 0 that becomes null here.
             */
            @Override // com.soltato.usim.smartcert3rd.SmartCertAidlService
            public final SmartCertBag readCertFromSD(String strPath) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    byte seed = encodedBytes[5];
                    data.writeInterfaceToken(decodeString(seed, seed, seed).intern());
                    data.writeString(strPath);
                    this.remote.transact(Stub.TRANSACTION_readCertFromSD, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0 ? SmartCertBag.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * Sends the path and reads back a SmartCertResult or null.
             */
            @Override // com.soltato.usim.smartcert3rd.SmartCertAidlService
            public final SmartCertResult deleteSDMemoryCert(String strPath) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    byte seed = encodedBytes[5];
                    data.writeInterfaceToken(decodeString(seed, seed, seed).intern());
                    data.writeString(strPath);
                    this.remote.transact(Stub.TRANSACTION_deleteSDMemoryCert, data, reply, 0);
                    reply.readException();
                    return reply.readInt() != 0 ? SmartCertResult.CREATOR.createFromParcel(reply) : null;
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }

            /**
             * The optional filter type goes first behind its marker, then the two strings; only
             * the exception header comes back.
             */
            @Override // com.soltato.usim.smartcert3rd.SmartCertAidlService
            public final void setFilter(SmartCertFilterType filterType, String strFilter, String strRealPath) throws RemoteException {
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    byte seed = encodedBytes[5];
                    data.writeInterfaceToken(decodeString(seed, seed, seed).intern());
                    if (filterType != null) {
                        data.writeInt(1);
                        filterType.writeToParcel(data, 0);
                    } else {
                        data.writeInt(0);
                    }
                    data.writeString(strFilter);
                    data.writeString(strRealPath);
                    this.remote.transact(Stub.TRANSACTION_setFilter, data, reply, 0);
                    reply.readException();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
