/*
 * Signs and verifies a string with RSA over exactly its bytes in the given charset, with no
 * reordering or normalization. signature and signVerified share the same default algorithm. A
 * check passes only when the verifier supplies the identical string, charset and algorithm
 * together with the public half of the signing key. main runs a sign-and-verify round trip on a
 * Gson-serialized sample record.
 */
package szjj.tools.algorithmic;

import com.google.gson.Gson;

import java.security.Signature;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.HashMap;
import java.util.Map;

import szjj.tools.util.StringUtil;

/**
 * RSA签名工具包。
 */
public class SignatureUtil {

	/** 签名算法 **/
	private static final String SIGNATURE_ALGORITHM = "SHA1WithRSA";

	/**
	 * RSA签名
	 * 
	 * @param data 签名对象
	 * @param charset 字符集
	 * @param privateKey 私钥
	 * @param signAlgor 签名算法
	 */
	public static byte[] signature(String data, String charset, RSAPrivateKey privateKey, String signAlgor) throws Exception {

		// The text is signed byte for byte, so the same JSON with keys in another order or extra
		// whitespace gives different bytes and a signature that will not verify; an unknown
		// charset name throws UnsupportedEncodingException.
		byte[] plainText = data.getBytes(charset);
		// A null or empty name falls back to SHA1WithRSA.
		if (signAlgor == null || signAlgor.equals("")) {
			signAlgor = SIGNATURE_ALGORITHM;
		}

		Signature signature = Signature.getInstance(signAlgor);  
		signature.initSign(privateKey);
		signature.update(plainText);
		byte[] signData = signature.sign();
		return signData;
	}

	/**
	 * RSA验签
	 * 
	 * @param data 签名对象
	 * @param charset 字符集
	 * @param signData 签名后的字节流数据
	 * @param publicKey 公钥
	 * @param signAlgor 签名算法
	 */
	public static boolean signVerified(String data, String charset, byte[] signData, RSAPublicKey publicKey, String signAlgor) throws Exception {

		// Must use the charset used when signing; otherwise non-ASCII characters, such as those in
		// the sample values, encode to different bytes.
		byte[] plainText = data.getBytes(charset);
		if (signAlgor == null || signAlgor.equals("")) {
			signAlgor = SIGNATURE_ALGORITHM;
		}

		Signature signature = Signature.getInstance(signAlgor);
		signature.initVerify(publicKey);
		signature.update(plainText);
		// A wrong signature yields false rather than an exception, unless its bytes are malformed.
		boolean verify = signature.verify(signData);
		return verify;
	}

	/**
	 * 签名验签测试
	 * 
	 */
	public static void main(String[] arg) {

		String modulus = "A3B7E0ACFF4384CF17C134841E990657663033CE4BE9D430563BCE3D239892FE0CC7D4ABC5A95BC60812D42313D9755BDBAFC0F3FA3D5400ADB24FFF8FC836CC4A26CC2E51F0B123F255F6B28BFB71D9A7306D45223475B63D967A186B8898CF13849E411DBD523CDC6636F58A59CF421ADC875A5D1468F52FB8CCCCC05674B7";
		String exponent = "9B94FA666C8E757F784B9AE4934F48BF75D508E65B2DF2FF9C736922A0D9359747FDFF14DDDA7BE44D77D7311E83E10B52524B438FE308193CF7DF1E363D461485256F17F01C66D1AF84A5CFBBD5B538ED90580DAC900E91103F53E6B046A52EE18E449128B8CB9BF8E1CCA290BA44DC710DBEE14B356D3B166A2FE5B38169D";
		
		try {

			// The public and private keys share the hex modulus above, making them a matching
			// pair.
			RSAPublicKey publicKey = RSAUtil.loadPublicKey(modulus, "10001", 16);
			RSAPrivateKey privateKey = RSAUtil.loadPrivateKey(modulus, exponent, 16);
			System.out.println(publicKey.toString());
			System.out.println(privateKey.toString());
			long start = System.currentTimeMillis();
			String data = "{\"txncode\":\"charge\",\"cardno\":\"2253123456781234\"}";

			//构建签名对象
			Gson gson = new Gson();
			Map<String,String> map = new HashMap<String,String>();
			String time = "2017-04-12 12:12:12";
			String id = "201704121212000001";
			map.put("CSID", "10000001");
			map.put("CSPTLS", id);
			map.put("JYLX", "caroutupload");
			map.put("QQSJ", time);
			map.put("TCCID", "123456");
			map.put("TCCMC", "车场123456");
			map.put("JCKBH", "0001");
			map.put("JCKMC", "1号口");
			map.put("TGSJ", time);
			map.put("CPHM", "粤B514HH");
			map.put("CPLX", "0");
			map.put("GKJIP", "");
			String [] pics = { "111_222_333_444.jpg", "" };  
			map.put("TPIDS", gson.toJson(pics));
			map.put("CB", "本田");
			map.put("SFWC", "1");
			map.put("BCBZ", "1");
			map.put("ZCCLS", "189");
			map.put("RCSJ", time);
			map.put("TCSC", "600000");
			map.put("SYDK", "Y");
			map.put("DKJE", "1");
			map.put("DKCSLS", time + "0000");
			map.put("ZHIFUBAO", "11100kdlkjs");
			map.put("ZXD", "");

			System.out.println("gson.toJson(map):" + gson.toJson(map));
			// Here the exact Gson output is signed, so the check below relies on passing the very
			// same data string again.
			data = gson.toJson(map);
			byte[] signData = signature(data, "UTF-8", privateKey, "");
			System.out.println("签名数据=["+StringUtil.bytesToHexString(signData).toUpperCase()+"]");
			long end1 = System.currentTimeMillis();
			System.out.println(end1-start + "ms");
			boolean signVerify = signVerified(data, "UTF-8", signData, publicKey, "");
			System.out.println("验签结果=["+signVerify+"]");
			long end2 = System.currentTimeMillis();
			System.out.println(end2-end1 + "ms");

		} catch (Exception e) {
			// Errors are printed and swallowed.
			e.printStackTrace();
		}

	}

}
