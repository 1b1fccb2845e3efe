package bs.cipher;

/**
 * The hook behind {@link com.smart.cleaner.StringResolver}. It decodes nothing: each hidden string stays as given.
 */
public class CipherHelper {
    public String decrypt(String encrypted, String key) {
        return encrypted;
    }
}
