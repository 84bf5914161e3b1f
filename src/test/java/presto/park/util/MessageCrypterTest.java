package presto.park.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

import java.util.HexFormat;

/** Card data and social-login ids are sent AES-encrypted as uppercase hex; the server decrypts them. */
public class MessageCrypterTest {

    @Test
    public void encryptsToUppercaseHexThatDecryptsBack() throws Exception {
        String cardData = "4000123456789010#2612#321";

        String hex = new MessageCrypter().encrypt(cardData);

        // 25 bytes pad to two AES blocks
        assertTrue(hex, hex.matches("[0-9A-F]{64}"));
        assertEquals(hex, new MessageCrypter().encrypt(cardData));
        assertEquals(cardData, new MessageCrypter().decrypt(HexFormat.of().parseHex(hex)));
    }
}
