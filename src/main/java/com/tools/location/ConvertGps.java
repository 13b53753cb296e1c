/*
 * Converts longitude/latitude pairs between the coordinate systems named by the string constants
 * (WGS-84, GCJ-02 and BD-09), and every conversion method returns a double array holding
 * {longitude, latitude}, or null when a step fails. The WGS-84 to GCJ-02 direction has two forward
 * paths: the native BaiduJni.convert call, or a local formula of linear terms and sine harmonics
 * driven by correctionTable. Config.getMapType() picks between them on each call. The GCJ-02 to
 * WGS-84 direction has no closed form here: it bisects on the forward conversion, one axis after
 * the other, and falls back to subtracting the forward shift when the search gives up. BD-09
 * routes chain through GCJ-02, and parse dispatches on a pair of system names. All members are
 * static, and only libraryName is ever assigned after class loading.
 */
package com.tools.location;

import com.baidu.location.BaiduJni;
import com.tools.app.Config;
import com.tools.util.Log;

import java.math.BigDecimal;

/**
 * Every result array follows the argument order of the conversion methods, with index 0 holding
 * longitude and index 1 holding latitude. Callers must check for null and for a length of at least
 * two before indexing, as the methods here do. The one exception is fromGcj02ToWgs84 and the
 * methods built on it, which can return a zero-filled pair instead of null.
 */
public class ConvertGps
{

   /**
    * Prefix for every log line, taken from the simple class name so it follows a rename of the
    * class.
    */
   private static final String      TAG          = ConvertGps.class.getSimpleName();

   /**
    * A compile-time constant, so each if (D) block is always executed while it is true, and the
    * compiler drops those blocks entirely if it is set to false. The two bisection search methods
    * log without checking it, so their output stays even with D false.
    */
   private static final boolean     D            = true;

   /**
    * The system names below are compared with equalsIgnoreCase in parse, so "WGS84LL" selects the
    * same branch as this constant.
    */
   public static final String       Wgs84ll      = "wgs84ll";

   public static final String       Gcj02ll      = "gcj02ll";

   public static final String       Bd09ll       = "bd09ll";

   /**
    * parse has branches only for the three "ll" names above. Passing this or either other "mc"
    * name as from or to falls through every branch and returns null.
    */
   public static final String       Wgs84mc      = "wgs84mc";

   public static final String       Gcj02mc      = "gcj02mc";

   public static final String       Bd09mc       = "bd09mc";

   /**
    * JNI Native Library ID
    */
   public static String             libraryName = null;

   /**
    * Only null and zero-length strings count as empty. A string of spaces passes this check, then
    * matches no system name in parse, which returns null anyway.
    */
   protected static boolean isEmptyString(final String src)
   {
      return ((src == null) || (src.length() <= 0));
   }

   /**
    * Stores the JNI Native Library ID
    * 
    * @param __libraryName JNI Native Library ID
    */
   public static void initLibrary(final String __libraryName)
   {
      // Overwrites the stored value on every call, so the last call wins. Null and empty strings
      // are accepted with no check.
      libraryName = __libraryName;
   }

   /**
    * Rounds half-up at the given number of decimal places. Because new BigDecimal(double) keeps
    * the exact binary value of the double, a tie written in decimal can round down. For example,
    * 2.675 at two digits gives 2.67, since the stored double is slightly below 2.675. 116.3974567
    * at six digits gives 116.397457. Ties on negative values move away from zero: -0.5 at zero
    * digits gives -1. NaN or infinite input makes the BigDecimal constructor throw
    * NumberFormatException.
    */
   public static double roundDecimals(double value, final int digit/*带舍的位数*/)
   {
      BigDecimal b = new BigDecimal(value);
      // 四舍五入
      double f1 = b.setScale(digit, BigDecimal.ROUND_HALF_UP).doubleValue();
      // Runs on every call while D is true. The search methods call this once per bisection step,
      // so each step adds one log line from here.
      if (D)
      {
         Log.d(TAG, "roundDecimals(value:" + value + ",digit:" + digit + ") == " + f1);
      }
      return f1;
   }

   /**
    * Forward WGS-84 to GCJ-02 conversion. The backend is chosen from Config.getMapType(): AMap
    * uses the table formula in fromWgs84ToGcj02ByAMap, and every other map type uses the native
    * path. The backend's array is returned as is, and it may be null. Both bisection searches and
    * the offset method call this for each trial point, so the map-type setting also decides which
    * forward function the reverse conversion inverts.
    */
   public static double[] fromWgs84ToGcj02(double longitude/* 经度 */, double latitude/* 纬度 */)
   {
      if (D)
      {
         Log.d(TAG, "fromWgs84ToGcj02() --- start ---");
         Log.d(TAG, "fromWgs84ToGcj02(longitude:" + longitude + ",latitude:" + latitude + ")");
         final Config.MapType mapType = Config.getMapType();
         Log.d(TAG, "fromWgs84ToGcj02():MapType:" + mapType.name());
      }
      double[] result = null;
      {
         // Baidu, and any map type other than AMap through the final else, all end up in the
         // native converter. Only AMap selects the local table formula.
         if (Config.getMapType() == Config.MapType.Baidu)
         {
            result = ConvertGps.fromWgs84ToGcj02ByBaidu(
                  longitude/* 经度 */,
                  latitude/* 纬度 */);
         }
         else if (Config.getMapType() == Config.MapType.AMap)
         {
            result = ConvertGps.fromWgs84ToGcj02ByAMap(
                  longitude/* 经度 */,
                  latitude/* 纬度 */);
         }
         else
         {
            result = ConvertGps.fromWgs84ToGcj02ByBaidu(
                  longitude/* 经度 */,
                  latitude/* 纬度 */);
         }
      }
      // This check only guards the log line. A null or short result is still returned unchanged,
      // so callers must do their own check.
      if ((result != null) && (result.length >= 2))
      {
         if (D)
         {
            Log.d(TAG,
                  "fromWgs84ToGcj02(longitude:" + longitude + ",latitude:" + latitude + ") == "
                        + result[0] + "," + result[1]);
         }
      }
      if (D)
      {
         Log.d(TAG, "fromWgs84ToGcj02() --- end ---");
      }
      return result;
   }

   /**
    * A thin wrapper over baidu() with the convert type "gps2gcj". It adds logging only and passes
    * through whatever the native call returns, including null.
    */
   public static double[] fromWgs84ToGcj02ByBaidu(double longitude/* 经度 */, double latitude/* 纬度 */)
   {
      if (D)
      {
         Log.d(TAG, "fromWgs84ToGcj02ByBaidu() --- start ---");
         Log.d(TAG, "fromWgs84ToGcj02ByBaidu(longitude:" + longitude + ",latitude:" + latitude + ")");
      }
      double[] result = ConvertGps.baidu(
            longitude/* 经度 */,
            latitude/* 纬度 */,
            "gps2gcj");
      if ((result != null) && (result.length >= 2))
      {
         if (D)
         {
            Log.d(TAG,
                  "fromWgs84ToGcj02ByBaidu(longitude:" + longitude + ",latitude:" + latitude + ") == "
                        + result[0] + "," + result[1]);
         }
      }
      if (D)
      {
         Log.d(TAG, "fromWgs84ToGcj02ByBaidu() --- end ---");
      }
      return result;
   }

   /**
    * Computes GCJ-02 from WGS-84 without native code. It picks one row of nine coefficients from
    * correctionTable by the 3-degree cell that holds the point. For each axis, it builds a linear
    * base from the inputs plus a weighted sum of sine harmonics, multiplies the sum by a small
    * scale factor and adds the product to the input. Any exception inside the try, such as an
    * index outside correctionTable, is caught and turns into a null return.
    */
   public static double[] fromWgs84ToGcj02ByAMap(double longitude, double latitude)
   {
      if (D)
      {
         Log.d(TAG, "fromWgs84ToGcj02ByAMap(longitude:" + longitude + ",latitude:" + latitude + ")");
      }
      double[] ret;
      // 3x3 degree grid cells, 19 cells per longitude column
      int column = (int) ((longitude - 71.0) / 3.0);
      // The (int) casts truncate toward zero. Latitude 39.9 gives row (int) 13.3 = 13, and
      // latitude -2 gives (int) -0.67 = 0. The same holds for column: longitude 116.4 gives (int)
      // 15.13 = 15. Longitude 70 gives (int) -0.33 = 0, so points a little west of 71 share column
      // 0 with those just east of it.
      int row = (int) (latitude / 3.0);
      // Each longitude column owns 19 consecutive table rows. For longitude 116.4 and latitude
      // 39.9, the index is 15 * 19 + 13 = 298. Longitude 60 gives column (int) -3.67 = -3 and a
      // negative index. That index, like one past the end of the table, throws
      // ArrayIndexOutOfBoundsException, which the catch below turns into null.
      int index = column * 19 + row;
      try
      {
         // Judging by their use below: c0, c1 and c2 form the longitude base, c5, c6 and c7 form
         // the latitude base, c3 and c4 build the longitude scale, and c8 builds the latitude
         // scale.
         double c8 = correctionTable[index][8];
         double c7 = correctionTable[index][7];
         double c6 = correctionTable[index][6];
         double c5 = correctionTable[index][5];
         double c4 = correctionTable[index][4];
         double c3 = correctionTable[index][3];
         double c2 = correctionTable[index][2];
         double c1 = correctionTable[index][1];
         double c0 = correctionTable[index][0];
         /* longitude */
         double lonBase = c0 * longitude + c1 * latitude + c2;
         // The scale turns the dimensionless base-plus-wave sum into degrees. With c3 = 3.0597946,
         // c4 = 8.9830009 and latitude 39.9, it is 122.09 / 1e9 + 8.983e-6, about 9.105e-6 degrees
         // per unit.
         double lonScale = c3 * latitude / 1E09 + c4 / 1E06;
         // Centres the harmonics on 105 degrees. At longitude 105 every sine term is zero, so
         // lonWave is 0 and the shift reduces to lonBase * lonScale.
         double dLon = longitude - 105.0;
         // Each call adds amplitude * sin(frequency * dLon degrees). Here the amplitudes are 150,
         // 40, 20 and 20 at frequencies 15, 60, 180 and 360.
         double lonWave = convertWgs84ToGcj02(150.0, 15.0, dLon) + convertWgs84ToGcj02(40.0, 60.0, dLon)
               + convertWgs84ToGcj02(20.0, 180.0, dLon) + convertWgs84ToGcj02(20.0, 360.0, dLon);
         // The fifth harmonic at frequency 1080 is added, then the whole sum is weighted by two
         // thirds. It is written as 2.0 / 3.0 because the integer expression 2 / 3 would be 0 and
         // would wipe out the wave.
         lonWave = (convertWgs84ToGcj02(20.0, 1080.0, dLon) + lonWave) * (2.0 / 3.0);
         // The longitude shift is (base + wave) * scale, added to the input in degrees.
         double resultLongitude = longitude + (lonBase + lonWave) * lonScale;
         /* latitude */
         double latBase = c5 * longitude + c6 * latitude + c7;
         // Unlike longitude, the latitude scale has a fixed offset term of 9.0539664e-06 and takes
         // only c8 from the table. With c8 = -1.4008494 and latitude 30, it comes to -4.2e-8 +
         // 9.054e-6, about 9.012e-6.
         double latScale = c8 * latitude / 1E09 + 9.0539664e-06;
         // Centres the latitude harmonics on 35 degrees.
         double dLat = latitude - 35.0;
         // Sums the latitude harmonics in the same way as longitude, with amplitudes 160, 40, 20
         // and 20 at frequencies 15, 60, 180 and 360.
         double latWave = convertWgs84ToGcj02(160.0, 15.0, dLat) + convertWgs84ToGcj02(40.0, 60.0, dLat)
               + convertWgs84ToGcj02(20.0, 180.0, dLat) + convertWgs84ToGcj02(20.0, 360.0, dLon);
         latWave = (convertWgs84ToGcj02(20.0, 1080.0, dLon) + latWave) * (2.0 / 3.0);
         // Adds the scaled latitude shift to the input latitude in degrees.
         double resultLatitude = latitude + (latBase + latWave) * latScale;
         // Longitude comes first, matching the native path and the readers that use index 0 and
         // index 1.
         ret = new double[] { resultLongitude, resultLatitude };
      }
      catch (Exception e)
      {
         // The stack trace goes to standard error rather than through Log. The null return makes
         // the bisection search give up, and fromGcj02ToWgs84 then falls back to the offset
         // method.
         e.printStackTrace();
         ret = null;
      }
      return ret;
   }

   private static double convertWgs84ToGcj02(double t1, double t2, double input)
   {
      // Returns t1 * sin(t2 * input degrees), where the constant is pi / 180 for converting
      // degrees to radians. For example, t1 = 150, t2 = 15 and input = 6 give sin(90 degrees) = 1
      // and a result of 150.
      return Math.sin(t2 * input * 0.0174532925199433) * t1;
   }

   /**
    * Reverse GCJ-02 to WGS-84 conversion. It first tries the bisection search, and if that gives
    * null or fewer than two values, it uses the one-step offset method. The offset method always
    * returns a two-element array, so this method never returns null. On total failure it returns
    * {0.0, 0.0}.
    */
   public static double[] fromGcj02ToWgs84(double longitude/* gcj02lon 经度 */, double latitude/* gcj02lat 纬度 */)
   {
      if (D)
      {
         Log.d(TAG, "fromGcj02ToWgs84() --- start ---");
         Log.d(TAG, "fromGcj02ToWgs84(longitude:" + longitude + ",latitude:" + latitude + ")");
      }
      double[] result = null;
      {
         result = fromGcj02ToWgs84Search(
               longitude/* 经度 */,
               latitude/* 纬度 */);
         // The search returns null when the forward conversion fails, when either axis exceeds its
         // iteration cap, or when no match is found. Any of these cases leads to the fallback.
         if ((result == null) || (result.length < 2))
         {
            result = fromGcj02ToWgs84Offset(
                  longitude/* 经度 */,
                  latitude/* 纬度 */);
         }
      }
      // This check guards only the log line. The result is returned as is.
      if ((result != null) && (result.length >= 2))
      {
         if (D)
         {
            Log.d(TAG,
                  "fromGcj02ToWgs84(longitude:" + longitude + ",latitude:" + latitude + ") == "
                        + result[0] + "," + result[1]);
         }
      }
      if (D)
      {
         Log.d(TAG, "fromGcj02ToWgs84() --- end ---");
      }
      return result;
   }

   /**
    * A one-step inverse. It treats the GCJ-02 point p as if it were WGS-84, measures the forward
    * shift d = f(p) - p and returns p - d, which equals 2p - f(p). For example, longitude 116.40
    * converting to 116.406 gives d = 0.006 and a result of 116.394. The result is exact only where
    * the shift at p equals the shift at the true WGS-84 point.
    */
   public static double[] fromGcj02ToWgs84Offset(double longitude/* 经度 */, double latitude/* 纬度 */)
   {
      if (D)
      {
         Log.d(TAG, "fromGcj02ToWgs84Offset() --- start ---");
         Log.d(TAG, "fromGcj02ToWgs84Offset(longitude:" + longitude + ",latitude:" + latitude + ")");
      }
      // Starts as a zero-filled pair and is replaced only when the forward conversion succeeds.
      // When it fails, the caller gets {0.0, 0.0} instead of null and can tell this apart from a
      // real result only by its value.
      double[] result = new double[2];
      {
         double g_lat;
         double g_lon;
         double d_lat;
         double d_lon;
         // Goes through the map-type dispatch, so this method inverts whichever forward backend
         // Config currently selects.
         double[] gps_gcj02 = ConvertGps.fromWgs84ToGcj02(
               longitude/* 经度 */,
               latitude/* 纬度 */);
         if ((gps_gcj02 != null) && (gps_gcj02.length >= 2))
         {
            // Index 1 is latitude and index 0 is longitude in the forward result.
            g_lat = gps_gcj02[1];
            g_lon = gps_gcj02[0];
            d_lat = g_lat - latitude;
            d_lon = g_lon - longitude;
            // Subtracts the measured shift from the input on each axis.
            result = new double[]
            {
                  longitude - d_lon,/* 经度 */
                  latitude - d_lat,/* 纬度 */
            };
         }
      }
      if ((result != null) && (result.length >= 2))
      {
         if (D)
         {
            Log.d(TAG,
                  "fromGcj02ToWgs84Offset(longitude:" + longitude + ",latitude:" + latitude + ") == "
                        + result[0] + "," + result[1]);
         }
      }
      if (D)
      {
         Log.d(TAG, "fromGcj02ToWgs84Offset() --- end ---");
      }
      return result;
   }

   /**
    * A bisection variant with no iteration cap. It compares the unrounded converted value with the
    * rounded input and logs through Log.e or Log.d whatever the value of D. It marks "not found"
    * with 0.0 and then takes the last midpoint tried. It searches longitude first with the
    * latitude held at the rounded input, then searches latitude with the longitude held at the
    * value it found.
    */
   private static double[] __tmp__fromGcj02ToWgs84Search(double longitude/* 经度 */, double latitude/* 纬度 */)
   {
      Log.d(TAG, "--- __tmp__fromGcj02ToWgs84Search() start ---");
      Log.e(TAG, "longitude:" + longitude);
      Log.e(TAG, "latitude:" + latitude);
      //
      double offset = 0.2d;
      //
      double low = 0.0d;
      double high = 0.0d;
      double mid = 0.0d;
      //
      double __longitude = ConvertGps.roundDecimals(longitude, 6);
      double __latitude = ConvertGps.roundDecimals(latitude, 6);
      //
      Log.e(TAG, "将double小数变化6位 longitude:" + __longitude);
      Log.e(TAG, "将double小数变化6位 latitude:" + __latitude);
      double offset_longitude = 0.0f;
      double offset_latitude = 0.0f;

      double[] __from__;
      int _num = 0;
      // The search window is 0.2 degrees on either side of the rounded input longitude.
      low = __longitude - offset; //最低值
      high = __longitude + offset; //最高值
      //
      mid = 0.0f;
      _num = 0;
      while (low <= high)
      {
         _num++;
         mid = (low + high) / 2.0d; //中间值
         Log.e(TAG, "111 low:" + low);
         Log.e(TAG, "111 high:" + high);
         Log.e(TAG, "111 mid:" + mid);
         //
         __from__ = ConvertGps.fromWgs84ToGcj02(mid, __latitude);
         //
         if (__from__ == null)
         {
            Log.e(TAG, "__from__ == null");
         }
         else
         {
            Log.e(TAG, "__from__ != null");
            Log.e(TAG, "__from__[0] == longitude:" + __from__[0]);
            Log.e(TAG, "__from__[1] == latitude:" + __from__[1]);
            //
            if (__from__[0] == __longitude)
            {
               Log.e(TAG, "__from__[0] == longitude");
               Log.e(TAG, "查到，保存mid");
               // The midpoint whose converted longitude equals the target exactly is kept as the
               // WGS-84 longitude.
               offset_longitude = mid;
               break;
            }
            else if (__from__[0] > __longitude)
            {
               Log.e(TAG, "__from__[0] > longitude");
               // When the converted longitude is too large, the answer lies below mid, so the
               // upper bound moves down to mid.
               high = mid;
            }
            else
            {
               Log.e(TAG, "__from__[0] < longitude");
               low = mid;
            }
            Log.e(TAG, "222 low:" + low);
            Log.e(TAG, "222 high:" + high);
            Log.e(TAG, "222 mid:" + mid);
         }
      }
      Log.d(TAG, "fromGcj02ToWgs84Search():search count:" + _num);
      Log.e(TAG, "offset_longitude" + offset_longitude);

      // 0.0 means no exact match. The last midpoint tried is used in place of a match.
      if (offset_longitude == 0.0f)
      {
         Log.e(TAG, "没有找到，则采用mid  offset_longitude" + offset_longitude);
         offset_longitude = mid;
      }

      //
      low = __latitude - offset; //最低值
      high = __latitude + offset; //最高值
      //
      mid = 0.0f;
      _num = 0;
      while (low <= high)
      {
         _num++;
         mid = (low + high) / 2.0d; //中间值
         Log.e(TAG, "111 low:" + low);
         Log.e(TAG, "111 high:" + high);
         Log.e(TAG, "111 mid:" + mid);
         //
         __from__ = ConvertGps.fromWgs84ToGcj02(offset_longitude, mid);
         //
         if (__from__ == null)
         {
            Log.e(TAG, "__from__ == null");
         }
         else
         {
            Log.e(TAG, "__from__ != null");
            Log.e(TAG, "__from__[0] == longitude:" + __from__[0]);
            Log.e(TAG, "__from__[1] == latitude:" + __from__[1]);
            //
            if (__from__[1] == __latitude)
            {
               Log.e(TAG, "__from__[1] == longitude");
               Log.e(TAG, "查到，保存mid");
               offset_latitude = mid;
               break;
            }
            else if (__from__[1] > __latitude)
            {
               Log.e(TAG, "__from__[1] > latitude");
               high = mid;
            }
            else
            {
               Log.e(TAG, "__from__[1] < latitude");
               low = mid;
            }
            Log.e(TAG, "222 low:" + low);
            Log.e(TAG, "222 high:" + high);
            Log.e(TAG, "222 mid:" + mid);
         }
      }
      Log.d(TAG, "fromGcj02ToWgs84Search():search count:" + _num);
      Log.e(TAG, "offset_latitude" + offset_latitude);

      if (offset_latitude == 0.0f)
      {
         Log.e(TAG, "没有找到，则采用mid offset_latitude" + offset_latitude);
         offset_latitude = mid;
      }

      Log.e(TAG, "offset_longitude:" + offset_longitude);
      Log.e(TAG, "offset_latitude:" + offset_latitude);

      Log.d(TAG, "--- fromGcj02ToWgs84Search() end ---");
      // Returns the two search results in {longitude, latitude} order.
      return new double[] { offset_longitude, offset_latitude };
   }

   /**
    * Inverts the forward conversion by bisection, one axis at a time. It rounds the GCJ-02 input
    * to six decimals and searches a window of 0.2 degrees on each side for the WGS-84 longitude.
    * During this search the latitude is held at the rounded input, and each trial point is
    * converted forward and rounded to six decimals until it matches. Then it searches latitude in
    * the same way, with longitude fixed at the value found. It returns null on a forward failure
    * or when a cap is hit, which sends fromGcj02ToWgs84 to the offset method.
    */
   public static double[] fromGcj02ToWgs84Search(double longitude/* 经度 */, double latitude/* 纬度 */)
   {
      Log.d(TAG, "--- fromGcj02ToWgs84Search() start ---");
      Log.d(TAG,
            "fromGcj02ToWgs84Search(longitude:" + longitude + ",latitude:" + latitude
                  + ")");
      //
      boolean finded_longitude = false;
      boolean finded_latitude = false;
      //
      double __longitude = ConvertGps.roundDecimals(longitude, 6);
      double __latitude = ConvertGps.roundDecimals(latitude, 6);
      //
      Log.e(TAG,
            "fromGcj02ToWgs84Search():roundDecimals():longitude:" + __longitude);
      Log.e(TAG,
            "fromGcj02ToWgs84Search():roundDecimals():latitude:" + __latitude);
      //
      double offset_longitude = 0.0d;
      double offset_latitude = 0.0d;
      //
      double offset = 0.2d;
      Log.e(TAG, "fromGcj02ToWgs84Search():offset:" + offset);
      //
      int _find_count = 0;
      // The cap applies separately to each axis, so at most 200 forward conversions are made per
      // call.
      int maxCountFind = 100;
      Log.e(TAG,
            "fromGcj02ToWgs84Search():maxCountFind:" + maxCountFind);

      double low = __longitude - offset; //最低值
      double high = __longitude + offset; //最高值
      double mid;
      double[] __from__;
      //
      Log.d(TAG, "fromGcj02ToWgs84Search():开始查找经度.");
      //
      while (low <= high)
      {
         // The count is raised before the check, so exactly 100 conversions are tried and the
         // 101st pass returns null. The bounds only ever move to mid, never past it, so low <=
         // high stays true. The loop therefore ends by a match or by this cap.
         _find_count++;
         if (_find_count > maxCountFind)
         {
            Log.e(TAG, "fromGcj02ToWgs84Search():搜索次数太多了. --- end ---");
            return null;
         }
         // The first midpoint is the rounded input itself, since the window is symmetric: 116.2
         // and 116.6 give 116.4. Each pass halves the window, so after 20 passes the 0.4-degree
         // window shrinks to about 3.8e-7, which is below the 1e-6 rounding step.
         mid = (low + high) / 2.0d; //中间值
         Log.d(TAG,
               "fromGcj02ToWgs84Search():count:" + _find_count);
         Log.d(TAG,
               "fromGcj02ToWgs84Search():low:" + low);
         Log.d(TAG,
               "fromGcj02ToWgs84Search():high:" + high);
         Log.d(TAG,
               "fromGcj02ToWgs84Search():mid:" + mid);
         //
         __from__ = ConvertGps.fromWgs84ToGcj02(
               mid,//经度
               __latitude);//纬度
         //
         if ((__from__ == null) || (__from__.length < 2))
         {
            // A failed forward conversion aborts both axes. The fallback offset method calls the
            // same forward function, so a persistent failure ends in the zero-filled pair.
            Log.e(TAG,
                  "fromGcj02ToWgs84Search():fromWgs84ToGcj02() == null --- end ---");
            return null;
         }
         //
         Log.d(TAG,
               "fromGcj02ToWgs84Search():fromWgs84ToGcj02():longitude:"
                     + __from__[0]);
         // The next step rounds the converted longitude to six decimals like the input, so the
         // equality test below means agreement to 1e-6 degrees rather than bit-for-bit equality.
         Log.d(TAG,
               "fromGcj02ToWgs84Search():fromWgs84ToGcj02():latitude:"
                     + __from__[1]);
         //
         __from__[0] = ConvertGps.roundDecimals(__from__[0], 6);//保留6位小数
         //
         Log.d(TAG,
               "fromGcj02ToWgs84Search():四舍五入roundDecimals():"
                     + __from__[0]);
         //
         if (__from__[0] == __longitude)
         {
            Log.e(TAG, "fromGcj02ToWgs84Search() ---> gcj02[0] == longitude");
            Log.e(TAG,
                  "搜索查到了，并且保存mid:" + mid);
            // The matching midpoint is the WGS-84 longitude, and it is held fixed during the
            // latitude search.
            offset_longitude = mid;
            finded_longitude = true;
            break;
         }
         else if (__from__[0] > __longitude)
         {
            Log.e(TAG,
                  "fromGcj02ToWgs84Search() ---> gcj02[0] > longitude >> high = mid");
            // Moving high down assumes that the converted longitude grows with the trial longitude
            // within the window. Where it does not, the bounds close in away from the answer and
            // the cap ends the search.
            high = mid;
         }
         else
         {
            Log.e(TAG,
                  "fromGcj02ToWgs84Search() ---> gcj02[0] < longitude >> low = mid");
            // The converted value is below the target, so the answer lies above mid.
            low = mid;
         }
      }

      Log.d(TAG,
            "fromGcj02ToWgs84Search():longitude search count:" + _find_count);
      Log.e(TAG,
            "fromGcj02ToWgs84Search():finded_longitude:" + finded_longitude);
      Log.e(TAG,
            "fromGcj02ToWgs84Search():offset_longitude:" + offset_longitude);

      // The latitude search starts only once longitude has been found.
      if (finded_longitude)
      {
         Log.d(TAG, "fromGcj02ToWgs84Search():结束查找经度.");
      }
      else
      {
         Log.e(TAG,
               "fromGcj02ToWgs84Search():没有搜索到到 offset_longitude == false --- end ---");
         return null;
      }

      //continue => latitude 无需重新计算offset
      low = __latitude - offset;  //最低值
      // The latitude window is again 0.2 degrees on each side of the rounded input latitude, and
      // the same offset value is reused.
      high = __latitude + offset;  //最高值
      //
      _find_count = 0;
      Log.d(TAG, "fromGcj02ToWgs84Search():开始查找纬度.");
      //
      while (low <= high)
      {
         // The counter was reset above, so latitude gets its own 100 tries.
         _find_count++;
         if (_find_count > maxCountFind)
         {
            Log.e(TAG, "fromGcj02ToWgs84Search():搜索次数太多了. --- end ---");
            return null;
         }
         // Each trial converts the pair (found longitude, mid). Fixing longitude at its WGS-84
         // value makes the trial point a true WGS-84 candidate.
         mid = (low + high) / 2.0d; //中间值
         Log.d(TAG,
               "fromGcj02ToWgs84Search():count:" + _find_count);
         Log.d(TAG,
               "fromGcj02ToWgs84Search():low:" + low);
         Log.d(TAG,
               "fromGcj02ToWgs84Search():high:" + high);
         Log.d(TAG,
               "fromGcj02ToWgs84Search():mid:" + mid);
         //
         __from__ = ConvertGps.fromWgs84ToGcj02(
               offset_longitude,//经度
               mid);//纬度
         //
         if ((__from__ == null) || (__from__.length < 2))
         {
            Log.e(TAG,
                  "fromGcj02ToWgs84Search():fromWgs84ToGcj02() == null --- end ---");
            return null;
         }
         Log.d(TAG,
               "fromGcj02ToWgs84Search():fromWgs84ToGcj02():longitude:"
                     + __from__[0]);
         // The next step rounds the converted latitude to six decimals, matching how the input
         // latitude was rounded.
         Log.d(TAG,
               "fromGcj02ToWgs84Search():fromWgs84ToGcj02():latitude:"
                     + __from__[1]);
         //
         __from__[1] = ConvertGps.roundDecimals(__from__[1], 6);
         //
         Log.d(TAG,
               "fromGcj02ToWgs84Search():四舍五入roundDecimals():"
                     + __from__[1]);
         // Equality after rounding means the converted latitude agrees with the target to within
         // one 1e-6 step.
         if (__from__[1] == __latitude)
         {
            Log.e(TAG, "fromGcj02ToWgs84Search() ---> gcj02[1] == latitude");
            Log.e(
                  TAG,
                  "搜索查到了，并且保存mid:" + mid);
            // The matching midpoint is the WGS-84 latitude.
            offset_latitude = mid;
            finded_latitude = true;
            break;
         }
         else if (__from__[1] > __latitude)
         {
            Log.e(
                  TAG,
                  "fromGcj02ToWgs84Search() ---> gcj02[1] > latitude");
            // The converted latitude overshoots, so the upper bound moves down to mid.
            high = mid;
         }
         else
         {
            Log.e(
                  TAG,
                  "fromGcj02ToWgs84Search() ---> gcj02[1] < latitude");
            // The converted latitude falls short, so the lower bound moves up to mid.
            low = mid;
         }
      }

      Log.d(
            TAG,
            "fromGcj02ToWgs84Search():latitude search count:" + _find_count);
      Log.e(
            TAG,
            "fromGcj02ToWgs84Search():finded_latitude:" + finded_latitude);
      Log.e(
            TAG,
            "fromGcj02ToWgs84Search():offset_latitude:" + offset_latitude);

      // A missing latitude match discards the longitude already found and returns null.
      if (!finded_latitude)
      {
         Log.e(
               TAG,
               "fromGcj02ToWgs84Search():没有搜索到到 finded_latitude == false --- end ---");
         return null;
      }

      Log.e(
            TAG,
            "fromGcj02ToWgs84Search():offset_longitude:" + offset_longitude);
      Log.e(
            TAG,
            "fromGcj02ToWgs84Search():offset_latitude:" + offset_latitude);
      //
      if (finded_longitude && finded_latitude)
      {
         //
         Log.d(TAG, "fromGcj02ToWgs84Search() --- end ---");
         // Both flags are true here, since each failed search has already returned null above.
         return new double[]
         {
               offset_longitude, offset_latitude
         };
      }

      // error
      return null;
   }

   /**
    * BD-09 to WGS-84 in two steps: the native "bd09ll2gcj" conversion to GCJ-02, then the reverse
    * search with its offset fallback. If the first step fails, the zero-filled starting array is
    * returned. The second step never returns null, so this method never returns null either.
    */
   public static double[] fromBd09ToWgs84(double longitude, double latitude)
   {
      if (D)
      {
         Log.d(TAG, "fromBd09ToWgs84() --- start ---");
         Log.d(TAG, "fromBd09ToWgs84(longitude:" + longitude + ",latitude:" + latitude + ")");
      }
      double[] result = new double[2];
      {
         // The native call may return null or a short array, and either one skips the second step.
         double[] gcj02 = fromBd09ToGcj02(
               longitude/* 经度 */,
               latitude/* 纬度 */);
         if ((gcj02 != null) && (gcj02.length >= 2))
         {
            // Uses the current map type's forward backend inside the reverse search.
            result = fromGcj02ToWgs84(gcj02[0], gcj02[1]);
         }
      }
      if ((result != null) && (result.length >= 2))
      {
         if (D)
         {
            Log.d(TAG,
                  "fromBd09ToWgs84(longitude:" + longitude + ",latitude:" + latitude + ") == "
                        + result[0] + "," + result[1]);
         }
      }
      if (D)
      {
         Log.d(TAG, "fromBd09ToWgs84() --- end ---");
      }
      return result;
   }

   /**
    * WGS-84 to BD-09 in two steps, through GCJ-02. The first step calls the native converter with
    * "gps2gcj" directly rather than fromWgs84ToGcj02, so the Config map type has no effect on this
    * route. If the first step fails, {0.0, 0.0} is returned. If the second step fails, null is
    * returned.
    */
   public static double[] fromWgs84ToBd09(double longitude, double latitude)
   {
      if (D)
      {
         Log.d(TAG, "fromWgs84ToBd09() --- start ---");
         Log.d(TAG, "fromWgs84ToBd09(longitude:" + longitude + ",latitude:" + latitude + ")");
      }
      double[] result = new double[2];
      {
         double[] gcj02 = BaiduJni.convert(
               longitude/* 经度 */,
               latitude/* 纬度 */,
               "gps2gcj");
         // The second step runs only on a full two-value GCJ-02 result.
         if ((gcj02 != null) && (gcj02.length >= 2))
         {
            result = fromGcj02ToBd09(gcj02[0], gcj02[1]);
         }
      }
      if ((result != null) && (result.length >= 2))
      {
         if (D)
         {
            Log.d(TAG,
                  "fromWgs84ToBd09(longitude:" + longitude + ",latitude:" + latitude + ") == "
                        + result[0] + "," + result[1]);
         }
      }
      if (D)
      {
         Log.d(TAG, "fromWgs84ToBd09() --- end ---");
      }
      return result;
   }

   /**
    * A single native call with the convert type "bd09ll2gcj". Its result, including null, is
    * returned unchanged.
    */
   public static double[] fromBd09ToGcj02(double longitude, double latitude)
   {
      if (D)
      {
         Log.d(TAG, "fromBd09ToGcj02() --- start ---");
         Log.d(TAG, "fromBd09ToGcj02(longitude:" + longitude + ",latitude:" + latitude + ")");
      }
      double[] result = null;
      {
         result = BaiduJni.convert(
               longitude/* 经度 */,
               latitude/* 纬度 */,
               "bd09ll2gcj");
      }
      if ((result != null) && (result.length >= 2))
      {
         if (D)
         {
            Log.d(TAG,
                  "fromBd09ToGcj02(longitude:" + longitude + ",latitude:" + latitude + ") == "
                        + result[0] + "," + result[1]);
         }
      }
      if (D)
      {
         Log.d(TAG, "fromBd09ToGcj02() --- end ---");
      }
      return result;
   }

   /**
    * A single native call that passes "bd09ll" as the convert type. The native result is returned
    * as is, and it may be null.
    */
   public static double[] fromGcj02ToBd09(double longitude, double latitude)
   {
      if (D)
      {
         Log.d(TAG, "fromGcj02ToBd09() --- start ---");
         Log.d(TAG, "fromGcj02ToBd09(longitude:" + longitude + ",latitude:" + latitude + ")");
      }
      double[] result = null;
      {
         // Despite its name, this local holds the convert type string handed to the native call.
         String from = "bd09ll";
         result = BaiduJni.convert(
               longitude/* 经度 */,
               latitude/* 纬度 */,
               from);
      }
      if ((result != null) && (result.length >= 2))
      {
         if (D)
         {
            Log.d(TAG,
                  "fromGcj02ToBd09(longitude:" + longitude + ",latitude:" + latitude + ") == "
                        + result[0] + "," + result[1]);
         }
      }
      if (D)
      {
         Log.d(TAG, "fromGcj02ToBd09() --- end ---");
      }
      return result;
   }

   /**
    * Passes the coordinates and convertType unchanged to BaiduJni.convert. The other native-backed
    * methods use this same call.
    */
   public static double[] baidu(
         double longitude,
         double latitude,
         final String convertType)
   {
      if (D)
      {
         Log.d(TAG, "baidu() --- start ---");
         Log.d(TAG, "baidu(longitude:" + longitude + ",latitude:" + latitude + ",convertType:"
               + convertType + ")");
      }
      double[] result = null;
      {
         result = BaiduJni.convert(
               longitude/* 经度 */,
               latitude/* 纬度 */,
               convertType);
      }
      // Logs only a usable result. A null or short array is still returned to the caller.
      if ((result != null) && (result.length >= 2))
      {
         if (D)
         {
            Log.d(TAG,
                  "baidu(longitude:" + longitude + ",latitude:" + latitude + ") == " + result[0]
                        + "," + result[1]);
         }
      }
      if (D)
      {
         Log.d(TAG, "baidu() --- end ---");
      }
      return result;
   }

   /*
    * gcj02ll // 高德（地图）
    * wgs84ll // 通常gps定位
    * bd09ll // 百度
    */
   public static double[] parse(double longitude, double latitude, final String from,
         final String to)
   {
      // Routes a pair of system names to one of six conversions, ignoring case. Null or empty
      // names, identical from and to names, and any "mc" name all return null without converting.
      if (D)
      {
         Log.d(TAG, "parse() --- start ---");
         Log.d(TAG, "parse(longitude:" + longitude + ",latitude:" + latitude + ",from:" + from
               + ",to:" + to + ")");
      }
      // Both names must be non-empty before any equalsIgnoreCase call. This check also keeps a
      // null from out of the method calls below.
      if (!isEmptyString(from) && !isEmptyString(to))
      {
         // "WGS84LL" to "gcj02ll" lands here, because both comparisons ignore case.
         if (from.equalsIgnoreCase(Wgs84ll) && to.equalsIgnoreCase(Gcj02ll))
         {
            return ConvertGps.fromWgs84ToGcj02(
                  longitude/* 经度 */,
                  latitude/* 纬度 */);
         }
         else if (from.equalsIgnoreCase(Gcj02ll) && to.equalsIgnoreCase(Wgs84ll))
         {
            // The reverse direction never returns null, because it falls back to a zero-filled
            // pair.
            return ConvertGps.fromGcj02ToWgs84(
                  longitude/* 经度 */,
                  latitude/* 纬度 */);
         }
         else if (from.equalsIgnoreCase(Bd09ll) && to.equalsIgnoreCase(Wgs84ll))
         {
            return fromBd09ToWgs84(
                  longitude/* 经度 */,
                  latitude/* 纬度 */);
         }
         else if (from.equalsIgnoreCase(Wgs84ll) && to.equalsIgnoreCase(Bd09ll))
         {
            // The result depends on the native path whatever the Config map type is.
            return fromWgs84ToBd09(
                  longitude/* 经度 */,
                  latitude/* 纬度 */);
         }
         else if (from.equalsIgnoreCase(Bd09ll) && to.equalsIgnoreCase(Gcj02ll))
         {
            return fromBd09ToGcj02(
                  longitude/* 经度 */,
                  latitude/* 纬度 */);
         }
         else if (from.equalsIgnoreCase(Gcj02ll) && to.equalsIgnoreCase(Bd09ll))
         {
            return fromGcj02ToBd09(
                  longitude/* 经度 */,
                  latitude/* 纬度 */);
         }
      }
      // Reached only when no pair matched, because each matching branch returns directly.
      if (D)
      {
         Log.d(TAG, "parse() --- end ---");
      }
      return null;
   }

   /**
    * Nine coefficients per row, stored in runs of 19 rows for each 3-degree longitude column,
    * starting at longitude 71. Within a run, the row number is latitude / 3, truncated. For
    * example, longitude 116.4 and latitude 39.9 read row 15 * 19 + 13 = 298. In the code shown,
    * only fromWgs84ToGcj02ByAMap reads this table.
    */
   private static double correctionTable[][] =
   {
         { -28.9517379, -1.3875927, 2568.2098944, 3.0597946, 8.9830009, -1.2925447,
               -34.2786463, 290.2663304, -0.0622 },
         { -28.6517379, -1.3875927, 2546.8726724, 11.2644424, 8.9614529, -0.9925447, -34.7951722, 269.6396744,
               -0.2273342 },
         { -28.3517379, -1.3875927, 2525.5354505, 19.6255973, 8.9143979, -0.6925447, -33.1390899, 238.3347976,
               -0.3899653 },
         { -28.0517379, -1.3875927, 2504.1982286, 28.2628214, 8.8398648, -0.3925447, -29.3550439, 183.7245751,
               -0.5483032 },
         { -27.7517379, -1.3875927, 2482.8610066, 37.3052388, 8.7346949, -0.0925447, -23.6959787, 96.0035452,
               -0.7006056 },
         { -27.4517379, -1.3875927, 2461.5237847, 46.8964004, 8.5943557, 0.2074553, -16.5983786, -29.6767439,
               -0.8451975 },
         { -27.1517379, -1.3875927, 2440.1865627, 57.2001287, 8.4126647, 0.5074553, -8.6395418, -191.7600726,
               -0.9804902 },
         { -26.8517379, -1.3875927, 2418.8493408, 68.4078058, 8.1813959, 0.8074553, -0.4810703, -381.7625305,
               -1.1049982 },
         { -26.5517379, -1.3875927, 2397.5121189, 80.747736, 7.8897273, 1.1074553, 7.1958921, -584.7914443,
               -1.2173562 },
         { -26.2517379, -1.3875927, 2376.1748969, 94.4974824, 7.5234689, 1.4074553, 13.7573353, -781.085952,
               -1.3163339 },
         { -25.9517379, -1.3875927, 2354.837675, 110.0004741, 7.0639795, 1.7074553, 18.6784438, -948.4203183,
               -1.4008494 },
         { -25.6517379, -1.3875927, 2333.500453, 127.6888198, 6.4866309, 2.0074553, 21.5949697, -1065.0888311,
               -1.4699811 },
         { -25.3517379, -1.3875927, 2312.1632311, 148.1152635, 5.7586042, 2.3074553, 22.3388874, -1113.1008774,
               -1.5229775 },
         { -25.0517379, -1.3875927, 2290.8260092, 171.998846, 4.8356764, 2.6074553, 20.9548414, -1081.1686677,
               -1.559265 },
         { -24.7517379, -1.3875927, 2269.4887872, 200.2915458, 3.6574486, 2.9074553, 17.6957762, -967.0750732,
               -1.5784544 },
         { -24.4517379, -1.3875927, 2248.1515653, 234.2777871, 2.1401053, 3.2074553, 12.9981761, -779.0661732,
               -1.5803442 },
         { -24.1517379, -1.3875927, 2226.8143433, 275.7268449, 0.1651599, 3.5074553, 7.4393393, -536.0171332,
               -1.5649228 },
         { -23.8517379, -1.3875927, 2205.4771214, 327.1330048, -2.4385346, 3.8074553, 1.6808678, -266.2599244,
               -1.5323681 },
         { -23.5517379, -1.3875927, 2184.1398995, 392.1064754, -5.9244687, 4.1074553, -3.5960946, -5.1215304,
               -1.4830451 },
         { -29.0350078, -0.8320803, 2572.9940386, 3.0597946, 8.9830009, -1.293416, -33.9786622, 289.6558496, -0.0622 },
         { -28.7350078, -0.8320803, 2549.9902794, 11.2644424, 8.9614529, -0.993416, -34.4951881, 268.1292412,
               -0.2273342 },
         { -28.4350078, -0.8320803, 2526.9865203, 19.6255973, 8.9143979, -0.693416, -32.8391057, 235.9244119,
               -0.3899653 },
         { -28.1350078, -0.8320803, 2503.9827612, 28.2628214, 8.8398648, -0.393416, -29.0550598, 180.4142369,
               -0.5483032 },
         { -27.8350078, -0.8320803, 2480.979002, 37.3052388, 8.7346949, -0.093416, -23.3959945, 91.7932545,
               -0.7006056 },
         { -27.5350078, -0.8320803, 2457.9752429, 46.8964004, 8.5943557, 0.206584, -16.2983944, -34.786987,
               -0.8451975 },
         { -27.2350078, -0.8320803, 2434.9714837, 57.2001287, 8.4126647, 0.506584, -8.3395576, -197.7702682,
               -0.9804902 },
         { -26.9350078, -0.8320803, 2411.9677246, 68.4078058, 8.1813959, 0.806584, -0.1810862, -388.6726785,
               -1.1049982 },
         { -26.6350078, -0.8320803, 2388.9639655, 80.747736, 7.8897273, 1.106584, 7.4958763, -592.6015448, -1.2173562 },
         { -26.3350078, -0.8320803, 2365.9602063, 94.4974824, 7.5234689, 1.406584, 14.0573195, -789.796005,
               -1.3163339 },
         { -26.0350078, -0.8320803, 2342.9564472, 110.0004741, 7.0639795, 1.706584, 18.978428, -958.0303238,
               -1.4008494 },
         { -25.7350078, -0.8320803, 2319.952688, 127.6888198, 6.4866309, 2.006584, 21.8949539, -1075.598789,
               -1.4699811 },
         { -25.4350078, -0.8320803, 2296.9489289, 148.1152635, 5.7586042, 2.306584, 22.6388716, -1124.5107878,
               -1.5229775 },
         { -25.1350078, -0.8320803, 2273.9451698, 171.998846, 4.8356764, 2.606584, 21.2548256, -1093.4785305,
               -1.559265 },
         { -24.8350078, -0.8320803, 2250.9414106, 200.2915458, 3.6574486, 2.906584, 17.9957603, -980.2848885,
               -1.5784544 },
         { -24.5350078, -0.8320803, 2227.9376515, 234.2777871, 2.1401053, 3.206584, 13.2981602, -793.175941,
               -1.5803442 },
         { -24.2350078, -0.8320803, 2204.9338923, 275.7268449, 0.1651599, 3.506584, 7.7393234, -551.0268534,
               -1.5649228 },
         { -23.9350078, -0.8320803, 2181.9301332, 327.1330048, -2.4385346, 3.806584, 1.980852, -282.1695972,
               -1.5323681 },
         { -23.6350078, -0.8320803, 2158.9263741, 392.1064754, -5.9244687, 4.106584, -3.2961104, -21.9311556,
               -1.4830451 },
         { -27.0773283, -0.2807772, 2420.8864663, 3.0597946, 8.9830009, -1.2944316, -33.6786826, 289.059107, -0.0622 },
         { -26.7773283, -0.2807772, 2396.2287979, 11.2644424, 8.9614529, -0.9944316, -34.1952085, 266.6325599,
               -0.2273342 },
         { -26.4773283, -0.2807772, 2371.5711295, 19.6255973, 8.9143979, -0.6944316, -32.5391262, 233.5277921,
               -0.3899653 },
         { -26.1773283, -0.2807772, 2346.9134611, 28.2628214, 8.8398648, -0.3944316, -28.7550802, 177.1176784,
               -0.5483032 },
         { -25.8773283, -0.2807772, 2322.2557927, 37.3052388, 8.7346949, -0.0944316, -23.096015, 87.5967574,
               -0.7006056 },
         { -25.5773283, -0.2807772, 2297.5981244, 46.8964004, 8.5943557, 0.2055684, -15.9984149, -39.8834228,
               -0.8451975 },
         { -25.2773283, -0.2807772, 2272.940456, 57.2001287, 8.4126647, 0.5055684, -8.0395781, -203.7666425,
               -0.9804902 },
         { -24.9773283, -0.2807772, 2248.2827876, 68.4078058, 8.1813959, 0.8055684, 0.1188934, -395.5689915,
               -1.1049982 },
         { -24.6773283, -0.2807772, 2223.6251192, 80.747736, 7.8897273, 1.1055684, 7.7958558, -600.3977965,
               -1.2173562 },
         { -24.3773283, -0.2807772, 2198.9674508, 94.4974824, 7.5234689, 1.4055684, 14.357299, -798.4921953,
               -1.3163339 },
         { -24.0773283, -0.2807772, 2174.3097824, 110.0004741, 7.0639795, 1.7055684, 19.2784075, -967.6264527,
               -1.4008494 },
         { -23.7773283, -0.2807772, 2149.6521141, 127.6888198, 6.4866309, 2.0055684, 22.1949334, -1086.0948565,
               -1.4699811 },
         { -23.4773283, -0.2807772, 2124.9944457, 148.1152635, 5.7586042, 2.3055684, 22.9388511, -1135.9067939,
               -1.5229775 },
         { -23.1773283, -0.2807772, 2100.3367773, 171.998846, 4.8356764, 2.6055684, 21.5548051, -1105.7744754,
               -1.559265 },
         { -22.8773283, -0.2807772, 2075.6791089, 200.2915458, 3.6574486, 2.9055684, 18.2957399, -993.4807719,
               -1.5784544 },
         { -22.5773283, -0.2807772, 2051.0214405, 234.2777871, 2.1401053, 3.2055684, 13.5981398, -807.2717631,
               -1.5803442 },
         { -22.2773283, -0.2807772, 2026.3637721, 275.7268449, 0.1651599, 3.5055684, 8.039303, -566.0226141,
               -1.5649228 },
         { -21.9773283, -0.2807772, 2001.7061037, 327.1330048, -2.4385346, 3.8055684, 2.2808315, -298.0652965,
               -1.5323681 },
         { -21.6773283, -0.2807772, 1977.0484354, 392.1064754, -5.9244687, 4.1055684, -2.9961309, -38.7267935,
               -1.4830451 },
         { -23.2116707, 0.2417152, 2110.346852, 3.0597946, 8.9830009, -1.2956363, -33.3787098, 288.4805623, -0.0622 },
         { -22.9116707, 0.2417152, 2084.1217065, 11.2644424, 8.9614529, -0.9956363, -33.8952357, 265.1540968,
               -0.2273342 },
         { -22.6116707, 0.2417152, 2057.8965609, 19.6255973, 8.9143979, -0.6956363, -32.2391534, 231.1494105,
               -0.3899653 },
         { -22.3116707, 0.2417152, 2031.6714153, 28.2628214, 8.8398648, -0.3956363, -28.4551074, 173.8393785,
               -0.5483032 },
         { -22.0116707, 0.2417152, 2005.4462697, 37.3052388, 8.7346949, -0.0956363, -22.7960422, 83.418539,
               -0.7006056 },
         { -21.7116707, 0.2417152, 1979.2211241, 46.8964004, 8.5943557, 0.2043637, -15.6984421, -44.9615596,
               -0.8451975 },
         { -21.4116707, 0.2417152, 1952.9959785, 57.2001287, 8.4126647, 0.5043637, -7.7396053, -209.7446977,
               -0.9804902 },
         { -21.1116707, 0.2417152, 1926.7708329, 68.4078058, 8.1813959, 0.8043637, 0.4188662, -402.4469651,
               -1.1049982 },
         { -20.8116707, 0.2417152, 1900.5456873, 80.747736, 7.8897273, 1.1043637, 8.0958286, -608.1756885, -1.2173562 },
         { -20.5116707, 0.2417152, 1874.3205417, 94.4974824, 7.5234689, 1.4043637, 14.6572718, -807.1700057,
               -1.3163339 },
         { -20.2116707, 0.2417152, 1848.0953961, 110.0004741, 7.0639795, 1.7043637, 19.5783803, -977.2041815,
               -1.4008494 },
         { -19.9116707, 0.2417152, 1821.8702505, 127.6888198, 6.4866309, 2.0043637, 22.4949062, -1096.5725038,
               -1.4699811 },
         { -19.6116707, 0.2417152, 1795.6451049, 148.1152635, 5.7586042, 2.3043637, 23.2388239, -1147.2843596,
               -1.5229775 },
         { -19.3116707, 0.2417152, 1769.4199594, 171.998846, 4.8356764, 2.6043637, 21.8547779, -1118.0519594,
               -1.559265 },
         { -19.0116707, 0.2417152, 1743.1948138, 200.2915458, 3.6574486, 2.9043637, 18.5957127, -1006.6581744,
               -1.5784544 },
         { -18.7116707, 0.2417152, 1716.9696682, 234.2777871, 2.1401053, 3.2043637, 13.8981126, -821.349084,
               -1.5803442 },
         { -18.4116707, 0.2417152, 1690.7445226, 275.7268449, 0.1651599, 3.5043637, 8.3392758, -580.9998534,
               -1.5649228 },
         { -18.1116707, 0.2417152, 1664.519377, 327.1330048, -2.4385346, 3.8043637, 2.5808043, -313.9424542,
               -1.5323681 },
         { -17.8116707, 0.2417152, 1638.2942314, 392.1064754, -5.9244687, 4.1043637, -2.6961581, -55.5038696,
               -1.4830451 },
         { -17.7577928, 0.7136147, 1656.5271466, 3.0597946, 8.9830009, -1.2970974, -33.0787474, 287.9269364, -0.0622 },
         { -17.4577928, 0.7136147, 1628.8863026, 11.2644424, 8.9614529, -0.9970974, -33.5952732, 263.7005834,
               -0.2273342 },
         { -17.1577928, 0.7136147, 1601.2454585, 19.6255973, 8.9143979, -0.6970974, -31.9391909, 228.7960097,
               -0.3899653 },
         { -16.8577928, 0.7136147, 1573.6046144, 28.2628214, 8.8398648, -0.3970974, -28.1551449, 170.5860902,
               -0.5483032 },
         { -16.5577928, 0.7136147, 1545.9637703, 37.3052388, 8.7346949, -0.0970974, -22.4960797, 79.2653633,
               -0.7006056 },
         { -16.2577928, 0.7136147, 1518.3229262, 46.8964004, 8.5943557, 0.2029026, -15.3984796, -50.0146227,
               -0.8451975 },
         { -15.9577928, 0.7136147, 1490.6820822, 57.2001287, 8.4126647, 0.5029026, -7.4396428, -215.6976483,
               -0.9804902 },
         { -15.6577928, 0.7136147, 1463.0412381, 68.4078058, 8.1813959, 0.8029026, 0.7188287, -409.2998032,
               -1.1049982 },
         { -15.3577928, 0.7136147, 1435.400394, 80.747736, 7.8897273, 1.1029026, 8.3957911, -615.928414, -1.2173562 },
         { -15.0577928, 0.7136147, 1407.7595499, 94.4974824, 7.5234689, 1.4029026, 14.9572343, -815.8226187,
               -1.3163339 },
         { -14.7577928, 0.7136147, 1380.1187059, 110.0004741, 7.0639795, 1.7029026, 19.8783428, -986.7566819,
               -1.4008494 },
         { -14.4577928, 0.7136147, 1352.4778618, 127.6888198, 6.4866309, 2.0029026, 22.7948687, -1107.0248916,
               -1.4699811 },
         { -14.1577928, 0.7136147, 1324.8370177, 148.1152635, 5.7586042, 2.3029026, 23.5387864, -1158.6366349,
               -1.5229775 },
         { -13.8577928, 0.7136147, 1297.1961736, 171.998846, 4.8356764, 2.6029026, 22.1547404, -1130.3041222,
               -1.559265 },
         { -13.5577928, 0.7136147, 1269.5553295, 200.2915458, 3.6574486, 2.9029026, 18.8956752, -1019.8102246,
               -1.5784544 },
         { -13.2577928, 0.7136147, 1241.9144855, 234.2777871, 2.1401053, 3.2029026, 14.1980751, -835.4010216,
               -1.5803442 },
         { -12.9577928, 0.7136147, 1214.2736414, 275.7268449, 0.1651599, 3.5029026, 8.6392383, -595.9516785,
               -1.5649228 },
         { -12.6577928, 0.7136147, 1186.6327973, 327.1330048, -2.4385346, 3.8029026, 2.8807668, -329.7941667,
               -1.5323681 },
         { -12.3577928, 0.7136147, 1158.9919532, 392.1064754, -5.9244687, 4.1029026, -2.3961956, -72.2554696,
               -1.4830451 },
         { -11.1909506, 1.1180895, 1090.8163444, 3.0597946, 8.9830009, -1.2989211, -32.7788017, 287.4089209, -0.0622 },
         { -10.8909506, 1.1180895, 1061.9620759, 11.2644424, 8.9614529, -0.9989211, -33.2953275, 262.2827309,
               -0.2273342 },
         { -10.5909506, 1.1180895, 1033.1078075, 19.6255973, 8.9143979, -0.6989211, -31.6392452, 226.4783201,
               -0.3899653 },
         { -10.2909506, 1.1180895, 1004.253539, 28.2628214, 8.8398648, -0.3989211, -27.8551992, 167.3685635,
               -0.5483032 },
         { -9.9909506, 1.1180895, 975.3992705, 37.3052388, 8.7346949, -0.0989211, -22.196134, 75.1479995, -0.7006056 },
         { -9.6909506, 1.1180895, 946.545002, 46.8964004, 8.5943557, 0.2010789, -15.0985339, -55.0318237, -0.8451975 },
         { -9.3909506, 1.1180895, 917.6907335, 57.2001287, 8.4126647, 0.5010789, -7.1396971, -221.6146864, -0.9804902 },
         { -9.0909506, 1.1180895, 888.8364651, 68.4078058, 8.1813959, 0.8010789, 1.0187744, -416.1166783, -1.1049982 },
         { -8.7909506, 1.1180895, 859.9821966, 80.747736, 7.8897273, 1.1010789, 8.6957368, -623.6451262, -1.2173562 },
         { -8.4909506, 1.1180895, 831.1279281, 94.4974824, 7.5234689, 1.4010789, 15.25718, -824.439168, -1.3163339 },
         { -8.1909506, 1.1180895, 802.2736596, 110.0004741, 7.0639795, 1.7010789, 20.1782885, -996.2730684,
               -1.4008494 },
         { -7.8909506, 1.1180895, 773.4193911, 127.6888198, 6.4866309, 2.0010789, 23.0948144, -1117.4411152,
               -1.4699811 },
         { -7.5909506, 1.1180895, 744.5651227, 148.1152635, 5.7586042, 2.3010789, 23.8387321, -1169.9526956,
               -1.5229775 },
         { -7.2909506, 1.1180895, 715.7108542, 171.998846, 4.8356764, 2.6010789, 22.4546861, -1142.5200199, -1.559265 },
         { -6.9909506, 1.1180895, 686.8565857, 200.2915458, 3.6574486, 2.9010789, 19.1956209, -1032.9259595,
               -1.5784544 },
         { -6.6909506, 1.1180895, 658.0023172, 234.2777871, 2.1401053, 3.2010789, 14.4980208, -849.4165936,
               -1.5803442 },
         { -6.3909506, 1.1180895, 629.1480487, 275.7268449, 0.1651599, 3.5010789, 8.939184, -610.8670876, -1.5649228 },
         { -6.0909506, 1.1180895, 600.2937803, 327.1330048, -2.4385346, 3.8010789, 3.1807125, -345.6094129,
               -1.5323681 },
         { -5.7909506, 1.1180895, 571.4395118, 392.1064754, -5.9244687, 4.1010789, -2.0962499, -88.9705529,
               -1.4830451 },
         { -4.0953997, 1.4449038, 458.5635588, 3.0597946, 8.9830009, -1.3012877, -32.4788855, 286.9447832, -0.0622 },
         { -3.7953997, 1.4449038, 428.7288474, 11.2644424, 8.9614529, -1.0012877, -32.9954114, 260.9188448,
               -0.2273342 },
         { -3.4953997, 1.4449038, 398.8941359, 19.6255973, 8.9143979, -0.7012877, -31.3393291, 224.2146857,
               -0.3899653 },
         { -3.1953997, 1.4449038, 369.0594244, 28.2628214, 8.8398648, -0.4012877, -27.5552831, 164.2051807,
               -0.5483032 },
         { -2.8953997, 1.4449038, 339.224713, 37.3052388, 8.7346949, -0.1012877, -21.8962179, 71.0848683, -0.7006056 },
         { -2.5953997, 1.4449038, 309.3900015, 46.8964004, 8.5943557, 0.1987123, -14.7986178, -59.9947032, -0.8451975 },
         { -2.2953997, 1.4449038, 279.55529, 57.2001287, 8.4126647, 0.4987123, -6.839781, -227.4773143, -0.9804902 },
         { -1.9953997, 1.4449038, 249.7205786, 68.4078058, 8.1813959, 0.7987123, 1.3186905, -422.8790546, -1.1049982 },
         { -1.6953997, 1.4449038, 219.8858671, 80.747736, 7.8897273, 1.0987123, 8.9956529, -631.3072508, -1.2173562 },
         { -1.3953997, 1.4449038, 190.0511556, 94.4974824, 7.5234689, 1.3987123, 15.5570961, -833.001041, -1.3163339 },
         { -1.0953997, 1.4449038, 160.2164442, 110.0004741, 7.0639795, 1.6987123, 20.4782047, -1005.7346897,
               -1.4008494 },
         { -0.7953997, 1.4449038, 130.3817327, 127.6888198, 6.4866309, 1.9987123, 23.3947305, -1127.8024849,
               -1.4699811 },
         { -0.4953997, 1.4449038, 100.5470212, 148.1152635, 5.7586042, 2.2987123, 24.1386482, -1181.2138136,
               -1.5229775 },
         { -0.1953997, 1.4449038, 70.7123098, 171.998846, 4.8356764, 2.5987123, 22.7546022, -1154.6808864, -1.559265 },
         { 0.1046003, 1.4449038, 40.8775983, 200.2915458, 3.6574486, 2.8987123, 19.495537, -1045.9865742, -1.5784544 },
         { 0.4046003, 1.4449038, 11.0428868, 234.2777871, 2.1401053, 3.1987123, 14.7979369, -863.3769567, -1.5803442 },
         { 0.7046003, 1.4449038, -18.7918246, 275.7268449, 0.1651599, 3.4987123, 9.2391001, -625.7271991, -1.5649228 },
         { 1.0046003, 1.4449038, -48.6265361, 327.1330048, -2.4385346, 3.7987123, 3.4806286, -361.3692728, -1.5323681 },
         { 1.3046003, 1.4449038, -78.4612476, 392.1064754, -5.9244687, 4.0987123, -1.7963338, -105.6301611,
               -1.4830451 },
         { 2.8927451, 1.6914144, -184.8736325, 3.0597946, 8.9830009, -1.3045357, -32.1790278, 286.5689866, -0.0622 },
         { 3.1927451, 1.6914144, -215.4478757, 11.2644424, 8.9614529, -1.0045357, -32.6955537, 259.6434751,
               -0.2273342 },
         { 3.4927451, 1.6914144, -246.0221188, 19.6255973, 8.9143979, -0.7045357, -31.0394714, 222.0397427,
               -0.3899653 },
         { 3.7927451, 1.6914144, -276.596362, 28.2628214, 8.8398648, -0.4045357, -27.2554254, 161.1306646, -0.5483032 },
         { 4.0927451, 1.6914144, -307.1706052, 37.3052388, 8.7346949, -0.1045357, -21.5963601, 67.1107791, -0.7006056 },
         { 4.3927451, 1.6914144, -337.7448483, 46.8964004, 8.5943557, 0.1954643, -14.49876, -64.8683656, -0.8451975 },
         { 4.6927451, 1.6914144, -368.3190915, 57.2001287, 8.4126647, 0.4954643, -6.5399232, -233.2505499, -0.9804902 },
         { 4.9927451, 1.6914144, -398.8933347, 68.4078058, 8.1813959, 0.7954643, 1.6185482, -429.5518633, -1.1049982 },
         { 5.2927451, 1.6914144, -429.4675779, 80.747736, 7.8897273, 1.0954643, 9.2955106, -638.8796328, -1.2173562 },
         { 5.5927451, 1.6914144, -460.041821, 94.4974824, 7.5234689, 1.3954643, 15.8569538, -841.4729961, -1.3163339 },
         { 5.8927451, 1.6914144, -490.6160642, 110.0004741, 7.0639795, 1.6954643, 20.7780624, -1015.106218,
               -1.4008494 },
         { 6.1927451, 1.6914144, -521.1903074, 127.6888198, 6.4866309, 1.9954643, 23.6945882, -1138.0735863,
               -1.4699811 },
         { 6.4927451, 1.6914144, -551.7645505, 148.1152635, 5.7586042, 2.2954643, 24.4385059, -1192.3844882,
               -1.5229775 },
         { 6.7927451, 1.6914144, -582.3387937, 171.998846, 4.8356764, 2.5954643, 23.0544599, -1166.7511341, -1.559265 },
         { 7.0927451, 1.6914144, -612.9130369, 200.2915458, 3.6574486, 2.8954643, 19.7953947, -1058.9563952,
               -1.5784544 },
         { 7.3927451, 1.6914144, -643.48728, 234.2777871, 2.1401053, 3.1954643, 15.0977946, -877.2463508, -1.5803442 },
         { 7.6927451, 1.6914144, -674.0615232, 275.7268449, 0.1651599, 3.4954643, 9.5389578, -640.4961664, -1.5649228 },
         { 7.9927451, 1.6914144, -704.6357664, 327.1330048, -2.4385346, 3.7954643, 3.7804864, -377.0378132,
               -1.5323681 },
         { 8.2927451, 1.6914144, -735.2100096, 392.1064754, -5.9244687, 4.0954643, -1.4964761, -122.1982747,
               -1.4830451 },
         { 9.1476408, 1.8628107, -779.4099781, 3.0597946, 8.9830009, -1.3094009, -31.8793073, 286.3569482, -0.0622 },
         { 9.4476408, 1.8628107, -810.4984104, 11.2644424, 8.9614529, -1.0094009, -32.3958332, 258.5322751,
               -0.2273342 },
         { 9.7476408, 1.8628107, -841.5868426, 19.6255973, 8.9143979, -0.7094009, -30.7397509, 220.0293811,
               -0.3899653 },
         { 10.0476408, 1.8628107, -872.6752749, 28.2628214, 8.8398648, -0.4094009, -26.9557049, 158.2211415,
               -0.5483032 },
         { 10.3476408, 1.8628107, -903.7637071, 37.3052388, 8.7346949, -0.1094009, -21.2966396, 63.3020944,
               -0.7006056 },
         { 10.6476408, 1.8628107, -934.8521394, 46.8964004, 8.5943557, 0.1905991, -14.1990395, -69.5762118,
               -0.8451975 },
         { 10.9476408, 1.8628107, -965.9405716, 57.2001287, 8.4126647, 0.4905991, -6.2402027, -238.8575576,
               -0.9804902 },
         { 11.2476408, 1.8628107, -997.0290039, 68.4078058, 8.1813959, 0.7905991, 1.9182687, -436.0580327, -1.1049982 },
         { 11.5476408, 1.8628107, -1028.1174361, 80.747736, 7.8897273, 1.0905991, 9.5952311, -646.2849636, -1.2173562 },
         { 11.8476408, 1.8628107, -1059.2058684, 94.4974824, 7.5234689, 1.3905991, 16.1566743, -849.7774885,
               -1.3163339 },
         { 12.1476408, 1.8628107, -1090.2943006, 110.0004741, 7.0639795, 1.6905991, 21.0777829, -1024.3098719,
               -1.4008494 },
         { 12.4476408, 1.8628107, -1121.3827329, 127.6888198, 6.4866309, 1.9905991, 23.9943088, -1148.1764018,
               -1.4699811 },
         { 12.7476408, 1.8628107, -1152.4711651, 148.1152635, 5.7586042, 2.2905991, 24.7382265, -1203.3864653,
               -1.5229775 },
         { 13.0476408, 1.8628107, -1183.5595973, 171.998846, 4.8356764, 2.5905991, 23.3541805, -1178.6522727,
               -1.559265 },
         { 13.3476408, 1.8628107, -1214.6480296, 200.2915458, 3.6574486, 2.8905991, 20.0951152, -1071.7566953,
               -1.5784544 },
         { 13.6476408, 1.8628107, -1245.7364618, 234.2777871, 2.1401053, 3.1905991, 15.3975151, -890.9458125,
               -1.5803442 },
         { 13.9476408, 1.8628107, -1276.8248941, 275.7268449, 0.1651599, 3.4905991, 9.8386783, -655.0947896,
               -1.5649228 },
         { 14.2476408, 1.8628107, -1307.9133263, 327.1330048, -2.4385346, 3.7905991, 4.0802069, -392.535598,
               -1.5323681 },
         { 14.5476408, 1.8628107, -1339.0017586, 392.1064754, -5.9244687, 4.0905991, -1.1967556, -138.5952211,
               -1.4830451 },
         { 14.1144778, 1.9715174, -1266.3088279, 3.0597946, 8.9830009, -1.317945, -31.5800248, 286.5212341, -0.0622 },
         { 14.4144778, 1.9715174, -1297.7233801, 11.2644424, 8.9614529, -1.017945, -32.0965507, 257.7987137,
               -0.2273342 },
         { 14.7144778, 1.9715174, -1329.1379323, 19.6255973, 8.9143979, -0.717945, -30.4404684, 218.3979724,
               -0.3899653 },
         { 15.0144778, 1.9715174, -1360.5524846, 28.2628214, 8.8398648, -0.417945, -26.6564224, 155.6918854,
               -0.5483032 },
         { 15.3144778, 1.9715174, -1391.9670368, 37.3052388, 8.7346949, -0.117945, -20.9973572, 59.8749909,
               -0.7006056 },
         { 15.6144778, 1.9715174, -1423.381589, 46.8964004, 8.5943557, 0.182055, -13.8997571, -73.9011626, -0.8451975 },
         { 15.9144778, 1.9715174, -1454.7961412, 57.2001287, 8.4126647, 0.482055, -5.9409203, -244.0803558,
               -0.9804902 },
         { 16.2144778, 1.9715174, -1486.2106935, 68.4078058, 8.1813959, 0.782055, 2.2175512, -442.1786782, -1.1049982 },
         { 16.5144778, 1.9715174, -1517.6252457, 80.747736, 7.8897273, 1.082055, 9.8945136, -653.3034565, -1.2173562 },
         { 16.8144778, 1.9715174, -1549.0397979, 94.4974824, 7.5234689, 1.382055, 16.4559568, -857.6938287,
               -1.3163339 },
         { 17.1144778, 1.9715174, -1580.4543502, 110.0004741, 7.0639795, 1.682055, 21.3770653, -1033.1240595,
               -1.4008494 },
         { 17.4144778, 1.9715174, -1611.8689024, 127.6888198, 6.4866309, 1.982055, 24.2935912, -1157.8884367,
               -1.4699811 },
         { 17.7144778, 1.9715174, -1643.2834546, 148.1152635, 5.7586042, 2.282055, 25.0375089, -1213.9963475,
               -1.5229775 },
         { 18.0144778, 1.9715174, -1674.6980069, 171.998846, 4.8356764, 2.582055, 23.6534629, -1190.1600023,
               -1.559265 },
         { 18.3144778, 1.9715174, -1706.1125591, 200.2915458, 3.6574486, 2.882055, 20.3943977, -1084.1622723,
               -1.5784544 },
         { 18.6144778, 1.9715174, -1737.5271113, 234.2777871, 2.1401053, 3.182055, 15.6967976, -904.2492369,
               -1.5803442 },
         { 18.9144778, 1.9715174, -1768.9416635, 275.7268449, 0.1651599, 3.482055, 10.1379608, -669.2960613,
               -1.5649228 },
         { 19.2144778, 1.9715174, -1800.3562158, 327.1330048, -2.4385346, 3.782055, 4.3794893, -407.6347171,
               -1.5323681 },
         { 19.5144778, 1.9715174, -1831.770768, 392.1064754, -5.9244687, 4.082055, -0.8974731, -154.5921875,
               -1.4830451 },
         { 17.3601248, 2.0349358, -1594.1434873, 3.0597946, 8.9830009, -1.3406815, -31.2837576, 288.1527509, -0.0622 },
         { 17.6601248, 2.0349358, -1625.7482948, 11.2644424, 8.9614529, -1.0406815, -31.8002835, 258.5414287,
               -0.2273342 },
         { 17.9601248, 2.0349358, -1657.3531022, 19.6255973, 8.9143979, -0.7406815, -30.1442012, 218.2518858,
               -0.3899653 },
         { 18.2601248, 2.0349358, -1688.9579096, 28.2628214, 8.8398648, -0.4406815, -26.3601552, 154.656997,
               -0.5483032 },
         { 18.5601248, 2.0349358, -1720.562717, 37.3052388, 8.7346949, -0.1406815, -20.7010899, 57.9513008,
               -0.7006056 },
         { 18.8601248, 2.0349358, -1752.1675245, 46.8964004, 8.5943557, 0.1593185, -13.6034898, -76.7136545,
               -0.8451975 },
         { 19.1601248, 2.0349358, -1783.7723319, 57.2001287, 8.4126647, 0.4593185, -5.644653, -247.7816493,
               -0.9804902 },
         { 19.4601248, 2.0349358, -1815.3771393, 68.4078058, 8.1813959, 0.7593185, 2.5138184, -446.7687734,
               -1.1049982 },
         { 19.7601248, 2.0349358, -1846.9819467, 80.747736, 7.8897273, 1.0593185, 10.1907808, -658.7823535,
               -1.2173562 },
         { 20.0601248, 2.0349358, -1878.5867542, 94.4974824, 7.5234689, 1.3593185, 16.752224, -864.0615274,
               -1.3163339 },
         { 20.3601248, 2.0349358, -1910.1915616, 110.0004741, 7.0639795, 1.6593185, 21.6733326, -1040.38056,
               -1.4008494 },
         { 20.6601248, 2.0349358, -1941.796369, 127.6888198, 6.4866309, 1.9593185, 24.5898585, -1166.0337389,
               -1.4699811 },
         { 20.9601248, 2.0349358, -1973.4011764, 148.1152635, 5.7586042, 2.2593185, 25.3337761, -1223.0304515,
               -1.5229775 },
         { 21.2601248, 2.0349358, -2005.0059838, 171.998846, 4.8356764, 2.5593185, 23.9497302, -1200.082908,
               -1.559265 },
         { 21.5601248, 2.0349358, -2036.6107913, 200.2915458, 3.6574486, 2.8593185, 20.6906649, -1094.9739797,
               -1.5784544 },
         { 21.8601248, 2.0349358, -2068.2155987, 234.2777871, 2.1401053, 3.1593185, 15.9930648, -915.949746,
               -1.5803442 },
         { 22.1601248, 2.0349358, -2099.8204061, 275.7268449, 0.1651599, 3.4593185, 10.434228, -681.8853721,
               -1.5649228 },
         { 22.4601248, 2.0349358, -2131.4252135, 327.1330048, -2.4385346, 3.7593185, 4.6757566, -421.1128296,
               -1.5323681 },
         { 22.7601248, 2.0349358, -2163.030021, 392.1064754, -5.9244687, 4.0593185, -0.6012059, -168.9591018,
               -1.4830451 },
         { 18.69302, 2.1002653, -1732.8007089, 3.0597946, 8.9830009, -1.2405597, -30.9420581, 276.9371337, -0.0622 },
         { 18.99302, 2.1002653, -1764.6015047, 11.2644424, 8.9614529, -0.9405597, -31.4585839, 246.3007129,
               -0.2273342 },
         { 19.29302, 2.1002653, -1796.4023004, 19.6255973, 8.9143979, -0.6405597, -29.8025016, 204.9860713,
               -0.3899653 },
         { 19.59302, 2.1002653, -1828.2030962, 28.2628214, 8.8398648, -0.3405597, -26.0184556, 140.366084, -0.5483032 },
         { 19.89302, 2.1002653, -1860.003892, 37.3052388, 8.7346949, -0.0405597, -20.3593904, 42.6352892, -0.7006056 },
         { 20.19302, 2.1002653, -1891.8046877, 46.8964004, 8.5943557, 0.2594403, -13.2617903, -93.0547647, -0.8451975 },
         { 20.49302, 2.1002653, -1923.6054835, 57.2001287, 8.4126647, 0.5594403, -5.3029535, -265.1478581, -0.9804902 },
         { 20.79302, 2.1002653, -1955.4062792, 68.4078058, 8.1813959, 0.8594403, 2.8555179, -465.1600808, -1.1049982 },
         { 21.09302, 2.1002653, -1987.207075, 80.747736, 7.8897273, 1.1594403, 10.5324804, -678.1987595, -1.2173562 },
         { 21.39302, 2.1002653, -2019.0078707, 94.4974824, 7.5234689, 1.4594403, 17.0939236, -884.503032, -1.3163339 },
         { 21.69302, 2.1002653, -2050.8086665, 110.0004741, 7.0639795, 1.7594403, 22.0150321, -1061.8471631,
               -1.4008494 },
         { 21.99302, 2.1002653, -2082.6094623, 127.6888198, 6.4866309, 2.0594403, 24.931558, -1188.5254407,
               -1.4699811 },
         { 22.29302, 2.1002653, -2114.410258, 148.1152635, 5.7586042, 2.3594403, 25.6754757, -1246.5472518,
               -1.5229775 },
         { 22.59302, 2.1002653, -2146.2110538, 171.998846, 4.8356764, 2.6594403, 24.2914297, -1224.624807, -1.559265 },
         { 22.89302, 2.1002653, -2178.0118495, 200.2915458, 3.6574486, 2.9594403, 21.0323645, -1120.5409773,
               -1.5784544 },
         { 23.19302, 2.1002653, -2209.8126453, 234.2777871, 2.1401053, 3.2594403, 16.3347643, -942.5418421,
               -1.5803442 },
         { 23.49302, 2.1002653, -2241.613441, 275.7268449, 0.1651599, 3.5594403, 10.7759275, -709.5025669, -1.5649228 },
         { 23.79302, 2.1002653, -2273.4142368, 327.1330048, -2.4385346, 3.8594403, 5.0174561, -449.755123, -1.5323681 },
         { 24.09302, 2.1002653, -2305.2150325, 392.1064754, -5.9244687, 4.1594403, -0.2595063, -198.6264937,
               -1.4830451 },
         { 17.9448291, 2.1292101, -1652.678286, 3.0597946, 8.9830009, -1.2205669, -30.6815417, 274.2223405, -0.0622 },
         { 18.2448291, 2.1292101, -1684.5659165, 11.2644424, 8.9614529, -0.9205669, -31.1980675, 242.8043705,
               -0.2273342 },
         { 18.5448291, 2.1292101, -1716.4535469, 19.6255973, 8.9143979, -0.6205669, -29.5419852, 200.7081796,
               -0.3899653 },
         { 18.8448291, 2.1292101, -1748.3411773, 28.2628214, 8.8398648, -0.3205669, -25.7579392, 135.3066431,
               -0.5483032 },
         { 19.1448291, 2.1292101, -1780.2288078, 37.3052388, 8.7346949, -0.0205669, -20.098874, 36.7942991,
               -0.7006056 },
         { 19.4448291, 2.1292101, -1812.1164382, 46.8964004, 8.5943557, 0.2794331, -13.0012739, -99.6773041,
               -0.8451975 },
         { 19.7448291, 2.1292101, -1844.0040687, 57.2001287, 8.4126647, 0.5794331, -5.0424371, -272.5519468,
               -0.9804902 },
         { 20.0448291, 2.1292101, -1875.8916991, 68.4078058, 8.1813959, 0.8794331, 3.1160344, -473.3457187,
               -1.1049982 },
         { 20.3448291, 2.1292101, -1907.7793295, 80.747736, 7.8897273, 1.1794331, 10.7929968, -687.1659466,
               -1.2173562 },
         { 20.6448291, 2.1292101, -1939.66696, 94.4974824, 7.5234689, 1.4794331, 17.35444, -894.2517683, -1.3163339 },
         { 20.9448291, 2.1292101, -1971.5545904, 110.0004741, 7.0639795, 1.7794331, 22.2755485, -1072.3774487,
               -1.4008494 },
         { 21.2448291, 2.1292101, -2003.4422209, 127.6888198, 6.4866309, 2.0794331, 25.1920744, -1199.8372755,
               -1.4699811 },
         { 21.5448291, 2.1292101, -2035.3298513, 148.1152635, 5.7586042, 2.3794331, 25.9359921, -1258.6406358,
               -1.5229775 },
         { 21.8448291, 2.1292101, -2067.2174817, 171.998846, 4.8356764, 2.6794331, 24.5519461, -1237.4997402,
               -1.559265 },
         { 22.1448291, 2.1292101, -2099.1051122, 200.2915458, 3.6574486, 2.9794331, 21.2928809, -1134.1974597,
               -1.5784544 },
         { 22.4448291, 2.1292101, -2130.9927426, 234.2777871, 2.1401053, 3.2794331, 16.5952807, -956.9798738,
               -1.5803442 },
         { 22.7448291, 2.1292101, -2162.8803731, 275.7268449, 0.1651599, 3.5794331, 11.036444, -724.7221478,
               -1.5649228 },
         { 23.0448291, 2.1292101, -2194.7680035, 327.1330048, -2.4385346, 3.8794331, 5.2779725, -465.7562531,
               -1.5323681 },
         { 23.3448291, 2.1292101, -2226.6556339, 392.1064754, -5.9244687, 4.1794331, 0.0010101, -215.4091731,
               -1.4830451 },
         { 15.2710638, 2.2076295, -1358.6295872, 3.0597946, 8.9830009, -1.2355774, -30.379691, 275.1934534, -0.0622 },
         { 15.5710638, 2.2076295, -1390.7524757, 11.2644424, 8.9614529, -0.9355774, -30.8962168, 242.8699313,
               -0.2273342 },
         { 15.8710638, 2.2076295, -1422.8753642, 19.6255973, 8.9143979, -0.6355774, -29.2401345, 199.8681884,
               -0.3899653 },
         { 16.1710638, 2.2076295, -1454.9982527, 28.2628214, 8.8398648, -0.3355774, -25.4560885, 133.5610997,
               -0.5483032 },
         { 16.4710638, 2.2076295, -1487.1211412, 37.3052388, 8.7346949, -0.0355774, -19.7970233, 34.1432036,
               -0.7006056 },
         { 16.7710638, 2.2076295, -1519.2440297, 46.8964004, 8.5943557, 0.2644226, -12.6994232, -103.2339516,
               -0.8451975 },
         { 17.0710638, 2.2076295, -1551.3669182, 57.2001287, 8.4126647, 0.5644226, -4.7405864, -277.0141464,
               -0.9804902 },
         { 17.3710638, 2.2076295, -1583.4898067, 68.4078058, 8.1813959, 0.8644226, 3.4178851, -478.7134705,
               -1.1049982 },
         { 17.6710638, 2.2076295, -1615.6126951, 80.747736, 7.8897273, 1.1644226, 11.0948475, -693.4392505,
               -1.2173562 },
         { 17.9710638, 2.2076295, -1647.7355836, 94.4974824, 7.5234689, 1.4644226, 17.6562907, -901.4306243,
               -1.3163339 },
         { 18.2710638, 2.2076295, -1679.8584721, 110.0004741, 7.0639795, 1.7644226, 22.5773992, -1080.4618568,
               -1.4008494 },
         { 18.5710638, 2.2076295, -1711.9813606, 127.6888198, 6.4866309, 2.0644226, 25.4939251, -1208.8272357,
               -1.4699811 },
         { 18.8710638, 2.2076295, -1744.1042491, 148.1152635, 5.7586042, 2.3644226, 26.2378428, -1268.5361482,
               -1.5229775 },
         { 19.1710638, 2.2076295, -1776.2271376, 171.998846, 4.8356764, 2.6644226, 24.8537968, -1248.3008046,
               -1.559265 },
         { 19.4710638, 2.2076295, -1808.3500261, 200.2915458, 3.6574486, 2.9644226, 21.5947316, -1145.9040762,
               -1.5784544 },
         { 19.7710638, 2.2076295, -1840.4729146, 234.2777871, 2.1401053, 3.2644226, 16.8971315, -969.5920425,
               -1.5803442 },
         { 20.0710638, 2.2076295, -1872.5958031, 275.7268449, 0.1651599, 3.5644226, 11.3382947, -738.2398685,
               -1.5649228 },
         { 20.3710638, 2.2076295, -1904.7186916, 327.1330048, -2.4385346, 3.8644226, 5.5798232, -480.179526,
               -1.5323681 },
         { 20.6710638, 2.2076295, -1936.8415801, 392.1064754, -5.9244687, 4.1644226, 0.3028608, -230.737998,
               -1.4830451 },
         { 11.0130045, 2.3359621, -877.6716762, 3.0597946, 8.9830009, -1.2424793, -30.0791892, 275.2969831, -0.0622 },
         { 11.3130045, 2.3359621, -910.1795625, 11.2644424, 8.9614529, -0.9424793, -30.5957151, 242.0719558,
               -0.2273342 },
         { 11.6130045, 2.3359621, -942.6874489, 19.6255973, 8.9143979, -0.6424793, -28.9396328, 198.1687076,
               -0.3899653 },
         { 11.9130045, 2.3359621, -975.1953352, 28.2628214, 8.8398648, -0.3424793, -25.1555868, 130.9601137,
               -0.5483032 },
         { 12.2130045, 2.3359621, -1007.7032215, 37.3052388, 8.7346949, -0.0424793, -19.4965216, 30.6407124,
               -0.7006056 },
         { 12.5130045, 2.3359621, -1040.2111079, 46.8964004, 8.5943557, 0.2575207, -12.3989214, -107.6379481,
               -0.8451975 },
         { 12.8130045, 2.3359621, -1072.7189942, 57.2001287, 8.4126647, 0.5575207, -4.4400846, -282.3196481,
               -0.9804902 },
         { 13.1130045, 2.3359621, -1105.2268805, 68.4078058, 8.1813959, 0.8575207, 3.7183868, -484.9204773,
               -1.1049982 },
         { 13.4130045, 2.3359621, -1137.7347669, 80.747736, 7.8897273, 1.1575207, 11.3953492, -700.5477625,
               -1.2173562 },
         { 13.7130045, 2.3359621, -1170.2426532, 94.4974824, 7.5234689, 1.4575207, 17.9567924, -909.4406416,
               -1.3163339 },
         { 14.0130045, 2.3359621, -1202.7505396, 110.0004741, 7.0639795, 1.7575207, 22.877901, -1089.3733793,
               -1.4008494 },
         { 14.3130045, 2.3359621, -1235.2584259, 127.6888198, 6.4866309, 2.0575207, 25.7944268, -1218.6402634,
               -1.4699811 },
         { 14.6130045, 2.3359621, -1267.7663122, 148.1152635, 5.7586042, 2.3575207, 26.5383445, -1279.2506811,
               -1.5229775 },
         { 14.9130045, 2.3359621, -1300.2741986, 171.998846, 4.8356764, 2.6575207, 25.1542985, -1259.9168428,
               -1.559265 },
         { 15.2130045, 2.3359621, -1332.7820849, 200.2915458, 3.6574486, 2.9575207, 21.8952333, -1158.4216196,
               -1.5784544 },
         { 15.5130045, 2.3359621, -1365.2899712, 234.2777871, 2.1401053, 3.2575207, 17.1976332, -983.011091,
               -1.5803442 },
         { 15.8130045, 2.3359621, -1397.7978576, 275.7268449, 0.1651599, 3.5575207, 11.6387964, -752.5604223,
               -1.5649228 },
         { 16.1130045, 2.3359621, -1430.3057439, 327.1330048, -2.4385346, 3.8575207, 5.8803249, -495.401585,
               -1.5323681 },
         { 16.4130045, 2.3359621, -1462.8136303, 392.1064754, -5.9244687, 4.1575207, 0.6033625, -246.8615623,
               -1.4830451 },
         { 5.6431514, 2.5315694, -255.1565714, 3.0597946, 8.9830009, -1.2466774, -29.7789708, 275.1083636, -0.0622 },
         { 5.9431514, 2.5315694, -288.2512795, 11.2644424, 8.9614529, -0.9466774, -30.2954967, 240.982681, -0.2273342 },
         { 6.2431514, 2.5315694, -321.3459876, 19.6255973, 8.9143979, -0.6466774, -28.6394144, 196.1787776,
               -0.3899653 },
         { 6.5431514, 2.5315694, -354.4406957, 28.2628214, 8.8398648, -0.3466774, -24.8553684, 128.0695285,
               -0.5483032 },
         { 6.8431514, 2.5315694, -387.5354039, 37.3052388, 8.7346949, -0.0466774, -19.1963031, 26.8494719, -0.7006056 },
         { 7.1431514, 2.5315694, -420.630112, 46.8964004, 8.5943557, 0.2533226, -12.098703, -112.3298438, -0.8451975 },
         { 7.4431514, 2.5315694, -453.7248201, 57.2001287, 8.4126647, 0.5533226, -4.1398662, -287.9121991, -0.9804902 },
         { 7.7431514, 2.5315694, -486.8195282, 68.4078058, 8.1813959, 0.8533226, 4.0186052, -491.4136836, -1.1049982 },
         { 8.0431514, 2.5315694, -519.9142363, 80.747736, 7.8897273, 1.1533226, 11.6955676, -707.9416241, -1.2173562 },
         { 8.3431514, 2.5315694, -553.0089445, 94.4974824, 7.5234689, 1.4533226, 18.2570108, -917.7351585, -1.3163339 },
         { 8.6431514, 2.5315694, -586.1036526, 110.0004741, 7.0639795, 1.7533226, 23.1781194, -1098.5685514,
               -1.4008494 },
         { 8.9431514, 2.5315694, -619.1983607, 127.6888198, 6.4866309, 2.0533226, 26.0946453, -1228.7360908,
               -1.4699811 },
         { 9.2431514, 2.5315694, -652.2930688, 148.1152635, 5.7586042, 2.3533226, 26.838563, -1290.2471637,
               -1.5229775 },
         { 9.5431514, 2.5315694, -685.3877769, 171.998846, 4.8356764, 2.6533226, 25.454517, -1271.8139807, -1.559265 },
         { 9.8431514, 2.5315694, -718.4824851, 200.2915458, 3.6574486, 2.9533226, 22.1954517, -1171.2194128,
               -1.5784544 },
         { 10.1431514, 2.5315694, -751.5771932, 234.2777871, 2.1401053, 3.2533226, 17.4978516, -996.7095395,
               -1.5803442 },
         { 10.4431514, 2.5315694, -784.6719013, 275.7268449, 0.1651599, 3.5533226, 11.9390148, -767.1595261,
               -1.5649228 },
         { 10.7431514, 2.5315694, -817.7666094, 327.1330048, -2.4385346, 3.8533226, 6.1805434, -510.901344,
               -1.5323681 },
         { 11.0431514, 2.5315694, -850.8613175, 392.1064754, -5.9244687, 4.1533226, 0.9035809, -263.2619765,
               -1.4830451 },
         { -0.2550329, 2.804772, 446.126074, 3.0597946, 8.9830009, -1.2495776, -29.478853, 274.7781688, -0.0622 },
         { 0.0449671, 2.804772, 412.2117581, 11.2644424, 8.9614529, -0.9495776, -29.9953789, 239.7521329, -0.2273342 },
         { 0.3449671, 2.804772, 378.2974421, 19.6255973, 8.9143979, -0.6495776, -28.3392966, 194.0478762, -0.3899653 },
         { 0.6449671, 2.804772, 344.3831261, 28.2628214, 8.8398648, -0.3495776, -24.5552506, 125.0382737, -0.5483032 },
         { 0.9449671, 2.804772, 310.4688102, 37.3052388, 8.7346949, -0.0495776, -18.8961854, 22.9178638, -0.7006056 },
         { 1.2449671, 2.804772, 276.5544942, 46.8964004, 8.5943557, 0.2504224, -11.7985853, -117.1618052, -0.8451975 },
         { 1.5449671, 2.804772, 242.6401782, 57.2001287, 8.4126647, 0.5504224, -3.8397485, -293.6445138, -0.9804902 },
         { 1.8449671, 2.804772, 208.7258622, 68.4078058, 8.1813959, 0.8504224, 4.318723, -498.0463516, -1.1049982 },
         { 2.1449671, 2.804772, 174.8115463, 80.747736, 7.8897273, 1.1504224, 11.9956854, -715.4746454, -1.2173562 },
         { 2.4449671, 2.804772, 140.8972303, 94.4974824, 7.5234689, 1.4504224, 18.5571286, -926.168533, -1.3163339 },
         { 2.7449671, 2.804772, 106.9829143, 110.0004741, 7.0639795, 1.7504224, 23.4782372, -1107.9022793, -1.4008494 },
         { 3.0449671, 2.804772, 73.0685984, 127.6888198, 6.4866309, 2.0504224, 26.394763, -1238.970172, -1.4699811 },
         { 3.3449671, 2.804772, 39.1542824, 148.1152635, 5.7586042, 2.3504224, 27.1386807, -1301.3815982, -1.5229775 },
         { 3.6449671, 2.804772, 5.2399664, 171.998846, 4.8356764, 2.6504224, 25.7546347, -1283.8487685, -1.559265 },
         { 3.9449671, 2.804772, -28.6743495, 200.2915458, 3.6574486, 2.9504224, 22.4955695, -1184.1545539, -1.5784544 },
         { 4.2449671, 2.804772, -62.5886655, 234.2777871, 2.1401053, 3.2504224, 17.7979694, -1010.5450339, -1.5803442 },
         { 4.5449671, 2.804772, -96.5029815, 275.7268449, 0.1651599, 3.5504224, 12.2391326, -781.8953738, -1.5649228 },
         { 4.8449671, 2.804772, -130.4172974, 327.1330048, -2.4385346, 3.8504224, 6.4806611, -526.537545, -1.5323681 },
         { 5.1449671, 2.804772, -164.3316134, 392.1064754, -5.9244687, 4.1504224, 1.2036987, -279.7985309, -1.4830451 },
         { -6.045881, 3.1582262, 1151.787501, 3.0597946, 8.9830009, -1.2517361, -29.1787811, 274.366309, -0.0622 },
         { -5.745881, 3.1582262, 1116.8128222, 11.2644424, 8.9614529, -0.9517361, -29.695307, 238.4400573, -0.2273342 },
         { -5.445881, 3.1582262, 1081.8381435, 19.6255973, 8.9143979, -0.6517361, -28.0392247, 191.8355848,
               -0.3899653 },
         { -5.145881, 3.1582262, 1046.8634647, 28.2628214, 8.8398648, -0.3517361, -24.2551787, 121.9257665,
               -0.5483032 },
         { -4.845881, 3.1582262, 1011.888786, 37.3052388, 8.7346949, -0.0517361, -18.5961134, 18.9051408, -0.7006056 },
         { -4.545881, 3.1582262, 976.9141072, 46.8964004, 8.5943557, 0.2482639, -11.4985133, -122.074744, -0.8451975 },
         { -4.245881, 3.1582262, 941.9394285, 57.2001287, 8.4126647, 0.5482639, -3.5396765, -299.4576684, -0.9804902 },
         { -3.945881, 3.1582262, 906.9647497, 68.4078058, 8.1813959, 0.8482639, 4.6187949, -504.759722, -1.1049982 },
         { -3.645881, 3.1582262, 871.990071, 80.747736, 7.8897273, 1.1482639, 12.2957573, -723.0882316, -1.2173562 },
         { -3.345881, 3.1582262, 837.0153922, 94.4974824, 7.5234689, 1.4482639, 18.8572005, -934.6823351, -1.3163339 },
         { -3.045881, 3.1582262, 802.0407135, 110.0004741, 7.0639795, 1.7482639, 23.7783091, -1117.3162971,
               -1.4008494 },
         { -2.745881, 3.1582262, 767.0660347, 127.6888198, 6.4866309, 2.0482639, 26.694835, -1249.2844056, -1.4699811 },
         { -2.445881, 3.1582262, 732.091356, 148.1152635, 5.7586042, 2.3482639, 27.4387527, -1312.5960477, -1.5229775 },
         { -2.145881, 3.1582262, 697.1166772, 171.998846, 4.8356764, 2.6482639, 26.0547067, -1295.9634337, -1.559265 },
         { -1.845881, 3.1582262, 662.1419985, 200.2915458, 3.6574486, 2.9482639, 22.7956414, -1197.1694349,
               -1.5784544 },
         { -1.545881, 3.1582262, 627.1673197, 234.2777871, 2.1401053, 3.2482639, 18.0980413, -1024.4601307,
               -1.5803442 },
         { -1.245881, 3.1582262, 592.192641, 275.7268449, 0.1651599, 3.5482639, 12.5392045, -796.7106864, -1.5649228 },
         { -0.945881, 3.1582262, 557.2179622, 327.1330048, -2.4385346, 3.8482639, 6.7807331, -542.2530735, -1.5323681 },
         { -0.645881, 3.1582262, 522.2432835, 392.1064754, -5.9244687, 4.1482639, 1.5037707, -296.4142751, -1.4830451 },
         { -11.104053, 3.586714, 1783.030578, 3.0597946, 8.9830009, -1.2534236, -28.8787334, 273.9021124, -0.0622 },
         { -10.804053, 3.586714, 1746.770436, 11.2644424, 8.9614529, -0.9534236, -29.3952593, 237.0757176, -0.2273342 },
         { -10.504053, 3.586714, 1710.510294, 19.6255973, 8.9143979, -0.6534236, -27.7391769, 189.571102, -0.3899653 },
         { -10.204053, 3.586714, 1674.250152, 28.2628214, 8.8398648, -0.3534236, -23.955131, 118.7611406, -0.5483032 },
         { -9.904053, 3.586714, 1637.99001, 37.3052388, 8.7346949, -0.0534236, -18.2960657, 14.8403718, -0.7006056 },
         { -9.604053, 3.586714, 1601.729868, 46.8964004, 8.5943557, 0.2465764, -11.1984656, -127.0396562, -0.8451975 },
         { -9.304053, 3.586714, 1565.469726, 57.2001287, 8.4126647, 0.5465764, -3.2396288, -305.3227237, -0.9804902 },
         { -9.004053, 3.586714, 1529.209584, 68.4078058, 8.1813959, 0.8465764, 4.9188426, -511.5249205, -1.1049982 },
         { -8.704053, 3.586714, 1492.949442, 80.747736, 7.8897273, 1.1465764, 12.5958051, -730.7535732, -1.2173562 },
         { -8.404053, 3.586714, 1456.6893, 94.4974824, 7.5234689, 1.4465764, 19.1572482, -943.2478197, -1.3163339 },
         { -8.104053, 3.586714, 1420.4291579, 110.0004741, 7.0639795, 1.7465764, 24.0783568, -1126.7819249,
               -1.4008494 },
         { -7.804053, 3.586714, 1384.1690159, 127.6888198, 6.4866309, 2.0465764, 26.9948827, -1259.6501765,
               -1.4699811 },
         { -7.504053, 3.586714, 1347.9088739, 148.1152635, 5.7586042, 2.3465764, 27.7388004, -1323.8619617,
               -1.5229775 },
         { -7.204053, 3.586714, 1311.6487319, 171.998846, 4.8356764, 2.6465764, 26.3547544, -1308.1294909, -1.559265 },
         { -6.904053, 3.586714, 1275.3885899, 200.2915458, 3.6574486, 2.9465764, 23.0956891, -1210.2356352,
               -1.5784544 },
         { -6.604053, 3.586714, 1239.1284479, 234.2777871, 2.1401053, 3.2465764, 18.398089, -1038.4264741, -1.5803442 },
         { -6.304053, 3.586714, 1202.8683059, 275.7268449, 0.1651599, 3.5465764, 12.8392522, -811.5771729, -1.5649228 },
         { -6.004053, 3.586714, 1166.6081639, 327.1330048, -2.4385346, 3.8465764, 7.0807808, -558.019703, -1.5323681 },
         { -5.704053, 3.586714, 1130.3480219, 392.1064754, -5.9244687, 4.1465764, 1.8038184, -313.0810478, -1.4830451 },
         { -14.8758452, 4.0776653, 2264.6197375, 3.0597946, 8.9830009, -1.2547898, -28.5786998, 273.4019005, -0.0622 },
         { -14.5758452, 4.0776653, 2226.8867414, 11.2644424, 8.9614529, -0.9547898, -29.0952257, 235.6754051,
               -0.2273342 },
         { -14.2758452, 4.0776653, 2189.1537454, 19.6255973, 8.9143979, -0.6547898, -27.4391434, 187.2706888,
               -0.3899653 },
         { -13.9758452, 4.0776653, 2151.4207494, 28.2628214, 8.8398648, -0.3547898, -23.6550974, 115.5606268,
               -0.5483032 },
         { -13.6758452, 4.0776653, 2113.6877534, 37.3052388, 8.7346949, -0.0547898, -17.9960322, 10.7397573,
               -0.7006056 },
         { -13.3758452, 4.0776653, 2075.9547574, 46.8964004, 8.5943557, 0.2452102, -10.8984321, -132.0403712,
               -0.8451975 },
         { -13.0758452, 4.0776653, 2038.2217614, 57.2001287, 8.4126647, 0.5452102, -2.9395953, -311.2235394,
               -0.9804902 },
         { -12.7758452, 4.0776653, 2000.4887653, 68.4078058, 8.1813959, 0.8452102, 5.2188762, -518.3258368,
               -1.1049982 },
         { -12.4758452, 4.0776653, 1962.7557693, 80.747736, 7.8897273, 1.1452102, 12.8958386, -738.4545901,
               -1.2173562 },
         { -12.1758452, 4.0776653, 1925.0227733, 94.4974824, 7.5234689, 1.4452102, 19.4572818, -951.8489373,
               -1.3163339 },
         { -11.8758452, 4.0776653, 1887.2897773, 110.0004741, 7.0639795, 1.7452102, 24.3783903, -1136.2831431,
               -1.4008494 },
         { -11.5758452, 4.0776653, 1849.5567813, 127.6888198, 6.4866309, 2.0452102, 27.2949162, -1270.0514954,
               -1.4699811 },
         { -11.2758452, 4.0776653, 1811.8237853, 148.1152635, 5.7586042, 2.3452102, 28.0388339, -1335.1633812,
               -1.5229775 },
         { -10.9758452, 4.0776653, 1774.0907892, 171.998846, 4.8356764, 2.6452102, 26.6547879, -1320.331011,
               -1.559265 },
         { -10.6758452, 4.0776653, 1736.3577932, 200.2915458, 3.6574486, 2.9452102, 23.3957227, -1223.3372559,
               -1.5784544 },
         { -10.3758452, 4.0776653, 1698.6247972, 234.2777871, 2.1401053, 3.2452102, 18.6981226, -1052.4281955,
               -1.5803442 },
         { -10.0758452, 4.0776653, 1660.8918012, 275.7268449, 0.1651599, 3.5452102, 13.1392858, -826.4789949,
               -1.5649228 },
         { -9.7758452, 4.0776653, 1623.1588052, 327.1330048, -2.4385346, 3.8452102, 7.3808143, -573.8216257,
               -1.5323681 },
         { -9.4758452, 4.0776653, 1585.4258092, 392.1064754, -5.9244687, 4.1452102, 2.1038519, -329.7830711,
               -1.4830451 },
         { -16.9334283, 4.6123929, 2532.8424602, 3.0597946, 8.9830009, -1.2559254, -28.2786752, 272.8755942, -0.0622 },
         { -16.6334283, 4.6123929, 2493.5052816, 11.2644424, 8.9614529, -0.9559254, -28.7952011, 234.2490248,
               -0.2273342 },
         { -16.3334283, 4.6123929, 2454.1681029, 19.6255973, 8.9143979, -0.6559254, -27.1391188, 184.9442346,
               -0.3899653 },
         { -16.0334283, 4.6123929, 2414.8309243, 28.2628214, 8.8398648, -0.3559254, -23.3550728, 112.3340987,
               -0.5483032 },
         { -15.7334283, 4.6123929, 2375.4937456, 37.3052388, 8.7346949, -0.0559254, -17.6960075, 6.6131553,
               -0.7006056 },
         { -15.4334283, 4.6123929, 2336.156567, 46.8964004, 8.5943557, 0.2440746, -10.5984074, -137.0670472,
               -0.8451975 },
         { -15.1334283, 4.6123929, 2296.8193883, 57.2001287, 8.4126647, 0.5440746, -2.6395706, -317.1502893,
               -0.9804902 },
         { -14.8334283, 4.6123929, 2257.4822097, 68.4078058, 8.1813959, 0.8440746, 5.5189008, -525.1526606,
               -1.1049982 },
         { -14.5334283, 4.6123929, 2218.145031, 80.747736, 7.8897273, 1.1440746, 13.1958632, -746.1814879, -1.2173562 },
         { -14.2334283, 4.6123929, 2178.8078524, 94.4974824, 7.5234689, 1.4440746, 19.7573064, -960.475909,
               -1.3163339 },
         { -13.9334283, 4.6123929, 2139.4706737, 110.0004741, 7.0639795, 1.7440746, 24.678415, -1145.8101887,
               -1.4008494 },
         { -13.6334283, 4.6123929, 2100.1334951, 127.6888198, 6.4866309, 2.0440746, 27.5949409, -1280.4786149,
               -1.4699811 },
         { -13.3334283, 4.6123929, 2060.7963164, 148.1152635, 5.7586042, 2.3440746, 28.3388585, -1346.4905746,
               -1.5229775 },
         { -13.0334283, 4.6123929, 2021.4591378, 171.998846, 4.8356764, 2.6440746, 26.9548126, -1332.5582784,
               -1.559265 },
         { -12.7334283, 4.6123929, 1982.1219591, 200.2915458, 3.6574486, 2.9440746, 23.6957473, -1236.4645972,
               -1.5784544 },
         { -12.4334283, 4.6123929, 1942.7847805, 234.2777871, 2.1401053, 3.2440746, 18.9981472, -1066.4556107,
               -1.5803442 },
         { -12.1334283, 4.6123929, 1903.4476018, 275.7268449, 0.1651599, 3.5440746, 13.4393104, -841.4064841,
               -1.5649228 },
         { -11.8334283, 4.6123929, 1864.1104232, 327.1330048, -2.4385346, 3.8440746, 7.680839, -589.6491888,
               -1.5323681 },
         { -11.5334283, 4.6123929, 1824.7732445, 392.1064754, -5.9244687, 4.1440746, 2.4038765, -346.5107081,
               -1.4830451 },
         { -17.0167442, 5.1679226, 2542.6289181, 3.0597946, 8.9830009, -1.2568887, -27.9786565, 272.3296273, -0.0622 },
         { -16.7167442, 5.1679226, 2501.6251504, 11.2644424, 8.9614529, -0.9568887, -28.4951823, 232.8030017,
               -0.2273342 },
         { -16.4167442, 5.1679226, 2460.6213827, 19.6255973, 8.9143979, -0.6568887, -26.8391, 182.5981553, -0.3899653 },
         { -16.1167442, 5.1679226, 2419.617615, 28.2628214, 8.8398648, -0.3568887, -23.055054, 109.0879631,
               -0.5483032 },
         { -15.8167442, 5.1679226, 2378.6138473, 37.3052388, 8.7346949, -0.0568887, -17.3959888, 2.4669636,
               -0.7006056 },
         { -15.5167442, 5.1679226, 2337.6100796, 46.8964004, 8.5943557, 0.2431113, -10.2983887, -142.1132951,
               -0.8451975 },
         { -15.2167442, 5.1679226, 2296.6063119, 57.2001287, 8.4126647, 0.5431113, -2.3395519, -323.0965934,
               -0.9804902 },
         { -14.9167442, 5.1679226, 2255.6025441, 68.4078058, 8.1813959, 0.8431113, 5.8189195, -531.9990209,
               -1.1049982 },
         { -14.6167442, 5.1679226, 2214.5987764, 80.747736, 7.8897273, 1.1431113, 13.495882, -753.9279043, -1.2173562 },
         { -14.3167442, 5.1679226, 2173.5950087, 94.4974824, 7.5234689, 1.4431113, 20.0573252, -969.1223817,
               -1.3163339 },
         { -14.0167442, 5.1679226, 2132.591241, 110.0004741, 7.0639795, 1.7431113, 24.9784337, -1155.3567176,
               -1.4008494 },
         { -13.7167442, 5.1679226, 2091.5874733, 127.6888198, 6.4866309, 2.0431113, 27.8949596, -1290.9252,
               -1.4699811 },
         { -13.4167442, 5.1679226, 2050.5837056, 148.1152635, 5.7586042, 2.3431113, 28.6388773, -1357.8372159,
               -1.5229775 },
         { -13.1167442, 5.1679226, 2009.5799379, 171.998846, 4.8356764, 2.6431113, 27.2548313, -1344.8049758,
               -1.559265 },
         { -12.8167442, 5.1679226, 1968.5761702, 200.2915458, 3.6574486, 2.9431113, 23.9957661, -1249.6113509,
               -1.5784544 },
         { -12.5167442, 5.1679226, 1927.5724025, 234.2777871, 2.1401053, 3.2431113, 19.2981659, -1080.5024206,
               -1.5803442 },
         { -12.2167442, 5.1679226, 1886.5686347, 275.7268449, 0.1651599, 3.5431113, 13.7393291, -856.3533501,
               -1.5649228 },
         { -11.9167442, 5.1679226, 1845.564867, 327.1330048, -2.4385346, 3.8431113, 7.9808577, -605.496111,
               -1.5323681 },
         { -11.6167442, 5.1679226, 1804.5610993, 392.1064754, -5.9244687, 4.1431113, 2.7038953, -363.2576865,
               -1.4830451 },
         { -15.0589723, 5.7192432, 2273.0478588, 3.0597946, 8.9830009, -1.2577194, -27.6786418, 271.7683848, -0.0622 },
         { -14.7589723, 5.7192432, 2230.3901292, 11.2644424, 8.9614529, -0.9577194, -28.1951677, 231.3417153,
               -0.2273342 },
         { -14.4589723, 5.7192432, 2187.7323996, 19.6255973, 8.9143979, -0.6577194, -26.5390854, 180.236825,
               -0.3899653 },
         { -14.1589723, 5.7192432, 2145.07467, 28.2628214, 8.8398648, -0.3577194, -22.7550394, 105.8265889,
               -0.5483032 },
         { -13.8589723, 5.7192432, 2102.4169404, 37.3052388, 8.7346949, -0.0577194, -17.0959742, -1.6944545,
               -0.7006056 },
         { -13.5589723, 5.7192432, 2059.7592109, 46.8964004, 8.5943557, 0.2422806, -9.9983741, -147.1747571,
               -0.8451975 },
         { -13.2589723, 5.7192432, 2017.1014813, 57.2001287, 8.4126647, 0.5422806, -2.0395373, -329.0580993,
               -0.9804902 },
         { -12.9589723, 5.7192432, 1974.4437517, 68.4078058, 8.1813959, 0.8422806, 6.1189342, -538.8605706,
               -1.1049982 },
         { -12.6589723, 5.7192432, 1931.7860221, 80.747736, 7.8897273, 1.1422806, 13.7958966, -761.689498, -1.2173562 },
         { -12.3589723, 5.7192432, 1889.1282925, 94.4974824, 7.5234689, 1.4422806, 20.3573398, -977.7840192,
               -1.3163339 },
         { -12.0589723, 5.7192432, 1846.4705629, 110.0004741, 7.0639795, 1.7422806, 25.2784483, -1164.918399,
               -1.4008494 },
         { -11.7589723, 5.7192432, 1803.8128333, 127.6888198, 6.4866309, 2.0422806, 28.1949742, -1301.3869253,
               -1.4699811 },
         { -11.4589723, 5.7192432, 1761.1551037, 148.1152635, 5.7586042, 2.3422806, 28.9388919, -1369.1989851,
               -1.5229775 },
         { -11.1589723, 5.7192432, 1718.4973742, 171.998846, 4.8356764, 2.6422806, 27.5548459, -1357.0667889,
               -1.559265 },
         { -10.8589723, 5.7192432, 1675.8396446, 200.2915458, 3.6574486, 2.9422806, 24.2957807, -1262.7732079,
               -1.5784544 },
         { -10.5589723, 5.7192432, 1633.181915, 234.2777871, 2.1401053, 3.2422806, 19.5981806, -1094.5643214,
               -1.5803442 },
         { -10.2589723, 5.7192432, 1590.5241854, 275.7268449, 0.1651599, 3.5422806, 14.0393438, -871.3152949,
               -1.5649228 },
         { -9.9589723, 5.7192432, 1547.8664558, 327.1330048, -2.4385346, 3.8422806, 8.2808723, -621.3580997,
               -1.5323681 },
         { -9.6589723, 5.7192432, 1505.2087262, 392.1064754, -5.9244687, 4.1422806, 3.0039099, -380.0197191,
               -1.4830451 },
      };
}
