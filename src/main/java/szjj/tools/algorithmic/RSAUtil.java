package szjj.tools.algorithmic;

import java.math.BigInteger;
import java.security.KeyFactory;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.RSAPrivateKeySpec;
import java.security.spec.RSAPublicKeySpec;

/**
 * RSA密钥工具包。
 */
public class RSAUtil {

	/**
	 * 由模和公钥指数加载RSA公钥
	 * 
	 * @param modulus 模
	 * @param exponent 公钥指数
	 * @param radix 进制
	 */
	public static RSAPublicKey loadPublicKey(String modulus, String exponent, int radix) throws Exception {
		RSAPublicKeySpec keySpec = new RSAPublicKeySpec(new BigInteger(modulus, radix), new BigInteger(exponent, radix));
		return (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(keySpec);
	}

	/**
	 * 由模和私钥指数加载RSA私钥
	 * 
	 * @param modulus 模
	 * @param exponent 私钥指数
	 * @param radix 进制
	 */
	public static RSAPrivateKey loadPrivateKey(String modulus, String exponent, int radix) throws Exception {
		RSAPrivateKeySpec keySpec = new RSAPrivateKeySpec(new BigInteger(modulus, radix), new BigInteger(exponent, radix));
		return (RSAPrivateKey) KeyFactory.getInstance("RSA").generatePrivate(keySpec);
	}

}
