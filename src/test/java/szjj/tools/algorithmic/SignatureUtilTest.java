/*
 * Tests the RSA signing helpers with a fresh key pair, built by RSAUtil from hex strings. They
 * check that signatures round-trip, that tampered data fails, and that a signature only verifies
 * under its own digest algorithm. They also check that the sorted-field variant ignores JSON key
 * order, and that each class's demo main prints an uppercase hex signature and a true result.
 */
package szjj.tools.algorithmic;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.security.KeyPairGenerator;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;

import org.junit.BeforeClass;
import org.junit.Test;

/**
 * RSA签名与按键排序签名测试
 */
public class SignatureUtilTest {

	private static RSAPublicKey publicKey;
	private static RSAPrivateKey privateKey;

	@BeforeClass
	public static void loadKeys() throws Exception {
		KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
		// A 512-bit modulus gives 64-byte signatures from these keys.
		generator.initialize(512);
		RSAPrivateKey generated = (RSAPrivateKey) generator.generateKeyPair().getPrivate();
		String modulus = generated.getModulus().toString(16).toUpperCase();
		// The hard-coded public exponent 0x10001 (65537) must match the exponent the generator
		// chose, or no signature made with privateKey will verify.
		publicKey = RSAUtil.loadPublicKey(modulus, "10001", 16);
		privateKey = RSAUtil.loadPrivateKey(modulus, generated.getPrivateExponent().toString(16).toUpperCase(), 16);
	}

	@Test
	public void testSignAndVerify() throws Exception {
		String data = "{\"txncode\":\"charge\",\"cardno\":\"2253123456781234\"}";
		// The assertions below require an empty or null algorithm to behave like SHA1WithRSA in
		// both signing and verifying.
		byte[] signData = SignatureUtil.signature(data, "UTF-8", privateKey, "");
		assertTrue(SignatureUtil.signVerified(data, "UTF-8", signData, publicKey, ""));
		assertTrue(SignatureUtil.signVerified(data, "UTF-8", signData, publicKey, "SHA1WithRSA"));
		assertTrue(SignatureUtil.signVerified(data, "UTF-8", SignatureUtil.signature(data, "UTF-8", privateKey, null), publicKey, "SHA1WithRSA"));
		assertFalse(SignatureUtil.signVerified(data.replace("charge", "refund"), "UTF-8", signData, publicKey, null));
		byte[] sha256Data = SignatureUtil.signature(data, "UTF-8", privateKey, "SHA256WithRSA");
		assertTrue(SignatureUtil.signVerified(data, "UTF-8", sha256Data, publicKey, "SHA256WithRSA"));
		// A SHA256 signature checked under the empty (SHA1) default must fail, so the digest
		// choice is part of the signature.
		assertFalse(SignatureUtil.signVerified(data, "UTF-8", sha256Data, publicKey, ""));
	}

	@Test
	public void testSignSortedFields() throws Exception {
		// Keys sort as CSID before JYLX and are joined as key+value with no separators, so this
		// must equal a plain signature of "CSID1JYLX车场".
		byte[] signData = SignatureForSzjjUtil.signature("{\"JYLX\":\"车场\",\"CSID\":\"1\"}", "UTF-8", privateKey, "");
		assertArrayEquals(SignatureUtil.signature("CSID1JYLX车场", "UTF-8", privateKey, ""), signData);
		assertTrue(SignatureForSzjjUtil.signVerified("{\"CSID\":\"1\",\"JYLX\":\"车场\"}", "UTF-8", signData, publicKey, ""));
		assertFalse(SignatureForSzjjUtil.signVerified("{\"CSID\":\"2\",\"JYLX\":\"车场\"}", "UTF-8", signData, publicKey, ""));
	}

	@Test
	public void testMains() throws Exception {
		assertTrue(outputOf(new Runnable() {
			public void run() {
				SignatureUtil.main(new String[0]);
			}
		}).matches("(?s).*签名数据=\\[[0-9A-F]{256}\\].*验签结果=\\[true\\].*"));
		assertTrue(outputOf(new Runnable() {
			public void run() {
				SignatureForSzjjUtil.main(new String[0]);
			}
		}).matches("(?s).*签名数据=\\[[0-9A-F]{128}\\].*验签结果=\\[true\\].*"));
	}

	private static String outputOf(Runnable main) throws Exception {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// Autoflush and UTF-8 make sure the Chinese labels are fully written and decode correctly
		// in toString("UTF-8").
		System.setOut(new PrintStream(buffer, true, "UTF-8"));
		try {
			main.run();
		} finally {
			System.setOut(out);
		}
		return buffer.toString("UTF-8");
	}
}
