// Stand-in for the app's backend: its Xecure server module. It checks a signature made with a joint
// certificate (CMS SignedData) and opens the VID message the app envelopes to the server certificate
// (pem_request.jsp; the data file's settings "pem" and, for the server only, its key "pem_key").
package stub.server;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1OctetString;
import org.bouncycastle.asn1.ASN1Sequence;
import org.bouncycastle.asn1.ASN1Set;
import org.bouncycastle.asn1.ASN1TaggedObject;

import java.io.ByteArrayInputStream;
import java.security.KeyFactory;
import java.security.MessageDigest;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.security.spec.PKCS8EncodedKeySpec;
import java.util.Arrays;
import java.util.Base64;

import javax.crypto.Cipher;

final class SignCheck {

    private static final String SIGNED_DATA = "1.2.840.113549.1.7.2";
    private static final String SHA256 = "2.16.840.1.101.3.4.2.1";
    private static final String RSA = "1.2.840.113549.1.1.1";
    private static final String SHA256_WITH_RSA = "1.2.840.113549.1.1.11";
    private static final String ECDSA_WITH_SHA256 = "1.2.840.10045.4.3.2";
    private static final String SUBJECT_ALT_NAME = "2.5.29.17";
    private static final int R_LENGTH = 20;

    private SignCheck() {
    }

    /**
     * The signer's certificate of a Base64 CMS SignedData that holds its content and the signer's
     * certificate (SHA-256, no signed attributes), when the signature verifies with that certificate
     * and the certificate is within its validity; else null.
     */
    static X509Certificate signer(String signedMsg) {
        try {
            ASN1Sequence contentInfo = ASN1Sequence.getInstance(base64(signedMsg));
            if (!SIGNED_DATA.equals(contentInfo.getObjectAt(0).toString()))
                return null;
            ASN1Sequence signedData = ASN1Sequence.getInstance(
                    ASN1TaggedObject.getInstance(contentInfo.getObjectAt(1)).getExplicitBaseObject());
            ASN1Sequence encapContent = ASN1Sequence.getInstance(signedData.getObjectAt(2));
            byte[] content = ASN1OctetString.getInstance(
                    ASN1TaggedObject.getInstance(encapContent.getObjectAt(1)).getExplicitBaseObject()).getOctets();
            X509Certificate cert = null;
            for (ASN1Encodable part : signedData) {
                if (part instanceof ASN1TaggedObject && ((ASN1TaggedObject) part).getTagNo() == 0)
                    cert = certificate(ASN1Set.getInstance((ASN1TaggedObject) part, false).getObjectAt(0).toASN1Primitive().getEncoded());
            }
            ASN1Set signerInfos = ASN1Set.getInstance(signedData.getObjectAt(signedData.size() - 1));
            ASN1Sequence signerInfo = ASN1Sequence.getInstance(signerInfos.getObjectAt(0));
            // issuer and serial number name the signer's certificate
            ASN1Sequence sid = ASN1Sequence.getInstance(signerInfo.getObjectAt(1));
            if (cert == null || !Arrays.equals(sid.getObjectAt(0).toASN1Primitive().getEncoded(), cert.getIssuerX500Principal().getEncoded())
                    || !ASN1Integer.getInstance(sid.getObjectAt(1)).getValue().equals(cert.getSerialNumber()))
                return null;
            if (!SHA256.equals(ASN1Sequence.getInstance(signerInfo.getObjectAt(2)).getObjectAt(0).toString())
                    || signerInfo.getObjectAt(3) instanceof ASN1TaggedObject)
                return null;
            String algorithm = ASN1Sequence.getInstance(signerInfo.getObjectAt(3)).getObjectAt(0).toString();
            Signature signature;
            if (algorithm.equals(RSA) || algorithm.equals(SHA256_WITH_RSA))
                signature = Signature.getInstance("SHA256withRSA");
            else if (algorithm.equals(ECDSA_WITH_SHA256))
                signature = Signature.getInstance("SHA256withECDSA");
            else
                return null;
            signature.initVerify(cert.getPublicKey());
            signature.update(content);
            if (!signature.verify(ASN1OctetString.getInstance(signerInfo.getObjectAt(4)).getOctets()))
                return null;
            cert.checkValidity();
            return cert;
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Whether the Base64 VID message (RSA PKCS#1 v1.5 for the server key: the ID number, then the
     * certificate key's random value R, 20 bytes) holds the ID number and an R whose VID,
     * SHA-256(SHA-256(ID number | R)), the certificate carries in its subjectAltName.
     */
    static boolean ownerMatches(String vidMsg, String idNumber, X509Certificate cert, String serverKeyPem) {
        try {
            byte[] der = Base64.getMimeDecoder().decode(serverKeyPem.replaceAll("-----[A-Z ]+-----", ""));
            PrivateKey serverKey = KeyFactory.getInstance("RSA").generatePrivate(new PKCS8EncodedKeySpec(der));
            Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
            cipher.init(Cipher.DECRYPT_MODE, serverKey);
            byte[] plain = cipher.doFinal(base64(vidMsg));
            byte[] id = Arrays.copyOf(plain, plain.length - R_LENGTH);
            if (idNumber.isEmpty() || !Arrays.equals(id, idNumber.getBytes(StubServer.UTF_8)))
                return false;
            MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
            byte[] vid = sha256.digest(sha256.digest(plain));
            byte[] altName = cert.getExtensionValue(SUBJECT_ALT_NAME);
            return altName != null && indexOf(altName, vid) >= 0;
        } catch (Exception e) {
            return false;
        }
    }

    /** The app sends Base64 unescaped in the query, so its '+' arrive as spaces. */
    private static byte[] base64(String value) {
        return Base64.getDecoder().decode(value.trim().replace(' ', '+'));
    }

    private static X509Certificate certificate(byte[] der) throws Exception {
        return (X509Certificate) CertificateFactory.getInstance("X.509").generateCertificate(new ByteArrayInputStream(der));
    }

    private static int indexOf(byte[] data, byte[] part) {
        outer:
        for (int i = 0; i + part.length <= data.length; i++) {
            for (int j = 0; j < part.length; j++)
                if (data[i + j] != part[j])
                    continue outer;
            return i;
        }
        return -1;
    }
}
