package szjj.tools.util;

/**
 * 字符串工具类
 */
public class StringUtil {
	/**
	 * 字节数组转十六进制字符串，每字节两位
	 * @param  src     字节数组
	 * @return String  十六进制字符串
	 */
	public static String bytesToHexString(byte[] src) throws Exception{
		StringBuilder sb = new StringBuilder();
		for (byte b : src) {
			sb.append(String.format("%02x", b & 0xFF));
		}
		return sb.toString();
	}

	/**
	 * 字符串左补零至指定长度
	 * @param  str     原字符串
	 * @param  length  补零后的长度
	 * @return String  补零后的字符串
	 */
	public static String addLeftZero(String str, int length) throws Exception{
		StringBuilder sb = new StringBuilder(str);
		while (sb.length() < length) {
			sb.insert(0, '0');
		}
		return sb.toString();
	}
}
