package no.dalletro.billing.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AESObfuscatorTest {

	@Test
	public void givesBackWhatItHidAndRefusesATamperedText() throws Exception {
		AESObfuscator obfuscator = new AESObfuscator(new byte[20], "no.belvimex.android.backupcontacts-device");
		String hidden = obfuscator.obfuscate("{\"orderId\":\"1\"}");
		assertEquals("{\"orderId\":\"1\"}", obfuscator.unobfuscate(hidden));
		byte[] bytes = Base64.decode(hidden);
		// Flipping one bit and re-encoding keeps the text valid Base64, so Base64 decoding alone
		// cannot reject it.
		bytes[0] ^= 1;
		for (String tampered : new String[] {Base64.encode(bytes), "not base64!"}) {
			try {
				obfuscator.unobfuscate(tampered);
				fail("took " + tampered);
			} catch (AESObfuscator.ValidationException expected) {
			}
		}
	}
}
