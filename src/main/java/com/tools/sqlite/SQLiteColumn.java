/*
 * Maps the fields of an entity class to SQLite columns by reflection. joinFields gathers the
 * declared fields, and the is...Type checks feed javaType2SQLiteType, which sorts each Java type
 * into a SQLite storage class. getColumnName and the isKey, isAuto, isNo, isLower and isUpper
 * checks read the @Column annotation. getValue turns a field's current value into the text written
 * to SQL, and isDefaultValue decides whether that text counts as unset. Every method is static,
 * and the only shared state is the string constants.
 */
package com.tools.sqlite;

import com.tools.sqlite.annotation.Column;

import java.lang.reflect.Field;
import java.sql.Blob;
import java.util.ArrayList;
import java.util.List;

public class SQLiteColumn {

    private final static boolean DEBUG = false;

    private final static String TAG = SQLiteColumn.class.getSimpleName();

    public enum ColumnType {
        INTEGER, REAL, TEXT, BLOB, NULL
    }

    /**
     * getValue returns ZERO or EMPTY for a null boxed number or null text. isDefaultValue compares
     * against ZERO, ZEROF, ZEROD, FALSE and EMPTY, and TRUE and FALSE are matched ignoring case.
     */
    public static String SPACE = " ";
    public static String COMMA = ",";
    public static String ZERO = "0";
    public static String ZEROF = "0.0";
    public static String ZEROD = "0.0";
    public static String TRUE = "true";
    public static String FALSE = "false";
    public static String NULL = "null";
    public static String EMPTY = "";

    /**
     * Null and the zero-length string both count as empty; a string of spaces does not.
     */
    protected static boolean isEmptyString(String src) {
        if (src != null && src.length() > 0)
            return false;
        return true;
    }

    /**
     * Returns only the class's own declared fields, including private and static ones but no
     * inherited ones, in reflection order; a null class yields null, not an empty list.
     */
    public static <T> List<Field> joinFields(Class<T> clazz) {
        List<Field> listFields = null;
        if (clazz != null) {
            listFields = new ArrayList<Field>();
            Field[] fields = clazz.getDeclaredFields();
            int count = fields.length;
            for (int i = 0; i < count; i++) {
                Field field = fields[i];
                listFields.add(field);
            }
        }
        return listFields;
    }

    /**
     * The checks run in a fixed order and the first match wins. String and char give TEXT; int,
     * long, short and boolean give INTEGER; float and double give REAL; Blob and byte give BLOB,
     * each primitive or boxed. Any other class, such as java.util.Date, or a null class stays
     * NULL.
     */
    public static <T> ColumnType javaType2SQLiteType(Class<T> clazz) {
        ColumnType type = ColumnType.NULL;
        if (clazz != null) {
            if (isTextType(clazz)) {
                type = ColumnType.TEXT;
            } else if (isIntegerType(clazz)) {
                type = ColumnType.INTEGER;
            } else if (isBooleanType(clazz)) {
                type = ColumnType.INTEGER;
            } else if (isRealType(clazz)) {
                type = ColumnType.REAL;
            } else if (isBlobType(clazz)) {
                type = ColumnType.BLOB;
            }
        }
        return type;
    }

    /**
     * Byte is not counted here; byte and Byte are classed as BLOB instead.
     */
    public static <T> boolean isIntegerType(Class<T> clazz) {
        boolean result = false;
        if (clazz != null) {
            if (int.class == clazz || Integer.class == clazz
                    || int.class == clazz) {
                result = true;
            } else if (long.class == clazz || Long.class == clazz
                    || long.class == clazz) {
                result = true;
            } else if (short.class == clazz || Short.class == clazz
                    || short.class == clazz) {
                result = true;
            }
        }
        return result;
    }

    /**
     * Each Field overload delegates to the Class version with the field's declared type, and a
     * null field gives false.
     */
    public static boolean isIntegerType(Field field) {
        boolean result = false;
        if (field != null) {
            result = isIntegerType(field.getType());
        }
        return result;
    }

    public static <T> boolean isTextType(Class<T> clazz) {
        boolean result = false;
        if (clazz != null) {
            if (String.class == clazz) {
                result = true;
            } else if (char.class == clazz || Character.class == clazz
                    || char.class == clazz) {
                result = true;
            }
        }
        return result;
    }

    public static <T> boolean isTextType(Field field) {
        boolean result = false;
        if (field != null) {
            result = isTextType(field.getType());
        }
        return result;
    }

    public static <T> boolean isRealType(Class<T> clazz) {
        boolean result = false;
        if (clazz != null) {
            if (float.class == clazz || Float.class == clazz
                    || float.class == clazz) {
                result = true;
            } else if (double.class == clazz || Double.class == clazz
                    || double.class == clazz) {
                result = true;
            }
        }
        return result;
    }

    public static <T> boolean isRealType(Field field) {
        boolean result = false;
        if (field != null) {
            result = isRealType(field.getType());
        }
        return result;
    }

    /**
     * A single byte or Byte field is classed with java.sql.Blob, so it maps to BLOB, not INTEGER.
     */
    public static <T> boolean isBlobType(Class<T> clazz) {
        boolean result = false;
        if (clazz != null) {
            if (Blob.class == clazz) {
                result = true;
            } else if (byte.class == clazz || Byte.class == clazz
                    || byte.class == clazz) {
                result = true;
            }
        }
        return result;
    }

    public static boolean isBlobType(Field field) {
        boolean result = false;
        if (field != null) {
            result = isBlobType(field.getType());
        }
        return result;
    }

    /**
     * javaType2SQLiteType stores booleans as INTEGER, which matches getValue turning true and
     * false into 1 and 0.
     */
    public static <T> boolean isBooleanType(Class<T> clazz) {
        boolean result = false;
        if (clazz != null) {
            if (boolean.class == clazz || Boolean.class == clazz
                    || boolean.class == clazz) {
                result = true;
            }
        }
        return result;
    }

    public static boolean isBooleanType(Field field) {
        boolean result = false;
        if (field != null) {
            result = isBooleanType(field.getType());
        }
        return result;
    }

    public static String getColumnName(Field field) {
        String result = null;
        if (field == null)
            return result;
        if (field.isAnnotationPresent(Column.class)) {
            Column column = field.getAnnotation(Column.class);
            if (column == null || isEmptyString(column.name())) {
                result = field.getName();
            } else {
                result = column.name();
            }
        } else {
            result = field.getName();
        }
        return result;
    }

    public static <T> String getValue(T entity, Field field) {
        String result = null;
        if (entity == null || field == null)
            return result;

        // Private fields need this; without it, field.get throws IllegalAccessException for them.
        field.setAccessible(true);
        try {
            Object obj = field.get(entity);
            // Only reference types can be null here. A null boxed integer or Boolean becomes 0, a
            // null String or Character becomes empty, and a null Float or Double becomes 0.0. Any
            // other type, such as a null Blob, stays null.
            if (obj == null) {
                Class<?> clazz = field.getType();
                if (Integer.class == clazz || Long.class == clazz
                        || Short.class == clazz || Byte.class == clazz) {
                    result = ZERO;
                } else if (String.class == clazz || Character.class == clazz) {
                    result = EMPTY;
                } else if (Float.class == clazz || Double.class == clazz) {
                    result = "0.0";
                } else if (Boolean.class == clazz) {
                    result = ZERO;
                }
            } else {
                // A Boolean true gives 1, but so does a String field holding TRUE, since only the
                // text is checked. Other values pass through their toString, so a double 2.5 gives
                // 2.5.
                String value = obj.toString();
                if (TRUE.equalsIgnoreCase(value)) {
                    result = String.valueOf(1);
                } else if (FALSE.equalsIgnoreCase(value)) {
                    result = String.valueOf(0);
                } else {
                    result = value;
                }
            }
        } catch (IllegalArgumentException e) {
            // On a reflection failure the stack trace is printed and null is returned.
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }

        return result;
    }

    /**
     * For a long 0, a null Integer or a double 0.0, getValue gives 0 or 0.0, so the result is
     * true. A 0.5 gives false. Booleans arrive already converted, so a false field matches as 0.
     */
    public static <T> boolean isDefaultValue(T entity, Field field) {
        boolean result = false;
        String value = getValue(entity, field);
        if (value == null) {
            result = true;
        } else if (FALSE.equalsIgnoreCase(value)) {
            result = true;
        } else if (EMPTY.equalsIgnoreCase(value)) {
            result = true;
        } else if (ZERO.equalsIgnoreCase(value)) {
            result = true;
        } else if (ZEROF.equalsIgnoreCase(value)) {
            result = true;
        } else if (ZEROD.equalsIgnoreCase(value)) {
            result = true;
        }
        return result;
    }

    public static boolean isKey(Field field) {
        boolean result = false;
        if (field != null) {
            if (field.isAnnotationPresent(Column.class)) {
                Column column = field.getAnnotation(Column.class);
                if (column != null && column.key()) {
                    result = true;
                }
            }
        }
        return result;
    }

    public static boolean isAuto(Field field) {
        boolean result = false;
        if (field != null) {
            if (field.isAnnotationPresent(Column.class)) {
                Column column = field.getAnnotation(Column.class);
                if (column != null && column.auto()) {
                    result = true;
                }
            }
        }
        return result;
    }

    public static boolean isNo(Field field) {
        boolean result = false;
        if (field != null) {
            if (field.isAnnotationPresent(Column.class)) {
                Column column = field.getAnnotation(Column.class);
                if (column != null && column.no()) {
                    result = true;
                }
            }
        }
        return result;
    }

    public static boolean isLower(Field field) {
        boolean result = false;
        if (field != null) {
            if (field.isAnnotationPresent(Column.class)) {
                Column column = field.getAnnotation(Column.class);
                if (column != null && column.lower()) {
                    result = true;
                }
            }
        }
        return result;
    }

    public static boolean isUpper(Field field) {
        boolean result = false;
        if (field != null) {
            if (field.isAnnotationPresent(Column.class)) {
                Column column = field.getAnnotation(Column.class);
                if (column != null && column.upper()) {
                    result = true;
                }
            }
        }
        return result;
    }
}
