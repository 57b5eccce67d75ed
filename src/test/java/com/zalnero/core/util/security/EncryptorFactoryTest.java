/*
 * Tests EncryptorFactory: getEncryptor takes an EncryptionType or an int index. Each type must
 * give the text back after encrypting and decrypting it, and DES output is Base64. An unknown
 * index or a null type returns DEFAULT_ENCRYPTOR. The DES key comes from the system property
 * zalnero.des.key, which is set before each test and cleared after it, so no test leaves it set
 * for the next.
 */
package com.zalnero.core.util.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.fail;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

public class EncryptorFactoryTest {

    private static final String KEY_PROPERTY = "zalnero.des.key";

    @Before
    public void setDesKey() {
        // Eight characters give the eight bytes a DES key takes.
        System.setProperty(KEY_PROPERTY, "testKey8");
    }

    @After
    public void clearDesKey() {
        System.clearProperty(KEY_PROPERTY);
    }

    @Test
    public void encryptThenDecryptGivesTheTextBackForEachType() throws Exception {
        // The non-ASCII characters check that the text's character encoding survives the round
        // trip.
        String text = "p@ss 口令 123";
        for (EncryptionType type : EncryptionType.values()) {
            IEncryptor encryptor = EncryptorFactory.getEncryptor(type);
            String cipher = encryptor.encrypt(text);
            assertEquals(type.toString(), text, encryptor.decrypt(cipher));
        }
    }

    @Test
    public void desGivesBase64Text() throws Exception {
        IEncryptor des = EncryptorFactory.getEncryptor(EncryptionType.DES.getIndex());
        String cipher = des.encrypt("secret");
        assertFalse(cipher.contains("secret"));
        // The six bytes of "secret" fit in one eight-byte DES block, so the decoded cipher is
        // eight bytes long.
        assertEquals(8, org.apache.xerces.impl.dv.util.Base64.decode(cipher).length);
    }

    @Test
    public void unknownOrMissingTypeFallsBackToPlain() throws Exception {
        // Index 5 matches no EncryptionType.
        assertSame(EncryptorFactory.DEFAULT_ENCRYPTOR, EncryptorFactory.getEncryptor(5));
        assertSame(EncryptorFactory.DEFAULT_ENCRYPTOR, EncryptorFactory.getEncryptor((EncryptionType) null));
    }

    @Test
    public void desTakesItsKeyFromTheSettingAlone() throws Exception {
        IEncryptor des = EncryptorFactory.getEncryptor(EncryptionType.DES);
        // A fixed ciphertext must decrypt to "secret" with the key set in setDesKey.
        assertEquals("secret", des.decrypt("70ywwsTD9h0="));
        // The property is cleared after the encryptor was created, so the encryptor must read the
        // key each time it is used, and fail with IllegalStateException without it.
        System.clearProperty(KEY_PROPERTY);
        try {
            des.encrypt("secret");
            fail("DES worked without its key setting");
        } catch (IllegalStateException expected) {
        }
    }
}
