/*
 * Decrypts a Base64-encoded, AES/CBC/PKCS5-encrypted password and returns the plaintext bytes. The
 * AES key is not passed in: it is made by SHA-256 hashing a passphrase assembled in code and
 * keeping the first 16 bytes. Any cryptographic failure is logged and gives null, so callers must
 * check the result before using it.
 */
package co.com.bancolombia.conexion.utilidades;

import java.nio.charset.StandardCharsets;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.SecretKey;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.apache.commons.codec.binary.Base64;
import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

import co.com.bancolombia.conexion.utilidades.constants.Constants;

public class ByteUtils {
    private static final Logger LOGGER = LogManager.getRootLogger();
    
    /**
     * userPassword must be non-null: the getBytes call runs before the try, so a null throws
     * NullPointerException instead of returning null.
     */
    public static byte[] getByte(String userPassword){
        byte[] keyBytes = null;
        byte[] dataB64 = Base64.decodeBase64(userPassword.getBytes(StandardCharsets.UTF_8));
        try {
            // A fresh 16-byte array is used as the IV, so every call decrypts with the same IV and
            // key.
            byte[] iv = new byte[16];
            MessageDigest sha256 = MessageDigest.getInstance(Constants.SHA256);
            // Builds the passphrase from alternating runs of '-' and '.' whose lengths are given in binary
            StringBuilder cadena = new StringBuilder();
            int[] palabra = {46,45};
            String [] cant1 = {"1", "10", "1", "1", "11", "1", "110", "1"};
            String [] cant2 = {"100", "1", "1", "1", "1", "10", "110"};
            // Runs seven times ("111" in base 2), taking cant1[0..6] and cant2[0..6], and each run
            // length is also parsed as binary.
            for (int i = 0; i < Integer.parseInt("111", 2); i++) {
                String stin = Character.toString((char) palabra[1]);
                cadena.append(StringUtils.repeat(stin, Integer.parseInt(cant1[i], 2)));
                String stin1 = Character.toString((char) palabra[0]);
                cadena.append(StringUtils.repeat(stin1, Integer.parseInt(cant2[i], 2)));
            }
            // cant1 has one more entry than cant2, so its last run is appended after the loop.
            String stin = Character.toString((char) palabra[1]);
            cadena.append(StringUtils.repeat(stin, Integer.parseInt(cant1[7], 2)));
            keyBytes = sha256.digest(cadena.toString().getBytes(StandardCharsets.UTF_8));
            
            // SHA-256 gives 32 bytes; copying the first 16 (CANTKEYBITS) gives an AES-128 key.
            keyBytes = Arrays.copyOf(keyBytes, Constants.CANTKEYBITS);

            SecretKey key = new SecretKeySpec(keyBytes, Constants.AES);
            Cipher cipher = Cipher.getInstance(Constants.AES_CBC_PKCS_5_PADDING);
            cipher.init(Cipher.DECRYPT_MODE, key, new IvParameterSpec(iv));
            // keyBytes now holds the decrypted password, not the key.
            keyBytes = cipher.doFinal(dataB64);
        } catch (NoSuchAlgorithmException | NoSuchPaddingException | BadPaddingException | IllegalBlockSizeException | InvalidKeyException |InvalidAlgorithmParameterException ex) {
            LOGGER.error(ex.getMessage(),ex); 
            // Only the listed checked exceptions become null; runtime exceptions still propagate.
            keyBytes = null;
        } 
        return keyBytes;

    }
}
