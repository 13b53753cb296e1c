/*
 * Wraps a jxl workbook for .xls files. At most one workbook is open at a time, since both open
 * methods call close() first. read() maps each row to a bean by header names, and write(sheet,
 * list) lays out beans by field names; both use the same reflected field list (superclass fields
 * first, no static, transient or synthetic fields). Sheet lookups go to the write book when one is
 * open and to the read book otherwise. Changes reach disk only in close(), and a failed write
 * there is only logged.
 */
package com.tools.excel;

import com.tools.util.Log;

import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import jxl.BooleanCell;
import jxl.Cell;
import jxl.CellType;
import jxl.DateCell;
import jxl.NumberCell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.WorkbookSettings;
import jxl.write.Label;
import jxl.write.WritableCell;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

/**
 * <p>说明：</p>
 *	Excel(.xls) 文件读写，基于 jxl。<br>
 *	openRead() 只读打开；openWrite() 写打开(文件已存在时在其内容上修改)，close() 时写入文件。<br>
 *	read() 把一页的每一行按列名(第一行表头)转成 bean, 表头行本身也作为第一个元素返回；
 *	write(sheet, list) 把 bean 的字段名写成表头, 每个 bean 一行。
 */
public class JExcel {

	private static final String TAG = JExcel.class.getSimpleName();
	/**
	 * Only turns on the row-count log at the end of read().
	 */
	private static final boolean D = true;

	/** 只有一列的简单值(String、数字、布尔)写入时用的列名 */
	public static final String VALUE_COLUMN = "value";

	/**
	 * Fixed for the life of the instance; each open call re-checks it.
	 */
	private String path = null;

	/** 只读打开的工作簿 */
	private Workbook readBook = null;
	/** 写打开的工作簿 */
	private WritableWorkbook writeBook = null;
	/** 写打开时作为原内容的工作簿(文件已存在时) */
	private Workbook sourceBook = null;

	public JExcel(String path) {
		this.path = path;
	}

	protected static boolean isBlank(String string) {
		return string == null || string.trim().length() <= 0;
	}

	private static WorkbookSettings newSettings() {
		WorkbookSettings settings = new WorkbookSettings();
		// 未压缩的 8 位字符串按 Latin-1 解码(Excel 的规定), 中文字符串以 Unicode 保存, 不受影响
		settings.setEncoding("ISO-8859-1");
		settings.setGCDisabled(true);
		return settings;
	}

	/**
	 * <p>说明：</p>
	 *	只读打开
	 * @return 文件存在且是 Excel(.xls) 文件时为 true
	 */
	public boolean openRead() {
		// A pending write book is written out and released before this path is reopened for
		// reading.
		close();
		if (isBlank(path)) {
			Log.e(TAG, "openRead():path is empty");
			return false;
		}
		File file = new File(path);
		if (!file.isFile()) {
			Log.e(TAG, "openRead():not a file:" + path);
			return false;
		}
		try {
			// A file that is not a valid .xls makes jxl throw; the exception is caught and
			// reported as false.
			readBook = Workbook.getWorkbook(file, newSettings());
		} catch (Exception e) {
			Log.e(TAG, "openRead():not an excel file:" + path + "," + e);
			readBook = null;
		}
		return readBook != null;
	}

	/**
	 * <p>说明：</p>
	 *	写打开：文件不存在时新建(目录不存在时创建目录), 已存在时在原内容上修改；close() 时写入
	 * @return 路径为空、不是绝对路径、是目录或已存在但不是 Excel 文件时为 false
	 */
	public boolean openWrite() {
		close();
		if (isBlank(path)) {
			Log.e(TAG, "openWrite():path is empty");
			return false;
		}
		File file = new File(path);
		if (!file.isAbsolute() || file.isDirectory()) {
			Log.e(TAG, "openWrite():not an absolute file path:" + path);
			return false;
		}
		try {
			if (file.exists()) {
				// The source book must stay open while the writable copy exists, so it is kept in
				// a field and released by closeSource() in close().
				sourceBook = Workbook.getWorkbook(file, newSettings());
				writeBook = Workbook.createWorkbook(file, sourceBook, newSettings());
			} else {
				File parent = file.getParentFile();
				if (parent != null && !parent.isDirectory() && !parent.mkdirs()) {
					Log.e(TAG, "openWrite():cannot create directory:" + parent);
					return false;
				}
				writeBook = Workbook.createWorkbook(file, newSettings());
			}
		} catch (Exception e) {
			Log.e(TAG, "openWrite():" + path + "," + e);
			// On failure a half-opened source is released, so the next close() does not act on it.
			closeSource();
			writeBook = null;
		}
		return writeBook != null;
	}

	private void closeSource() {
		if (sourceBook != null) {
			sourceBook.close();
			sourceBook = null;
		}
	}

	/**
	 * <p>说明：</p>
	 *	关闭；写打开时把工作簿写入文件(没有页时加一个空页 Sheet1, jxl 写不了没有页的工作簿)
	 */
	public void close() {
		// The only place changes reach disk. An exception here is logged but not returned, so
		// callers cannot tell that the write failed.
		if (writeBook != null) {
			try {
				if (writeBook.getNumberOfSheets() == 0) {
					writeBook.createSheet("Sheet1", 0);
				}
				writeBook.write();
				writeBook.close();
			} catch (Exception e) {
				Log.e(TAG, "close():write failed:" + path + "," + e);
			}
			// Cleared even after a failed write, so a second close() does not retry it.
			writeBook = null;
		}
		closeSource();
		if (readBook != null) {
			readBook.close();
			readBook = null;
		}
	}

	// ------------------------------------------------------------------------------------------

	/**
	 * 当前打开的工作簿中的页名
	 */
	private String[] getSheetNames() {
		// The write book wins; each open call closes the other, so the two are not open together.
		if (writeBook != null) {
			return writeBook.getSheetNames();
		}
		if (readBook != null) {
			return readBook.getSheetNames();
		}
		return new String[0];
	}

	private Sheet findSheet(String sheetName) {
		int index = getIndexFromName(sheetName);
		if (index < 0) {
			return null;
		}
		// A non-negative index means the names came from an open book. If that is not the write
		// book, readBook is non-null here.
		return writeBook != null ? writeBook.getSheet(index) : readBook.getSheet(index);
	}

	public int getNumberOfSheets() {
		return getSheetNames().length;
	}

	/**
	 * @return 页的序号(名称区分大小写)；没有时为 -1
	 */
	public int getIndexFromName(String sheetName) {
		if (sheetName == null) {
			return -1;
		}
		String[] names = getSheetNames();
		// Linear, case-sensitive search; with duplicate names the first match is returned.
		for (int i = 0; i < names.length; i++) {
			if (sheetName.equals(names[i])) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * @return 页名；序号越界时为 null
	 */
	public String getNameFromIndex(int index) {
		String[] names = getSheetNames();
		return (index >= 0 && index < names.length) ? names[index] : null;
	}

	public boolean isSheetExists(String sheetName) {
		return getIndexFromName(sheetName) >= 0;
	}

	/**
	 * @return 写打开时的页；没有该页或未写打开时为 null
	 */
	public WritableSheet getSheet(String sheetName) {
		if (writeBook == null) {
			return null;
		}
		int index = getIndexFromName(sheetName);
		return index < 0 ? null : writeBook.getSheet(index);
	}

	/**
	 * <p>说明：</p>
	 *	创建页(追加在最后)；空白名称和已存在的名称跳过。需要写打开。
	 */
	public void createSheet(String... sheetNames) {
		// A null array is logged as "not opened" too; null or blank names inside it are skipped by
		// getOrCreateSheet.
		if (writeBook == null || sheetNames == null) {
			Log.e(TAG, "createSheet():not opened for writing");
			return;
		}
		for (String name : sheetNames) {
			getOrCreateSheet(name);
		}
	}

	private WritableSheet getOrCreateSheet(String sheetName) {
		if (writeBook == null || isBlank(sheetName)) {
			return null;
		}
		WritableSheet sheet = getSheet(sheetName);
		if (sheet == null) {
			// New sheets are appended at the end.
			sheet = writeBook.createSheet(sheetName, writeBook.getNumberOfSheets());
		}
		return sheet;
	}

	/**
	 * @return 删除了该页时为 true。需要写打开。
	 */
	public boolean removeSheet(String sheetName) {
		if (writeBook == null) {
			return false;
		}
		int index = getIndexFromName(sheetName);
		if (index < 0) {
			return false;
		}
		// The sheets after it shift down by one index.
		writeBook.removeSheet(index);
		return true;
	}

	// ------------------------------------------------------------------------------------------

	private boolean addCell(String sheetName, WritableCell cell) {
		// Writing a cell to a sheet that does not exist creates it at the end.
		WritableSheet sheet = getOrCreateSheet(sheetName);
		if (sheet == null) {
			Log.e(TAG, "write():no sheet " + sheetName + " (not opened for writing or blank name)");
			return false;
		}
		try {
			sheet.addCell(cell);
			return true;
		} catch (Exception e) {
			Log.e(TAG, "write():" + e);
			return false;
		}
	}

	/**
	 * <p>说明：</p>
	 *	写一个文本单元格(col 列, row 行, 从 0 开始)；页不存在时创建
	 */
	public boolean write(String sheetName, int col, int row, String value) {
		// A null text is refused, since Label needs content; the numeric and boolean overloads
		// only check coordinates.
		if (value == null || col < 0 || row < 0) {
			return false;
		}
		return addCell(sheetName, new Label(col, row, value));
	}

	/**
	 * <p>说明：</p>
	 *	写一个数字单元格
	 */
	public boolean write(String sheetName, int col, int row, double value) {
		if (col < 0 || row < 0) {
			return false;
		}
		return addCell(sheetName, new jxl.write.Number(col, row, value));
	}

	/**
	 * <p>说明：</p>
	 *	写一个布尔单元格
	 */
	public boolean write(String sheetName, int col, int row, boolean value) {
		if (col < 0 || row < 0) {
			return false;
		}
		return addCell(sheetName, new jxl.write.Boolean(col, row, value));
	}

	private static boolean isSimpleValue(Object object) {
		// Character and Date count as simple too: write() puts them in the single "value" column,
		// Date as a date cell and Character as text.
		return object instanceof String || object instanceof Number || object instanceof Boolean
				|| object instanceof Character || object instanceof Date;
	}

	/**
	 * 类及其父类的实例字段(父类的在前)
	 */
	private static List<Field> beanFields(Class<?> clazz) {
		List<Class<?>> chain = new ArrayList<Class<?>>();
		// Builds the chain top-down. For B extends A, chain = [A, B], so A's columns come before
		// B's in the header.
		for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
			chain.add(0, c);
		}
		List<Field> fields = new ArrayList<Field>();
		for (Class<?> c : chain) {
			for (Field f : c.getDeclaredFields()) {
				int m = f.getModifiers();
				// Transient fields are left out, so they never appear as columns and read() cannot
				// fill them.
				if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && !f.isSynthetic()) {
					f.setAccessible(true);
					fields.add(f);
				}
			}
		}
		return fields;
	}

	private static WritableCell toCell(int col, int row, Object value) {
		// Every Number is stored as a double; a long above 2^53 loses precision.
		if (value instanceof Number) {
			return new jxl.write.Number(col, row, ((Number) value).doubleValue());
		}
		if (value instanceof Boolean) {
			return new jxl.write.Boolean(col, row, (Boolean) value);
		}
		if (value instanceof Date) {
			return new jxl.write.DateTime(col, row, (Date) value);
		}
		// String, Character and any other type fall through to a text cell.
		return new Label(col, row, String.valueOf(value));
	}

	/**
	 * <p>说明：</p>
	 *	把 list 写成一页(已存在的同名页先清掉)：第一行是字段名, 之后每个元素一行；
	 *	String/数字/布尔这类简单值写成一列, 列名 "value"。null 元素写成空行。
	 * @return 未写打开、页名空白、list 为 null 或空时为 false
	 */
	public boolean write(String sheetName, List<?> list) {
		if (writeBook == null || isBlank(sheetName) || list == null || list.isEmpty()) {
			Log.e(TAG, "write():nothing to write, sheet:" + sheetName + ",list:" + list);
			return false;
		}
		// The first non-null element decides the layout for the whole sheet. A list of only nulls
		// writes nothing and does not touch the existing sheet.
		Object first = null;
		for (Object o : list) {
			if (o != null) {
				first = o;
				break;
			}
		}
		if (first == null) {
			return false;
		}
		// An existing sheet is removed and recreated at the same index, so the sheet order stays
		// the same while its old cells are dropped.
		int index = getIndexFromName(sheetName);
		if (index >= 0) {
			writeBook.removeSheet(index);
		} else {
			index = writeBook.getNumberOfSheets();
		}
		WritableSheet sheet = writeBook.createSheet(sheetName, index);

		boolean simple = isSimpleValue(first);
		// Columns come only from the first element's class, so fields declared only on other
		// subclasses in the list are not written.
		List<Field> fields = simple ? new ArrayList<Field>() : beanFields(first.getClass());
		try {
			if (simple) {
				sheet.addCell(new Label(0, 0, VALUE_COLUMN));
			} else {
				for (int c = 0; c < fields.size(); c++) {
					sheet.addCell(new Label(c, 0, fields.get(c).getName()));
				}
			}
			int row = 1;
			for (Object item : list) {
				if (item != null) {
					// A simple item in a bean list goes to column 0, under the first field's
					// header.
					if (simple || isSimpleValue(item)) {
						sheet.addCell(toCell(0, row, item));
					} else {
						for (int c = 0; c < fields.size(); c++) {
							Field f = fields.get(c);
							// Items fill only the columns declared on classes they are instances
							// of. If the first item is a B extends A, a plain A item fills only
							// A's columns.
							if (f.getDeclaringClass().isInstance(item)) {
								Object value = f.get(item);
								if (value != null) {
									sheet.addCell(toCell(c, row, value));
								}
							}
						}
					}
				}
				// Incremented for null items too, which leaves a blank row in their place.
				row++;
			}
		} catch (Exception e) {
			// The old sheet is already gone by now, so a failure leaves a partly written sheet in
			// its place.
			Log.e(TAG, "write():" + e);
			return false;
		}
		return true;
	}

	// ------------------------------------------------------------------------------------------

	private static Field findField(Class<?> clazz, String name) {
		// Header text is trimmed. An exact name match is tried first, then a case-insensitive one,
		// so "AGE" still maps to field age unless a field named AGE exists.
		if (isBlank(name)) {
			return null;
		}
		String key = name.trim();
		List<Field> fields = beanFields(clazz);
		for (Field f : fields) {
			if (f.getName().equals(key)) {
				return f;
			}
		}
		for (Field f : fields) {
			if (f.getName().equalsIgnoreCase(key)) {
				return f;
			}
		}
		return null;
	}

	/**
	 * Numeric cells give their stored value; any other cell parses its trimmed text, so " 42 "
	 * gives 42.0 and "abc" gives null.
	 */
	private static Double cellNumber(Cell cell) {
		if (cell.getType() == CellType.NUMBER || cell.getType() == CellType.NUMBER_FORMULA) {
			return ((NumberCell) cell).getValue();
		}
		try {
			return Double.valueOf(cell.getContents().trim());
		} catch (NumberFormatException e) {
			return null;
		}
	}

	/**
	 * 单元格的值转成字段的类型；转不了时为 null(字段保持默认值)
	 */
	private static Object cellValue(Cell cell, Class<?> type) {
		String text = cell.getContents();
		if (cell.getType() == CellType.EMPTY || text == null) {
			return null;
		}
		// String fields take the cell's display text, so a number cell gives its formatted
		// contents.
		if (type == String.class) {
			return text;
		}
		if (type == boolean.class || type == Boolean.class) {
			if (cell.getType() == CellType.BOOLEAN || cell.getType() == CellType.BOOLEAN_FORMULA) {
				return ((BooleanCell) cell).getValue();
			}
			String t = text.trim();
			// Besides true/false in any letter case, the text "1" and "0" are accepted.
			if ("true".equalsIgnoreCase(t) || "1".equals(t)) {
				return Boolean.TRUE;
			}
			if ("false".equalsIgnoreCase(t) || "0".equals(t)) {
				return Boolean.FALSE;
			}
			return null;
		}
		if (type == char.class || type == Character.class) {
			return text.length() > 0 ? text.charAt(0) : null;
		}
		if (type == Date.class) {
			// Only real date cells fill a Date field; date-looking text leaves the field null.
			return (cell instanceof DateCell) ? ((DateCell) cell).getDate() : null;
		}
		Double number = cellNumber(cell);
		if (number == null) {
			return null;
		}
		if (type == int.class || type == Integer.class) {
			// Narrowing truncates toward zero: 3.9 becomes 3, and a value past the int range is
			// clamped by Double.intValue.
			return number.intValue();
		}
		if (type == long.class || type == Long.class) {
			return number.longValue();
		}
		if (type == double.class || type == Double.class) {
			return number;
		}
		if (type == float.class || type == Float.class) {
			return number.floatValue();
		}
		if (type == short.class || type == Short.class) {
			return number.shortValue();
		}
		if (type == byte.class || type == Byte.class) {
			return number.byteValue();
		}
		// Any other field type is never filled from a cell.
		return null;
	}

	/**
	 * <p>说明：</p>
	 *	把一页读成 bean 列表：第一行是列名, 按列名(先区分大小写, 再不区分)对应 bean 的字段；
	 *	每一行(包括表头行)一个 bean, 转不了类型的单元格让字段保持默认值。
	 * @return 未打开、没有该页、clazz 为 null 或没有无参构造方法时为 null
	 */
	public <T> List<T> read(String sheetName, Class<T> clazz) {
		if (clazz == null) {
			Log.e(TAG, "read():clazz == null");
			return null;
		}
		Sheet sheet = findSheet(sheetName);
		if (sheet == null) {
			Log.e(TAG, "read():no sheet " + sheetName + " in " + path);
			return null;
		}
		Constructor<T> constructor;
		try {
			// Any no-arg constructor works, private ones included, because it is made accessible.
			constructor = clazz.getDeclaredConstructor();
			constructor.setAccessible(true);
		} catch (Exception e) {
			Log.e(TAG, "read():" + clazz.getName() + " has no no-arg constructor");
			return null;
		}

		int rows = sheet.getRows();
		int columns = sheet.getColumns();
		Field[] columnFields = new Field[columns];
		// Columns are mapped once from row 0; headers with no matching field stay null and are
		// skipped for every row.
		if (rows > 0) {
			for (int c = 0; c < columns; c++) {
				columnFields[c] = findField(clazz, sheet.getCell(c, 0).getContents());
			}
		}

		List<T> list = new ArrayList<T>();
		try {
			// Starts at row 0, so the header row becomes the first bean. With ReadXlsBean, that
			// bean has name="name" and age=0, because the text "age" does not parse as a number.
			for (int r = 0; r < rows; r++) {
				T bean = constructor.newInstance();
				for (int c = 0; c < columns; c++) {
					Field f = columnFields[c];
					// Final fields are skipped, since setting them by reflection is unreliable.
					if (f == null || Modifier.isFinal(f.getModifiers())) {
						continue;
					}
					Object value = cellValue(sheet.getCell(c, r), f.getType());
					// A null value leaves the constructor's default in place rather than
					// overwriting it.
					if (value != null) {
						f.set(bean, value);
					}
				}
				list.add(bean);
			}
		} catch (Exception e) {
			Log.e(TAG, "read():" + e);
			return null;
		}
		if (D) Log.i(TAG, "read():" + sheetName + ",rows:" + list.size());
		return list;
	}

	// ------------------------------------------------------------------------------------------

	private static String describe(Object item) {
		// Simple values and null print as-is; beans print as Name{field=value, ...}.
		if (item == null || isSimpleValue(item)) {
			return String.valueOf(item);
		}
		StringBuilder sb = new StringBuilder(item.getClass().getSimpleName()).append('{');
		List<Field> fields = beanFields(item.getClass());
		for (int i = 0; i < fields.size(); i++) {
			if (i > 0) {
				sb.append(", ");
			}
			Field f = fields.get(i);
			try {
				sb.append(f.getName()).append('=').append(f.get(item));
			} catch (IllegalAccessException e) {
				sb.append(f.getName()).append("=?");
			}
		}
		return sb.append('}').toString();
	}

	/**
	 * <p>说明：</p>
	 *	打印列表(bean 打印各字段)
	 */
	public void printList(List<?> list) {
		if (list == null) {
			Log.i(TAG, "printList():list == null");
			return;
		}
		Log.i(TAG, "printList():size:" + list.size());
		for (int i = 0; i < list.size(); i++) {
			Log.i(TAG, "[" + i + "]" + describe(list.get(i)));
		}
	}

	/**
	 * <p>说明：</p>
	 *	打印一页的所有单元格(每行一条, 以制表符分隔)
	 */
	public void printSheet(String sheetName) {
		Sheet sheet = findSheet(sheetName);
		if (sheet == null) {
			Log.i(TAG, "printSheet():no sheet " + sheetName + " (not opened or absent)");
			return;
		}
		Log.i(TAG, "printSheet():" + sheetName + ",rows:" + sheet.getRows() + ",columns:" + sheet.getColumns());
		for (int r = 0; r < sheet.getRows(); r++) {
			StringBuilder sb = new StringBuilder();
			for (int c = 0; c < sheet.getColumns(); c++) {
				if (c > 0) {
					sb.append('\t');
				}
				// Uses the display text of each cell, so numbers and dates appear as formatted in
				// the sheet.
				sb.append(sheet.getCell(c, r).getContents());
			}
			Log.i(TAG, "[" + r + "]" + sb);
		}
	}
}
