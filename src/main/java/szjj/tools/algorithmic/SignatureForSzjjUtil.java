/*
 * Signs and verifies a flat JSON object of string values with RSA by first turning it into a
 * canonical string. Entries are sorted by key, and each key is followed directly by its value with
 * no separators. signature and signVerified build that string in the same way, so the order of
 * keys and the whitespace in the incoming JSON do not affect the result. A check passes only when
 * the verifier uses the signer's charset, algorithm and matching public key. main builds a sample
 * record, serializes it with Gson, signs it and verifies the signature.
 */
package szjj.tools.algorithmic;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.security.Signature;
import java.security.interfaces.RSAPrivateKey;
import java.security.interfaces.RSAPublicKey;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import szjj.tools.util.StringUtil;

/**
 * 按键排序拼接后进行RSA签名的工具包。
 */
public class SignatureForSzjjUtil {

	/** 签名算法 **/
	private static final String SIGNATURE_ALGORITHM = "SHA1WithRSA";

	/**
	 * RSA签名
	 * 
	 * @param data 签名对象字符串
	 * @param charset 字符集
	 * @param privateKey 私钥
	 * @param signAlgor 签名算法
	 */
	public static byte[] signature(String data, String charset, RSAPrivateKey privateKey, String signAlgor) throws Exception {
		Gson gson = new Gson();
		// The JSON must be an object whose values Gson can read as strings; a nested object or
		// array as a value fails here, so main stores its picture list as an already serialized
		// JSON string.
		Map<String,String> map = gson.fromJson(data, new TypeToken<Map<String,String>>(){}.getType());
		List<Map.Entry<String,String>> mappingList = new ArrayList<Map.Entry<String,String>>(map.entrySet());
		// Keys are compared with String.compareTo, which orders by UTF-16 code units, so uppercase
		// letters sort before lowercase; keys come from a map and so are never duplicated.
		Collections.sort(mappingList, new Comparator<Map.Entry<String,String>>() {
			public int compare(Map.Entry<String,String> mapping1, Map.Entry<String,String> mapping2) {
				return (mapping1.getKey()).compareTo(mapping2.getKey());
			}
		});
		// Example: {"b":"2","a":"1"} sorts to a, b and builds the string "a1b2".
		String strForSign = "";
		for (Map.Entry<String, String> m : mappingList) {
			strForSign += m.getKey() + m.getValue();
		}
		byte[] plainText = strForSign.getBytes(charset);
		// A null or empty algorithm name falls back to SHA1WithRSA; any other name must be known
		// to an installed provider or getInstance throws.
		if (signAlgor == null || signAlgor.equals("")) {
			signAlgor = SIGNATURE_ALGORITHM;
		}
		Signature signature = Signature.getInstance(signAlgor);  
		signature.initSign(privateKey);
		signature.update(plainText);
		// sign() returns the raw signature bytes, whose length equals the byte length of the key
		// modulus.
		byte[] signData = signature.sign();
		return signData;
	}

	/**
	 * RSA验签
	 * 
	 * @param data 验签对象字符串
	 * @param charset 字符集
	 * @param signData 签名后的字节流数据
	 * @param publicKey 公钥
	 * @param signAlgor 签名算法
	 */
	public static boolean signVerified(String data, String charset, byte[] signData, RSAPublicKey publicKey, String signAlgor) throws Exception {
		Gson gson = new Gson();
		// Same canonical string as in signature, step for step; a change to either method must be
		// mirrored in the other or valid signatures stop verifying.
		Map<String,String> map = gson.fromJson(data, new TypeToken<Map<String,String>>(){}.getType());
		List<Map.Entry<String,String>> mappingList = new ArrayList<Map.Entry<String,String>>(map.entrySet());
		Collections.sort(mappingList, new Comparator<Map.Entry<String,String>>() {  
			public int compare(Map.Entry<String,String> mapping1, Map.Entry<String,String> mapping2) {  
				return (mapping1.getKey()).compareTo(mapping2.getKey());  
			}
		});
		String strForSign = "";
		for (Map.Entry<String, String> m : mappingList) {
			strForSign += m.getKey() + m.getValue();
		}
		byte[] plainText = strForSign.getBytes(charset);
		if (signAlgor == null || signAlgor.equals("")) {
			signAlgor = SIGNATURE_ALGORITHM;
		}
		Signature signature = Signature.getInstance(signAlgor);
		signature.initVerify(publicKey);
		signature.update(plainText);
		// A mismatched signature gives false; signature bytes that are malformed can instead raise
		// a SignatureException, which propagates to the caller.
		boolean verify = signature.verify(signData);
		return verify;
	}

	/**
	 * 签名验签测试
	 * 
	 */
	public static void main(String[] arg) {

		String modulus = "85AD4DA2364F303DDE1CBE5035337ED27C449EFDD66AD4EB235745FDEEF2605C9E7AE2CC765AD6264724DFE492C704D6179B9E8D59D210FE9976C3A18AB63E1F";
		String exponent = "275FECC62309204498F00E7EC1ACF1663E8457F09CFFCAC7981954DC7F4D956444E45AD31D646069E73622BE7C49B45E3D5391FF62ABFE9C294450A3579F07D";
		
		try {

			// Both keys are built from the same hex modulus with radix 16, so they form one key
			// pair for the round trip below.
			RSAPublicKey publicKey = RSAUtil.loadPublicKey(modulus, "10001", 16);
			RSAPrivateKey privateKey = RSAUtil.loadPrivateKey(modulus, exponent, 16);
			System.out.println(publicKey.toString());
			System.out.println(privateKey.toString());
			// Timing starts before the map is built, so the first figure printed covers building
			// and serializing the sample data as well as signing.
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
			// The picture array is stored as its JSON text, keeping every map value a string as
			// signature requires.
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
			// The Gson text of the HashMap is what gets signed; its key order does not matter
			// because signature sorts the entries.
			data = gson.toJson(map);
			// An empty algorithm name selects the default SHA1WithRSA.
			byte[] signData = signature(data, "UTF-8", privateKey, "");
			System.out.println("签名数据=["+StringUtil.bytesToHexString(signData).toUpperCase()+"]");
			long end1 = System.currentTimeMillis();
			System.out.println(end1-start + "ms");
			boolean signVerify = signVerified(data, "UTF-8", signData, publicKey, "");
			System.out.println("验签结果=["+signVerify+"]");
			long end2 = System.currentTimeMillis();
			System.out.println(end2-end1 + "ms");

		} catch (Exception e) {
			// Any failure in key loading, signing or verifying is only printed; main does not
			// rethrow.
			e.printStackTrace();
		}

	}

}
