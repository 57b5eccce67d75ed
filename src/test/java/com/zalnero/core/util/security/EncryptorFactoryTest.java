package com.zalnero.core.util.security;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import org.junit.Test;

public class EncryptorFactoryTest {

    @Test
    public void encryptThenDecryptGivesTheTextBackForEachType() throws Exception {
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
        assertEquals(8, org.apache.xerces.impl.dv.util.Base64.decode(cipher).length);
    }

    @Test
    public void unknownOrMissingTypeFallsBackToPlain() throws Exception {
        assertSame(EncryptorFactory.DEFAULT_ENCRYPTOR, EncryptorFactory.getEncryptor(5));
        assertSame(EncryptorFactory.DEFAULT_ENCRYPTOR, EncryptorFactory.getEncryptor((EncryptionType) null));
    }
}
