/*
 * Issues a business certificate with BouncyCastle's ASN.1 classes, imports it into the Xecure
 * store, and later drives the Xecure selection and password screens as a user would. copyIn makes
 * two RSA key pairs and derives the VID from the business number and the owner key, putting it in
 * the subjectAltName. It signs the certificate body with the second, CA, key, writes the
 * certificate and the password-encrypted key to the cache directory, and imports them. choose
 * relies on that imported certificate being the first in the list and unlocks its key with
 * PASSWORD.
 */
package com.ex.plus_hipasscard.login;

import android.widget.ListView;

import com.ex.plus_hipasscard.R;
import com.nortevia.xecure.crypto.CertMgr;
import com.nortevia.xecure.ui.crypto.SignCertPasswordWindow;
import com.nortevia.xecure.ui.crypto.SignCertSelectWindow;
import com.nortevia.xecure.util.XUtil;

import org.bouncycastle.asn1.ASN1Encodable;
import org.bouncycastle.asn1.ASN1Integer;
import org.bouncycastle.asn1.ASN1ObjectIdentifier;
import org.bouncycastle.asn1.DERBitString;
import org.bouncycastle.asn1.DERNull;
import org.bouncycastle.asn1.DEROctetString;
import org.bouncycastle.asn1.DERSequence;
import org.bouncycastle.asn1.DERTaggedObject;
import org.bouncycastle.asn1.DERUTF8String;
import org.bouncycastle.asn1.nist.NISTObjectIdentifiers;
import org.bouncycastle.asn1.pkcs.PKCSObjectIdentifiers;
import org.bouncycastle.asn1.x500.X500Name;
import org.bouncycastle.asn1.x509.AlgorithmIdentifier;
import org.bouncycastle.asn1.x509.Extension;
import org.bouncycastle.asn1.x509.Extensions;
import org.bouncycastle.asn1.x509.GeneralName;
import org.bouncycastle.asn1.x509.GeneralNames;
import org.bouncycastle.asn1.x509.SubjectPublicKeyInfo;
import org.bouncycastle.asn1.x509.TBSCertificate;
import org.bouncycastle.asn1.x509.Time;
import org.bouncycastle.asn1.x509.V3TBSCertificateGenerator;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;
import java.nio.file.Files;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Signature;
import java.util.Date;

import javax.security.auth.x500.X500Principal;

import static org.robolectric.Shadows.shadowOf;

/**
 * The business's joint certificate on the phone: issued here for a business number (its VID in the
 * subjectAltName, as CertMgr's owner check reads it) and put into the Xecure store the way its import
 * does; then chosen and unlocked on the Xecure screens when the app asks for a signature.
 */
public final class JointCertificate {

    /**
     * Encrypts the private key in copyIn and is typed in choose; the two must match for the
     * signing to go on.
     */
    public static final String PASSWORD = "sign!2580";

    private JointCertificate() {
    }

    /** Copies a new certificate of the business onto the SD card media; answers its subject DN. */
    public static String copyIn(String bizName, String bizNo) throws Exception {
        // One generator makes both pairs: the owner's, whose public key goes into the certificate,
        // and a CA pair that only signs it.
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair owner = generator.generateKeyPair();
        KeyPair ca = generator.generateKeyPair();
        MessageDigest sha256 = MessageDigest.getInstance("SHA-256");
        sha256.update(bizNo.getBytes("UTF-8"));
        // digest(x) hashes x after the bytes already given, so the VID is SHA-256 of SHA-256 over
        // the business number's UTF-8 bytes followed by what CertMgr.randomOf takes from the
        // owner's private key. The VID thus ties the number to this key.
        byte[] vid = sha256.digest(sha256.digest(CertMgr.randomOf(owner.getPrivate())));
        // identifyData: real name, then the VID and its hash algorithm
        ASN1Encodable identifyData = new DERSequence(new ASN1Encodable[] {new DERUTF8String(bizName),
                new DERSequence(new DERSequence(new ASN1Encodable[] {new AlgorithmIdentifier(NISTObjectIdentifiers.id_sha256),
                        new DERTaggedObject(true, 0, new DEROctetString(vid))}))});
        // An otherName whose type is the given OID and whose value is identifyData under an
        // explicit [0] tag.
        GeneralName vidName = new GeneralName(GeneralName.otherName, new DERSequence(new ASN1Encodable[] {
                new ASN1ObjectIdentifier("1.2.410.200004.10.1.1"), new DERTaggedObject(true, 0, identifyData)}));

        // The same identifier, with a NULL parameter, goes into the body and into the outer
        // certificate; X.509 requires the two to be equal.
        AlgorithmIdentifier sha256WithRsa = new AlgorithmIdentifier(PKCSObjectIdentifiers.sha256WithRSAEncryption, DERNull.INSTANCE);
        V3TBSCertificateGenerator tbs = new V3TBSCertificateGenerator();
        // The current nanosecond time gives each call its own serial number.
        tbs.setSerialNumber(new ASN1Integer(System.nanoTime()));
        tbs.setSignature(sha256WithRsa);
        // Both names are built as X500Principal and re-read as X500Name from their DER encoding.
        tbs.setIssuer(X500Name.getInstance(new X500Principal("CN=yessignCA Class 2,OU=AccreditedCA,O=yessign,C=kr").getEncoded()));
        // For copyIn("새물류", "2208112345") the common name is 새물류()22081123450001.
        tbs.setSubject(X500Name.getInstance(new X500Principal(
                "CN=" + bizName + "()" + bizNo + "0001,OU=corporation4EC,OU=yessign,O=yessign,C=kr").getEncoded()));
        // Valid from a day ago, so the certificate is already in force, until 365 days ahead; 365
        // * 86400000L is 31,536,000,000 ms, computed in long.
        tbs.setStartDate(new Time(new Date(System.currentTimeMillis() - 86400000L)));
        tbs.setEndDate(new Time(new Date(System.currentTimeMillis() + 365 * 86400000L)));
        tbs.setSubjectPublicKeyInfo(SubjectPublicKeyInfo.getInstance(owner.getPublic().getEncoded()));
        // The subjectAltName is a non-critical extension holding only the VID name.
        tbs.setExtensions(new Extensions(new Extension(Extension.subjectAlternativeName, false,
                new DEROctetString(new GeneralNames(vidName)))));
        TBSCertificate body = tbs.generateTBSCertificate();
        Signature signature = Signature.getInstance("SHA256withRSA");
        signature.initSign(ca.getPrivate());
        // The CA signs the DER encoding of the body. Only the issuer's name appears; no CA
        // certificate is written.
        signature.update(body.getEncoded());

        // the files as copied onto the phone, then imported into the store
        File folder = RuntimeEnvironment.getApplication().getCacheDir();
        File certFile = new File(folder, "signCert.der");
        File keyFile = new File(folder, "signPri.key");
        // The certificate file is the X.509 sequence of body, algorithm and signature bits.
        Files.write(certFile.toPath(), new DERSequence(new ASN1Encodable[] {body, sha256WithRsa,
                new DERBitString(signature.sign())}).getEncoded());
        // The key file holds the PKCS#8 encoding of the owner's private key, encrypted by CertMgr
        // with PASSWORD.
        Files.write(keyFile.toPath(), CertMgr.encryptKey(owner.getPrivate().getEncoded(), PASSWORD.getBytes("UTF-8")));
        // The Xecure configuration is set up for the application before the store is used.
        XUtil.initializeXecureCoreConfig(RuntimeEnvironment.getApplication());
        return CertMgr.getInstance().importCertSubjectDN(101, certFile.getPath(), keyFile.getPath(), null, null);
    }

    /** Chooses the (only) certificate in the list and types its password: the signing goes on. */
    public static void choose(SignCertSelectWindow choice, String password) {
        ListView list = choice.getListView();
        // Clicking the first row starts the password screen for a result.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        // Robolectric only records the started screen, so it is built here from the recorded
        // intent.
        ShadowActivity.IntentForResult asked = shadowOf(choice).getNextStartedActivityForResult();
        SignCertPasswordWindow window = Robolectric.buildActivity(SignCertPasswordWindow.class, asked.intent).setup().get();
        window.<android.widget.EditText>findViewById(R.id.password_edittext).setText(password);
        // The top-right button confirms the password and sets the window's result.
        window.findViewById(R.id.top_right_button).performClick();
        // Hands that result back to the selection screen, which goes on with the signing.
        shadowOf(choice).receiveResult(asked.intent, shadowOf(window).getResultCode(), shadowOf(window).getResultIntent());
    }
}
