package com.tools.excel;

import com.bravodex.checktwo.sqlite.bean.UserInfo;
import com.google.gson.Gson;
import com.tools.sqlite.SQLiteInfo;
import com.tools.sqlite.SQLiteManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.List;

import jxl.Sheet;
import jxl.Workbook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** JExcelConvert over SQLite and jxl: the app's UserInfo table written to an .xls sheet and read back into another database. */
@RunWith(RobolectricTestRunner.class)
public class JExcelConvertTest {

	private static SQLiteManager open(File db) {
		SQLiteManager m = new SQLiteManager(RuntimeEnvironment.getApplication(), new SQLiteInfo(db, 1),
				new SqliteExcelHelper(RuntimeEnvironment.getApplication(), db.getName(), 1));
		assertTrue(m.open());
		return m;
	}

	private static UserInfo user(String account, int comId, String state, boolean autoLogin) {
		UserInfo u = new UserInfo();
		u.setAccount(account);
		u.setPassword("pw-" + account);
		u.setComId(comId);
		u.setState(state);
		u.setPermission("10");
		u.setVersion("3.4.0");
		u.setAutoLogin(autoLogin);
		u.setIsvideo(1);
		return u;
	}

	@Test
	public void aTableGoesToASheetAndBackUnchanged() throws Exception {
		File dir = RuntimeEnvironment.getApplication().getFilesDir();
		File from = new File(dir, "from.db"), to = new File(dir, "to.db"), xls = new File(dir, "export/users.xls");
		SQLiteManager m = open(from);
		m.createTable(UserInfo.class);
		m.insert(user("tiyan", 1, "正常", true), user("zhangsan", 2, "停用", false));
		List<UserInfo> rows = m.query(UserInfo.class, null, null);
		m.close();

		assertTrue(JExcelConvert.Sqlite2Excel(RuntimeEnvironment.getApplication(), from, 1, UserInfo.class, xls, "用户"));
		Workbook book = Workbook.getWorkbook(xls);
		Sheet sheet = book.getSheet("用户");
		assertEquals(3, sheet.getRows());	// the header of field names, then one row per user
		assertEquals("account", sheet.getCell(0, 0).getContents());
		assertEquals("zhangsan", sheet.getCell(0, 2).getContents());
		book.close();

		assertTrue(JExcelConvert.excel2Sqlite(RuntimeEnvironment.getApplication(), xls.getPath(), "用户", to, 1, UserInfo.class));
		m = open(to);
		List<UserInfo> back = m.query(UserInfo.class, null, null);
		m.close();
		assertEquals(new Gson().toJson(rows), new Gson().toJson(back));
	}
}
