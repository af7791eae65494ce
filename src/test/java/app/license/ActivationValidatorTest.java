/*
 * With this encoded key the validator holds no AES key and is not activated, and activate with
 * non-Base64 input leaves it unactivated.
 */
package app.license;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class ActivationValidatorTest {
    @Test
    public void refusesEveryCodeWithTheScrubbedKey() {
        ActivationValidator validator = new ActivationValidator("MDEyMzQ1Njc4OWFiY2RlZjAxMjM0NTY3ODlhYmNkZWY=");
        assertNull(validator.aesKey);
        assertFalse(validator.activated);
        validator.activate("not base64 at all");
        assertFalse(validator.activated);
    }
}
