/*
 * Encrypts text into a hex string and decrypts raw bytes back into text with AES in CBC mode with
 * PKCS5 padding, using a key and IV fixed in the constructor. Each call re-initialises its cipher
 * with that key and IV, so encrypt and decrypt must run with the same fixed values for a round
 * trip to work.
 */
package presto.park.util;

import java.io.IOException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.ShortBufferException;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class MessageCrypter {
    private SecretKeySpec secretKey;
    private IvParameterSpec ivSpec;
    private Cipher encipher, decipher;

    public MessageCrypter(){
        try {
            byte[] sKey = {'K', 'E', 'Y', '_', 'P', 'L', 'A', 'C', 'E', 'H', 'O', 'L', 'D', 'E', 'R', '_'};
            // The 16 bytes are used as a 128-bit AES key.
            secretKey = new SecretKeySpec(sKey, "AES");
            byte[] iv = {'2', 'l', '*', ']', 'q', 'a', 'H', '\u001a', '{', 'P', 'B', 'u', 'O', ',', '\u001c', 'h'};
            // CBC needs an IV of one AES block, 16 bytes.
            ivSpec = new IvParameterSpec(iv);
            encipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            decipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        } catch(Exception e) {
        }
    }

    /**
     * Encodes the text as UTF-8 before encryption, and PKCS5 padding always adds 1 to 16 bytes: a
     * 5-byte input gives 16 bytes of ciphertext and a 16-byte input gives 32. The bytes are
     * returned in the form produced by Util.byteArrayToHexString.
     */
    public String encrypt ( String validSentence) throws InvalidKeyException,
            InvalidAlgorithmParameterException, IOException,
            IllegalBlockSizeException, ShortBufferException, BadPaddingException {
        encipher.init ( Cipher.ENCRYPT_MODE, secretKey, ivSpec);
        byte[] encrypted = encipher.doFinal( validSentence.getBytes("UTF-8"));
        return Util.byteArrayToHexString ("", encrypted);
    }

    /**
     * Takes raw ciphertext bytes, not the hex string from encrypt, so callers must convert it back
     * first; a wrong key or corrupted data usually shows up as BadPaddingException.
     */
    public String decrypt (byte[] encrypted) throws InvalidKeyException,
            InvalidAlgorithmParameterException, IllegalBlockSizeException,
            BadPaddingException, IOException, ClassNotFoundException {
        decipher.init(Cipher.DECRYPT_MODE, secretKey, ivSpec);
        byte[] wordBytes = decipher.doFinal(encrypted);
        return new String(wordBytes, "UTF8");
    }
}
