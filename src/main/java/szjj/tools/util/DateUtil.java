/*
 * Date helpers that work on compact digit strings. Most take a day as yyyyMMdd, append "000000",
 * parse it with the pattern yyyyMMddHHmmss and shift it with a Calendar. They then format the
 * result back and cut it to 8 characters for a day or 6 for a month. Each call builds its own
 * SimpleDateFormat and Calendar, so calls share no state. Both use the default time zone and
 * locale, so week numbers follow the locale's week rules. Parsing is lenient by default, so an
 * out-of-range day such as 20240230 rolls forward to 20240301 instead of being rejected.
 */
package szjj.tools.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

/**
 * 日期工具类
 */
public class DateUtil {
	/**
	 * 获取当前系统日期时间（按指定格式）
	 * @param  datepattern  日期格式
	 * @return  String      系统日期时间
	 */
	public static String getSystemDateTime(String datepattern) throws Exception{
		// The pattern is applied to the current moment; an invalid pattern throws
		// IllegalArgumentException.
		SimpleDateFormat df = new SimpleDateFormat(datepattern);
		return df.format(Calendar.getInstance().getTime());
	}

	/**
	 * 获取指定日期的前一天
	 * @param  settDate  指定日期，以yyyymmdd表示
	 * @return  String   前一天
	 */
	public static String getLastdayOfTheDay(String settDate) throws Exception{
		Calendar c = Calendar.getInstance();
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss") ;
		// Appending midnight lets one full date-time pattern serve both parsing and formatting;
		// text that does not parse throws ParseException.
		Date d = df.parse(settDate + "000000");
		c.setTime(d);
		// Setting DATE one lower relies on the lenient Calendar: for 20240301 the field becomes 0,
		// which normalizes to 20240229.
		c.set(Calendar.DATE, c.get(Calendar.DATE)-1);
		d = c.getTime();
		return df.format(d).substring(0, 8);
	}

	/**
	 * 获取指定日期的下一天
	 * @param  settDate  指定日期，以yyyymmdd表示
	 * @return  String   下一天
	 */
	public static String getNextdayOfTheDay(String settDate) throws Exception{
		Calendar c = Calendar.getInstance();
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss") ;
		Date d = df.parse(settDate + "000000");
		c.setTime(d);
		// Overflow normalizes the same way: 20241231 gives DATE 32 and becomes 20250101.
		c.set(Calendar.DATE, c.get(Calendar.DATE)+1);
		d = c.getTime();
		return df.format(d).substring(0, 8);
	}

	/**
	 * 获取指定日期所在月的月末
	 * @param  day  指定日期，以yyyymmdd表示
	 * @return  String 月末日期，以yyyymmdd表示
	 */
	public static String getFinalDayOfTheMoth(String day) throws Exception{
		Calendar c = Calendar.getInstance();
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss") ;
		Date d = df.parse(day + "000000");
		c.setTime(d);		
		c.set(Calendar.DATE, 1);
		// roll wraps within the month without changing month or year, so stepping back from day 1
		// lands on the month's last day: 20240215 becomes 20240229.
		c.roll(Calendar.DATE, -1);
		d = c.getTime();
		return df.format(d).substring(0, 8);
	}

	/**
	 * 计算两个日期的月份差:日期格式yyyyMMdd或yyyyMMddHHmmss等
	 * @param   largeDate  大日期
	 * @param   smallDate  小日期
	 * @return  int        两日期之间的月数（含首尾两月）
	 */
	public static int calcTwoMonthsDiff(String largeDate, String smallDate) throws Exception{
		// Only the first six characters are read, so longer formats work too. Both end months are
		// counted: 20240315 and 20231101 give 12 + (3 - 11 + 1) = 5. If smallDate has the later
		// month, the result is zero or negative.
		int largeYear   = Integer.parseInt(largeDate.substring(0, 4));
		int smallYear   = Integer.parseInt(smallDate.substring(0, 4));
		int largeMonth  = Integer.parseInt(largeDate.substring(4, 6));
		int smallMonth  = Integer.parseInt(smallDate.substring(4, 6));
		int twoMonthsDiff = (largeYear - smallYear) * 12 + (largeMonth - smallMonth + 1);
		return twoMonthsDiff;
	}

	/**
	 * 计算两个时间的时差:时间格式yyyyMMddHHmmss
	 * @param   largeTime  大时间
	 * @param   smallTime  小时间
	 * @return  long       大时间 - 小时间（毫秒）
	 */
	public static long calcTwoTimesDiff(String largeTime, String smallTime)throws Exception{
		// Both times are parsed in the default time zone; the difference is in milliseconds and is
		// negative when largeTime is earlier.
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
		Date largeTimeD = df.parse(largeTime);
		Date smallTimeD = df.parse(smallTime);
		long twoTimesDiff = largeTimeD.getTime() - smallTimeD.getTime();
		return twoTimesDiff;
	}

	/**
	 * 获取指定日期的下一月
	 * @param  settDate  指定日期，以yyyymmdd表示
	 * @return  String   当月的下一月 日期yyyyMM
	 */
	public static String getNextMonthOfTheDay(String settDate) throws Exception{
		Calendar c = Calendar.getInstance();
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss") ;
		Date d = df.parse(settDate + "000000");
		c.setTime(d);
		// add clamps the day to the target month's length: 20240131 plus one month is 20240229, so
		// the result is 202402 and no month is skipped.
		c.add(Calendar.MONTH, 1);
		d = c.getTime();
		return df.format(d).substring(0, 6);
	}

	/**
	 * 获取指定日期的上一月
	 * @param  settDate  指定日期，以yyyymmdd表示
	 * @return  String   当月的上一月 日期yyyyMM
	 */	
	public static String getLastMonthOfTheDay(String settDate) throws Exception{
		Calendar c = Calendar.getInstance();
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss") ;
		Date d = df.parse(settDate + "000000");
		c.setTime(d);
		// Likewise 20240331 minus one month is 20240229, giving 202402.
		c.add(Calendar.MONTH, -1);
		d = c.getTime();
		return df.format(d).substring(0, 6);
	}

	/**
	 * 获取指定日期的后nMonths月
	 * @param  settDate  指定日期，以yyyymmdd表示
	 * @param  nMonths   n个月
	 * @return  String   n个月后的日期yyyyMMdd
	 */
	public static String getSomeMonthAfterTheDay(String settDate, int nMonths) throws Exception{
		Calendar c = Calendar.getInstance();
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss") ;
		Date d = df.parse(settDate + "000000");
		c.setTime(d);//设置日历时间
		// nMonths may be negative to go back; the day is clamped as above, so 20240131 with 1
		// gives 20240229.
		c.add(Calendar.MONTH, nMonths);
		d = c.getTime();
		return df.format(d).substring(0, 8);
	}

	/**
	 * 获取指定日期的当年第几周：按系统默认的每周首日计算
	 * @param  settDate  指定日期，以yyyymmdd表示
	 * @return  String   当年的第几周 日期yyyyWW
	 */
	public static String getTheYearWeekOfTheDayStandard(String settDate) throws Exception{
		Calendar c = Calendar.getInstance();
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss") ;
		Date d = df.parse(settDate + "000000");
		c.setTime(d);

		//根据settDate计算所属周，12月中的第1周归入下一年
		int week = c.get(Calendar.WEEK_OF_YEAR);
		String yearWeek = "";
		// Only December dates in week 1 move to the next year; a January date that the locale puts
		// in the previous year's last week keeps its own year. With Sunday-first weeks and one
		// minimal day, 20241231 is in week 1 and gives 202501.
		if(settDate.substring(4, 6).equals("12") && week==1){
			// The week number goes through StringUtil.addLeftZero with argument 2 before it is
			// appended to the year.
			yearWeek = (Integer.parseInt(settDate.substring(0, 4)) + 1) + StringUtil.addLeftZero(String.valueOf(week), 2);
		}else{
			yearWeek = settDate.substring(0, 4) + StringUtil.addLeftZero(String.valueOf(week), 2);
		}
		return yearWeek;
	}

	/**
	 * 获取指定日期的当年第几周以及该周的起止日：周日~周六
	 * @param  settDate  指定日期，以yyyymmdd表示
	 * @return  sRet  当年的第几周yyyyWW + 开始日yyyyMMdd + 结束日yyyyMMdd
	 */
	public static String getTheYearWeekAndStartEndOfDayStandard(String settDate) throws Exception{
		Calendar c = Calendar.getInstance();
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss") ;
		Date d = df.parse(settDate + "000000");
		c.setTime(d);
		// DAY_OF_WEEK runs from SUNDAY (1) to SATURDAY (7) whatever the locale, so the bounds
		// below are always Sunday to Saturday.
		int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
		//根据settDate计算所属周，12月中的第1周归入下一年
		int week = c.get(Calendar.WEEK_OF_YEAR);
		String sRet = "";
		String yearWeek = "";
		if(settDate.substring(4, 6).equals("12") && week==1){
			yearWeek = (Integer.parseInt(settDate.substring(0, 4)) + 1) + StringUtil.addLeftZero(String.valueOf(week), 2);
		}else{
			yearWeek = settDate.substring(0, 4) + StringUtil.addLeftZero(String.valueOf(week), 2);
		}
		// Clones leave c untouched so both ends are computed from the same date.
		Calendar calFirstDayInThisWeek = (Calendar)(c.clone());
		// Subtracting dayOfWeek from the minimum 1 steps back to Sunday, and from the maximum 7
		// forward to Saturday. For Wednesday 20240117 (value 4) the offsets are -3 and +3, giving
		// 20240114 and 20240120.
		calFirstDayInThisWeek.add(Calendar.DATE, c.getActualMinimum(Calendar.DAY_OF_WEEK) - dayOfWeek);
		String startDay = df.format(calFirstDayInThisWeek.getTime()).substring(0, 8);
		Calendar calLastDayInThisWeek = (Calendar)(c.clone());
		calLastDayInThisWeek.add(Calendar.DATE, c.getActualMaximum(Calendar.DAY_OF_WEEK) - dayOfWeek);
		String endDay = df.format(calLastDayInThisWeek.getTime()).substring(0, 8);
		// Six characters of year and week, then the eight-digit start and end days, 22 characters
		// in all.
		sRet = yearWeek + startDay + endDay;
		return sRet;
	}

	/**
	 * 获取指定日期的当年第几周：中国标准格式周一~周日
	 * 说明：中国以周一为一周的第一天，所以需要设置 c.setFirstDayOfWeek(Calendar.MONDAY)
	 * @param  settDate  指定日期，以yyyymmdd表示
	 * @return  String   当年的第几周 日期yyyyWW */
	public static String getTheYearWeekOfTheDayChina(String settDate) throws Exception{
		Calendar c = Calendar.getInstance();
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss") ;
		Date d = df.parse(settDate + "000000");
		c.setFirstDayOfWeek(Calendar.MONDAY);//设置中国本地周一为一周的第一天
		c.setTime(d);//设置日历时间

		//          根据settDate计算所属周，12月中的第1周归入下一年
		int week = c.get(Calendar.WEEK_OF_YEAR);
		String yearWeek = "";
		// The week number follows Monday-first weeks, while the minimal days in the first week
		// still come from the default locale.
		if(settDate.substring(4, 6).equals("12") && week==1){
			yearWeek = (Integer.parseInt(settDate.substring(0, 4)) + 1) + StringUtil.addLeftZero(String.valueOf(week), 2);
		}else{
			yearWeek = settDate.substring(0, 4) + StringUtil.addLeftZero(String.valueOf(week), 2);
		}
		return yearWeek;
	}

	/**
	 * 获取指定日期的当年第几周以及该周的起止日：中国标准格式周一~周日
	 * @param  settDate  指定日期，以yyyymmdd表示
	 * @return  sRet  当年的第几周yyyyWW + 开始日yyyyMMdd + 结束日yyyyMMdd
	 */
	public static String getTheYearWeekAndStartEndOfDayChina(String settDate) throws Exception{
		Calendar c = Calendar.getInstance();
		SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss") ;
		Date d = df.parse(settDate + "000000");
		c.setFirstDayOfWeek(Calendar.MONDAY);//设置中国本地周一为一周的第一天
		c.setTime(d);//设置日历时间
		int dayOfWeek = c.get(Calendar.DAY_OF_WEEK);
		//周日视为本周的最后一天
		if(dayOfWeek == Calendar.SUNDAY)
			dayOfWeek = Calendar.SATURDAY + 1;

		//          根据settDate计算所属周，12月中的第1周归入下一年
		int week = c.get(Calendar.WEEK_OF_YEAR);
		String sRet = "";
		String yearWeek = "";
		if(settDate.substring(4, 6).equals("12") && week==1){
			yearWeek = (Integer.parseInt(settDate.substring(0, 4)) + 1) + StringUtil.addLeftZero(String.valueOf(week), 2);
		}else{
			yearWeek = settDate.substring(0, 4) + StringUtil.addLeftZero(String.valueOf(week), 2);
		}

		Calendar calFirstDayInThisWeek = (Calendar)(c.clone());
		calFirstDayInThisWeek.setFirstDayOfWeek(Calendar.MONDAY);//设置中国本地周一为一周的第一天		
		// With Sunday mapped to 8, the offsets are 2 - dayOfWeek and 8 - dayOfWeek, so the week
		// runs Monday to Sunday. For Sunday 20240121 they are -6 and 0, giving 20240115 and
		// 20240121.
		calFirstDayInThisWeek.add(Calendar.DATE, (c.getActualMinimum(Calendar.DAY_OF_WEEK) - dayOfWeek) + 1);
		String startDay = df.format(calFirstDayInThisWeek.getTime()).substring(0, 8);
		Calendar calLastDayInThisWeek = (Calendar)(c.clone());
		calLastDayInThisWeek.setFirstDayOfWeek(Calendar.MONDAY);//设置中国本地周一为一周的第一天		
		calLastDayInThisWeek.add(Calendar.DATE, (c.getActualMaximum(Calendar.DAY_OF_WEEK) - dayOfWeek) + 1);
		String endDay = df.format(calLastDayInThisWeek.getTime()).substring(0, 8);
		// Same 22-character layout as the Sunday-to-Saturday variant.
		sRet = yearWeek + startDay + endDay;
		return sRet;
	}

	public static void main(String args[]) throws Exception{
		// Prints 1000, the millisecond gap between two times one second apart.
		System.out.println(calcTwoTimesDiff("20161205121212", "20161205121211"));
		
	}
}
