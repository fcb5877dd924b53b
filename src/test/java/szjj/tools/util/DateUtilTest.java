/*
 * Checks DateUtil's yyyyMMdd string arithmetic against fixed expected values at year, month-end
 * and leap-year boundaries. It also covers month shifts, differences and week numbering, the last
 * under both Sunday-first and Monday-first weeks.
 */
package szjj.tools.util;

import static org.junit.Assert.assertEquals;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.junit.Test;

/**
 * 日期工具类测试
 */
public class DateUtilTest {

	@Test
	public void testSystemDateTime() throws Exception {
		assertEquals(new SimpleDateFormat("yyyyMMdd").format(new Date()), DateUtil.getSystemDateTime("yyyyMMdd"));
	}

	@Test
	public void testLastAndNextDay() throws Exception {
		assertEquals("20161231", DateUtil.getLastdayOfTheDay("20170101"));
		// March 2017 follows a non-leap February, so the day before is the 28th, while 2016 below
		// has a 29th.
		assertEquals("20170228", DateUtil.getLastdayOfTheDay("20170301"));
		assertEquals("20170101", DateUtil.getNextdayOfTheDay("20161231"));
		assertEquals("20160229", DateUtil.getNextdayOfTheDay("20160228"));
	}

	@Test
	public void testFinalDayOfTheMonth() throws Exception {
		assertEquals("20160229", DateUtil.getFinalDayOfTheMoth("20160210"));
		assertEquals("20170228", DateUtil.getFinalDayOfTheMoth("20170201"));
	}

	@Test
	public void testMonthShifts() throws Exception {
		assertEquals("201702", DateUtil.getNextMonthOfTheDay("20170131"));
		assertEquals("201801", DateUtil.getNextMonthOfTheDay("20171215"));
		assertEquals("201702", DateUtil.getLastMonthOfTheDay("20170331"));
		assertEquals("201612", DateUtil.getLastMonthOfTheDay("20170115"));
		// One month after January 31 clamps to February's last day instead of rolling into March.
		assertEquals("20170228", DateUtil.getSomeMonthAfterTheDay("20170131", 1));
		assertEquals("20180315", DateUtil.getSomeMonthAfterTheDay("20171215", 3));
	}

	@Test
	public void testDiffs() throws Exception {
		// From 201612 to 201703 is four calendar months counted inclusively (Dec, Jan, Feb, Mar).
		assertEquals(4, DateUtil.calcTwoMonthsDiff("20170301", "20161231"));
		// The later time minus the earlier one is 1 day, 1 hour and 1 second, which is 90001
		// seconds or 90001000 ms.
		assertEquals(90001000L, DateUtil.calcTwoTimesDiff("20161206131213", "20161205121212"));
	}

	@Test
	public void testWeeks() throws Exception {
		Locale locale = Locale.getDefault();
		// The week results depend on the default locale's week rules, so the test pins Locale.US
		// and restores the old default in finally.
		Locale.setDefault(Locale.US);
		try {
			// 周日~周六：20171231为周日，属2018年第1周
			assertEquals("201801", DateUtil.getTheYearWeekOfTheDayStandard("20171231"));
			assertEquals("2018012017123120180106", DateUtil.getTheYearWeekAndStartEndOfDayStandard("20171231"));
			// The result is year, week, start and end concatenated: 20170311 is a Saturday in week
			// 10, spanning Sunday 0305 to Saturday 0311.
			assertEquals("2017102017030520170311", DateUtil.getTheYearWeekAndStartEndOfDayStandard("20170311"));
			// 周一~周日：周日为本周最后一天
			assertEquals("201711", DateUtil.getTheYearWeekOfTheDayChina("20170312"));
			assertEquals("2017112017030620170312", DateUtil.getTheYearWeekAndStartEndOfDayChina("20170312"));
			// Monday 20181231 begins week 1 of 2019 in Monday-to-Sunday numbering, ending Sunday
			// 20190106.
			assertEquals("2019012018123120190106", DateUtil.getTheYearWeekAndStartEndOfDayChina("20181231"));
		} finally {
			Locale.setDefault(locale);
		}
	}
}
