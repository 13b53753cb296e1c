/*
 * Builds SQLite statements from entity classes by reflection and runs them on an Android
 * SQLiteDatabase. The table name comes from the @Table annotation or the simple class name.
 * Columns come from SQLiteColumn.joinFields, named, typed and filtered by SQLiteColumn helpers and
 * @Column attributes. The parse methods only build SQL text; create, insert, update, delete and
 * drop pass that text to execSQL, and query maps cursor rows back onto new instances. Failures are
 * caught and printed, then reported through 0, false or null return values instead of being
 * thrown.
 */
package com.tools.sqlite;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.tools.sqlite.annotation.Column;
import com.tools.sqlite.annotation.Table;
import com.tools.util.Log;

import java.lang.reflect.Field;
import java.sql.Blob;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class SQLiteTable {
    /* 跟踪调试TAG */
    private static final String TAG = SQLiteTable.class.getSimpleName();
    /* 是否Debug版本 */
    private static final boolean DEBUG = false;

    /**
     * Only null and zero-length strings count as empty, so a string of spaces is treated as a real
     * value by every caller here.
     */
    protected static boolean isEmptyString( String src ) {
        boolean result = ( src == null || src.length() <= 0 );
        return result;
    }

    /**
     * Doubles each single quote so a value can sit inside a quoted SQL literal: O'Brien becomes
     * O''Brien and is later wrapped as 'O''Brien'. Null passes through as null.
     */
    private static String escapeText( String value ) {
        if ( value == null ) {
            return null;
        }
        return value.replace("'", "''");
    }

    public static <T>String getTableName( Class<T> clazz ) {
        String result = null;
        if( clazz != null ) {
            boolean isAnnotationPresent = clazz.isAnnotationPresent(Table.class);
            if (isAnnotationPresent) {
                Table table = clazz.getAnnotation(Table.class);
                if ( table != null ) {
                    String name = table.name();
                    boolean isEmptyName = isEmptyString(name);
                    if (isEmptyName) {
                        result = clazz.getSimpleName();
                    } else {
                        result = table.name();
                    }

                } else {
                    result = clazz.getSimpleName();
                }
            } else {
                result = clazz.getSimpleName();
            }
        }
        return result;
    }

    protected static String formatCreateTableColumnParame( Field field ) {
        String result = null;

        if( field != null ) {
            // Reflection on private entity fields needs this before the annotations and type are
            // read.
            field.setAccessible(true);
        } else {
            return result;
        }

        StringBuilder str = new StringBuilder();
        boolean isNo = SQLiteColumn.isNo(field);
        if ( isNo ) {
            return result;
        }

        String columnName = SQLiteColumn.getColumnName(field);
        boolean isEmptyColumnName = isEmptyString(columnName);
        // If the column name is empty, nothing is written here and the definition starts with
        // SQLiteColumn.SPACE followed by the type.
        if (isEmptyColumnName == false) {
            str.append(columnName);
        }

        str.append(SQLiteColumn.SPACE);
        str.append(SQLiteColumn.javaType2SQLiteType(field.getType()).name());

        boolean isAnnotationPresent = field.isAnnotationPresent(Column.class);
        if ( isAnnotationPresent ) {
            Column column = field.getAnnotation(Column.class);
            if ( column != null ) {
                // Constraint order is fixed: PRIMARY KEY, then AUTOINCREMENT, then NOT NULL, then
                // COLLATE NOCASE.
                if( column.key() ) {
                    str.append(SQLiteColumn.SPACE);
                    str.append("PRIMARY KEY");
                    // AUTOINCREMENT is only added when key, auto and an integer field type all
                    // hold; auto on a non-key or non-integer field adds nothing.
                    if( column.auto() ) {
                        if( SQLiteColumn.isIntegerType(field) ) {
                            str.append(SQLiteColumn.SPACE);
                            str.append("AUTOINCREMENT");
                        }
                    }
                }

                if( column.notNull() ) {
                    str.append(SQLiteColumn.SPACE);
                    str.append("NOT NULL");
                }

                if( column.nocase() ) {
                    str.append(SQLiteColumn.SPACE);
                    str.append("COLLATE NOCASE");
                }
            }
        }

        result = str.toString();

        return result;
    }

    protected static void sortField( List<Field> listField ) {
        if( listField != null ) {
            Collections.sort(listField, new Comparator<Field>(){

                @Override
                public int compare(Field f0, Field f1) {
                    int result = 0;

                    int s0 = 0, s1 = 0;

                    // A key annotation on f0 returns -1 at once, before f1 is examined, so f0 goes
                    // first even when both fields are keys.
                    if( f0 != null && f0.isAnnotationPresent(Column.class) ) {
                        Column column = f0.getAnnotation(Column.class);
                        if ( column != null ) {
                            if (column.key()) {
                                result = -1;
                                return result;
                            }
                            s0 = column.index();
                        }
                    }

                    if( f1 != null && f1.isAnnotationPresent(Column.class) ) {
                        Column column = f1.getAnnotation(Column.class);
                        if ( column != null ) {
                            if (column.key()) {
                                result = 1;
                                return result;
                            }
                            s1 = column.index();
                        }
                    }

                    // When both indexes are positive, the smaller index comes first: indexes 2 and
                    // 5 give -1, so index 2 precedes index 5.
                    if( s0 > 0 && s1 > 0 ) {
                        if ( s0 < s1 ) {
                            result = -1;
                        } else if ( s0 > s1 ) {
                            result = 1;
                        }
                    } else {
                        if (s0 < s1) {
                            result = 1;
                        } else if (s0 > s1) {
                            result = -1;
                        }
                    }

                    return result;
                }

            });
        }
    }

    /**
     * Produces the CREATE TABLE IF NOT EXISTS statement for a class. Fields are sorted, each is
     * turned into a definition, and the definitions are joined by COMMA and SPACE. It returns null
     * for a null class or when joinFields yields no fields.
     */
    public static <T>String parseCreateTableSQL( Class<T> clazz ) {
        String result = null;

        if( clazz != null ) {
            String tableName = getTableName( clazz );
            List<Field> listField = SQLiteColumn.joinFields(clazz);
            if (listField != null) {
                int len = listField.size();
                if (len > 0) {
                    sortField(listField);
                    StringBuilder columns = new StringBuilder();
                    // The flag becomes true once a column has been written, so a separator goes
                    // before every column except the first non-empty one.
                    boolean isFirstColumn = false;
                    for ( int i = 0; i < len; ++i ) {
                        Field field = listField.get(i);
                        String columnName = formatCreateTableColumnParame(field);
                        if ( isEmptyString(columnName) == false ) {
                            if (isFirstColumn) {
                                columns.append(SQLiteColumn.COMMA);
                                columns.append(SQLiteColumn.SPACE);
                            }
                            isFirstColumn = true;
                            columns.append(columnName);
                        }
                    }//end for
                    // A class Foo with key field id and text field name yields CREATE TABLE IF NOT
                    // EXISTS Foo(id <type> PRIMARY KEY, name <type>); with the type names taken
                    // from javaType2SQLiteType.
                    result = String.format("CREATE TABLE IF NOT EXISTS %s(%s);", tableName, columns);
                }//end if len > 0
            }//end if List<Field> listField != null
        }//end if clazz != null

        return result;
    }

    /**
     * Builds one INSERT statement from an entity's current field values. Column names and values
     * are collected in two parallel builders so that each skipped field is dropped from both lists
     * together. It returns null for a null entity or for a class with no fields.
     */
    public static <T>String parseInsertSQL( T entity ) {
        String result = null;

        if ( entity == null ) {
            return result;
        }

        Class<?> clazz = null;
        try {
            // Looks the entity's runtime class up by name; if that lookup fails, no statement is
            // built.
            clazz = Class.forName(entity.getClass().getName());
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return result;
        }

        List<Field> listField = SQLiteColumn.joinFields(clazz);

        if( listField == null ) {
            return result;
        }

        int len = listField.size();
        if (len <= 0) {
            return result;
        }

        //排序
        sortField(listField);

        StringBuilder names = new StringBuilder();
        StringBuilder values = new StringBuilder();
        // These flags mark that an entry has been written, so COMMA goes before every entry except
        // the first in each list.
        boolean isFirstName = false;
        boolean isFirstValue = false;
        try {
            for ( Field field : listField ) {
                // Needed before SQLiteColumn.getValue can read private fields of the entity.
                field.setAccessible(true);

                //////////////////// START 主键处理 ////////////////////
                // 当前列，是否有主键标注
                boolean isAnnotationPresent = field.isAnnotationPresent(Column.class);
                if ( isAnnotationPresent ) {
                    Column column = field.getAnnotation(Column.class);
                    if ( column != null ) {
                        // Fields marked no are left out of both the column list and the value
                        // list.
                        if ( column.no() ) {//判断此列有无标注NO
                            continue;
                        }
                        //有主键标注
                        if ( column.key() ) {
                            //是自增器
                            if ( column.auto() && SQLiteColumn.isIntegerType(field) ) {
                                // 自增主键值为0时，交由数据库生成
                                String value = SQLiteColumn.getValue(entity, field);
                                if ( SQLiteColumn.ZERO.equalsIgnoreCase(value) ) {
                                    continue;
                                }
                            }
                        }
                    }
                }
                //////////////////// END 主键处理 ////////////////////

                String columnName = SQLiteColumn.getColumnName(field);
                // The name is added only after the key check above, so an auto-increment key
                // holding zero is missing from both lists and the database assigns the key.
                if ( isFirstName ) {
                    names.append(SQLiteColumn.COMMA);
                }
                isFirstName = true;
                names.append(columnName);

                String value = SQLiteColumn.getValue(entity, field);
                // Only text columns are quoted and escaped; other values are inserted exactly as
                // getValue renders them. With isUpper set, "ab" becomes UPPER('ab') and SQLite
                // stores AB.
                if( SQLiteColumn.isTextType(field) ) {
                    value = String.format("'%s'", escapeText(value));
                    if ( SQLiteColumn.isUpper(field) ) {
                        value = String.format("UPPER(%s)", value);
                    } else if ( SQLiteColumn.isLower(field) ) {
                        value = String.format("LOWER(%s)", value);
                    }
                }

                if ( isFirstValue ) {
                    values.append(SQLiteColumn.COMMA);
                }
                isFirstValue = true;
                
                values.append(value);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String tableName = getTableName( clazz );

        // Column order follows sortField, so keys come first: INSERT INTO Foo (id,name)
        // VALUES(7,'x');
        result = String.format("INSERT INTO %s (%s) VALUES(%s);", tableName, names.toString(), values.toString());

        return result;
    }

    /**
     * Builds an UPDATE statement that sets only fields whose values differ from their defaults,
     * plus any columns named in columnForceUpdate. The where text is appended as given, and with
     * no where clause every row is updated. Fields are not sorted here, so SET follows joinFields
     * order.
     */
    public static <T>String parseUpdateSQL( T entity, String where, String... columnForceUpdate ) {
        String result = null;

        if( entity == null ) {
            return result;
        }

        boolean isWhere = false;
        if( isEmptyString(where) == false ) {
            isWhere = true;
        }

        boolean isColumnForceUpdate = false;
        // A null or empty columnForceUpdate array means no column is forced, so every
        // default-valued field is skipped.
        if( columnForceUpdate != null && columnForceUpdate.length > 0 ) {
            isColumnForceUpdate = true;
        }

        Class<?> clazz = null;
        try {
            clazz = Class.forName(entity.getClass().getName());
            if ( clazz == null ) {
                return result;
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
            return result;
        }

        List<Field> listField = SQLiteColumn.joinFields(clazz);

        if( listField == null ) {
            return result;
        }

        int len = listField.size();
        if (len <= 0) {
            return result;
        }

        // Collects name=value pairs joined by COMMA and SPACE, for example name='x', age=3.
        StringBuilder updateMap = new StringBuilder();
        boolean isFirstMap = false;
        try {
            for ( Field field : listField ) {
                field.setAccessible(true);
                // Fields marked no never appear in the SET list, even when they are named in
                // columnForceUpdate.
                if (SQLiteColumn.isNo(field)) {
                    continue;
                }
                String columnName = SQLiteColumn.getColumnName(field);
                boolean isFindColumnForceUpdate = false;
                // Forced columns match case-insensitively: forcing "NAME" also matches column
                // name.
                if ( isColumnForceUpdate ) {
                    for ( String item : columnForceUpdate ) {
                        if( columnName.equalsIgnoreCase(item) ) {
                            isFindColumnForceUpdate = true;
                            break;
                        }
                    }
                }
                String value = SQLiteColumn.getValue(entity, field);
                // A forced column is written even when it holds its default value, which lets a
                // caller reset a field to 0 or null on purpose.
                if ( isFindColumnForceUpdate ) {
                    // 指定字段强制更新
                } else if (SQLiteColumn.isDefaultValue(entity, field)) {
                    // 此处表示：当前字段为默认值（如字符串null），则无需更新此字段的值
                    continue;
                }
                // Text values get the same quoting, escaping and UPPER/LOWER wrapping as in
                // parseInsertSQL, so stored text follows the same case rule on insert and update.
                if( SQLiteColumn.isTextType(field) ) {
                    value = String.format("'%s'", escapeText(value));
                    if ( SQLiteColumn.isUpper(field) ) {
                        value = String.format("UPPER(%s)", value);
                    } else if ( SQLiteColumn.isLower(field) ) {
                        value = String.format("LOWER(%s)", value);
                    }
                }
                String items = String.format("%s=%s", columnName, value);
                if( isFirstMap ) {
                    updateMap.append(SQLiteColumn.COMMA);
                    updateMap.append(SQLiteColumn.SPACE);
                }
                isFirstMap = true;
                updateMap.append(items);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        String tableName = getTableName(clazz);

        // The where text is passed unchanged, so the caller must supply valid SQL, for example
        // id=7.
        if( isWhere ) {
            result = String.format("UPDATE %s SET %s WHERE %s;", tableName, updateMap.toString(), where);
        } else {
            result = String.format("UPDATE %s SET %s;", tableName, updateMap.toString());
        }

        return result;
    }

    /**
     * Runs CREATE TABLE IF NOT EXISTS for each class and returns how many statements ran. Classes
     * whose SQL is null are skipped without being counted. A null db or array returns 0.
     */
    public static <T>int create( SQLiteDatabase db, Class ... listClazz) {
        int result = 0;

        if( db == null  ) {
            return result;
        }

        if( listClazz == null ) {
            return result;
        }

        try {
            // An exception from one class ends the loop, so classes after it are not created, and
            // the count covers only those before it.
            for (Class<?> clazz : listClazz) {
                String sql = parseCreateTableSQL(clazz);
                if (isEmptyString(sql) == false) {
                    db.execSQL(sql);
                    ++result;
                }
            }
        } catch(Exception e ){
            e.printStackTrace();
        }//end try

        return result;
    }

    /**
     * Inserts each entity with its own INSERT statement and returns how many statements ran. Null
     * entities produce no SQL and are skipped. An exception stops the remaining inserts, and the
     * count reached so far is returned.
     */
    public static <T>int insert( SQLiteDatabase db, List<T> listEntity ) {
        int result = 0;

        if( db == null  ) {
            return result;
        }

        if( listEntity == null ) {
            return result;
        }

        int len = listEntity.size();

        try {
            for ( int i = 0; i < len; ++i ) {
                T entity = listEntity.get( i );
                String sql = parseInsertSQL( entity );
                if ( isEmptyString(sql) == false ) {
                    db.execSQL(sql);
                    ++result;
                }
            }
        } catch(Exception e ){
            e.printStackTrace();
        }//end try

        return result;
    }

    /**
     * Varargs form: copies the entities into a list and delegates to the list overload, so both
     * overloads count in the same way.
     */
    public static <T> int insert( SQLiteDatabase db, T ... entity ) {
        int result = 0;
        if( db == null ) {
            return result;
        }
        if( entity == null ) {
            return result;
        }

        List<T> listEntity = new ArrayList<T>();
        for ( T item : entity ) {
            listEntity.add(item);
        }
        result = insert( db, listEntity );

        return result;
    }

    /**
     * Pairs a reflected field with the column name it maps to.
     */
    public static class FieldAttribute {
        private Field field;
        private String name;

        public FieldAttribute() {
            super();
        }

        public Field getField() {
            return field;
        }

        public void setField(Field field) {
            this.field = field;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }

    public static List<FieldAttribute> Field2FieldAttribute( List<Field> listField ) {
        List<FieldAttribute> result = null;

        if( listField == null || listField.size() <= 0 ) {
            return result;
        }

        result = new ArrayList<FieldAttribute>();

        for ( Field field : listField ) {
            String columnName = null;
            // 当前列，是否有自定义列名的标注
            boolean isAnnotationPresent = field.isAnnotationPresent(Column.class);
            if ( isAnnotationPresent ) {
                Column column = field.getAnnotation(Column.class);
                if ( column != null ) {
                    if ( column.no() ) {//判断此列有无标注NO
                        continue;
                    }
                    boolean isEmptyName = isEmptyString(column.name());
                    if ( isEmptyName == false ) {
                        columnName = column.name();
                    } else {
                        columnName = field.getName();
                    }
                } else {
                    columnName = field.getName();
                }
            } else {
                columnName = field.getName();
            }

            FieldAttribute fieldAttribute = new FieldAttribute();
            fieldAttribute.setField(field);
            fieldAttribute.setName(columnName);

            result.add(fieldAttribute);
        }

        return result;
    }

    /**
     * Reads rows from the class's table into new instances of clazz. maxRowCount limits the rows
     * read: 0 returns null at once, a negative value reads all rows, and 2 stops after two rows.
     * The result is an empty list when no row matches, and null on a null db or class, a null
     * cursor, or any exception.
     */
    public static <T> List<T> query( SQLiteDatabase db, String selection, String[] selectionArgs,
                                     int maxRowCount, Class<T> clazz) {
        List<T> result = null;

        if( db == null ) {
            return result;
        }

        // 指定最大查询行数
        if ( maxRowCount == 0 ) {
            return result;
        }

        if ( clazz == null ) {
            return result;
        }
        
        boolean isQueryAll = false;
        // A negative limit switches the loop to read every row.
        if ( maxRowCount < 0 ) {
            isQueryAll = true;
        }

        result = new ArrayList<T>();
        Cursor c = null;
        boolean isSuccess = false;
        try {
            boolean isNext = false;
            int count = 0;

            // 查询表数据
            c = db.query(getTableName(clazz), null, selection, selectionArgs, null, null, null);
            // isSuccess is set only after the cursor has been fully walked, so a failure on any
            // row discards rows already built and the method returns null.
            if ( c != null ) {
                // 逐行读取数据
                while( ( isNext = c.moveToNext() ) && ( isQueryAll || count < maxRowCount) ) {
                    // Each row needs a new instance, so clazz must have a no-argument constructor
                    // that newInstance can reach; otherwise the exception is caught and the whole
                    // result is null.
                    ++count;// 行数
                    // 创建实例
                    T newClazzInstance = clazz.newInstance();

                    // 取全部字段
                    List<Field> fields = SQLiteColumn.joinFields(clazz);
                    if ( fields != null ) {
                        for ( Field field : fields ) {
                            // 判断字段是否有NO标注
                            if (SQLiteColumn.isNo(field)) {
                                // 有NO标注
                                continue;
                            }
                            // 取字段的列名
                            String columnName = SQLiteColumn.getColumnName(field);
                            // 取数据游标
                            int columnIndex = c.getColumnIndex(columnName);
                            // Columns absent from the result set are skipped, so those fields keep
                            // whatever value the constructor gave them.
                            if ( columnIndex < 0 ) {
                                continue;
                            }

                            // 取字段的类型
                            Class<?> fieldType = field.getType();
                            if( fieldType != null ) {
                                field.setAccessible(true);
                                // Values are read with the cursor getter that matches the field's
                                // Java type. Field types not listed below are left unset.
                                if ( int.class == fieldType || Integer.class == fieldType ) {
                                    // 赋值
                                    field.set(newClazzInstance, c.getInt(columnIndex));
                                } else if ( short.class == fieldType || Short.class == fieldType ) {
                                    // 赋值
                                    field.set(newClazzInstance, c.getShort(columnIndex));
                                } else if ( long.class == fieldType || Long.class == fieldType ) {
                                    // 赋值
                                    field.set(newClazzInstance, c.getLong(columnIndex));
                                } else if ( float.class == fieldType || Float.class == fieldType ) {
                                    // 赋值
                                    field.set(newClazzInstance, c.getFloat(columnIndex));
                                } else if ( double.class == fieldType || Double.class == fieldType ) {
                                    // 赋值
                                    field.set(newClazzInstance, c.getDouble(columnIndex));
                                } else if ( Blob.class == fieldType ) {
                                    // 赋值
                                    field.set(newClazzInstance, c.getBlob(columnIndex));
                                } else if ( String.class == fieldType ) {
                                    // 赋值
                                    field.set(newClazzInstance, c.getString(columnIndex));
                                } else if ( byte.class == fieldType || Byte.class == fieldType ) {
                                    // 赋值
                                    field.set(newClazzInstance, new Byte(c.getString(columnIndex)));
                                } else if ( char.class == fieldType || Character.class == fieldType ) {
                                    // A char field takes the first character of the stored text;
                                    // null or empty text leaves the field unset.
                                    String value = c.getString(columnIndex);
                                    if( isEmptyString(value) == false ) {
                                        // 赋值
                                        field.set(newClazzInstance, value.charAt(0));
                                    }
                                } else if ( boolean.class == fieldType || Boolean.class == fieldType ) {
                                    // Any stored integer above zero maps to true; zero and
                                    // negative values map to false.
                                    int booleanValue = c.getInt(columnIndex);
                                    if ( booleanValue > 0 ) {
                                        // 赋值
                                        field.set(newClazzInstance, new Boolean(true));
                                    } else {
                                        // 赋值
                                        field.set(newClazzInstance, new Boolean(false));
                                    }
                                }
                                // 其他类型的字段不赋值
                            }
                        }//end for fields

                        // 向结果添加实例
                        result.add(newClazzInstance);
                    }//end if fields != null
                }//end while
                // Reached only when the cursor is non-null and every row converted without an
                // exception.
                isSuccess = true;
            }//end if c != null
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }

        if ( isSuccess == false ) {
            result = null;
        }

        return result;
    }

    /**
     * Convenience form that reads every matching row, using -1 as the row limit.
     */
    public static <T> List<T> query( SQLiteDatabase db, Class<T> clazz, String selection, String[] selectionArgs) {
        return query( db, selection, selectionArgs, -1, clazz );
    }

    /**
     * Runs the statement from parseUpdateSQL and returns 1 if execSQL succeeded, 0 otherwise. The
     * number is not how many rows changed. An empty where updates every row of the table.
     */
    public static <T>int update( SQLiteDatabase db, T entity, String where, String ... columnForceUpdate ) {
        int result = 0;
        if( db == null ) {
            return result;
        }
        if( entity == null ) {
            return result;
        }

        if( isEmptyString(where) ) {
        }

        String sql = parseUpdateSQL( entity, where, columnForceUpdate );
        try {
            if ( isEmptyString(sql) == false ) {
                db.execSQL(sql);
                ++result;
            }
        } catch(Exception e ){
            e.printStackTrace();
        }//end try

        return result;
    }

    /**
     * Counts rows with a count(*) projection and the optional selection and arguments. It returns
     * 0 for a null db, an empty table name, no result row, or a query error, so 0 alone cannot
     * tell an empty table from a failure.
     */
    public static int getRowCount( SQLiteDatabase db, String tableName, String selection, String[] selectionArgs ) {
        int result = 0;

        if( db == null ) {
            return result;
        }

        if ( isEmptyString(tableName) ) {
            return result;
        }

        Cursor c = null;
        try {
            // 查询表的总行数
            c = db.query(tableName, new String []{"count(*)"}, selection, selectionArgs, null, null, null);
            if ( c != null ) {
                // count(*) always returns one row, so the count is read from column 0 of the first
                // row.
                boolean bFirst = c.moveToFirst();
                if ( bFirst ) {
                    // 总行数
                    result = c.getInt(0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return result;
    }

    /**
     * Resolves the table name from the class, then counts with the given selection.
     */
    public static <T>int getRowCount( SQLiteDatabase db, Class<T> clazz, String selection, String[] selectionArgs ) {
        int result = 0;

        String tableName = getTableName(clazz);
        result = getRowCount( db, tableName, selection, selectionArgs );

        return result;
    }

    /**
     * Counts every row in the class's table, with no selection.
     */
    public static <T>int getRowCount( SQLiteDatabase db, Class<T> clazz ) {
        int result = 0;

        String tableName = getTableName(clazz);
        result = getRowCount( db, tableName, null, null );

        return result;
    }

    /**
     * Treats a successful count(*) query as proof that the table exists. A query on a missing
     * table throws, the exception is caught, and the result stays false.
     */
    public static boolean isExists( SQLiteDatabase db, String tableName ) {
        boolean result = false;

        if( db == null ) {
            return result;
        }

        if ( isEmptyString(tableName) ) {
            return result;
        }

        Cursor c = null;
        try {
            // 查询成功即表示表存在
            String columnName = "count(*)";
            c = db.query(tableName, new String []{columnName}, null, null, null, null, null);
            if ( c != null ) {
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (c != null) {
                c.close();
            }
        }

        return result;
    }

    /**
     * Class form: checks the table named by getTableName.
     */
    public static <T> boolean isExists( SQLiteDatabase db, Class<T> clazz ) {
        boolean result = false;

        String tableName = getTableName(clazz);
        result = isExists(db, tableName);

        return result;
    }

    /**
     * Returns true when the row count is zero or below. Because getRowCount returns 0 on errors, a
     * missing table or failed query is also reported as empty.
     */
    public static boolean isEmpty( SQLiteDatabase db, String tableName, String selection, String[] selectionArgs ) {
        boolean result = false;

        if ( getRowCount( db, tableName, selection, selectionArgs ) <= 0 ) {
            result = true;
        }

        return result;
    }

    /**
     * Class form with a selection, using the same zero-count rule.
     */
    public static <T>boolean isEmpty( SQLiteDatabase db, Class<T> clazz, String selection, String[] selectionArgs ) {
        boolean result = false;

        String tableName = getTableName(clazz);
        result = isEmpty(db, tableName, selection, selectionArgs);

        return result;
    }

    /**
     * Class form that checks the whole table, with no selection.
     */
    public static <T>boolean isEmpty( SQLiteDatabase db, Class<T> clazz ) {
        boolean result = false;

        String tableName = getTableName(clazz);
        result = isEmpty(db, tableName, null, null);

        return result;
    }

    /**
     * Deletes the rows matched by where, or every row when where is null or empty. It returns 1
     * when execSQL succeeded and 0 otherwise, not the number of rows removed.
     */
    public static int delete( SQLiteDatabase db, String tableName, String where ) {
        int result = 0;
        if( db == null ) {
            return result;
        }
        if ( isEmptyString(tableName) ) {
            return result;
        }

        boolean isWhere = false;
        if( isEmptyString(where) == false ) {
            isWhere = true;
        }

        String sql = null;
        // The where text is appended unchanged, for example DELETE FROM Foo WHERE id=7;
        if( isWhere ) {
            sql = String.format("DELETE FROM %s WHERE %s;", tableName, where );
        } else {
            sql = String.format("DELETE FROM %s;", tableName);
        }

        try {
            db.execSQL(sql);
            ++result;
        } catch(Exception e ){
            e.printStackTrace();
        }//end try

        return result;
    }

    /**
     * Class form: resolves the table name and delegates to the name-based delete.
     */
    public static <T>int delete( SQLiteDatabase db, Class<T> clazz, String where ) {
        int result = 0;

        String tableName = getTableName(clazz);
        result = delete(db, tableName, where);

        return result;
    }

    /**
     * Removes every row of the class's table by passing a null where.
     */
    public static <T>int delete( SQLiteDatabase db, Class<T> clazz ) {
        int result = 0;

        result = delete(db, clazz, null);

        return result;
    }
    
    /**
     * Drops each named table with DROP TABLE IF EXISTS, so a missing table is not an error.
     */
    public static void drop( SQLiteDatabase db, String ... tableName ) {
        if( db == null ) {
            return;
        }

        // Each drop has its own try block, so a failure on one name does not stop the names after
        // it.
        for( String name : tableName ) {
            try {
                String sql = String.format("DROP TABLE IF EXISTS %s;", name);
                db.execSQL(sql);
            } catch(Exception e ){
                e.printStackTrace();
            }//end try
        }
    }

    /**
     * Maps each class to its table name, then drops them all in a single call to the name-based
     * drop.
     */
    public static void drop( SQLiteDatabase db, Class ... clazz ) {
        if( db == null ) {
            return;
        }

        if ( clazz == null ) {
            return;
        }

        int len = clazz.length;
        if ( len <= 0 ) {
            return;
        }

        String [] tableName = new String [len];
        for ( int i = 0; i < len; ++i ) {
            tableName[i] = getTableName(clazz[i]);
        }
        drop(db, tableName);
    }

    /**
     * Separator written between column values in print output; it is public and static, so
     * changing it affects every later print call.
     */
    public static String intervalSymbol = "___";//间隔符

    /**
     * Logs the contents of tables or query results at error level. Each argument is either a table
     * name, which selects all rows, or a SQL query, depending on SQLiteManager.isSQL. Each
     * argument is logged as a header line, the column names, then one line per row, with values
     * separated by intervalSymbol.
     */
    public static void print( SQLiteDatabase db, String ... tableNameOrSQL ) {
        if( db == null ) {
            return;
        }

        if ( tableNameOrSQL == null ) {
            return;
        }

        int len = tableNameOrSQL.length;
        if ( len <= 0 ) {
            return;
        }

        Cursor c = null;

        // One cursor variable serves every argument; it is closed in the finally block of each
        // pass before the next query opens.
        for ( int i = 0; i < len; ++i ) {
            Log.e(TAG, "------------------ SQLiteTable::print() start -------------------");

            String sql = null;

            Log.e(TAG, "SQL语句:" + sql);

            StringBuilder tableStr = new StringBuilder();

            try {
                // This check picks the path: plain names go through db.query with no selection,
                // while SQL text goes through rawQuery.
                boolean isSQL = SQLiteManager.isSQL(tableNameOrSQL[i]);
                if ( isSQL == false ) {
                    // 非SQL文就直接是表名
                    String tableName = tableNameOrSQL[i];
                    Log.e(TAG, "表名:" + tableName);
                    // 无WHERE语句,查询所有数据列
                    c = db.query(tableName, null, null, null, null, null, null);
                } else {
                    // 就直接是SQL文
                    sql = tableNameOrSQL[i];
                    boolean isEmpty = isEmptyString(sql);
                    // An empty SQL string returns from the whole method, so arguments after it are
                    // not printed.
                    if ( isEmpty ) {
                        return;
                    }
                    //查询所有符合条件的
                    c = db.rawQuery(sql, null);
                }

                if( c != null ) {
                    int columnCount = c.getColumnCount();
                    int rowCount = c.getCount();

                    Log.e(TAG, "共" + columnCount + "列,共" + rowCount + "行");

                    tableStr.append("列名列表:\n");
                    // Writes the header line of column names, with intervalSymbol between names
                    // but not before the first one.
                    for ( int j = 0; j < columnCount; ++j ) {
                        if ( j > 0 ) {
                            tableStr.append(intervalSymbol);
                        }
                        tableStr.append(c.getColumnName(j));
                    }
                    tableStr.append("\n");

                    while( c.moveToNext() ) {
                        for ( int j = 0; j < columnCount; ++j ) {
                            if ( j > 0 ) {
                                tableStr.append(intervalSymbol);
                            }
                            String value = c.getString(j);
                            // NULL column values print as SQLiteColumn.NULL and empty strings
                            // print as two quotes, so the two cases stay distinct in the log.
                            if ( value == null ) {//此列的值为空（SQL文为NULL字面量）
                                value = SQLiteColumn.NULL;
                            } else if ( value != null && value.length() <= 0 ) {//此列的值为空字符串''
                                value = "''";
                            }
                            tableStr.append(value);
                        }
                        tableStr.append("\n");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                if (c != null) {
                    c.close();
                }
            }

            // The table text is logged even after an exception, so a partial header or partial
            // rows may appear.
            Log.e(TAG, tableStr.toString());
            Log.e(TAG, "------------------ SQLiteTable::print() end -------------------");
        }//end for
    }

    /**
     * Class form: resolves each class to its table name and prints it as a table, not as SQL.
     */
    public static void print( SQLiteDatabase db, Class ... clazz ) {
        if( db == null ) {
            return;
        }

        if ( clazz == null ) {
            return;
        }

        int len = clazz.length;
        if ( len <= 0 ) {
            return;
        }

        String [] tableName = new String [len];
        for ( int i = 0; i < len; ++i ) {
            tableName[i] = getTableName(clazz[i]);
        }
        print(db, tableName);
    }

}
